/*
 * Builds the settings screen from a JSON form in the app's assets. onCreate parses the form once
 * into Item objects, loads each widget's stored value from one shared Storage, and subscribes to
 * value and condition changes. show() then rebuilds the visible rows from that list. Any value
 * change, visibility notice or resume triggers a full rebuild, so summaries edited on screens the
 * items open are current on return. The item list itself never changes after onCreate; only the
 * rows are redrawn.
 */
package cz.dorvezo.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Json;
import cz.dorvezo.app.Activity;
import cz.dorvezo.forms.Item;
import cz.dorvezo.forms.storage.Storage;
import cz.dorvezo.forms.widget.Widget;
import cz.dorvezo.gui.R;
import cz.dorvezo.gui.databinding.SettingItemBinding;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The settings screen: the items of the settings form (assets/forms/settings.json) whose
 * conditions hold, each with its summary; a tap opens the item.
 */
public class SettingsActivity extends Activity implements Item.Listener {
    private static final String FORM = "forms/settings.json";

    /**
     * Holds every item in form order, visible or not, and show() filters it each time, so this
     * order is also the row order.
     */
    private final List<Item> mItems = new ArrayList<>();
    /**
     * One Storage instance backs every widget, so all loads and later writes go through the same
     * object.
     */
    private final Storage mStorage = new Storage();
    private LinearLayout mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        mList = new LinearLayout(this);
        mList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mList);
        setContentView(scroll);
        getSupportActionBar().setTitle(R.string.settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Json.Dict form = Json.Dict.parse(readAsset(FORM));
        for (Json definition : form.get("items").asArray()) {
            Item item = Item.create(definition.asDict(), Item.class);
            // Only widgets carry a stored value; the listener redraws the whole list so a changed
            // value's summary appears at once.
            if (item instanceof Widget) {
                ((Widget) item).load(mStorage);
                ((Widget) item).bindListener(value -> show());
            }
            // Condition changes come back through onVisibilityChanged, which also redraws the
            // list.
            item.bindConditions(this);
            mItems.add(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first drawing happens here rather than in onCreate, and redrawing on every resume
        // picks up values changed while another screen was on top.
        show();
    }

    @Override
    public void onVisibilityChanged(Item item) {
        show();
    }

    /** Lists the items that show. */
    private void show() {
        // Rows are discarded and inflated again rather than updated; each click lambda captures
        // the item of its own loop pass.
        mList.removeAllViews();
        for (Item item : mItems) {
            if (!item.isVisible()) continue;
            SettingItemBinding row = SettingItemBinding.inflate(getLayoutInflater(), mList, true);
            row.titleView.setText(item.getTitle());
            CharSequence summary = item.getSummary();
            row.valueView.setText(summary);
            // A null or empty summary hides the value line, leaving the title alone in the row.
            row.valueView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
            row.getRoot().setOnClickListener(v -> item.onClick(this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the whole asset into memory in 8192-byte chunks and decodes it as UTF-8;
     * try-with-resources closes the stream on both success and failure.
     */
    private static String readAsset(String name) {
        try (InputStream in = AndroidUtil.getAsset(name)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) out.write(buffer, 0, read);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            // An unreadable bundled asset is turned into an unchecked exception, which surfaces
            // from onCreate.
            throw new IllegalStateException(e);
        }
    }
}
