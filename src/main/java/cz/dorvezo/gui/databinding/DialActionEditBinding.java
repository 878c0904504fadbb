/*
 * Binds the dial_action_edit layout, whose LinearLayout root doubles as the content field. The
 * layout also has a text-input wrapper, a number-rewriting text and a title edit field. Both
 * inflate overloads end in bind, which looks up the three real children by id and fails on the
 * first one missing.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import cz.dorvezo.gui.R;

public final class DialActionEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout cloudIdLayout;

  /**
   * Same object as the root returned by getRoot(), not a separate child.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView numberRewriting;

  @NonNull
  public final TextInputEditText title;

  private DialActionEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout cloudIdLayout, @NonNull LinearLayout content,
      @NonNull TextView numberRewriting, @NonNull TextInputEditText title) {
    this.rootView = rootView;
    this.cloudIdLayout = cloudIdLayout;
    this.content = content;
    this.numberRewriting = numberRewriting;
    this.title = title;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialActionEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialActionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by addView below, so attachToParent true with a null parent throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.dial_action_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialActionEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.cloud_id_layout;
      // A view with this id that is not a TextInputLayout throws ClassCastException here instead
      // of yielding null.
      TextInputLayout cloudIdLayout = rootView.findViewById(id);
      if (cloudIdLayout == null) {
        break missingId;
      }

      // content is the root itself, so it is never looked up and can never be reported as missing.
      // id is left at cloud_id_layout until the next lookup replaces it.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.number_rewriting;
      TextView numberRewriting = rootView.findViewById(id);
      if (numberRewriting == null) {
        break missingId;
      }

      id = R.id.title;
      TextInputEditText title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The same cast as content: the root must be a LinearLayout, or this fails with
      // ClassCastException.
      return new DialActionEditBinding((LinearLayout) rootView, cloudIdLayout, content,
          numberRewriting, title);
    }
    // Only cloud_id_layout, number_rewriting or title can appear here, in that order of
    // precedence.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
