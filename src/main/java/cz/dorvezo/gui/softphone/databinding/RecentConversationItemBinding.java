/*
 * Inflates or wraps the recent-conversation row layout and keeps typed references to its contact
 * icon and frame, name and message texts, section header, check icon and multi-image photo. The
 * inflate overloads only create the view tree and optionally attach it. bind searches the root for
 * each of the eight ids in alphabetical order of id and builds the binding only when none is
 * missing. The first absent id stops the search and is reported by resource name in a
 * NullPointerException.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.ContactCircleView;
import cz.dorvezo.softphone.widget.MultiImageView;

public final class RecentConversationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This view is found by searching the whole tree under the root, so it may sit at any depth, not
   * only as a direct child.
   */
  @NonNull
  public final ContactCircleView contactIcon;

  @NonNull
  public final FrameLayout contactIconLayout;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView rcItemSectionName;

  @NonNull
  public final ImageView userPhotoCheckIcon;

  @NonNull
  public final MultiImageView userPhotoIcon;

  private RecentConversationItemBinding(@NonNull LinearLayout rootView,
      @NonNull ContactCircleView contactIcon, @NonNull FrameLayout contactIconLayout,
      @NonNull TextView contactName, @NonNull RelativeLayout item, @NonNull TextView messageText,
      @NonNull TextView rcItemSectionName, @NonNull ImageView userPhotoCheckIcon,
      @NonNull MultiImageView userPhotoIcon) {
    this.rootView = rootView;
    this.contactIcon = contactIcon;
    this.contactIconLayout = contactIconLayout;
    this.contactName = contactName;
    this.item = item;
    this.messageText = messageText;
    this.rcItemSectionName = rcItemSectionName;
    this.userPhotoCheckIcon = userPhotoCheckIcon;
    this.userPhotoIcon = userPhotoIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentConversationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no layout params and no
    // container until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentConversationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the row itself. If it were true, inflate
    // would return the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.recent_conversation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentConversationItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. For example, if contact_name is absent, contact_icon
    // and contact_icon_layout pass, the break happens at the third check, and the message names
    // contact_name while later ids are never searched.
    missingId: {
      id = R.id.contact_icon;
      ContactCircleView contactIcon = rootView.findViewById(id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.contact_icon_layout;
      FrameLayout contactIconLayout = rootView.findViewById(id);
      if (contactIconLayout == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = rootView.findViewById(id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.item;
      RelativeLayout item = rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.rc_item_section_name;
      TextView rcItemSectionName = rootView.findViewById(id);
      if (rcItemSectionName == null) {
        break missingId;
      }

      id = R.id.user_photo_check_icon;
      ImageView userPhotoCheckIcon = rootView.findViewById(id);
      if (userPhotoCheckIcon == null) {
        break missingId;
      }

      id = R.id.user_photo_icon;
      MultiImageView userPhotoIcon = rootView.findViewById(id);
      if (userPhotoIcon == null) {
        break missingId;
      }

      // The cast of the root sits inside the constructor call after all eight lookups, so the root
      // type is checked only when every child exists.
      return new RecentConversationItemBinding((LinearLayout) rootView, contactIcon,
          contactIconLayout, contactName, item, messageText, rcItemSectionName, userPhotoCheckIcon,
          userPhotoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
