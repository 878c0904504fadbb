/*
 * Adapts a list of labels into rows of the platform's activated list layout, adding a start-side
 * icon from the subclass and marking the row at mActivePosition as activated.
 */
package cz.dorvezo.softphone.call.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** Rows of a call action dialog: each label with its icon, the active one marked. */
public abstract class CallActionItemAdapter extends ArrayAdapter<SpannableString> {
    private int mActivePosition;

    public CallActionItemAdapter(Context context, List<SpannableString> data, int activePosition) {
        // This platform layout's root is a single TextView, which the cast in getView relies on.
        super(context, android.R.layout.simple_list_item_activated_1, data);
        mActivePosition = activePosition;
    }

    /**
     * Takes effect as rows are next bound; nothing is redrawn here.
     */
    public void setActivePosition(int activePosition) {
        mActivePosition = activePosition;
    }

    /** The row's icon, or null for none. */
    protected abstract Drawable getItemDrawable(int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(getItemDrawable(position), null, null, null);
        // Set on every bind, since a recycled row may still carry an earlier activated state.
        row.setActivated(position == mActivePosition);
        return row;
    }
}
