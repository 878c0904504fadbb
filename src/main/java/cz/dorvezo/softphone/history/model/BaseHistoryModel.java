/*
 * Adds to the call log model the actions the history screens drive: a full reload, a filter change
 * by id, a search query and deletion by list positions.
 */
package cz.dorvezo.softphone.history.model;

import java.util.List;

/** A call log the history screens can reload, filter, search and delete from. */
public interface BaseHistoryModel extends CallLogModel {
    void reloadAllEvents();

    void onFilterChanged(int filterId);

    void updateQueryString(String query);

    void deleteSelectedItems(List<Integer> selectedPositions);
}
