/*
 * Holds typed references to the views of the cloud_links layout. inflate builds the layout and
 * hands its root to bind, which looks up each required child by id. If a child is absent, bind
 * throws with the resource name of the missing id. The root LinearLayout also serves as the links
 * field.
 */
package cz.dorvezo.cloudsoftphone.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.cloudsoftphone.common.R;

public final class CloudLinksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView link1;

  @NonNull
  public final TextView link2;

  @NonNull
  public final LinearLayout links;

  private CloudLinksBinding(@NonNull LinearLayout rootView, @NonNull TextView link1,
      @NonNull TextView link2, @NonNull LinearLayout links) {
    this.rootView = rootView;
    this.link1 = link1;
    this.link2 = link2;
    this.links = links;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params, and attaching
    // is done explicitly below. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.cloud_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudLinksBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the constructor and falls through to the error report,
    // with id holding the view that was not found.
    missingId: {
      id = R.id.link1;
      TextView link1 = rootView.findViewById(id);
      if (link1 == null) {
        break missingId;
      }

      id = R.id.link2;
      TextView link2 = rootView.findViewById(id);
      if (link2 == null) {
        break missingId;
      }

      // There is no lookup here because links is the root view itself, so a root that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout links = (LinearLayout) rootView;

      return new CloudLinksBinding((LinearLayout) rootView, link1, link2, links);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
