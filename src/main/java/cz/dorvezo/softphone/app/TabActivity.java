package cz.dorvezo.softphone.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import cz.dorvezo.app.Activity;
import cz.dorvezo.cloudsoftphone.browser.BrowserFragment;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.gui.softphone.databinding.TabActivityBinding;

/** The main screen: a toolbar over the container that hosts the tabs. */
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
        menu.add(Menu.NONE, R.id.browser_btn, Menu.NONE, R.string.browser_tab).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    /** The browser button shows the browser tab. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.browser_btn) return super.onOptionsItemSelected(item);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new BrowserFragment()).commit();
        return true;
    }
}
