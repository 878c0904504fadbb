/*
 * Holds the views of the detail screen header layout: an actions container, a quick-actions row, a
 * divider view and the LinearLayout root. Both inflate overloads end in bind, which looks up the
 * three child IDs in order and throws NullPointerException naming the first one absent.
 * infoContainerHeader is not searched for; bind stores the root itself in it, so it always equals
 * getRoot().
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class DetailActivityHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final View entriesDivider;

  /**
   * Always the same view as rootView.
   */
  @NonNull
  public final LinearLayout infoContainerHeader;

  @NonNull
  public final LinearLayout quickActions;

  private DetailActivityHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionsContainer, @NonNull View entriesDivider,
      @NonNull LinearLayout infoContainerHeader, @NonNull LinearLayout quickActions) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.entriesDivider = entriesDivider;
    this.infoContainerHeader = infoContainerHeader;
    this.quickActions = quickActions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailActivityHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailActivityHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout stays detached during inflation and is attached afterwards only on request, so
    // bind receives the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.detail_activity_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailActivityHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actions_container;
      LinearLayout actionsContainer = rootView.findViewById(id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.entries_divider;
      View entriesDivider = rootView.findViewById(id);
      if (entriesDivider == null) {
        break missingId;
      }

      // The root stands in for this field, so no null check is needed; a root that is not a
      // LinearLayout throws ClassCastException here, after actions_container and entries_divider
      // were already found.
      LinearLayout infoContainerHeader = (LinearLayout) rootView;

      id = R.id.quick_actions;
      LinearLayout quickActions = rootView.findViewById(id);
      if (quickActions == null) {
        break missingId;
      }

      return new DetailActivityHeaderBinding((LinearLayout) rootView, actionsContainer,
          entriesDivider, infoContainerHeader, quickActions);
    }
    // Only reached through a break, with id set to the missing child; for example, if
    // quick_actions is absent the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
