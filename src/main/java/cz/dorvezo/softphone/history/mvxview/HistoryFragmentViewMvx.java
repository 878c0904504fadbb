/*
 * Declares the local call history list view. Its listener also asks for more calls at the list's
 * end, and the view exposes rows by position plus the visible range.
 */
package cz.dorvezo.softphone.history.mvxview;

import cz.dorvezo.common.viewmvx.ObservableViewMvx;

/** The call history list's view: the base history view plus paging and the visible rows. */
public interface HistoryFragmentViewMvx extends BaseHistoryFragmentViewMvx, ObservableViewMvx<HistoryFragmentViewMvx.Listener> {

    interface Listener extends BaseHistoryFragmentViewMvx.Listener {
        /** The user scrolled to the end: the next page of calls is wanted. */
        void onLoadStreams();
    }

    /** The row's item, or null outside the list. */
    Object getAdapterItem(int position);

    /**
     * Gives the on-screen range together with getVisibleItemCount: a first item of 40 with a count
     * of 10 covers positions 40 to 49.
     */
    int getFirstVisibleItem();

    int getVisibleItemCount();
}
