/*
 * Wraps the tab_activity layout: a LinearLayout root containing a toolbar, a search view, an
 * edit-mode bar, two filter TextViews and a fragment container. The inflate methods create the
 * tree and optionally add it to a parent before calling bind. bind fetches the six children by id,
 * in the alphabetical order of their ids, and throws on the first one that is missing. The
 * resulting instance keeps final references to every view it found.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.EditModeBar;
import cz.dorvezo.softphone.widget.SearchView;

public final class TabActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonContactFilter;

  @NonNull
  public final TextView buttonHistoryFilter;

  @NonNull
  public final EditModeBar editBar;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final SearchView search;

  @NonNull
  public final Toolbar toolbar;

  private TabActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonContactFilter, @NonNull TextView buttonHistoryFilter,
      @NonNull EditModeBar editBar, @NonNull FrameLayout fragmentContainer,
      @NonNull SearchView search, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonContactFilter = buttonContactFilter;
    this.buttonHistoryFilter = buttonHistoryFilter;
    this.editBar = editBar;
    this.fragmentContainer = fragmentContainer;
    this.search = search;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view later lets one code path serve both attached and
    // detached use. The parent still supplies the layout params.
    View root = inflater.inflate(R.layout.tab_activity, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a lookup fails id already names the missing
    // view. For example, if both buttons exist but the bar is absent, id is R.id.edit_bar.
    missingId: {
      id = R.id.button_contact_filter;
      TextView buttonContactFilter = rootView.findViewById(id);
      if (buttonContactFilter == null) {
        break missingId;
      }

      id = R.id.button_history_filter;
      TextView buttonHistoryFilter = rootView.findViewById(id);
      if (buttonHistoryFilter == null) {
        break missingId;
      }

      id = R.id.edit_bar;
      EditModeBar editBar = rootView.findViewById(id);
      if (editBar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root type makes the cast throw
      // ClassCastException.
      return new TabActivityBinding((LinearLayout) rootView, buttonContactFilter,
          buttonHistoryFilter, editBar, fragmentContainer, search, toolbar);
    }
    // The exception is a NullPointerException, and its message carries the full resource name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
