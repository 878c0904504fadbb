/*
 * Inflates or wraps the account selection screen layout and exposes eight of its views as typed
 * fields: the account management area, the do-not-disturb container, inner row, label and switch,
 * the list, the disabled-accounts note and the title. Both inflate overloads end in bind, which
 * searches the root for each id in alphabetical order and builds the binding only if all are
 * found. A missing id stops the search at once and is reported by resource name in a
 * NullPointerException. A found view of another class fails with a ClassCastException at its
 * assignment.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class SelectAccountFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountsManage;

  @NonNull
  public final RelativeLayout dndContainer;

  @NonNull
  public final LinearLayout dndInternal;

  @NonNull
  public final TextView dndLabel;

  /**
   * This field is declared as the AppCompat SwitchCompat, so the layout must use that class or a
   * subclass for this id; a framework Switch would not match the assignment in bind.
   */
  @NonNull
  public final SwitchCompat dndSwitch;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView someDisabled;

  @NonNull
  public final TextView title;

  private SelectAccountFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountsManage, @NonNull RelativeLayout dndContainer,
      @NonNull LinearLayout dndInternal, @NonNull TextView dndLabel, @NonNull SwitchCompat dndSwitch,
      @NonNull ListView listView, @NonNull TextView someDisabled, @NonNull TextView title) {
    this.rootView = rootView;
    this.accountsManage = accountsManage;
    this.dndContainer = dndContainer;
    this.dndInternal = dndInternal;
    this.dndLabel = dndLabel;
    this.dndSwitch = dndSwitch;
    this.listView = listView;
    this.someDisabled = someDisabled;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are built for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the root itself because attachToRoot is false, and the optional attaching is
    // done by hand before bind.
    View root = inflater.inflate(R.layout.select_account_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAccountFragmentBinding bind(@NonNull View rootView) {
    int id;
    // For example, if dnd_label is absent, the first three lookups succeed, the fourth breaks out
    // and the exception names dnd_label; later ids such as list_view are never checked.
    missingId: {
      id = R.id.accounts_manage;
      LinearLayout accountsManage = rootView.findViewById(id);
      if (accountsManage == null) {
        break missingId;
      }

      id = R.id.dnd_container;
      RelativeLayout dndContainer = rootView.findViewById(id);
      if (dndContainer == null) {
        break missingId;
      }

      id = R.id.dnd_internal;
      LinearLayout dndInternal = rootView.findViewById(id);
      if (dndInternal == null) {
        break missingId;
      }

      id = R.id.dnd_label;
      TextView dndLabel = rootView.findViewById(id);
      if (dndLabel == null) {
        break missingId;
      }

      id = R.id.dnd_switch;
      SwitchCompat dndSwitch = rootView.findViewById(id);
      if (dndSwitch == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.some_disabled;
      TextView someDisabled = rootView.findViewById(id);
      if (someDisabled == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new SelectAccountFragmentBinding((LinearLayout) rootView, accountsManage, dndContainer,
          dndInternal, dndLabel, dndSwitch, listView, someDisabled, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
