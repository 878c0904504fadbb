/*
 * View that reports its user actions to listeners added through these two methods.
 */
package cz.dorvezo.common.viewmvx;

/** A view whose user actions go to the listeners registered with it. */
public interface ObservableViewMvx<ListenerType> extends ViewMvx {
    void registerListener(ListenerType listener);

    void unregisterListener(ListenerType listener);
}
