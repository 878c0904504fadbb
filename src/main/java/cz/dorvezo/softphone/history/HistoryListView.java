/*
 * A ListView that acts as its own scroll listener and turns scroll events into two callbacks. One
 * reports the direction of each change of the first visible row. The other asks for the next page
 * once the visible rows come within mPagingCount of the end. A page request sets mLoading until
 * finishLoading is called, and mRequestedAtCount stops repeat requests for the same total row
 * count.
 */
package cz.dorvezo.softphone.history;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * List of call history groups. It asks its listener for the next page when the user nears the
 * end, and tells it which way the user scrolls.
 */
public class HistoryListView extends ListView implements AbsListView.OnScrollListener {

    public interface HistoryViewListener {
        /** The rows near the end show: the next page is wanted. */
        void loadStreams();

        /** The user scrolls back towards the start (reverse) or on towards the end. */
        void onHistoryScrolling(boolean reverse);
    }

    private HistoryViewListener mListener;
    /**
     * Defaults to 0, meaning a page is asked for only when the last row shows.
     */
    private int mPagingCount;
    private boolean mLoading;
    /**
     * Starts at -1, so the first request is never blocked. Only positive totals are compared
     * against it.
     */
    private int mRequestedAtCount = -1;
    private int mFirstVisibleItem;
    private int mVisibleItemCount;

    public HistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view registers itself as the scroll listener. Setting another scroll listener would
        // stop both the paging and the direction reports.
        setOnScrollListener(this);
    }

    public void setHistoryViewListener(HistoryViewListener listener) {
        mListener = listener;
    }

    /** How many rows before the end the next page is asked for. */
    public void setPagingCount(int pagingCount) {
        mPagingCount = pagingCount;
    }

    /** The page asked for has arrived (or there was none); the next one may be asked for. */
    public void finishLoading() {
        mLoading = false;
    }

    public int getFirstVisibleItem() {
        return mFirstVisibleItem;
    }

    public int getVisibleItemCount() {
        return mVisibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a real change of first row counts, and calls with no visible rows are skipped. For
        // example, a first row going from 5 to 3 reports reverse as true.
        if (mListener != null && visibleItemCount > 0 && firstVisibleItem != mFirstVisibleItem) {
            mListener.onHistoryScrolling(firstVisibleItem < mFirstVisibleItem);
        }
        // Stored only after the comparison above, which needs the previous value.
        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
        // Asked once per list length: a page that brought no new rows is not asked for again (as
        // the list scrolls or lays out) until the list changes.
        if (mListener != null && !mLoading && totalItemCount > 0 && totalItemCount != mRequestedAtCount
                && firstVisibleItem + visibleItemCount >= totalItemCount - mPagingCount) {
            mLoading = true;
            mRequestedAtCount = totalItemCount;
            mListener.loadStreams();
        }
    }
}
