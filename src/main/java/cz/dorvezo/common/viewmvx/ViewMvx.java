package cz.dorvezo.common.viewmvx;

import android.view.View;

/** A view of the MVX pattern: it owns a root view. */
public interface ViewMvx {
    View getRootView();
}
