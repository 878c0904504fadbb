/*
 * Turns the permission_layout_handler layout into typed final references: a LinearLayout root
 * holding a custom message text, a permission button, and an import row with its own layout, image
 * and message text. inflate builds the tree from the layout resource and passes it to bind. bind
 * alone calls the private constructor, and only after it has found all six children. A caller
 * holding a binding can therefore use every field without null checks, while a tree lacking any of
 * those ids makes bind throw instead of returning.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class PermissionLayoutHandlerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customMessage;

  @NonNull
  public final ImageView importRingtone;

  @NonNull
  public final LinearLayout importRingtoneLayout;

  @NonNull
  public final TextView importRingtoneMessage;

  @NonNull
  public final LinearLayout permissionLayout;

  @NonNull
  public final Button permissionSwitch;

  private PermissionLayoutHandlerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customMessage, @NonNull ImageView importRingtone,
      @NonNull LinearLayout importRingtoneLayout, @NonNull TextView importRingtoneMessage,
      @NonNull LinearLayout permissionLayout, @NonNull Button permissionSwitch) {
    this.rootView = rootView;
    this.customMessage = customMessage;
    this.importRingtone = importRingtone;
    this.importRingtoneLayout = importRingtoneLayout;
    this.importRingtoneMessage = importRingtoneMessage;
    this.permissionLayout = permissionLayout;
    this.permissionSwitch = permissionSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionLayoutHandlerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no layout params from a container; the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionLayoutHandlerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built from it; attaching is
    // handled separately below.
    View root = inflater.inflate(R.layout.permission_layout_handler, parent, false);
    // A null parent with attachToParent true fails at addView, so callers that attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionLayoutHandlerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Every failed lookup jumps to the same error path with one break, and full success returns
    // from inside the block, so the code after the block runs only on failure.
    missingId: {
      id = R.id.custom_message;
      TextView customMessage = rootView.findViewById(id);
      if (customMessage == null) {
        break missingId;
      }

      id = R.id.import_ringtone;
      ImageView importRingtone = rootView.findViewById(id);
      if (importRingtone == null) {
        break missingId;
      }

      id = R.id.import_ringtone_layout;
      LinearLayout importRingtoneLayout = rootView.findViewById(id);
      if (importRingtoneLayout == null) {
        break missingId;
      }

      id = R.id.import_ringtone_message;
      TextView importRingtoneMessage = rootView.findViewById(id);
      if (importRingtoneMessage == null) {
        break missingId;
      }

      id = R.id.permission_layout;
      LinearLayout permissionLayout = rootView.findViewById(id);
      if (permissionLayout == null) {
        break missingId;
      }

      // Lookups run in a fixed order, which decides the id reported when several are missing; if
      // both custom_message and permission_switch are absent, only custom_message is named.
      id = R.id.permission_switch;
      Button permissionSwitch = rootView.findViewById(id);
      if (permissionSwitch == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException even when
      // all six children were found.
      return new PermissionLayoutHandlerBinding((LinearLayout) rootView, customMessage,
          importRingtone, importRingtoneLayout, importRingtoneMessage, permissionLayout,
          permissionSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
