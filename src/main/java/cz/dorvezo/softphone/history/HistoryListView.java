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
    private int mPagingCount;
    private boolean mLoading;
    private long mRequestedAt = -1;
    private int mFirstVisibleItem;
    private int mVisibleItemCount;

    public HistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        if (mListener != null && visibleItemCount > 0 && firstVisibleItem != mFirstVisibleItem) {
            mListener.onHistoryScrolling(firstVisibleItem < mFirstVisibleItem);
        }
        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
        // Asked again only once the list or its scroll position changed, so a page that brought
        // nothing new is not asked for over and over as the list lays out.
        long position = ((long) totalItemCount << 40) | ((long) firstVisibleItem << 20) | visibleItemCount;
        if (mListener != null && !mLoading && totalItemCount > 0 && position != mRequestedAt
                && firstVisibleItem + visibleItemCount >= totalItemCount - mPagingCount) {
            mLoading = true;
            mRequestedAt = position;
            mListener.loadStreams();
        }
    }
}
