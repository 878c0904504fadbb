/*
 * Form condition that is true while the GUI context holds a non-empty event history backup file
 * path. When bound to a widget, it registers as that widget's listener, so each value change
 * re-reads the path and reports the new result.
 */
package cz.dorvezo.forms.condition;

import android.text.TextUtils;

import cz.dorvezo.ali.Json;
import cz.dorvezo.content.GuiContext;
import cz.dorvezo.forms.Item;
import cz.dorvezo.forms.widget.Widget;

public class EventHistoryBackupAvailableCondition extends Condition implements Widget.Listener {

    public EventHistoryBackupAvailableCondition(Json.Dict attributes) {
        super(attributes);
    }

    @Override
    protected boolean evaluate() {
        String path = GuiContext.instance().getEventHistoryBackupFilePath();
        // A null path and an empty path both mean no backup.
        return !TextUtils.isEmpty(path);
    }

    @Override
    public void bind(Item item) {
        if (item instanceof Widget) {
            ((Widget) item).bindListener(this);
        }
    }

    @Override
    public void onValueChanged(Object value) {
        conditionChanged(evaluate());
    }
}
