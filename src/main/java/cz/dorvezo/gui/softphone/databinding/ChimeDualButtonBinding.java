/*
 * Binds a pair of material buttons that inflate puts directly into a caller-given parent, making
 * that parent the binding's root. bind finds the left and right buttons by id and throws a
 * NullPointerException naming the first one missing.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import cz.dorvezo.gui.softphone.R;

public final class ChimeDualButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton leftButton;

  @NonNull
  public final MaterialButton rightButton;

  /**
   * Private; instances exist only after bind has found both buttons, so neither field is null.
   */
  private ChimeDualButtonBinding(@NonNull View rootView, @NonNull MaterialButton leftButton,
      @NonNull MaterialButton rightButton) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeDualButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks at run time what the annotation only declares, and fails with the argument's name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views become children of parent; the returned view is ignored and bind is given
    // parent.
    inflater.inflate(R.layout.chime_dual_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ChimeDualButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress; if left_button is missing the block breaks at once, id
    // equals R.id.left_button, and right_button is never checked.
    missingId: {
      id = R.id.left_button;
      MaterialButton leftButton = rootView.findViewById(id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      MaterialButton rightButton = rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      return new ChimeDualButtonBinding(rootView, leftButton, rightButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
