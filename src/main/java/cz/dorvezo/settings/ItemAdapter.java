/*
 * Supplies DraggableAdapter's views from two bindings, one for headers and one for item rows. Each
 * move becomes a new order string for the listener set through setOnItemOrderChanged. Rows are
 * re-bound with bind on every onBindViewHolder, so view lookups happen on each bind rather than
 * being kept in the holder.
 */
package cz.dorvezo.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cz.dorvezo.data.ItemData;
import cz.dorvezo.gui.R;
import cz.dorvezo.gui.databinding.DraggableListItemBinding;
import cz.dorvezo.gui.databinding.DraggableListSectionBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows enabled and disabled items by title, each dragged by its handle; reports the enabled
 * values, comma-separated in order, after each move.
 */
public class ItemAdapter extends DraggableAdapter {

    public interface OnItemOrderChanged {
        void onOrderChanged(String value);
    }

    private final Context mContext;
    private final String mTitleEnabled;
    private final String mTitleDisabled;
    private final String mEmptyLabel;
    /**
     * May stay null; moves are then not reported.
     */
    private OnItemOrderChanged mOnItemOrderChanged;

    /** A null title or empty label stands for the default one. */
    public ItemAdapter(Context context, OnStartDragListener dragStartListener, String titleEnabled, String titleDisabled, String emptyLabel) {
        super(dragStartListener);
        mContext = context;
        mTitleEnabled = titleEnabled != null ? titleEnabled : context.getString(R.string.enabled);
        mTitleDisabled = titleDisabled != null ? titleDisabled : context.getString(R.string.disabled);
        mEmptyLabel = emptyLabel != null ? emptyLabel : context.getString(R.string.no_items);
    }

    public void setOnItemOrderChanged(OnItemOrderChanged listener) {
        mOnItemOrderChanged = listener;
    }

    @Override
    protected void onItemsMoved() {
        List<String> values = new ArrayList<>();
        for (ItemData<String> item : mEnabled) values.add(item.getValue());
        // For enabled values a and b this gives "a,b"; with no enabled items the listener gets an
        // empty string.
        if (mOnItemOrderChanged != null) mOnItemOrderChanged.onOrderChanged(TextUtils.join(",", values));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = viewType == TYPE_SECTION
                ? DraggableListSectionBinding.inflate(inflater, parent, false).getRoot()
                : DraggableListItemBinding.inflate(inflater, parent, false).getRoot();
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract and the rows need
        // no extra fields.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * The lint warning is suppressed because the touch listener never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_SECTION) {
            DraggableListSectionBinding section = DraggableListSectionBinding.bind(holder.itemView);
            // Position 0 is the enabled header; the only other header position is the disabled
            // one.
            boolean enabled = position == 0;
            section.title.setText(enabled ? mTitleEnabled : mTitleDisabled);
            section.emptyLabel.setText(mEmptyLabel);
            // Checked against the current lists, so after a drag empties a section, its label
            // shows once the adapter rebinds.
            section.emptyLabel.setVisibility((enabled ? mEnabled : mDisabled).isEmpty() ? View.VISIBLE : View.GONE);
            return;
        }
        DraggableListItemBinding row = DraggableListItemBinding.bind(holder.itemView);
        ItemData<String> item = getItem(position);
        row.title.setText(item.getTitle());
        // Every row gets the same default note, shown only for marked items.
        row.description.setText(R.string.item_default);
        row.description.setVisibility(item.isMarked() ? View.VISIBLE : View.GONE);
        // Pressing the handle hands this holder to the drag listener, since long-press drags are
        // off in the touch callback. Returning false leaves the touch unconsumed.
        row.handle.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mDragStartListener != null) {
                mDragStartListener.onStartDrag(holder);
            }
            return false;
        });
    }
}
