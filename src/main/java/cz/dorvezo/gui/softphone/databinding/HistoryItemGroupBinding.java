/*
 * Gives typed access to the views of the history_item_group layout. The inflate methods and bind
 * all finish in bind, which finds ten views by ID, takes the root itself as the item field, and
 * only then builds an instance through the private constructor. If any lookup fails, bind throws a
 * NullPointerException naming the first missing ID, so every field of a returned binding is set.
 * The root has to be a RelativeLayout because bind casts it twice.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class HistoryItemGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView callDate;

  @NonNull
  public final TextView callResult;

  @NonNull
  public final TextView contactNumber;

  @NonNull
  public final ImageView directionIndicator;

  @NonNull
  public final LinearLayout groupInfo;

  @NonNull
  public final TextView groupLabel;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final FrameLayout historyDetail;

  @NonNull
  public final ImageView icHistoryDetail;

  /**
   * Same object as the root view, not a separate child, so changes made through item and through
   * getRoot affect one view.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final ImageView recordingIndicator;

  /**
   * Private, so only bind creates instances, and only after every required view was found.
   */
  private HistoryItemGroupBinding(@NonNull RelativeLayout rootView, @NonNull TextView callDate,
      @NonNull TextView callResult, @NonNull TextView contactNumber,
      @NonNull ImageView directionIndicator, @NonNull LinearLayout groupInfo,
      @NonNull TextView groupLabel, @NonNull TextView groupName,
      @NonNull FrameLayout historyDetail, @NonNull ImageView icHistoryDetail,
      @NonNull RelativeLayout item, @NonNull ImageView recordingIndicator) {
    this.rootView = rootView;
    this.callDate = callDate;
    this.callResult = callResult;
    this.contactNumber = contactNumber;
    this.directionIndicator = directionIndicator;
    this.groupInfo = groupInfo;
    this.groupLabel = groupLabel;
    this.groupName = groupName;
    this.historyDetail = historyDetail;
    this.icHistoryDetail = icHistoryDetail;
    this.item = item;
    this.recordingIndicator = recordingIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the inflater has no parent to turn the
    // root's layout attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never attaches here. Attaching, when
    // requested, is a separate addView call that needs a non-null parent.
    View root = inflater.inflate(R.layout.history_item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemGroupBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block with id set to the ID it looked for,
    // which the lines after the block turn into a message.
    missingId: {
      id = R.id.call_date;
      TextView callDate = rootView.findViewById(id);
      if (callDate == null) {
        break missingId;
      }

      id = R.id.call_result;
      TextView callResult = rootView.findViewById(id);
      if (callResult == null) {
        break missingId;
      }

      id = R.id.contact_number;
      TextView contactNumber = rootView.findViewById(id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.direction_indicator;
      ImageView directionIndicator = rootView.findViewById(id);
      if (directionIndicator == null) {
        break missingId;
      }

      id = R.id.group_info;
      LinearLayout groupInfo = rootView.findViewById(id);
      if (groupInfo == null) {
        break missingId;
      }

      id = R.id.group_label;
      TextView groupLabel = rootView.findViewById(id);
      if (groupLabel == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.history_detail;
      FrameLayout historyDetail = rootView.findViewById(id);
      if (historyDetail == null) {
        break missingId;
      }

      id = R.id.ic_history_detail;
      ImageView icHistoryDetail = rootView.findViewById(id);
      if (icHistoryDetail == null) {
        break missingId;
      }

      // No lookup here: item is the root itself. The cast runs before recording_indicator is
      // checked, so a root of the wrong type fails with ClassCastException even if that view is
      // also missing.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.recording_indicator;
      ImageView recordingIndicator = rootView.findViewById(id);
      if (recordingIndicator == null) {
        break missingId;
      }

      return new HistoryItemGroupBinding((RelativeLayout) rootView, callDate, callResult,
          contactNumber, directionIndicator, groupInfo, groupLabel, groupName, historyDetail,
          icHistoryDetail, item, recordingIndicator);
    }
    // Reached only through a break; getResourceName maps the numeric ID to its full resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
