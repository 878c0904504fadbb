package cz.dorvezo.softphone.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import cz.dorvezo.app.Activity;
import cz.dorvezo.cloudsoftphone.browser.BrowserFragment;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.gui.softphone.databinding.TabActivityBinding;
import cz.dorvezo.settings.SettingsActivity;

/** The main screen: a toolbar over the container that hosts the tabs; its menu opens the settings. */
public class TabActivity extends Activity {
    private TabActivityBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = TabActivityBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setSupportActionBar(mBinding.toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tab_activity, menu);
        menu.add(Menu.NONE, R.id.browser_btn, Menu.NONE, R.string.browser_tab).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    /** The settings item opens the settings; the browser button shows the browser tab. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        if (item.getItemId() != R.id.browser_btn) return super.onOptionsItemSelected(item);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new BrowserFragment()).commit();
        return true;
    }
}
