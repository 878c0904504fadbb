/*
 * Binds the top_bar layout, whose views are inflated straight into a parent the caller supplies
 * rather than under a root of their own. inflate requires that parent, adds the layout's views to
 * it, and then binds the parent itself, so getRoot returns the parent that was passed in. bind
 * finds eight required views by id: a back button, a call-info container, the call state and time,
 * a more button, number and title TextViews, and a right-side FrameLayout. It throws on the first
 * one that is missing.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.FloatActionButton;
import cz.dorvezo.softphone.widget.ImageButton;

public final class TopBarBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view bind received, with no cast. After inflate,
   * it is the parent ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final RelativeLayout callInfo;

  @NonNull
  public final TextView callState;

  @NonNull
  public final Chronometer callTime;

  @NonNull
  public final FloatActionButton moreIcon;

  @NonNull
  public final TextView number;

  @NonNull
  public final FrameLayout rightView;

  @NonNull
  public final TextView title;

  private TopBarBinding(@NonNull View rootView, @NonNull ImageButton backBtn,
      @NonNull RelativeLayout callInfo, @NonNull TextView callState, @NonNull Chronometer callTime,
      @NonNull FloatActionButton moreIcon, @NonNull TextView number,
      @NonNull FrameLayout rightView, @NonNull TextView title) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.callInfo = callInfo;
    this.callState = callState;
    this.callTime = callTime;
    this.moreIcon = moreIcon;
    this.number = number;
    this.rightView = rightView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings, there is no detached variant. A parent is always required, and the
   * views always end up attached to it.
   */
  @NonNull
  public static TopBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked explicitly, so a null parent fails here with NullPointerException("parent") before
    // any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is not
    // used.
    inflater.inflate(R.layout.top_bar, parent);
    // Binding the parent means the ids are searched under the whole parent, not only among the
    // views just added.
    return bind(parent);
  }

  /**
   * Accepts any View as the root. There is no cast, so the only failure case is a missing child
   * id.
   */
  @NonNull
  public static TopBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in this order, back_btn through title, and the first id not found is the
      // one reported.
      id = R.id.back_btn;
      ImageButton backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.call_info;
      RelativeLayout callInfo = rootView.findViewById(id);
      if (callInfo == null) {
        break missingId;
      }

      id = R.id.call_state;
      TextView callState = rootView.findViewById(id);
      if (callState == null) {
        break missingId;
      }

      id = R.id.call_time;
      Chronometer callTime = rootView.findViewById(id);
      if (callTime == null) {
        break missingId;
      }

      id = R.id.more_icon;
      FloatActionButton moreIcon = rootView.findViewById(id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.right_view;
      FrameLayout rightView = rootView.findViewById(id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView is stored exactly as given, so after inflate it is the parent.
      return new TopBarBinding(rootView, backBtn, callInfo, callState, callTime, moreIcon, number,
          rightView, title);
    }
    // id still holds the id of the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
