/*
 * Gives typed access to the provider_item layout: a LinearLayout row with an icon, a loading
 * progress bar and a title text. inflate creates the row, adds it to a parent if asked, and passes
 * it to bind. bind resolves the three children by id and builds the binding only when all three
 * are found.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class ProviderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this constructor, after checking each view for null, so the three public
   * fields are never null.
   */
  private ProviderItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ProgressBar loading, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.loading = loading;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProviderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProviderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false but with the parent lets the root take layout params from that
    // parent before any add.
    View root = inflater.inflate(R.layout.provider_item, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProviderItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root itself is not looked up; it is cast, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ProviderItemBinding((LinearLayout) rootView, icon, loading, title);
    }
    // id still holds whichever of icon, loading or title failed first, in that order, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
