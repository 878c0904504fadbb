/*
 * Shows a BackupActionFragment on each tap and gives it valueChanged as its refresh callback, so
 * whatever the fragment reports becomes the widget's value and reaches its listeners.
 */
package cz.dorvezo.forms.widget;

import cz.dorvezo.ali.Json;
import cz.dorvezo.ali.Log;
import cz.dorvezo.app.Activity;
import cz.dorvezo.forms.fragment.BackupActionFragment;

/**
 * The event history backup: a tap offers to share, restore or delete it. The value is whether the
 * last delete removed it.
 */
public class EventHistoryBackupWidget extends Widget {

    private static final Log LOG = Widget.createLog(EventHistoryBackupWidget.class);

    public EventHistoryBackupWidget(Json.Dict definition) {
        super(LOG, definition);
    }

    @Override
    public void onClick(Activity activity) {
        BackupActionFragment fragment = new BackupActionFragment();
        fragment.setWidgetRefreshListener(this::valueChanged);
        fragment.show(activity.getSupportFragmentManager(), BackupActionFragment.class.getName());
    }
}
