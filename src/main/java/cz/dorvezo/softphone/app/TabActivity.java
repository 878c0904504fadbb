package cz.dorvezo.softphone.app;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import cz.dorvezo.app.Activity;
import cz.dorvezo.gui.softphone.databinding.TabActivityBinding;
import cz.dorvezo.softphone.chime.fragment.ChimeFragment;

/** The main screen: a toolbar over the container that hosts the tabs. */
public class TabActivity extends Activity {
    /** The tag of the Chime meetings tab's fragment. */
    public static final String TAB_CHIME = "chime";

    private TabActivityBinding mBinding;
    private HomeFragment mCurrentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = TabActivityBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setSupportActionBar(mBinding.toolbar);
        HomeFragment chime = (HomeFragment) getSupportFragmentManager().findFragmentByTag(TAB_CHIME);
        if (chime == null) {
            chime = new ChimeFragment();
            getSupportFragmentManager().beginTransaction().add(mBinding.fragmentContainer.getId(), chime, TAB_CHIME).commitNow();
        }
        selectTab(chime);
    }

    /** Shows the tab in place of the current one; each is told, and the window takes the tab's input mode. */
    public void selectTab(HomeFragment tab) {
        if (tab == mCurrentTab) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab != null) {
            mCurrentTab.onDeselected();
            transaction.hide(mCurrentTab);
        }
        transaction.show(tab).commitNow();
        mCurrentTab = tab;
        getWindow().setSoftInputMode(tab.getSoftInputMode());
        tab.onSelected();
    }

    /** Back goes to the current tab first. */
    @Override
    public void onBackPressed() {
        if (mCurrentTab == null || !mCurrentTab.onBackPressed()) super.onBackPressed();
    }
}
