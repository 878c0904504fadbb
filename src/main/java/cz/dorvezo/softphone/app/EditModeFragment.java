/*
 * Adds searching and editing to a home tab. While the tab is selected, text from the shared search
 * view goes to updateQueryString. Checking the first row switches edit mode on and unchecking the
 * last switches it off. Edit mode shows the shared edit bar, whose delete action asks for
 * confirmation before calling deleteSelectedItems. Deselecting the tab, pressing back or
 * confirming a delete all leave edit mode, and leaving edit mode also empties the checked set.
 */
package cz.dorvezo.softphone.app;

import android.widget.BaseAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.event.RemoteUser;
import cz.dorvezo.util.ViewUtil;

import java.util.Set;
import java.util.TreeSet;

/**
 * A tab with a list the user searches and edits: the main screen's search narrows the list, and
 * checking rows turns on edit mode, where the edit bar deletes the checked rows or leaves the mode.
 */
public abstract class EditModeFragment extends HomeFragment {

    /** Rows the user checks; in edit mode a tap checks a row instead of acting on it. */
    public abstract static class EditModeAdapter extends BaseAdapter {
        /**
         * A TreeSet keeps positions ascending and free of duplicates. getSelectedEvents returns
         * this set itself, so changes made through it are exactly what the listener and delete
         * button later read.
         */
        private final Set<Integer> mSelectedEvents = new TreeSet<>();
        private boolean mEditMode;

        /** Positions of the checked rows, in order. */
        public Set<Integer> getSelectedEvents() {
            return mSelectedEvents;
        }

        public boolean isEditMode() {
            return mEditMode;
        }

        /** Leaving edit mode unchecks every row. */
        public void setEditMode(boolean editMode) {
            mEditMode = editMode;
            if (!editMode) mSelectedEvents.clear();
            notifyDataSetChanged();
        }
    }

    public interface OnCheckedChangedListener {
        void onGroupCheckedChanged(boolean checked);
    }

    /**
     * Ignores its argument and checks the whole set instead, so it must be called after the row's
     * position is added or removed. Only a change between empty and non-empty switches the mode.
     */
    private final OnCheckedChangedListener mOnCheckedChangedListener = checked -> {
        boolean any = !getAdapter().getSelectedEvents().isEmpty();
        if (any && !getAdapter().isEditMode()) {
            enterEditMode();
        } else if (!any && getAdapter().isEditMode()) {
            exitEditMode();
        }
    };

    /** The kind of list, which picks the edit bar's buttons. */
    public abstract int getEditModeType();

    public abstract EditModeAdapter getAdapter();

    /** The remote party of the row at the position, or null. */
    public abstract RemoteUser getEventForId(int position);

    /** Narrows the list to the search text. */
    public abstract void updateQueryString(String s);

    public abstract void deleteSelectedItems();

    /** Rows call this when they are checked or unchecked. */
    public OnCheckedChangedListener getOnCheckedChangedListener() {
        return mOnCheckedChangedListener;
    }

    @Override
    public void onSelected() {
        super.onSelected();
        // Every tab shares this search view, so the selected tab installs its own listener here
        // and onDeselected removes it.
        SearchView search = getHomeActionBarAdapter().getSearchView();
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the view's default handling; filtering already
                // follows every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                updateQueryString(text);
                return true;
            }
        });
        search.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void onDeselected() {
        super.onDeselected();
        // Edit mode is left before the shared bar passes to another tab, so neither the edit bar
        // nor the checked rows carry over.
        exitEditMode();
        SearchView search = getHomeActionBarAdapter().getSearchView();
        search.setOnQueryTextListener(null);
        // The listener is removed first, so clearing the query does not call updateQueryString.
        search.setQuery("", false);
        search.setVisibility(android.view.View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        if (getAdapter().isEditMode()) {
            exitEditMode();
            return true;
        }
        return super.onBackPressed();
    }

    public void enterEditMode() {
        getAdapter().setEditMode(true);
        getHomeActionBarAdapter().getEditBar().show(getEditModeType(), this::exitEditMode, () -> {
            // With no row checked the delete button does nothing, so the dialog never asks about
            // an empty selection.
            if (getAdapter().getSelectedEvents().isEmpty()) return;
            AlertDialog dialog = createDeleteDialog().create();
            ViewUtil.setDialogShowListener(dialog);
            dialog.show();
        });
    }

    public void exitEditMode() {
        // Returns early when the fragment has no view, leaving the adapter and the bar as they
        // are.
        if (getView() == null) return;
        getAdapter().setEditMode(false);
        getHomeActionBarAdapter().getEditBar().hide();
    }

    /** Asks before deleting the checked rows. */
    protected AlertDialog.Builder createDeleteDialog() {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.delete_selected_items)
                .setPositiveButton(R.string.ok, (dlg, which) -> {
                    // Deleting comes before exitEditMode because leaving edit mode clears the
                    // checked set.
                    deleteSelectedItems();
                    exitEditMode();
                    dlg.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dlg, which) -> dlg.dismiss());
    }
}
