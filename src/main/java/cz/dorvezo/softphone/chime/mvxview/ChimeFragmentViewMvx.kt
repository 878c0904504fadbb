/*
 * The tab's frame contract: bottom-navigation selections go to the listener by menu item id, and
 * the wait dialog comes from the base.
 */
package cz.dorvezo.softphone.chime.mvxview

import cz.dorvezo.common.viewmvx.ObservableViewMvx

/**
 * The Chime tab: its bottom navigation and the screens it opens over the content.
 */
interface ChimeFragmentViewMvx : ObservableViewMvx<ChimeFragmentViewMvx.Listener>, ChimeBaseFragmentViewMvx {
    interface Listener : ChimeBaseFragmentViewMvx.Listener {
        fun onNavigationItemSelected(itemId: Int)
    }
}
