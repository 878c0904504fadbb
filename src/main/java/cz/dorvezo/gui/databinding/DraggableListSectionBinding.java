/*
 * Binds one draggable_list_section header: a title and an empty-state label under a LinearLayout
 * root. Each inflate path ends in bind, which checks both ids in order and builds the holder only
 * when both exist. Otherwise it throws, naming the first missing id.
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

public final class DraggableListSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyLabel;

  @NonNull
  public final TextView title;

  private DraggableListSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyLabel,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.emptyLabel = emptyLabel;
    this.title = title;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DraggableListSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equal to inflate(inflater, null, false), so the caller must place the detached root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DraggableListSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params can be built. The addView below attaches, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.draggable_list_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraggableListSectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.empty_label;
      // A view with this id that is not a TextView throws ClassCastException at this assignment
      // rather than reaching the null check.
      TextView emptyLabel = rootView.findViewById(id);
      if (emptyLabel == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The unchecked cast needs a LinearLayout as the layout's top element.
      return new DraggableListSectionBinding((LinearLayout) rootView, emptyLabel, title);
    }
    // When both ids are missing, empty_label is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
