/*
 * Gives typed access to nine views of the address_layout tree under a RelativeLayout root. They
 * include an address input, an address bar, a contact list, and back and delete buttons. Either
 * inflate overload creates the tree and delegates to bind. bind resolves the IDs one at a time in
 * a fixed order, stops at the first missing one and throws a NullPointerException naming it.
 * Otherwise it passes all nine views and the cast root to the private constructor. Every field is
 * final, so a binding always refers to the tree it was built from.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.contact.ContactListView;
import cz.dorvezo.softphone.message.AddressEditText;
import cz.dorvezo.softphone.message.AddressLayout;
import cz.dorvezo.softphone.widget.FloatActionButton;
import cz.dorvezo.softphone.widget.ImageButton;

public final class AddressLayoutBinding implements ViewBinding {

  /**
   * A separate field from addressLayout: rootView is the view bind received, while addressLayout
   * is found by ID. They are the same object if the root carries the address_layout ID, because
   * findViewById also checks the view it is called on.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final AddressEditText addressInput;

  @NonNull
  public final RelativeLayout addressLayout;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final AddressLayout addressbar;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final AppCompatTextView buttonContactFilter;

  @NonNull
  public final ContactListView contactListView;

  @NonNull
  public final FloatActionButton deleteBtn;

  private AddressLayoutBinding(
      @NonNull RelativeLayout rootView,
      @NonNull LinearLayout addressContainer,
      @NonNull AddressEditText addressInput,
      @NonNull RelativeLayout addressLayout,
      @NonNull TextView addressText,
      @NonNull AddressLayout addressbar,
      @NonNull ImageButton backBtn,
      @NonNull AppCompatTextView buttonContactFilter,
      @NonNull ContactListView contactListView,
      @NonNull FloatActionButton deleteBtn
  ) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.addressInput = addressInput;
    this.addressLayout = addressLayout;
    this.addressText = addressText;
    this.addressbar = addressbar;
    this.backBtn = backBtn;
    this.buttonContactFilter = buttonContactFilter;
    this.contactListView = contactListView;
    this.deleteBtn = deleteBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching waits for the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.address_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the nine lookups, so after a break it identifies exactly
    // the lookup that returned null.
    missingId: {
      id = R.id.address_container;
      LinearLayout addressContainer = rootView.findViewById(id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.address_input;
      AddressEditText addressInput = rootView.findViewById(id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.address_layout;
      RelativeLayout addressLayout = rootView.findViewById(id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = rootView.findViewById(id);
      if (addressText == null) {
        break missingId;
      }

      // addressbar, not address_layout, is the ID that must carry the AddressLayout class;
      // address_layout is only expected to be a RelativeLayout. The typed assignment fails if the
      // XML swaps them.
      id = R.id.addressbar;
      AddressLayout addressbar = rootView.findViewById(id);
      if (addressbar == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageButton backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.button_contact_filter;
      AppCompatTextView buttonContactFilter = rootView.findViewById(id);
      if (buttonContactFilter == null) {
        break missingId;
      }

      // Unlike its neighbours this ID is camelCase, and the lookup uses the generated constant, so
      // the XML must spell it exactly contactListView.
      id = R.id.contactListView;
      ContactListView contactListView = rootView.findViewById(id);
      if (contactListView == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      FloatActionButton deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Adding a view means updating the
      // field, the constructor and this call together.
      return new AddressLayoutBinding((RelativeLayout) rootView, addressContainer, addressInput,
          addressLayout, addressText, addressbar, backBtn, buttonContactFilter, contactListView,
          deleteBtn);
    }
    // Runs only after a break, so id is never a value that was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
