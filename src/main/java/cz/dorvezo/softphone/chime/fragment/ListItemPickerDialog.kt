/*
 * Shows a bottom sheet with a paged list whose row layouts, binding and paging all come from a
 * host, which is the parent fragment or else the activity implementing DialogInterface. The dialog
 * asks the host for a page when it opens empty and when the scroll listener fires. requestData
 * sets isDataRequested, which makes the adapter append one progress row. The host answers by
 * calling refreshList or addItems, which clear the flag and redraw the list. Tapping a row hands
 * that item to the host and dismisses the sheet.
 */
package cz.dorvezo.softphone.chime.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeItemProgressBinding
import cz.dorvezo.gui.softphone.databinding.ListItemPickerBinding
import cz.dorvezo.softphone.chime.adapter.ChimeBaseAdapter
import cz.dorvezo.softphone.chime.interfaces.ClientFragment
import cz.dorvezo.softphone.chime.utils.ListItemDecoration
import cz.dorvezo.softphone.chime.utils.RecyclerViewScrollListener
import cz.dorvezo.softphone.chime.utils.getLayoutManager
import cz.dorvezo.softphone.chime.utils.isDialogFragmentShowing

class ListItemPickerDialog<T> : BottomSheetDialogFragment(), ClientFragment<ListItemPickerDialog.DialogInterface<T>> {

    companion object {
        const val TAG = "ListItemPickerDialog"
    }

    /**
     * Set only in onCreateView, so setTitle touches it only once the dialog is showing.
     */
    private lateinit var binding: ListItemPickerBinding

    /**
     * Backing list for the adapter; its size never counts the progress row.
     */
    private val items = mutableListOf<T>()
    /**
     * Kept so that a title set before the view exists is applied in onCreateView.
     */
    private var title = ""
    private var adapter: ListItemPickerAdapter? = null
    private var scrollListener: RecyclerViewScrollListener? = null
    /**
     * True from a page request until the host delivers items; it blocks duplicate requests and
     * makes the adapter count the progress row.
     */
    private var isDataRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ChimeBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListItemPickerBinding.inflate(inflater, container, false)
        // Scrolling calls requestData, which ignores the call while a page is pending or when the
        // host has no next page.
        scrollListener = RecyclerViewScrollListener {
            requestData()
        }
        adapter = ListItemPickerAdapter()

        binding.selectionTitle.text = title

        binding.selectionContentListView.apply {
            addOnScrollListener(scrollListener!!)

            // Prepare recycler view
            layoutManager = getLayoutManager(requireContext(), RecyclerView.VERTICAL)

            addItemDecoration(
                ListItemDecoration(
                    top = AndroidUtil.getDimension(R.dimen.chime_selection_picker_item_top_margin)
                )
            )

            // The qualified this is needed because inside apply, adapter refers to the
            // RecyclerView's own property.
            adapter = this@ListItemPickerDialog.adapter
        }

        binding.cancelView.setOnClickListener { dismiss() }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If items were already set before showing, for example through refreshList, the first
        // request is skipped.
        if (items.isEmpty()) {
            requestData()
        }
    }

    /**
     * Resolves the host by checking the parent fragment before the activity; the cast is
     * unchecked, so the host's item type must match T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getParentInterface(): DialogInterface<T>? =
        parentFragment as? DialogInterface<T> ?: activity as? DialogInterface<T>

    private fun requestData() {
        if (!isDataRequested) {
            // A host must be reachable here, or the non-null assertion throws.
            if (getParentInterface()!!.isNextPageAvailable()) {
                isDataRequested = true
                // The flag is set first so that itemCount already includes the progress row; with
                // 10 items, itemCount becomes 11 and position 10 is inserted.
                adapter!!.notifyItemInserted(adapter!!.itemCount - 1)
                getParentInterface()?.onRequestNextPage()
            }
        }
    }

    fun setTitle(title: String) {
        this.title = title
        // Before the dialog shows, onCreateView picks up the stored title instead.
        if (this.isDialogFragmentShowing()) {
            binding.selectionTitle.text = title
        }
    }

    /**
     * Replaces every item; clearing the flag drops the progress row from itemCount, and
     * loadingComplete lets the scroll listener request again.
     */
    fun refreshList(items: Collection<T>) {
        isDataRequested = false
        scrollListener?.loadingComplete()
        this.items.apply {
            clear()
            addAll(items)
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Same flow as refreshList, but the page is appended to the existing items.
     */
    fun addItems(items: Collection<T>) {
        isDataRequested = false
        scrollListener?.loadingComplete()
        this.items.addAll(items)
        adapter?.notifyDataSetChanged()
    }

    fun hasItems(): Boolean {
        return items.isNotEmpty()
    }

    inner class ListItemPickerAdapter : ChimeBaseAdapter<ListItemPickerHolder>() {

        override val size: Int get() {
            return items.size
        }

        override fun getItemCount(): Int {
            // One extra position for the progress row while a page is pending and the host reports
            // more pages.
            return if (isDataRequested && isNextPageAvailable()) size + 1 else size
        }

        @Suppress("UNCHECKED_CAST")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemPickerHolder {
            // Common rows get the host's binding and a click handler; any other view type gets the
            // progress layout.
            return when (viewType == ChimeBaseAdapter.VIEW_TYPE_COMMON_ITEM) {
                true -> {
                    val holder = ListItemPickerHolder(getParentInterface()!!.getItemBinding(context!!, parent))
                    holder.itemView.setOnClickListener {
                        // adapterPosition is read at click time, so the item matches the row's
                        // current position rather than its position at creation.
                        getParentInterface()!!.onItemSelected(items[holder.adapterPosition])
                        dismiss()
                    }
                    holder
                }

                false -> ListItemPickerHolder(
                    ChimeItemProgressBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                )
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: ListItemPickerHolder, position: Int) {
            // The progress row has no item to bind.
            if (holder.itemBinding is ChimeItemProgressBinding) return
            getParentInterface()!!.onBindItemHolder(holder,items[position])
        }

        /**
         * True only for the extra position past the real items while a page is pending; with 10
         * items, only position 10 qualifies.
         */
        override fun itemViewCondition(position: Int): Boolean =
            isDataRequested && isNextPageAvailable() && position >= size

        override fun isNextPageAvailable(): Boolean = getParentInterface()!!.isNextPageAvailable()

    }

    class ListItemPickerHolder(val itemBinding: ViewBinding): RecyclerView.ViewHolder(itemBinding.root)

    interface DialogInterface<T> : ChimeBaseAdapter.Listener {
        fun getItemBinding(context: Context, parent: ViewGroup): ViewBinding
        fun onBindItemHolder(itemHolder: ListItemPickerHolder, item: T)
        fun onItemSelected(item: T)
        fun onRequestNextPage()
    }

}
