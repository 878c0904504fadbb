/*
 * Holds typed references to the views of the backup configuration layout: three switches, three
 * text fields, a button and the root LinearLayout. Callers get an instance through inflate, which
 * inflates the layout and hands its root to bind, or they call bind directly on a view they
 * already hold. bind resolves each child by resource ID and throws a NullPointerException naming
 * the first ID it cannot find, so a returned binding has every field set.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import cz.dorvezo.gui.softphone.R;

public final class BackupConfigurationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat appConfigSwitch;

  @NonNull
  public final Button backup;

  @NonNull
  public final TextInputEditText backupPath;

  @NonNull
  public final TextInputEditText confirmPassword;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final SwitchCompat historyConfigSwitch;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final SwitchCompat qdConfigSwitch;

  private BackupConfigurationsBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat appConfigSwitch, @NonNull Button backup,
      @NonNull TextInputEditText backupPath, @NonNull TextInputEditText confirmPassword,
      @NonNull LinearLayout content, @NonNull SwitchCompat historyConfigSwitch,
      @NonNull TextInputEditText password, @NonNull SwitchCompat qdConfigSwitch) {
    this.rootView = rootView;
    this.appConfigSwitch = appConfigSwitch;
    this.backup = backup;
    this.backupPath = backupPath;
    this.confirmPassword = confirmPassword;
    this.content = content;
    this.historyConfigSwitch = historyConfigSwitch;
    this.password = password;
    this.qdConfigSwitch = qdConfigSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackupConfigurationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackupConfigurationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so the parent only supplies layout
    // params and attaching is left to addView below. A true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.backup_configurations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackupConfigurationsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and the block is left, id still
    // names the view that was missing.
    missingId: {
      id = R.id.app_config_switch;
      SwitchCompat appConfigSwitch = rootView.findViewById(id);
      if (appConfigSwitch == null) {
        break missingId;
      }

      id = R.id.backup;
      Button backup = rootView.findViewById(id);
      if (backup == null) {
        break missingId;
      }

      id = R.id.backup_path;
      TextInputEditText backupPath = rootView.findViewById(id);
      if (backupPath == null) {
        break missingId;
      }

      id = R.id.confirm_password;
      TextInputEditText confirmPassword = rootView.findViewById(id);
      if (confirmPassword == null) {
        break missingId;
      }

      // There is no lookup here because the content field is the root itself, so rootView must be
      // a LinearLayout or this cast throws ClassCastException.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.history_config_switch;
      SwitchCompat historyConfigSwitch = rootView.findViewById(id);
      if (historyConfigSwitch == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.qd_config_switch;
      SwitchCompat qdConfigSwitch = rootView.findViewById(id);
      if (qdConfigSwitch == null) {
        break missingId;
      }

      return new BackupConfigurationsBinding((LinearLayout) rootView, appConfigSwitch, backup,
          backupPath, confirmPassword, content, historyConfigSwitch, password, qdConfigSwitch);
    }
    // getResourceName gives the full name, such as package:id/backup_path, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
