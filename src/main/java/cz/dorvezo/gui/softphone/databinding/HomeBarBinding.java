/*
 * Gives typed access to the ten views of the home_bar layout, among them BackToCallView,
 * EditModeBar and ViewPagerTabs widgets beside a Toolbar. Both inflate methods load the layout and
 * pass the root to bind, which finds each view by ID in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. Only when all ten are found does bind
 * cast the root to CoordinatorLayout and call the private constructor, so a returned binding never
 * holds a null field.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.BackToCallView;
import cz.dorvezo.softphone.widget.EditModeBar;
import cz.dorvezo.softphone.widget.ViewPagerTabs;
import cz.dorvezo.widget.AutoAdjustFontTextView;

public final class HomeBarBinding implements ViewBinding {
  /**
   * CoordinatorLayout root returned by getRoot; the ten public fields point at views found within
   * it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BackToCallView backToCall;

  @NonNull
  public final ImageView browserBtn;

  @NonNull
  public final AutoAdjustFontTextView buttonContactFilter;

  @NonNull
  public final AutoAdjustFontTextView buttonHistoryFilter;

  @NonNull
  public final EditModeBar editBar;

  @NonNull
  public final FrameLayout filterContainer;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final ViewPagerTabs tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarControls;

  private HomeBarBinding(@NonNull CoordinatorLayout rootView, @NonNull BackToCallView backToCall,
      @NonNull ImageView browserBtn, @NonNull AutoAdjustFontTextView buttonContactFilter,
      @NonNull AutoAdjustFontTextView buttonHistoryFilter, @NonNull EditModeBar editBar,
      @NonNull FrameLayout filterContainer, @NonNull AppCompatImageView searchIcon,
      @NonNull ViewPagerTabs tabs, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout toolbarControls) {
    this.rootView = rootView;
    this.backToCall = backToCall;
    this.browserBtn = browserBtn;
    this.buttonContactFilter = buttonContactFilter;
    this.buttonHistoryFilter = buttonHistoryFilter;
    this.editBar = editBar;
    this.filterContainer = filterContainer;
    this.searchIcon = searchIcon;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbarControls = toolbarControls;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The view is added with addView below
    // instead, which requires parent to be non-null when attaching is asked for.
    View root = inflater.inflate(R.layout.home_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBarBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as an early exit: a null lookup breaks out with id left at the failing
    // ID, skipping the constructor.
    missingId: {
      id = R.id.back_to_call;
      BackToCallView backToCall = rootView.findViewById(id);
      if (backToCall == null) {
        break missingId;
      }

      id = R.id.browser_btn;
      ImageView browserBtn = rootView.findViewById(id);
      if (browserBtn == null) {
        break missingId;
      }

      id = R.id.button_contact_filter;
      AutoAdjustFontTextView buttonContactFilter = rootView.findViewById(id);
      if (buttonContactFilter == null) {
        break missingId;
      }

      id = R.id.button_history_filter;
      AutoAdjustFontTextView buttonHistoryFilter = rootView.findViewById(id);
      if (buttonHistoryFilter == null) {
        break missingId;
      }

      id = R.id.edit_bar;
      EditModeBar editBar = rootView.findViewById(id);
      if (editBar == null) {
        break missingId;
      }

      id = R.id.filter_container;
      FrameLayout filterContainer = rootView.findViewById(id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.search_icon;
      AppCompatImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.tabs;
      ViewPagerTabs tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_controls;
      RelativeLayout toolbarControls = rootView.findViewById(id);
      if (toolbarControls == null) {
        break missingId;
      }

      // The CoordinatorLayout cast happens only here, after every lookup passed, so a root of
      // another type surfaces as ClassCastException rather than a missing-view error.
      return new HomeBarBinding((CoordinatorLayout) rootView, backToCall, browserBtn,
          buttonContactFilter, buttonHistoryFilter, editBar, filterContainer, searchIcon, tabs,
          toolbar, toolbarControls);
    }
    // Turns the numeric ID left in id into a readable resource name, such as one ending in
    // id/toolbar when the toolbar view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
