/*
 * Binds the date_view layout, whose root is a RelativeLayout, to a plain View named centerLine and
 * a TextView for the date. inflate creates the root, optionally attaches it and passes it to bind.
 * bind checks center_line first, then date_view, and throws naming whichever is missing first.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class DateViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Kept as a plain View, so any view class with id center_line satisfies the binding.
   */
  @NonNull
  public final View centerLine;

  @NonNull
  public final TextView dateView;

  private DateViewBinding(@NonNull RelativeLayout rootView, @NonNull View centerLine,
      @NonNull TextView dateView) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.dateView = dateView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root bind expects. Attaching
    // with a null parent throws below.
    View root = inflater.inflate(R.layout.date_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If center_line is missing, id still holds it at the break and date_view is never searched.
    missingId: {
      id = R.id.center_line;
      View centerLine = rootView.findViewById(id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.date_view;
      TextView dateView = rootView.findViewById(id);
      if (dateView == null) {
        break missingId;
      }

      // The root cast comes after both lookups. A non-RelativeLayout root fails here with a
      // ClassCastException.
      return new DateViewBinding((RelativeLayout) rootView, centerLine, dateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
