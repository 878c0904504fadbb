/*
 * Gives typed access to the three views of the home layout: a TextView, a ViewPager from the
 * widget package, and a T9ContactsControl. The inflate methods and bind all end in bind, which
 * finds the three views by ID and throws a NullPointerException naming the first missing one, so a
 * returned binding has all three set.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.keypad.T9ContactsControl;
import cz.dorvezo.widget.ViewPager;

public final class HomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView debugLabel;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final T9ContactsControl t9ContactsControl;

  private HomeBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView debugLabel,
      @NonNull ViewPager pager, @NonNull T9ContactsControl t9ContactsControl) {
    this.rootView = rootView;
    this.debugLabel = debugLabel;
    this.pager = pager;
    this.t9ContactsControl = t9ContactsControl;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent only supplies layout params here. Adding to it happens below and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still naming the view that was not found.
    missingId: {
      id = R.id.debug_label;
      TextView debugLabel = rootView.findViewById(id);
      if (debugLabel == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.t9_contacts_control;
      T9ContactsControl t9ContactsControl = rootView.findViewById(id);
      if (t9ContactsControl == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all three lookups succeed.
      return new HomeBinding((CoordinatorLayout) rootView, debugLabel, pager, t9ContactsControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
