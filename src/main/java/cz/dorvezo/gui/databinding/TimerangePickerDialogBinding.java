/*
 * Binds the timerange_picker_dialog layout: a RelativeLayout root with a TabHost, its tab widget
 * and content frame, two LinearLayout groups each holding a TimePicker, and a Button. bind checks
 * the eight ids in order and builds the binding only when all are found. inflate feeds it either
 * the detached tree or the tree after adding it to a parent. Six ids come from the app's resources
 * and two from the platform.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class TimerangePickerDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout endTimeGroup;

  @NonNull
  public final TimePicker endTimePicker;

  @NonNull
  public final Button set;

  @NonNull
  public final LinearLayout startTimeGroup;

  @NonNull
  public final TimePicker startTimePicker;

  /**
   * TabHost works only when its children use the platform ids tabs and tabcontent, which is why
   * those two fields are looked up with android.R.id below.
   */
  @NonNull
  public final TabHost tabHost;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabWidget tabs;

  private TimerangePickerDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout endTimeGroup, @NonNull TimePicker endTimePicker, @NonNull Button set,
      @NonNull LinearLayout startTimeGroup, @NonNull TimePicker startTimePicker,
      @NonNull TabHost tabHost, @NonNull FrameLayout tabcontent, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.endTimeGroup = endTimeGroup;
    this.endTimePicker = endTimePicker;
    this.set = set;
    this.startTimeGroup = startTimeGroup;
    this.startTimePicker = startTimePicker;
    this.tabHost = tabHost;
    this.tabcontent = tabcontent;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerangePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerangePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.timerange_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerangePickerDialogBinding bind(@NonNull View rootView) {
    // After a break this holds the first missing id, which may be a platform id. getResourceName
    // resolves that through the same Resources, so the message then names it under the android
    // package.
    int id;
    missingId: {
      id = R.id.endTimeGroup;
      LinearLayout endTimeGroup = rootView.findViewById(id);
      if (endTimeGroup == null) {
        break missingId;
      }

      id = R.id.endTimePicker;
      TimePicker endTimePicker = rootView.findViewById(id);
      if (endTimePicker == null) {
        break missingId;
      }

      id = R.id.set;
      Button set = rootView.findViewById(id);
      if (set == null) {
        break missingId;
      }

      id = R.id.startTimeGroup;
      LinearLayout startTimeGroup = rootView.findViewById(id);
      if (startTimeGroup == null) {
        break missingId;
      }

      id = R.id.startTimePicker;
      TimePicker startTimePicker = rootView.findViewById(id);
      if (startTimePicker == null) {
        break missingId;
      }

      id = R.id.tabHost;
      TabHost tabHost = rootView.findViewById(id);
      if (tabHost == null) {
        break missingId;
      }

      // The content frame must carry the platform id tabcontent rather than an app id for the
      // TabHost to find it.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = rootView.findViewById(id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root must be a RelativeLayout for the
      // cast.
      return new TimerangePickerDialogBinding((RelativeLayout) rootView, endTimeGroup, endTimePicker,
          set, startTimeGroup, startTimePicker, tabHost, tabcontent, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
