/*
 * Binds progress_wheel_dialog, a LinearLayout root with one ProgressBar and one TextView. inflate
 * passes the new tree to bind, which checks progress before text and throws naming whichever of
 * them is absent first.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ProgressWheelDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Handed over without changing indeterminate mode or progress value, so it keeps what the layout
   * declares.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView text;

  private ProgressWheelDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progress, @NonNull TextView text) {
    this.rootView = rootView;
    this.progress = progress;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressWheelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressWheelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. The view joins parent through the separate
    // addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.progress_wheel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressWheelDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A null from either lookup breaks out of this block to the throw, with id set to the view
    // that was missing.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new ProgressWheelDialogBinding((LinearLayout) rootView, progress, text);
    }
    // For example, a missing text view leaves id at R.id.text, and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
