/*
 * Binds the call_view layout, a LinearLayout root with nine views: a RelativeLayout call area, a
 * Chronometer, a ConferenceCallSeperator, three TextViews, two ImageViews and a CardView. inflate
 * loads the tree and hands its root to bind. bind resolves each id in field order and builds the
 * binding only if all of them are found; the first missing id raises a NullPointerException that
 * names it. Some ids here are camelCase and others snake_case, and each field follows its id as
 * written.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.call.widget.ConferenceCallSeperator;

public final class CallViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout callView;

  @NonNull
  public final Chronometer calltime;

  @NonNull
  public final ConferenceCallSeperator conferenceCallSeperator;

  @NonNull
  public final TextView mixingField;

  @NonNull
  public final TextView nameField;

  @NonNull
  public final TextView numberField;

  @NonNull
  public final ImageView pausedIcon;

  @NonNull
  public final ImageView userPhoto;

  @NonNull
  public final CardView userPhotoContainer;

  /**
   * Private, so only bind builds instances, and only once every one of the nine lookups has
   * returned a view.
   */
  private CallViewBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout callView,
      @NonNull Chronometer calltime, @NonNull ConferenceCallSeperator conferenceCallSeperator,
      @NonNull TextView mixingField, @NonNull TextView nameField, @NonNull TextView numberField,
      @NonNull ImageView pausedIcon, @NonNull ImageView userPhoto,
      @NonNull CardView userPhotoContainer) {
    this.rootView = rootView;
    this.callView = callView;
    this.calltime = calltime;
    this.conferenceCallSeperator = conferenceCallSeperator;
    this.mixingField = mixingField;
    this.nameField = nameField;
    this.numberField = numberField;
    this.pausedIcon = pausedIcon;
    this.userPhoto = userPhoto;
    this.userPhotoContainer = userPhotoContainer;
  }

  /**
   * Returns the LinearLayout root itself, not a copy, so changes made through it show in the bound
   * tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout params are not derived from any container, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that bind is always handed the layout root; the parent, when given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.call_view, parent, false);
    // A true attachToParent with a null parent fails here at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // A break leaves the block with id holding the id that was not found, and execution continues
    // at the throw below.
    missingId: {
      id = R.id.call_view;
      RelativeLayout callView = rootView.findViewById(id);
      if (callView == null) {
        break missingId;
      }

      id = R.id.calltime;
      Chronometer calltime = rootView.findViewById(id);
      if (calltime == null) {
        break missingId;
      }

      id = R.id.conference_call_seperator;
      ConferenceCallSeperator conferenceCallSeperator = rootView.findViewById(id);
      if (conferenceCallSeperator == null) {
        break missingId;
      }

      id = R.id.mixingField;
      TextView mixingField = rootView.findViewById(id);
      if (mixingField == null) {
        break missingId;
      }

      // R.id.nameField is a different id from the name_field used by call_info, so the two
      // layouts' name views are looked up separately.
      id = R.id.nameField;
      TextView nameField = rootView.findViewById(id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.numberField;
      TextView numberField = rootView.findViewById(id);
      if (numberField == null) {
        break missingId;
      }

      id = R.id.pausedIcon;
      ImageView pausedIcon = rootView.findViewById(id);
      if (pausedIcon == null) {
        break missingId;
      }

      id = R.id.userPhoto;
      ImageView userPhoto = rootView.findViewById(id);
      if (userPhoto == null) {
        break missingId;
      }

      id = R.id.user_photo_container;
      CardView userPhotoContainer = rootView.findViewById(id);
      if (userPhotoContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though all
      // nine lookups succeeded.
      return new CallViewBinding((LinearLayout) rootView, callView, calltime, conferenceCallSeperator,
          mixingField, nameField, numberField, pausedIcon, userPhoto, userPhotoContainer);
    }
    // The resource name, for example package:id/userPhoto, replaces the bare number in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
