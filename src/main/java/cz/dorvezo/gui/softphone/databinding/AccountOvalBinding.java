/*
 * Wraps the account_oval layout so callers reach its five child views through typed final fields
 * instead of repeated lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind looks up each child by ID in a fixed order and builds the binding only once every lookup
 * has succeeded. bind can also be called directly on a tree inflated elsewhere. A binding cannot
 * be changed after construction, and getRoot returns the same LinearLayout that bind was given.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.DndAutoView;
import cz.dorvezo.widget.NoThemeAppCompatTextView;

public final class AccountOvalBinding implements ViewBinding {

  /**
   * Kept private and exposed only through getRoot. bind fills it by casting the view it received,
   * so that view must itself be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountOval;

  @NonNull
  public final DndAutoView dndAutoView;

  @NonNull
  public final View lineAfterAccountButton;

  @NonNull
  public final AppCompatTextView tvAccountBalance;

  @NonNull
  public final NoThemeAppCompatTextView tvSelectAccountView;

  private AccountOvalBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout accountOval,
      @NonNull DndAutoView dndAutoView,
      @NonNull View lineAfterAccountButton,
      @NonNull AppCompatTextView tvAccountBalance,
      @NonNull NoThemeAppCompatTextView tvSelectAccountView
  ) {
    this.rootView = rootView;
    this.accountOval = accountOval;
    this.dndAutoView = dndAutoView;
    this.lineAfterAccountButton = lineAfterAccountButton;
    this.tvAccountBalance = tvAccountBalance;
    this.tvSelectAccountView = tvSelectAccountView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountOvalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountOvalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false lets the parent supply layout params for
    // the root without adding it yet. The explicit addView below attaches it when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.account_oval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountOvalBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so breaking out of this labeled block leaves id
    // holding the first view that was not found. Views checked later are never reached or
    // reported.
    missingId: {
      id = R.id.account_oval;
      LinearLayout accountOval = rootView.findViewById(id);
      if (accountOval == null) {
        break missingId;
      }

      id = R.id.dnd_auto_view;
      DndAutoView dndAutoView = rootView.findViewById(id);
      if (dndAutoView == null) {
        break missingId;
      }

      id = R.id.line_after_account_button;
      View lineAfterAccountButton = rootView.findViewById(id);
      if (lineAfterAccountButton == null) {
        break missingId;
      }

      id = R.id.tv_account_balance;
      AppCompatTextView tvAccountBalance = rootView.findViewById(id);
      if (tvAccountBalance == null) {
        break missingId;
      }

      id = R.id.tvSelectAccountView;
      NoThemeAppCompatTextView tvSelectAccountView = rootView.findViewById(id);
      if (tvSelectAccountView == null) {
        break missingId;
      }

      return new AccountOvalBinding((LinearLayout) rootView, accountOval, dndAutoView,
          lineAfterAccountButton, tvAccountBalance, tvSelectAccountView);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name for the message,
    // so a missing tv_account_balance is reported by that entry rather than by an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
