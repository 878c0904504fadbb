/*
 * Each tap rebuilds the choice dialog: loadItems fills the two lists from the widget's value, and
 * the subclass adapter receives them. A RecyclerView inside an AlertDialog then shows them with
 * drag support. OK saves the current value to the storage that load last received, and Cancel
 * reloads from it, discarding changes made in the dialog. load must therefore have run before
 * either button is pressed.
 */
package cz.dorvezo.forms.widget;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.dorvezo.ali.Json;
import cz.dorvezo.ali.Log;
import cz.dorvezo.app.Activity;
import cz.dorvezo.data.ItemData;
import cz.dorvezo.gui.R;
import cz.dorvezo.settings.DraggableAdapter;
import cz.dorvezo.settings.ItemAdapter;
import cz.dorvezo.util.Types;
import cz.dorvezo.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A widget whose value is an ordered choice of items: a tap shows the enabled and the disabled
 * items, which are dragged into order and between the two; OK saves the choice.
 */
public abstract class Item extends Widget implements ItemAdapter.OnItemOrderChanged {

    public static class Attributes extends Widget.Attributes {
        public static final String TITLE_ENABLED = "titleEnabled";
        public static final String TITLE_DISABLED = "titleDisabled";
    }

    protected final List<ItemData<String>> mEnabledItems = new ArrayList<>();
    protected final List<ItemData<String>> mDisabledItems = new ArrayList<>();
    /**
     * Replaced on every tap with a listener that hands the row to that tap's touch helper; null
     * before the first tap.
     */
    protected DraggableAdapter.OnStartDragListener mDragStartListener;

    protected Item(Log log, Json.Dict definition) {
        super(log, definition);
    }

    /** Fills the enabled and disabled items from the value. */
    protected abstract void loadItems();

    protected abstract DraggableAdapter getAdapter();

    protected String getTitleEnabled() {
        return Types.getString(mDefinition.get(Attributes.TITLE_ENABLED));
    }

    protected String getTitleDisabled() {
        return Types.getString(mDefinition.get(Attributes.TITLE_DISABLED));
    }

    @Override
    public void onClick(Activity activity) {
        loadItems();
        // The helper needs the adapter's touch callback, so it is built after the adapter, yet the
        // drag listener is set earlier; the one-slot array lets that listener reach the helper
        // once it is stored.
        ItemTouchHelper[] touchHelper = new ItemTouchHelper[1];
        mDragStartListener = holder -> touchHelper[0].startDrag(holder);
        DraggableAdapter adapter = getAdapter();
        adapter.setItems(mEnabledItems, mDisabledItems);
        touchHelper[0] = new ItemTouchHelper(adapter.getTouchCallback());

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Attaching routes the list's touch events to the callback, which is what makes the drags
        // work.
        touchHelper[0].attachToRecyclerView(list);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(getTitle())
                .setView(list)
                .setPositiveButton(R.string.ok, (d, which) -> save(getStorage()))
                .setNegativeButton(R.string.cancel, (d, which) -> load(getStorage()))
                .create();
        ViewUtil.setDialogShowListener(dialog);
        dialog.show();
    }
}
