/*
 * Presents a subclass's entries in a RecyclerView with an optional header view at position 0.
 * Every position is shifted by headerCount(), so subclasses see entry indices from 0 and never
 * deal with the header. Subclasses supply only entry holders, binding and count; header creation,
 * view types and the total count are handled here.
 */
package cz.dorvezo.softphone.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of a detail screen: a header view, when one is set, then the subclass's entries.
 */
public abstract class DetailActivityAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ENTRY = 1;

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    private View mHeader;

    public DetailActivityAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /** The view shown above the entries. */
    public void setHeaderView(View header) {
        mHeader = header;
        // Setting or clearing the header shifts every position by one, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    /**
     * Called for every view type other than the header.
     */
    protected abstract VH onCreateEntryViewHolder(ViewGroup parent);

    protected abstract void onBindEntryViewHolder(VH holder, int position);

    protected abstract int getEntriesCount();

    private int headerCount() {
        return mHeader == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_ENTRY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header holder wraps the single header view as it is; no binding is ever done for
            // it.
            return new RecyclerView.ViewHolder(mHeader) {
            };
        }
        return onCreateEntryViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Example: with a header set, position 0 is skipped and position 1 binds entry 0; without
        // a header, position 1 binds entry 1.
        if (position >= headerCount()) onBindEntryViewHolder((VH) holder, position - headerCount());
    }

    @Override
    public int getItemCount() {
        return headerCount() + getEntriesCount();
    }
}
