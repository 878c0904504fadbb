package cz.dorvezo.softphone.call.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The rows of a call action dialog: a text with its icon; the active row is shown in bold. */
public class CallActionItemAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SpannableString> mData;
    private int mActivePosition;

    public CallActionItemAdapter(Context context, List<SpannableString> data, int activePosition) {
        mContext = context;
        mData = data;
        mActivePosition = activePosition;
    }

    public void setActivePosition(int activePosition) {
        mActivePosition = activePosition;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The icon of the row; none by default. */
    protected Drawable getItemDrawable(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setCompoundDrawablePadding(padding);
        view.setText((CharSequence) getItem(position));
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(getItemDrawable(position), null, null, null);
        view.setTypeface(null, position == mActivePosition ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
