/*
 * Binds the rewriting_rule_item layout, whose LinearLayout root holds an EditText, a Spinner, a
 * SwitchCompat and a TextView. inflate creates the tree detached and optionally adds it to a
 * parent. bind then resolves the four ids in turn and throws on the first one missing.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.R;

public final class RewritingRuleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText param;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final SwitchCompat switchDialOutAccount;

  @NonNull
  public final TextView type;

  private RewritingRuleItemBinding(@NonNull LinearLayout rootView, @NonNull EditText param,
      @NonNull Spinner spinner, @NonNull SwitchCompat switchDialOutAccount,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.param = param;
    this.spinner = spinner;
    this.switchDialOutAccount = switchDialOutAccount;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewritingRuleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without a container's layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewritingRuleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rewriting_rule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewritingRuleItemBinding bind(@NonNull View rootView) {
    // The lookup order is param, spinner, switch_dial_out_account, type, and whichever is absent
    // first is the one named in the exception.
    int id;
    missingId: {
      id = R.id.param;
      EditText param = rootView.findViewById(id);
      if (param == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.switch_dial_out_account;
      SwitchCompat switchDialOutAccount = rootView.findViewById(id);
      if (switchDialOutAccount == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise ClassCastException is
      // thrown even though all four views were found.
      return new RewritingRuleItemBinding((LinearLayout) rootView, param, spinner,
          switchDialOutAccount, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
