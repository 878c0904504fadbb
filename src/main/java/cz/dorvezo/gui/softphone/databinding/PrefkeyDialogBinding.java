/*
 * Gives typed access to prefkey_dialog: two Material TextInputEditText fields and two
 * AppCompatButtons under a LinearLayout root. Callers reach the views through the public fields
 * after calling inflate or bind. bind resolves them in the order get, key, set, value and rejects
 * the tree at the first one absent.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import cz.dorvezo.gui.softphone.R;

public final class PrefkeyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton get;

  /**
   * Typed as TextInputEditText, so callers can read or set its text without a cast. value has the
   * same type.
   */
  @NonNull
  public final TextInputEditText key;

  @NonNull
  public final AppCompatButton set;

  @NonNull
  public final TextInputEditText value;

  private PrefkeyDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton get,
      @NonNull TextInputEditText key, @NonNull AppCompatButton set,
      @NonNull TextInputEditText value) {
    this.rootView = rootView;
    this.get = get;
    this.key = key;
    this.set = set;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrefkeyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrefkeyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root layout parameters suited to that container. The view
    // joins parent only through the addView below, and only when asked.
    View root = inflater.inflate(R.layout.prefkey_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrefkeyDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks out of this block. Control skips the constructor and
    // throws with id still naming that view.
    missingId: {
      id = R.id.get;
      AppCompatButton get = rootView.findViewById(id);
      if (get == null) {
        break missingId;
      }

      id = R.id.key;
      TextInputEditText key = rootView.findViewById(id);
      if (key == null) {
        break missingId;
      }

      id = R.id.set;
      AppCompatButton set = rootView.findViewById(id);
      if (set == null) {
        break missingId;
      }

      id = R.id.value;
      TextInputEditText value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root must also be a LinearLayout, or this
      // cast throws.
      return new PrefkeyDialogBinding((LinearLayout) rootView, get, key, set, value);
    }
    // If, for example, set is missing, id is R.id.set here, and the message carries that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
