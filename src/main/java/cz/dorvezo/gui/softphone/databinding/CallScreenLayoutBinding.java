/*
 * Binds the call_screen_layout layout, whose root is a CoordinatorLayout. The root holds a
 * RelativeLayout bottom area and five custom call widgets: bottom-sheet controls, call controls,
 * keypad, DTMF and top views. inflate loads the tree, and bind finds each child by id in field
 * order; the first missing id ends bind with a NullPointerException that names it. The fields are
 * typed to the custom widget classes, so an id that resolves to a view of another class fails with
 * ClassCastException instead.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.call.widget.BottomSheetControlsView;
import cz.dorvezo.softphone.call.widget.CallControlsView;
import cz.dorvezo.softphone.call.widget.DtmfView;
import cz.dorvezo.softphone.call.widget.KeypadView;
import cz.dorvezo.softphone.call.widget.TopView;

public final class CallScreenLayoutBinding implements ViewBinding {
  /**
   * Private root; getRoot exposes it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final BottomSheetControlsView bottomSheetLayout;

  @NonNull
  public final CallControlsView callControls;

  @NonNull
  public final KeypadView callKeypadView;

  @NonNull
  public final DtmfView dtmfView;

  @NonNull
  public final TopView topView;

  /**
   * Private, so every instance comes from bind with all six children found.
   */
  private CallScreenLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout bottomLayout,
      @NonNull BottomSheetControlsView bottomSheetLayout, @NonNull CallControlsView callControls,
      @NonNull KeypadView callKeypadView, @NonNull DtmfView dtmfView, @NonNull TopView topView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomSheetLayout = bottomSheetLayout;
    this.callControls = callControls;
    this.callKeypadView = callKeypadView;
    this.dtmfView = dtmfView;
    this.topView = topView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the CoordinatorLayout root, not the parent the
    // inflater returns when it attaches.
    View root = inflater.inflate(R.layout.call_screen_layout, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallScreenLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Each break leaves this block early, skipping the constructor and reaching the throw with id
    // naming the first missing view.
    missingId: {
      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_layout;
      BottomSheetControlsView bottomSheetLayout = rootView.findViewById(id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.call_controls;
      CallControlsView callControls = rootView.findViewById(id);
      if (callControls == null) {
        break missingId;
      }

      id = R.id.call_keypad_view;
      KeypadView callKeypadView = rootView.findViewById(id);
      if (callKeypadView == null) {
        break missingId;
      }

      id = R.id.dtmf_view;
      DtmfView dtmfView = rootView.findViewById(id);
      if (dtmfView == null) {
        break missingId;
      }

      id = R.id.top_view;
      TopView topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; the root must be a CoordinatorLayout for this
      // cast to pass.
      return new CallScreenLayoutBinding((CoordinatorLayout) rootView, bottomLayout,
          bottomSheetLayout, callControls, callKeypadView, dtmfView, topView);
    }
    // getResourceName turns the id into text such as package:id/dtmf_view for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
