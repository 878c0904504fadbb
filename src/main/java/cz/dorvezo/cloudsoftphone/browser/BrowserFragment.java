/*
 * Home tab that hosts a BrowserView showing the provisioned page. The view is built in
 * onCreateView with this fragment as its listener and lifecycle owner, and it loads the stored
 * browserUrl each time the view is created. The fragment reports its visibility to BrowserClient
 * on resume and pause. Activities the page starts are launched from this fragment, so their
 * results come back here and are forwarded to the view.
 */
package cz.dorvezo.cloudsoftphone.browser;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.dorvezo.broswer.BrowserClient;
import cz.dorvezo.broswer.BrowserView;
import cz.dorvezo.softphone.app.HomeFragment;
import cz.dorvezo.cloudsoftphone.content.CloudphoneContext;
import cz.dorvezo.gui.databinding.FragmentBrowserBinding;

/**
 * The main screen's browser tab: shows the page the provisioning names, again when the network
 * returns; app links go to the command processor.
 */
public class BrowserFragment extends HomeFragment implements BrowserView.Listener {
    private FragmentBrowserBinding mBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentBrowserBinding.inflate(inflater, container, false);
        BrowserView browser = mBinding.getRoot();
        browser.setListener(this);
        browser.setLifecycleOwner(this);
        // Installed before the first load, so the base page's own navigation already goes through
        // it.
        browser.setUrlLoadingCallback(new UrlLoadingCallback());
        // Runs during view creation, so a recreated view starts again at the base page.
        onLoadBaseURL();
        return browser;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on resume and cleared on pause, so the flag is true only while the tab is in the
        // foreground.
        BrowserClient.setBrowserVisibile(true);
    }

    @Override
    public void onPause() {
        BrowserClient.setBrowserVisibile(false);
        super.onPause();
    }

    /** Back goes to the previous page (or closes a pop-up) before it leaves the main screen. */
    @Override
    public boolean onBackPressed() {
        // The view's answer is passed on unchanged; the caller uses it to decide whether back was
        // consumed.
        return mBinding.getRoot().handleBackPressed();
    }

    @Override
    public void onLoadBaseURL() {
        // Reads the key on every call, so a provisioning stored later shows on the next load.
        mBinding.getRoot().loadUrl(CloudphoneContext.instance().browserUrl.get());
    }

    @Override
    public void onStartActivity(Intent intent, int requestCode) {
        // Started from the fragment, so the result reaches this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    /** The certificate dialog is always shown here. */
    @Override
    public boolean isContainerAvailable() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so the browser view gets every result delivered to this fragment.
        mBinding.getRoot().onActivityResult(requestCode, resultCode, data);
    }
}
