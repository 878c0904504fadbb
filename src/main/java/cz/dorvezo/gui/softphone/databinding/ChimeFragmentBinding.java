/*
 * Binds the main fragment layout: a ConstraintLayout root holding a bottom app bar, two frame
 * containers and a bottom navigation view. Both inflate overloads end in bind. bind looks up the
 * children by id, stops at the first one that is absent, and stores the rest in public final
 * fields for callers.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import cz.dorvezo.gui.softphone.R;

public final class ChimeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppbar;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final FrameLayout fragmentView;

  @NonNull
  public final ConstraintLayout homeMainView;

  @NonNull
  public final BottomNavigationView navigationView;

  private ChimeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppbar, @NonNull FrameLayout contentView,
      @NonNull FrameLayout fragmentView, @NonNull ConstraintLayout homeMainView,
      @NonNull BottomNavigationView navigationView) {
    this.rootView = rootView;
    this.bottomAppbar = bottomAppbar;
    this.contentView = contentView;
    this.fragmentView = fragmentView;
    this.homeMainView = homeMainView;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while a non-null parent still
    // supplies its layout params. Attaching is then done by hand. If attachToParent is true and
    // parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.chime_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChimeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in a fixed order, so only the first missing id is ever reported, even when
    // several are absent.
    missingId: {
      id = R.id.bottom_appbar;
      BottomAppBar bottomAppbar = rootView.findViewById(id);
      if (bottomAppbar == null) {
        break missingId;
      }

      id = R.id.content_view;
      FrameLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.fragment_view;
      FrameLayout fragmentView = rootView.findViewById(id);
      if (fragmentView == null) {
        break missingId;
      }

      // The root is used as homeMainView without a lookup. This cast runs before navigation_view
      // is checked, so a root of another type throws ClassCastException even if that view is also
      // missing.
      ConstraintLayout homeMainView = (ConstraintLayout) rootView;

      id = R.id.navigation_view;
      BottomNavigationView navigationView = rootView.findViewById(id);
      if (navigationView == null) {
        break missingId;
      }

      return new ChimeFragmentBinding((ConstraintLayout) rootView, bottomAppbar, contentView, fragmentView,
          homeMainView, navigationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
