package cz.dorvezo.softphone.app;

import android.os.Bundle;

import cz.dorvezo.app.Activity;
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
}
