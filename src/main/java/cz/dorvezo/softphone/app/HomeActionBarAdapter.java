/*
 * Gives tab fragments the shared filter button, search view and edit bar from the main screen's
 * binding without exposing the binding itself. Every tab reaches the same view objects, so
 * whatever one tab sets on them stays until something resets it.
 */
package cz.dorvezo.softphone.app;

import android.widget.TextView;

import cz.dorvezo.gui.softphone.databinding.TabActivityBinding;
import cz.dorvezo.softphone.widget.EditModeBar;
import cz.dorvezo.softphone.widget.SearchView;

/** The parts of the main screen's bar that its tabs use. */
public class HomeActionBarAdapter {
    private final TabActivityBinding mBinding;

    public HomeActionBarAdapter(TabActivityBinding binding) {
        mBinding = binding;
    }

    /** The call history's filter button. */
    public TextView getHistoryFilterTextView() {
        return mBinding.buttonHistoryFilter;
    }

    public SearchView getSearchView() {
        return mBinding.search;
    }

    public EditModeBar getEditBar() {
        return mBinding.editBar;
    }
}
