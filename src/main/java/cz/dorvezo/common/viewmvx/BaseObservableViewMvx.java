/*
 * Adds a listener set to the base view wrapper. It also keeps its own root view field through
 * overridden getRootView and setRootView, so the base class's field stays unset and every lookup
 * goes through this class's field.
 */
package cz.dorvezo.common.viewmvx;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class BaseObservableViewMvx<ListenerType> extends BaseViewMvx implements ObservableViewMvx<ListenerType> {

    private View mRootView;
    /**
     * Kept in a HashSet, so registering the same listener twice stores it once, and iteration
     * order is not defined.
     */
    private Set<ListenerType> mListeners = new HashSet<>();

    @Override
    public void registerListener(ListenerType listener) {
        // A null listener is ignored rather than stored.
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(ListenerType listener) {
        mListeners.remove(listener);
    }

    public Set<ListenerType> getListeners() {
        // Returns the set itself, so changes made by callers affect the registered listeners.
        return mListeners;
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    @Override
    protected void setRootView(View rootView) {
        this.mRootView = rootView;
    }

    @Override
    final protected <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

}
