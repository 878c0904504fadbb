/*
 * Holds a FloatActionButton and a TextView for the call control button layout, found under the IDs
 * _action_btn and _action_title. inflate adds the layout into the given parent and binds that
 * parent, so the binding's root is the parent itself.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.FloatActionButton;

public final class CallControlButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatActionButton ActionBtn;

  @NonNull
  public final TextView ActionTitle;

  private CallControlButtonBinding(@NonNull View rootView,
      @NonNull FloatActionButton ActionBtn, @NonNull TextView ActionTitle) {
    this.rootView = rootView;
    this.ActionBtn = ActionBtn;
    this.ActionTitle = ActionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null, and the explicit check throws a NullPointerException with the message
   * "parent" before the inflater is used. The two-argument inflate attaches the child views to
   * parent, and bind then searches parent for them.
   */
  @NonNull
  public static CallControlButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.call_control_button, parent);
    return bind(parent);
  }

  @NonNull
  public static CallControlButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id._action_btn;
      FloatActionButton ActionBtn = rootView.findViewById(id);
      if (ActionBtn == null) {
        break missingId;
      }

      id = R.id._action_title;
      TextView ActionTitle = rootView.findViewById(id);
      if (ActionTitle == null) {
        break missingId;
      }

      // The root stays an untyped View, so no cast can fail here.
      return new CallControlButtonBinding(rootView, ActionBtn, ActionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
