/*
 * Builds the tab bar once from the static TABS list, keeping only the tabs whose condition holds
 * in mShown, so tab positions index mShown rather than TABS. selectTab finds or creates the
 * fragment by its class-name tag, hides every other fragment in the container and commits
 * synchronously. It then notifies the old tab through onDeselected and the new one through
 * onSelected. The shared bar adapter is built once from the binding and handed to tabs, which also
 * get the back key first.
 */
package cz.dorvezo.softphone.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.gui.softphone.databinding.TabActivityBinding;
import cz.dorvezo.app.Activity;
import cz.dorvezo.app.Application;
import cz.dorvezo.cloudsoftphone.LoginActivityBase;
import cz.dorvezo.cloudsoftphone.browser.BrowserFragment;
import cz.dorvezo.settings.SettingsActivity;
import cz.dorvezo.softphone.chime.fragment.ChimeFragment;
import cz.dorvezo.softphone.history.broadsoft.BroadsoftCallLogsHandler;
import cz.dorvezo.softphone.history.fragment.BroadsoftHistoryFragment;
import cz.dorvezo.softphone.history.fragment.HistoryFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The main screen: a toolbar over the container that hosts the tabs, and the tab bar. Each tab is
 * a HomeFragment listed in TABS with its title, shown when its condition holds; the first shows at
 * start. Its menu opens the settings. While the app is not provisioned it hands over to the login screen.
 */
public class TabActivity extends Activity {

    /** A tab: its title, its fragment's class and when it shows (always by default). */
    private static final class Tab {
        /**
         * String resource id of the tab's label.
         */
        final int title;
        final Class<? extends HomeFragment> fragment;
        /**
         * Evaluated only in onCreate, so a later change adds or removes no tab until the activity
         * is created again.
         */
        final BooleanSupplier shown;

        Tab(int title, Class<? extends HomeFragment> fragment) {
            this(title, fragment, () -> true);
        }

        Tab(int title, Class<? extends HomeFragment> fragment, BooleanSupplier shown) {
            this.title = title;
            this.fragment = fragment;
            this.shown = shown;
        }
    }

    /**
     * The two history entries test opposite results of the same check, so exactly one of them is
     * shown, and always in first place.
     */
    private static final List<Tab> TABS = Arrays.asList(
            // The calls' filter button is shared, so an account whose call logs the BroadSoft
            // service keeps has that tab in place of the call history.
            new Tab(R.string.tab_history, HistoryFragment.class, () -> !BroadsoftCallLogsHandler.isAvailable()),
            new Tab(R.string.tab_history, BroadsoftHistoryFragment.class, BroadsoftCallLogsHandler::isAvailable),
            new Tab(R.string.browser_tab, BrowserFragment.class),
            new Tab(R.string.chime_tab, ChimeFragment.class));

    private TabActivityBinding mBinding;
    private HomeActionBarAdapter mHomeActionBarAdapter;
    private TabLayout mTabs;
    private HomeFragment mSelected;
    private final List<Tab> mShown = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When not provisioned, the intent's extras are forwarded to the login screen and this
        // screen finishes without building its views. onStart skips selection because isFinishing
        // is then true.
        if (!Application.instance().isProvisioned()) {
            startActivity(new Intent(this, LoginActivityBase.class).putExtras(getIntent()));
            finish();
            return;
        }
        mBinding = TabActivityBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setSupportActionBar(mBinding.toolbar);
        mHomeActionBarAdapter = new HomeActionBarAdapter(mBinding);
        mTabs = findViewById(R.id.home_tabs);
        for (Tab tab : TABS) {
            if (!tab.shown.getAsBoolean()) continue;
            mShown.add(tab);
            // Passing false keeps the bar from selecting the tab now; the first selection waits
            // for onStart.
            mTabs.addTab(mTabs.newTab().setText(tab.title), false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Selected once the fragments can show their views; the tab bar then drives the selection.
        if (mSelected == null && !isFinishing()) {
            // selectTab runs before the listener is added, so marking tab 0 in the bar does not
            // call selectTab a second time. Because mSelected is set by then, later starts skip
            // this block and the listener is added only once.
            selectTab(0);
            mTabs.selectTab(mTabs.getTabAt(0));
            mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    selectTab(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    /** Shows the tab's fragment (made the first time) in the container, hiding the others there. */
    public void selectTab(int index) {
        Tab tab = mShown.get(index);
        // The class name is the tag, so each tab class has at most one fragment. A fragment the
        // manager restored after recreation is found again by that tag.
        String tag = tab.fragment.getName();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        // The old tab is notified before the transaction, so it releases the shared bar before the
        // new tab sets it up.
        if (mSelected != null) mSelected.onDeselected();
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment other : getSupportFragmentManager().getFragments()) {
            // Only fragments placed in the tab container are hidden; fragments elsewhere stay as
            // they are.
            if (other != fragment && other.getId() == R.id.fragment_container) transaction.hide(other);
        }
        if (fragment == null) {
            // Created from the class name through the fragment factory, which by default needs a
            // public no-argument constructor.
            fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), tag);
            transaction.add(R.id.fragment_container, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // commitNow applies the change synchronously, so the fragment is attached before
        // onSelected reaches its activity and the shared bar.
        transaction.commitNow();
        mSelected = (HomeFragment) fragment;
        // The window takes the new tab's keyboard mode on every selection.
        getWindow().setSoftInputMode(mSelected.getSoftInputMode());
        mSelected.onSelected();
    }

    /** The tab showing. */
    public HomeFragment getSelectedFragment() {
        return mSelected;
    }

    public HomeActionBarAdapter getHomeActionBarAdapter() {
        return mHomeActionBarAdapter;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tab_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The selected tab is asked first; the activity handles back normally only when no tab is
        // selected or the tab declines.
        if (mSelected == null || !mSelected.onBackPressed()) super.onBackPressed();
    }
}
