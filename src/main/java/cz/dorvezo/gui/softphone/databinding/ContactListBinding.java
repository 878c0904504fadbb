/*
 * Binds the contact_list layout, a FrameLayout root over a RecyclerView, a LinearLayout, a
 * TextView and a RelativeLayout. bind resolves the four children in a fixed order and throws,
 * naming the first missing id; otherwise it builds the binding with the root cast to FrameLayout.
 * bind sets no adapter or layout manager on the RecyclerView, so that is left to the caller.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ContactListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Must be an androidx RecyclerView or a subclass. A view of another class under
   * contacts_listview makes the implicit cast in bind throw ClassCastException.
   */
  @NonNull
  public final RecyclerView contactsListview;

  @NonNull
  public final LinearLayout letterListview;

  @NonNull
  public final TextView letterTv;

  @NonNull
  public final RelativeLayout listsLayout;

  private ContactListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView contactsListview, @NonNull LinearLayout letterListview,
      @NonNull TextView letterTv, @NonNull RelativeLayout listsLayout) {
    this.rootView = rootView;
    this.contactsListview = contactsListview;
    this.letterListview = letterListview;
    this.letterTv = letterTv;
    this.listsLayout = listsLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false here, inflate returns the layout's own root rather than the
    // parent, which is the view bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.contacts_listview;
      RecyclerView contactsListview = rootView.findViewById(id);
      if (contactsListview == null) {
        break missingId;
      }

      id = R.id.letter_listview;
      LinearLayout letterListview = rootView.findViewById(id);
      if (letterListview == null) {
        break missingId;
      }

      id = R.id.letter_tv;
      TextView letterTv = rootView.findViewById(id);
      if (letterTv == null) {
        break missingId;
      }

      // This is the last check, so reaching the constructor below means all four children exist.
      id = R.id.lists_layout;
      RelativeLayout listsLayout = rootView.findViewById(id);
      if (listsLayout == null) {
        break missingId;
      }

      return new ContactListBinding((FrameLayout) rootView, contactsListview, letterListview,
          letterTv, listsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
