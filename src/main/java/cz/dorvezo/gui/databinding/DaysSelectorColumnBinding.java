/*
 * Binds one days_selector_column layout: a CheckBox and a title TextView inside a FrameLayout
 * root. Each inflate path ends in bind, which checks the two ids in order and builds the holder
 * only when both exist. Since every call inflates a new tree, each call yields an independent
 * holder.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class DaysSelectorColumnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox dayCheckbox;

  @NonNull
  public final TextView dayTitle;

  private DaysSelectorColumnBinding(@NonNull FrameLayout rootView, @NonNull CheckBox dayCheckbox,
      @NonNull TextView dayTitle) {
    this.rootView = rootView;
    this.dayCheckbox = dayCheckbox;
    this.dayTitle = dayTitle;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DaysSelectorColumnBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with a null parent and no attachment, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaysSelectorColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater for layout params only. The addView below performs any
    // attachment and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.days_selector_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaysSelectorColumnBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.day_checkbox;
      // A view with this id that is not a CheckBox throws ClassCastException at this assignment,
      // before the null check runs.
      CheckBox dayCheckbox = rootView.findViewById(id);
      if (dayCheckbox == null) {
        break missingId;
      }

      id = R.id.day_title;
      TextView dayTitle = rootView.findViewById(id);
      if (dayTitle == null) {
        break missingId;
      }

      // The unchecked cast requires a FrameLayout as the layout's root element.
      return new DaysSelectorColumnBinding((FrameLayout) rootView, dayCheckbox, dayTitle);
    }
    // If day_checkbox is missing, the message names it even if day_title is also absent, because
    // the lookup order decides which id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
