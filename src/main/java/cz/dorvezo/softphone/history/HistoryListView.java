package cz.dorvezo.softphone.history;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of call history groups.
 */
public class HistoryListView extends ListView {

    public HistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
