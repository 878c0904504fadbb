/*
 * Binds the contact_item layout, a LinearLayout root holding a RelativeLayout, a LinearLayout, a
 * DontPressWithParentTextView, several TextViews and ImageViews, and two plain divider Views. bind
 * resolves eleven children by id in a fixed order and returns a binding only when all are present;
 * otherwise it throws, naming the first missing id. Every field is final and non-null, so code
 * holding an instance can use any of them without checks. Both inflate overloads route through
 * bind.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.DontPressWithParentTextView;

public final class ContactItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up as the custom DontPressWithParentTextView, so the view under contact_header_view
   * must be that class or a subclass.
   */
  @NonNull
  public final DontPressWithParentTextView contactHeaderView;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final ImageView contactIconHeader;

  @NonNull
  public final LinearLayout contactItem;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactNameHeader;

  @NonNull
  public final TextView contactNumber;

  @NonNull
  public final ImageView countryFlag;

  /**
   * Both divider fields are plain View, so any view class under their ids satisfies bind.
   */
  @NonNull
  public final View dividerDiffContact;

  @NonNull
  public final View dividerSameContact;

  @NonNull
  public final RelativeLayout header;

  private ContactItemBinding(@NonNull LinearLayout rootView,
      @NonNull DontPressWithParentTextView contactHeaderView, @NonNull ImageView contactIcon,
      @NonNull ImageView contactIconHeader, @NonNull LinearLayout contactItem,
      @NonNull TextView contactName, @NonNull TextView contactNameHeader,
      @NonNull TextView contactNumber, @NonNull ImageView countryFlag,
      @NonNull View dividerDiffContact, @NonNull View dividerSameContact,
      @NonNull RelativeLayout header) {
    this.rootView = rootView;
    this.contactHeaderView = contactHeaderView;
    this.contactIcon = contactIcon;
    this.contactIconHeader = contactIconHeader;
    this.contactItem = contactItem;
    this.contactName = contactName;
    this.contactNameHeader = contactNameHeader;
    this.contactNumber = contactNumber;
    this.countryFlag = countryFlag;
    this.dividerDiffContact = dividerDiffContact;
    this.dividerSameContact = dividerSameContact;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates contact_item with the parent's layout params and returns the bound views.
   * attachToParent decides whether the root is added to parent, which must then not be null.
   */
  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.contact_header_view;
      DontPressWithParentTextView contactHeaderView = rootView.findViewById(id);
      if (contactHeaderView == null) {
        break missingId;
      }

      id = R.id.contact_icon;
      ImageView contactIcon = rootView.findViewById(id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.contact_icon_header;
      ImageView contactIconHeader = rootView.findViewById(id);
      if (contactIconHeader == null) {
        break missingId;
      }

      // contact_item is a child id looked up like the others, while the root is cast to
      // LinearLayout separately. The two fields are therefore distinct objects unless the root
      // itself carries this id.
      id = R.id.contact_item;
      LinearLayout contactItem = rootView.findViewById(id);
      if (contactItem == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = rootView.findViewById(id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_name_header;
      TextView contactNameHeader = rootView.findViewById(id);
      if (contactNameHeader == null) {
        break missingId;
      }

      id = R.id.contact_number;
      TextView contactNumber = rootView.findViewById(id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.country_flag;
      ImageView countryFlag = rootView.findViewById(id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.divider_diff_contact;
      View dividerDiffContact = rootView.findViewById(id);
      if (dividerDiffContact == null) {
        break missingId;
      }

      id = R.id.divider_same_contact;
      View dividerSameContact = rootView.findViewById(id);
      if (dividerSameContact == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // All eleven lookups passed. The argument order must match the constructor's parameter list,
      // because several arguments share a type and a swap would still compile.
      return new ContactItemBinding((LinearLayout) rootView, contactHeaderView, contactIcon,
          contactIconHeader, contactItem, contactName, contactNameHeader, contactNumber, countryFlag,
          dividerDiffContact, dividerSameContact, header);
    }
    // For example, if only header were absent, ten lookups succeed, id holds R.id.header at the
    // break, and the message is the required-view text followed by that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
