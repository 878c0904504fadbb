/*
 * Wraps the keys layout: bind finds its single TableLayout by ID under a FrameLayout root and
 * throws a NullPointerException naming that ID if it is absent.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class KeysBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TableLayout keys;

  private KeysBinding(@NonNull FrameLayout rootView, @NonNull TableLayout keys) {
    this.rootView = rootView;
    this.keys = keys;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent only supplies layout params; when attachToParent is true, parent must be non-null
    // since addView is called on it.
    View root = inflater.inflate(R.layout.keys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeysBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only ID the failure path can report is R.id.keys.
    missingId: {
      id = R.id.keys;
      TableLayout keys = rootView.findViewById(id);
      if (keys == null) {
        break missingId;
      }

      // The root cast to FrameLayout runs after the lookup, so a wrong root type fails here with
      // ClassCastException.
      return new KeysBinding((FrameLayout) rootView, keys);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
