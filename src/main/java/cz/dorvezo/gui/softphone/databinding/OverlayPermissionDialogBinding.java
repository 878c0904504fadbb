/*
 * Binds the overlay_permission_dialog layout: a LinearLayout root with a do-not-ask checkbox and a
 * message text. Both inflate overloads end in bind, which resolves the two children in order and
 * builds the object only when both are found, so both public fields are non-null.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class OverlayPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkDontAsk;

  @NonNull
  public final TextView overlayDialogMessage;

  private OverlayPermissionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkDontAsk, @NonNull TextView overlayDialogMessage) {
    this.rootView = rootView;
    this.checkDontAsk = checkDontAsk;
    this.overlayDialogMessage = overlayDialogMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.overlay_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayPermissionDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // check_dont_ask is checked first; if it and overlay_dialog_message were both absent, only
      // check_dont_ask would appear in the exception.
      id = R.id.check_dont_ask;
      // The view must be an AppCompatCheckBox or a subclass; a different view type with this id
      // throws ClassCastException on assignment.
      AppCompatCheckBox checkDontAsk = rootView.findViewById(id);
      if (checkDontAsk == null) {
        break missingId;
      }

      id = R.id.overlay_dialog_message;
      TextView overlayDialogMessage = rootView.findViewById(id);
      if (overlayDialogMessage == null) {
        break missingId;
      }

      return new OverlayPermissionDialogBinding((LinearLayout) rootView, checkDontAsk,
          overlayDialogMessage);
    }
    // The thrown NullPointerException carries the resource name, not the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
