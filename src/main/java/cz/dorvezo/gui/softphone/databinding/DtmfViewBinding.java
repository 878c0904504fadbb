/*
 * Binds the dtmf_view layout: a RelativeLayout root with the ScalingTextView calldmtf and the
 * ImageView dtmfCross. inflate creates the layout and delegates to bind. bind looks up both views,
 * throws a NullPointerException naming the first one missing, and otherwise builds the binding.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.widget.ScalingTextView;

public final class DtmfViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScalingTextView calldmtf;

  @NonNull
  public final ImageView dtmfCross;

  private DtmfViewBinding(@NonNull RelativeLayout rootView, @NonNull ScalingTextView calldmtf,
      @NonNull ImageView dtmfCross) {
    this.rootView = rootView;
    this.calldmtf = calldmtf;
    this.dtmfCross = dtmfCross;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DtmfViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DtmfViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root its LayoutParams and leaves
    // attaching to the step below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dtmf_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DtmfViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // If calldmtf is missing, the lookup for dtmf_cross never runs, so the message names calldmtf
    // even when both views are absent.
    missingId: {
      id = R.id.calldmtf;
      ScalingTextView calldmtf = rootView.findViewById(id);
      if (calldmtf == null) {
        break missingId;
      }

      id = R.id.dtmf_cross;
      ImageView dtmfCross = rootView.findViewById(id);
      if (dtmfCross == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked only here, after both lookups have passed.
      return new DtmfViewBinding((RelativeLayout) rootView, calldmtf, dtmfCross);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
