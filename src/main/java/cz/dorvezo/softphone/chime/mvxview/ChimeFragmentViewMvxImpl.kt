/*
 * Hosts the meeting screen's navigation bar and the child-fragment container. Each item selection
 * is passed to every listener as an item id. Registering a listener replays the home selection to
 * all registered listeners, including earlier ones. The container becomes visible when a child
 * view is added, and is hidden when any child is removed.
 */
package cz.dorvezo.softphone.chime.mvxview

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isGone
import androidx.core.view.isVisible

import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeFragmentBinding

class ChimeFragmentViewMvxImpl(
    inflater: LayoutInflater,
    container: ViewGroup?
) : ChimeBaseFragmentViewMvxImp<ChimeFragmentViewMvx.Listener>(
    viewBinding = ChimeFragmentBinding.inflate(inflater, container, false)
), ChimeFragmentViewMvx, ViewGroup.OnHierarchyChangeListener {

    private val chimeFragmentBinding: ChimeFragmentBinding =
        viewBinding as ChimeFragmentBinding

    init {
        chimeFragmentBinding.navigationView.setOnNavigationItemSelectedListener {
            onNavigationItemChanged(it.itemId)
        }
        chimeFragmentBinding.navigationView.itemBackground = getItemBackground()
        chimeFragmentBinding.fragmentView.setOnHierarchyChangeListener(this)
    }

    override fun registerListener(listener: ChimeFragmentViewMvx.Listener) {
        super.registerListener(listener)
        // Every registration sends R.id.home again, even to listeners that are already registered.
        onNavigationItemChanged(R.id.home)
    }

    override fun onChildViewAdded(parent: View?, child: View?) {
        chimeFragmentBinding.fragmentView.isVisible = true
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
        // Hidden on any removal, even if other children are still in the container.
        chimeFragmentBinding.fragmentView.isGone = true
    }

    private fun onNavigationItemChanged(itemId: Int): Boolean {
        listeners.forEach { listener ->
            listener.onNavigationItemSelected(itemId)
        }
        // Returning true lets the navigation view mark the tapped item as selected.
        return true
    }

    private fun getItemBackground() : Drawable {
        val shape = StateListDrawable()
        shape.addState(intArrayOf(android.R.attr.state_checked),
            AppCompatResources.getDrawable(context, R.drawable.ic_chime_home_item_bg)
            )
        // The empty state set matches every state, so it has to be added after the checked state.
        // Unchecked items then get a transparent background.
        shape.addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
        return shape
    }
}
