/*
 * Binds the detail activity layout, a LinearLayout root holding a RecyclerView list and a Toolbar.
 * The one-argument inflate passes no parent to the three-argument one, which inflates and then
 * hands the root to bind. bind resolves both children by ID in order and either returns a fully
 * populated binding or throws NullPointerException with the resource name of the missing child.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class DetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView infoListview;

  @NonNull
  public final Toolbar toolbar;

  private DetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView infoListview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.infoListview = infoListview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView only when asked keeps the returned
    // root the inflated view itself rather than the parent.
    View root = inflater.inflate(R.layout.detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info_listview;
      RecyclerView infoListview = rootView.findViewById(id);
      if (infoListview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Both lookups succeeded, so the constructor receives non-null views; the root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new DetailActivityBinding((LinearLayout) rootView, infoListview, toolbar);
    }
    // Reached only by a break; id is the resource that returned null, e.g. toolbar when
    // info_listview was found but toolbar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
