/*
 * Binds the switch_bar layout, which is inflated straight into a parent the caller supplies rather
 * than as a standalone tree. inflate adds the layout's views to parent and then binds against
 * parent itself. The binding's root is therefore that parent, and the switch and text views are
 * found among its descendants. There is no overload without a parent.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class SwitchBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SwitchCompat switchbarSwitch;

  @NonNull
  public final TextView switchbarText;

  private SwitchBarBinding(@NonNull View rootView, @NonNull SwitchCompat switchbarSwitch,
      @NonNull TextView switchbarText) {
    this.rootView = rootView;
    this.switchbarSwitch = switchbarSwitch;
    this.switchbarText = switchbarText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so this check throws a NullPointerException
    // with the message parent before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so no separate addView is
    // needed.
    inflater.inflate(R.layout.switch_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static SwitchBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.switchbar_switch;
      SwitchCompat switchbarSwitch = rootView.findViewById(id);
      if (switchbarSwitch == null) {
        break missingId;
      }

      id = R.id.switchbar_text;
      TextView switchbarText = rootView.findViewById(id);
      if (switchbarText == null) {
        break missingId;
      }

      // No cast here, since the root is whatever View was passed in, usually the parent from
      // inflate.
      return new SwitchBarBinding(rootView, switchbarSwitch, switchbarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
