/*
 * Binds the call_keypad layout, whose views are inflated straight into a parent supplied by the
 * caller rather than under a root of their own. The binding's root is therefore that parent. bind
 * finds a dismiss ActionButton and a keypad view, and wraps the keypad view in a nested
 * KeysBinding.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.ActionButton;

public final class CallKeypadBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionButton callKeypadDismiss;

  @NonNull
  public final KeysBinding callKeypadview;

  private CallKeypadBinding(@NonNull View rootView, @NonNull ActionButton callKeypadDismiss,
      @NonNull KeysBinding callKeypadview) {
    this.rootView = rootView;
    this.callKeypadDismiss = callKeypadDismiss;
    this.callKeypadview = callKeypadview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CallKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so a null parent is rejected here, before inflation,
    // with a NullPointerException named parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the layout's views to parent, so
    // bind must then search parent for them.
    inflater.inflate(R.layout.call_keypad, parent);
    return bind(parent);
  }

  @NonNull
  public static CallKeypadBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.call_keypad_dismiss;
      ActionButton callKeypadDismiss = rootView.findViewById(id);
      if (callKeypadDismiss == null) {
        break missingId;
      }

      id = R.id.call_keypadview;
      View callKeypadview = rootView.findViewById(id);
      if (callKeypadview == null) {
        break missingId;
      }
      // The found view is handed to KeysBinding.bind, and only the nested binding is kept, not the
      // raw view.
      KeysBinding binding_callKeypadview = KeysBinding.bind(callKeypadview);

      // rootView is stored uncast, since here it is the caller's parent rather than a layout root
      // of known type.
      return new CallKeypadBinding(rootView, callKeypadDismiss, binding_callKeypadview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
