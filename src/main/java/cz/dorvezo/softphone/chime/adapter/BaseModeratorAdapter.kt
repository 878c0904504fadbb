/*
 * Base RecyclerView adapter that keeps its items in a list, which refreshData replaces wholesale.
 * Subclasses create and bind each row through two abstract hooks, sharing one holder type that
 * wraps any view binding.
 */
package cz.dorvezo.softphone.chime.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A short list without paging, shown in full (moderators, dial-in numbers, participants).
 */
abstract class BaseModeratorAdapter<T> : RecyclerView.Adapter<BaseModeratorAdapter.BaseModeratorViewHolder>() {

    /**
     * Holds the binding as the base type, so subclasses cast it back to their own binding when
     * binding.
     */
    class BaseModeratorViewHolder(val viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root)

    protected val items = mutableListOf<T>()

    /**
     * Copies the given items into its own list, so later changes to data are not seen until the
     * next call.
     */
    fun refreshData(data: Collection<T>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createItemViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: BaseModeratorViewHolder, position: Int) = bindItemViewHolder(holder, position)

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseModeratorViewHolder

    abstract fun bindItemViewHolder(holder: BaseModeratorViewHolder, position: Int)
}
