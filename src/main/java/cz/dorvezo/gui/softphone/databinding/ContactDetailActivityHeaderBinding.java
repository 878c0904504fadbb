/*
 * Binds the contact_detail_activity_header layout and exposes a container plus two avatar
 * ImageViews. bind checks the two avatar ids in a fixed order, circle first, and stops at the
 * first one missing. Both inflate overloads lead to bind, and bind can also wrap an existing root.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ContactDetailActivityHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, just under a separate field.
   */
  @NonNull
  public final LinearLayout avatarContainer;

  @NonNull
  public final ImageView contactAvatarCircle;

  @NonNull
  public final ImageView contactAvatarRec;

  private ContactDetailActivityHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout avatarContainer, @NonNull ImageView contactAvatarCircle,
      @NonNull ImageView contactAvatarRec) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.contactAvatarCircle = contactAvatarCircle;
    this.contactAvatarRec = contactAvatarRec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetailActivityHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetailActivityHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_detail_activity_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDetailActivityHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No id lookup here: the root itself serves as the container, so a root that is not a
      // LinearLayout throws ClassCastException before any avatar check.
      LinearLayout avatarContainer = (LinearLayout) rootView;

      id = R.id.contact_avatar_circle;
      ImageView contactAvatarCircle = rootView.findViewById(id);
      if (contactAvatarCircle == null) {
        break missingId;
      }

      // Only reached when the circle avatar was found. If both avatars are missing, the exception
      // names contact_avatar_circle, because that check runs first.
      id = R.id.contact_avatar_rec;
      ImageView contactAvatarRec = rootView.findViewById(id);
      if (contactAvatarRec == null) {
        break missingId;
      }

      return new ContactDetailActivityHeaderBinding((LinearLayout) rootView, avatarContainer,
          contactAvatarCircle, contactAvatarRec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
