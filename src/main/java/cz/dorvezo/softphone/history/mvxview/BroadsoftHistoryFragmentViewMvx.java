/*
 * Declares the view for the remote call log list. Its listeners also hear swipe-to-refresh, and
 * the progress method is redeclared to mean the swipe spinner.
 */
package cz.dorvezo.softphone.history.mvxview;

import cz.dorvezo.common.viewmvx.ObservableViewMvx;

/** The BroadSoft call logs list's view: the base history view, refreshed by a swipe. */
public interface BroadsoftHistoryFragmentViewMvx extends BaseHistoryFragmentViewMvx, ObservableViewMvx<BroadsoftHistoryFragmentViewMvx.Listener> {

    interface Listener extends BaseHistoryFragmentViewMvx.Listener {
        /** The user pulled the list down: the logs are wanted again. */
        void onSwipeRefresh();
    }

    /** Shows the swipe spinner while the logs load. */
    @Override
    void showLoadInProgress(boolean isInProgress);
}
