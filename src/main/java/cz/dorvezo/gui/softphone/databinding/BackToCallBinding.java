/*
 * Gives typed access to the back_to_call layout, a FrameLayout root with a call timer and its
 * container, a hold label, an info container, a name, a photo and a further text view. Either
 * inflate overload builds the tree and calls bind. bind resolves the seven IDs in a fixed order
 * and returns a binding only if all are present. Otherwise it throws a NullPointerException naming
 * the first missing ID.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class BackToCallBinding implements ViewBinding {

  /**
   * Returned by getRoot; holds the view bind was given, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Chronometer callTime;

  @NonNull
  public final FrameLayout callTimeContainer;

  @NonNull
  public final TextView holdView;

  @NonNull
  public final RelativeLayout infoConainer;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final TextView textView;

  private BackToCallBinding(
      @NonNull FrameLayout rootView,
      @NonNull Chronometer callTime,
      @NonNull FrameLayout callTimeContainer,
      @NonNull TextView holdView,
      @NonNull RelativeLayout infoConainer,
      @NonNull TextView nameView,
      @NonNull ImageView photoView,
      @NonNull TextView textView
  ) {
    this.rootView = rootView;
    this.callTime = callTime;
    this.callTimeContainer = callTimeContainer;
    this.holdView = holdView;
    this.infoConainer = infoConainer;
    this.nameView = nameView;
    this.photoView = photoView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackToCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackToCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by an optional addView; attachToParent true requires a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.back_to_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackToCallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // call_time must be a Chronometer in the XML, otherwise this typed assignment throws
      // ClassCastException rather than reporting a missing ID.
      id = R.id.call_time;
      Chronometer callTime = rootView.findViewById(id);
      if (callTime == null) {
        break missingId;
      }

      id = R.id.callTimeContainer;
      FrameLayout callTimeContainer = rootView.findViewById(id);
      if (callTimeContainer == null) {
        break missingId;
      }

      id = R.id.hold_view;
      TextView holdView = rootView.findViewById(id);
      if (holdView == null) {
        break missingId;
      }

      // The field and ID are spelled infoConainer, and the lookup uses that generated constant, so
      // the XML ID must match this spelling exactly.
      id = R.id.infoConainer;
      RelativeLayout infoConainer = rootView.findViewById(id);
      if (infoConainer == null) {
        break missingId;
      }

      // name_view and photo_view are the same IDs AddressBubbleBinding uses. The lookups only
      // search under this root, so sharing IDs across layouts does not clash.
      id = R.id.name_view;
      TextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.photo_view;
      ImageView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // All seven lookups succeeded; the root cast still requires bind to have received the
      // layout's FrameLayout.
      return new BackToCallBinding((FrameLayout) rootView, callTime, callTimeContainer, holdView,
          infoConainer, nameView, photoView, textView);
    }
    // id names the first missing view, because lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
