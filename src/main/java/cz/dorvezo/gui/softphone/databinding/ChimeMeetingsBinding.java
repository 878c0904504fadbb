/*
 * Binds the R.layout.chime_meetings layout, whose root is a RelativeLayout, to three typed
 * references: a RecyclerView, a SwipeRefreshLayout and a TextView. inflate creates the tree and
 * calls bind. bind looks the three up by id in that order and throws a NullPointerException naming
 * the first one that is missing. Nothing is configured here: the RecyclerView gets no adapter and
 * the refresh layout no listener.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ChimeMeetingsBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout, so bind's cast fails with ClassCastException if the view it is
   * given is of another type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView meetingsView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView titleView;

  private ChimeMeetingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView meetingsView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.meetingsView = meetingsView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeMeetingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeMeetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. Attaching, when asked for, is done by
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.chime_meetings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order (meetings_view, swipe_refresh_layout, title_view) decides which id the error
   * names when more than one is absent.
   */
  @NonNull
  public static ChimeMeetingsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.meetings_view;
      RecyclerView meetingsView = rootView.findViewById(id);
      if (meetingsView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      return new ChimeMeetingsBinding((RelativeLayout) rootView, meetingsView, swipeRefreshLayout,
          titleView);
    }
    // id holds the lookup that failed; its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
