/*
 * Binds the loading view layout, a RelativeLayout root with one ProgressBar, to a typed field.
 * inflate builds the tree from R.layout.loading_view_layout and passes it to bind. bind looks up
 * the bar by id and throws if it is missing, so a returned binding always holds a progress bar.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class LoadingViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loadingEventProgressBar;

  private LoadingViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loadingEventProgressBar) {
    this.rootView = rootView;
    this.loadingEventProgressBar = loadingEventProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingViewLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // With a single required view, the block breaks only when the progress bar is absent, and id
    // then still names it for the error message.
    missingId: {
      id = R.id.loadingEventProgressBar;
      ProgressBar loadingEventProgressBar = rootView.findViewById(id);
      if (loadingEventProgressBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type would throw
      // ClassCastException here.
      return new LoadingViewLayoutBinding((RelativeLayout) rootView, loadingEventProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
