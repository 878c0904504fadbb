/*
 * Wraps the addons layout, exposing three LinearLayout sections and one TextView found by id under
 * a LinearLayout root. Both inflate overloads lead into bind, which resolves the four ids in a
 * fixed order and fails on the first one that is absent. The holder is built only when all four
 * are present, so none of its fields is ever null.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class AddonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout restore;

  @NonNull
  public final LinearLayout security;

  @NonNull
  public final TextView zrtp;

  private AddonsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull LinearLayout restore, @NonNull LinearLayout security, @NonNull TextView zrtp) {
    this.rootView = rootView;
    this.content = content;
    this.restore = restore;
    this.security = security;
    this.zrtp = zrtp;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): nothing is attached, and no parent shapes the
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself. The explicit addView below does that, which
    // means attachToParent true needs a non-null parent or it throws a NullPointerException.
    View root = inflater.inflate(R.layout.addons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddonsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.restore;
      // findViewById is generic, so a view with this id of a type other than LinearLayout throws
      // ClassCastException at this assignment rather than returning null.
      LinearLayout restore = rootView.findViewById(id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.security;
      LinearLayout security = rootView.findViewById(id);
      if (security == null) {
        break missingId;
      }

      id = R.id.zrtp;
      TextView zrtp = rootView.findViewById(id);
      if (zrtp == null) {
        break missingId;
      }

      // The root is cast without a check, so the layout's top element must be a LinearLayout.
      return new AddonsBinding((LinearLayout) rootView, content, restore, security, zrtp);
    }
    // If both content and restore are missing, the search breaks at content first, so the message
    // names only id/content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
