/*
 * Gives typed access to the history screen's four views under a FrameLayout root. inflate creates
 * the tree from fragment_history and bind resolves each required ID. Callers therefore get either
 * a holder with all four references set or a NullPointerException naming the absent view.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.history.HistoryListView;

public final class FragmentHistoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to FrameLayout, so a different top-level element
   * fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final FloatingActionButton fabToStartHistory;

  /**
   * Must be the app's history list class for the typed lookup in bind to succeed.
   */
  @NonNull
  public final HistoryListView historyList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentHistoryBinding(@NonNull FrameLayout rootView, @NonNull TextView empty,
      @NonNull FloatingActionButton fabToStartHistory, @NonNull HistoryListView historyList,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.empty = empty;
    this.fabToStartHistory = fabToStartHistory;
    this.historyList = historyList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation; attaching the root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding to parent by hand rather than through inflate keeps the return value as the layout
    // root, which bind expects.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    // A true attachToParent with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Four checks in order; the first null exits the block with id still naming that view.
    missingId: {
      id = R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.fab_to_start_history;
      FloatingActionButton fabToStartHistory = rootView.findViewById(id);
      if (fabToStartHistory == null) {
        break missingId;
      }

      id = R.id.history_list;
      HistoryListView historyList = rootView.findViewById(id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentHistoryBinding((FrameLayout) rootView, empty, fabToStartHistory,
          historyList, swipeRefreshLayout);
    }
    // Builds the message from the resource name of that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
