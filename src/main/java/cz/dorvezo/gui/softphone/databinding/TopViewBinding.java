/*
 * Wraps the views of the top_view layout so callers get typed, non-null references to the call
 * actions, call info, control layout and photo views. Unlike a standalone layout, inflate adds the
 * layout's content straight into the given parent and then binds against that parent, so the
 * parent itself becomes the binding's root. bind looks up each required view by id and throws if
 * any is absent, so a returned binding never holds a null field.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.call.widget.CallActionsView;
import cz.dorvezo.softphone.call.widget.CallInfoView;

public final class TopViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CallActionsView callActions;

  @NonNull
  public final CallInfoView callInfo;

  @NonNull
  public final LinearLayout topControlLayout;

  @NonNull
  public final ImageView userPhoto;

  private TopViewBinding(@NonNull View rootView, @NonNull CallActionsView callActions,
      @NonNull CallInfoView callInfo, @NonNull LinearLayout topControlLayout,
      @NonNull ImageView userPhoto) {
    this.rootView = rootView;
    this.callActions = callActions;
    this.callInfo = callInfo;
    this.topControlLayout = topControlLayout;
    this.userPhoto = userPhoto;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TopViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because the two-argument inflate attaches only when a parent is given, and
    // bind then needs that same parent as its root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.top_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TopViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the first view that was not
    // found in this order.
    missingId: {
      id = R.id.call_actions;
      CallActionsView callActions = rootView.findViewById(id);
      if (callActions == null) {
        break missingId;
      }

      id = R.id.callInfo;
      CallInfoView callInfo = rootView.findViewById(id);
      if (callInfo == null) {
        break missingId;
      }

      id = R.id.topControlLayout;
      LinearLayout topControlLayout = rootView.findViewById(id);
      if (topControlLayout == null) {
        break missingId;
      }

      id = R.id.user_photo;
      ImageView userPhoto = rootView.findViewById(id);
      if (userPhoto == null) {
        break missingId;
      }

      return new TopViewBinding(rootView, callActions, callInfo, topControlLayout, userPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
