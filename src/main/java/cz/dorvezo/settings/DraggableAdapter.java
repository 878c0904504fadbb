/*
 * Keeps two item lists behind one RecyclerView, with a header row before each. With E enabled
 * items, position 0 is the enabled header, 1 to E are the enabled items, E+1 is the disabled
 * header and the rest are the disabled items. moveItem rewrites both lists on each drag step and
 * tells the subclass through onItemsMoved. getTouchCallback wires this to ItemTouchHelper.
 */
package cz.dorvezo.settings;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cz.dorvezo.data.ItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of two sections, enabled items then disabled items, each under its header; items are
 * dragged into order and across the headers between the sections.
 */
public abstract class DraggableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder holder);
    }

    protected static final int TYPE_SECTION = 0;
    protected static final int TYPE_ITEM = 1;

    protected final OnStartDragListener mDragStartListener;
    protected List<ItemData<String>> mEnabled = new ArrayList<>();
    protected List<ItemData<String>> mDisabled = new ArrayList<>();

    protected DraggableAdapter(OnStartDragListener dragStartListener) {
        mDragStartListener = dragStartListener;
    }

    /** Shows the lists, which the moves change in place. */
    public void setItems(List<ItemData<String>> enabled, List<ItemData<String>> disabled) {
        mEnabled = enabled;
        mDisabled = disabled;
        notifyDataSetChanged();
    }

    /** Called after each move. */
    protected abstract void onItemsMoved();

    @Override
    public int getItemCount() {
        // Two extra rows for the headers, so two empty lists still give a count of 2.
        return mEnabled.size() + mDisabled.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 || position == mEnabled.size() + 1 ? TYPE_SECTION : TYPE_ITEM;
    }

    protected ItemData<String> getItem(int position) {
        // With two enabled items, position 2 is enabled index 1 and position 4 is disabled index
        // 0; the header at 3 is skipped.
        return position <= mEnabled.size() ? mEnabled.get(position - 1) : mDisabled.get(position - mEnabled.size() - 2);
    }

    /** Moves the item at from to the position to; the enabled header stays first. */
    public boolean moveItem(int from, int to) {
        // Headers never move, and a target below 1 would put an item above the enabled header.
        if (getItemViewType(from) == TYPE_SECTION || to < 1 || to >= getItemCount()) return false;
        // One list of both sections, null standing for the disabled header
        List<ItemData<String>> all = new ArrayList<>(mEnabled);
        all.add(null);
        all.addAll(mDisabled);
        // Positions map to indexes one lower, since the enabled header is not in the list. With
        // enabled [A, B] and disabled [C], moveItem(4, 3) turns [A, B, null, C] into [A, B, C,
        // null], so C joins the enabled section and the disabled one empties.
        all.add(to - 1, all.remove(from - 1));
        int header = all.indexOf(null);
        // Both lists are refilled from the copy, so clearing them first loses no items.
        mEnabled.clear();
        mEnabled.addAll(all.subList(0, header));
        mDisabled.clear();
        mDisabled.addAll(all.subList(header + 1, all.size()));
        // Only the moved row is notified here; the headers' empty labels update when the drag
        // ends.
        notifyItemMoved(from, to);
        onItemsMoved();
        return true;
    }

    public ItemTouchHelper.Callback getTouchCallback() {
        return new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public int getDragDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
                return holder.getItemViewType() == TYPE_SECTION ? 0 : super.getDragDirs(recyclerView, holder);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerView.ViewHolder target) {
                return moveItem(holder.getAdapterPosition(), target.getAdapterPosition());
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
            }

            // Runs once a drag ends. The rebind is posted so it happens after the helper's cleanup
            // rather than during it.
            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
                super.clearView(recyclerView, holder);
                // The headers show whether their section is empty
                recyclerView.post(DraggableAdapter.this::notifyDataSetChanged);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // A long press does not start a drag. A drag has to be started explicitly, which
                // is why the OnStartDragListener is handed the holder.
                return false;
            }
        };
    }
}
