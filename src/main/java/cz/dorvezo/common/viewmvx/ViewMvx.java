/*
 * Exposes the root view that a screen part owns, for the screen to attach.
 */
package cz.dorvezo.common.viewmvx;

import android.view.View;

/** A screen part's view: it owns its view tree, whose root the screen shows. */
public interface ViewMvx {
    View getRootView();
}
