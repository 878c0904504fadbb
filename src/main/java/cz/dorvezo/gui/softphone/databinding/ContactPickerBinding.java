/*
 * Binds the contact_picker layout, whose root must be a LinearLayout, to typed fields for its
 * filter button, contact list, filter container, participants list and toolbar. Both inflate
 * overloads end in bind. bind checks each child id in order and fails with the first missing one.
 * mainContent is not looked up: it is the root itself, cast to LinearLayout.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.contact.ContactListView;

public final class ContactPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView buttonContactFilter;

  @NonNull
  public final ContactListView contactListView;

  @NonNull
  public final RelativeLayout filterContainer;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final RecyclerView participantsListView;

  @NonNull
  public final Toolbar toolbar;

  private ContactPickerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView buttonContactFilter, @NonNull ContactListView contactListView,
      @NonNull RelativeLayout filterContainer, @NonNull LinearLayout mainContent,
      @NonNull RecyclerView participantsListView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonContactFilter = buttonContactFilter;
    this.contactListView = contactListView;
    this.filterContainer = filterContainer;
    this.mainContent = mainContent;
    this.participantsListView = participantsListView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout_* attributes on the layout's root, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout params are resolved against it.
    // Attachment is always false here and is done by hand below, which keeps the returned view
    // equal to the layout root that bind expects.
    View root = inflater.inflate(R.layout.contact_picker, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.button_contact_filter;
      AppCompatTextView buttonContactFilter = rootView.findViewById(id);
      if (buttonContactFilter == null) {
        break missingId;
      }

      id = R.id.contactListView;
      ContactListView contactListView = rootView.findViewById(id);
      if (contactListView == null) {
        break missingId;
      }

      id = R.id.filter_container;
      RelativeLayout filterContainer = rootView.findViewById(id);
      if (filterContainer == null) {
        break missingId;
      }

      // This cast needs no id and cannot take the missing-view path. If the root is not a
      // LinearLayout, a ClassCastException is thrown instead, and the toolbar and participants
      // list are never looked up.
      LinearLayout mainContent = (LinearLayout) rootView;

      id = R.id.participants_list_view;
      RecyclerView participantsListView = rootView.findViewById(id);
      if (participantsListView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ContactPickerBinding((LinearLayout) rootView, buttonContactFilter,
          contactListView, filterContainer, mainContent, participantsListView, toolbar);
    }
    // For example, a layout lacking filter_container stops after two successful lookups, and the
    // message names filter_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
