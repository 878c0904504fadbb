/*
 * Copies the log lines once in onCreate and shows that copy in a one-page pager whose page is a
 * plain text list, with a tab row titled from the pager. getFullText joins the same copy. Both
 * menu entries open ShareSaveSipLogActivity with the chosen item id under "action_state". Before
 * that, they override the activity's static SIP_LOG_URL when a non-empty upload URL is configured.
 */
package cz.dorvezo.forms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cz.dorvezo.ali.Log;
import cz.dorvezo.content.GuiContext;
import cz.dorvezo.gui.R;
import cz.dorvezo.gui.databinding.SiplogBinding;
import cz.dorvezo.gui.databinding.SiplogTemplateBinding;

import java.util.List;

/**
 * Shows the engine's log as it was when the screen opened; its menu sends the log to the upload
 * URL or saves it to a file, through {@link ShareSaveSipLogActivity}.
 */
public class SipLogActivity extends cz.dorvezo.app.Activity {
    /**
     * Menu item ids, also passed as "action_state" so the next activity can tell sending from
     * saving.
     */
    static final int ACTION_SEND = 2;
    static final int ACTION_SAVE = 4;

    private List<String> mLines;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLines = Log.getLines();
        SiplogBinding binding = SiplogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.sip_log);
        binding.content.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Only one page, so the tab row shows a single tab.
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(R.string.sip_log);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Inflated straight into the container, with its root returned as the page key,
                // which isViewFromObject matches by identity and destroyItem removes.
                SiplogTemplateBinding page = SiplogTemplateBinding.inflate(getLayoutInflater(), container, true);
                page.logList.setAdapter(new ArrayAdapter<>(SipLogActivity.this, android.R.layout.simple_list_item_1, mLines));
                return page.getRoot();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        binding.tabs.setupWithViewPager(binding.content);
    }

    public String getFullText() {
        // Lines a and b become a, a newline, then b; an empty log gives an empty string.
        return TextUtils.join("\n", mLines);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, ACTION_SEND, Menu.NONE, R.string.send);
        menu.add(Menu.NONE, ACTION_SAVE, Menu.NONE, R.string.save);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item id is left to the superclass.
        if (item.getItemId() != ACTION_SEND && item.getItemId() != ACTION_SAVE) return super.onOptionsItemSelected(item);
        String url = GuiContext.instance().sipLogUploadUrl.get();
        // SIP_LOG_URL is static, so an empty setting leaves whatever it already held, including a
        // URL set by an earlier visit.
        if (!TextUtils.isEmpty(url)) ShareSaveSipLogActivity.SIP_LOG_URL = url;
        startActivity(new Intent(this, ShareSaveSipLogActivity.class).putExtra("action_state", item.getItemId()));
        return true;
    }
}
