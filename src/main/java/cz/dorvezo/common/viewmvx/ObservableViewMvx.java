package cz.dorvezo.common.viewmvx;

/** A view whose user actions are told to registered listeners. */
public interface ObservableViewMvx<ListenerType> extends ViewMvx {
    void registerListener(ListenerType listener);

    void unregisterListener(ListenerType listener);
}
