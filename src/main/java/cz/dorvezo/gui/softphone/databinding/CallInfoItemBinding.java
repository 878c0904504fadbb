/*
 * Binds the call_info_item layout. inflate loads it, and bind finds three children by id
 * (info_graphic, info_title, info_view) under a RelativeLayout root. The first id not found stops
 * bind with a NullPointerException that names it; otherwise the private constructor stores the
 * four views in final fields.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class CallInfoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView infoGraphic;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final TextView infoView;

  private CallInfoItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView infoGraphic,
      @NonNull TextView infoTitle, @NonNull TextView infoView) {
    this.rootView = rootView;
    this.infoGraphic = infoGraphic;
    this.infoTitle = infoTitle;
    this.infoView = infoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind gets the layout root, then attaches it only on request;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.call_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallInfoItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // A break skips the return and reaches the throw with id set to the last id tried.
    missingId: {
      id = R.id.info_graphic;
      ImageView infoGraphic = rootView.findViewById(id);
      if (infoGraphic == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = rootView.findViewById(id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.info_view;
      TextView infoView = rootView.findViewById(id);
      if (infoView == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new CallInfoItemBinding((RelativeLayout) rootView, infoGraphic, infoTitle, infoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
