/*
 * Binds the config_passpharse layout and exposes its Material TextInputEditText, the only child it
 * looks up. The inflated root is kept as a LinearLayout and returned by getRoot, so callers can
 * add the whole layout to a container while reading the text field through passphraseView.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import cz.dorvezo.gui.softphone.R;

public final class ConfigPasspharseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText passphraseView;

  private ConfigPasspharseBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText passphraseView) {
    this.rootView = rootView;
    this.passphraseView = passphraseView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigPasspharseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigPasspharseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the root the parent's layout
    // params without adding it. The add happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.config_passpharse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigPasspharseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.passphrase_view;
      // findViewById also matches the root itself, so the lookup succeeds whether passphrase_view
      // sits on the root or on any descendant.
      TextInputEditText passphraseView = rootView.findViewById(id);
      if (passphraseView == null) {
        break missingId;
      }

      return new ConfigPasspharseBinding((LinearLayout) rootView, passphraseView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
