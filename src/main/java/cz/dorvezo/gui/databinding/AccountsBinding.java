/*
 * Binds the accounts layout: a CoordinatorLayout root with a RecyclerView for the account list, an
 * add button and a NestedScrollView. inflate always inflates detached and then hands the root to
 * bind, which finds the three views by id or throws a NullPointerException naming the first one it
 * cannot find.
 */
package cz.dorvezo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.dorvezo.gui.R;

public final class AccountsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView accountList;

  @NonNull
  public final FloatingActionButton add;

  @NonNull
  public final NestedScrollView content;

  private AccountsBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView accountList,
      @NonNull FloatingActionButton add, @NonNull NestedScrollView content) {
    this.rootView = rootView;
    this.accountList = accountList;
    this.add = add;
    this.content = content;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached only after inflation, when asked, so bind gets the layout root; parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found; a
    // missing add button, for instance, leaves id at R.id.add.
    missingId: {
      id = R.id.account_list;
      RecyclerView accountList = rootView.findViewById(id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.add;
      FloatingActionButton add = rootView.findViewById(id);
      if (add == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The cast means the layout's top element must be a CoordinatorLayout.
      return new AccountsBinding((CoordinatorLayout) rootView, accountList, add, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
