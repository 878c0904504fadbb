package cz.dorvezo.cloudsoftphone;

import android.content.Intent;
import android.os.Bundle;

import cz.dorvezo.ali.Xml;
import cz.dorvezo.app.Activity;
import cz.dorvezo.cloudsoftphone.app.CloudphoneApplication;
import cz.dorvezo.cloudsoftphone.common.databinding.LoginBinding;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.softphone.app.TabActivity;

/**
 * The login screen: takes a cloud id and password, downloads the provisioning and, once it is
 * stored, opens the main screen.
 */
public class LoginActivityBase extends Activity implements Instance.Provisioning.Listener {
    private LoginBinding mBinding;
    private boolean mDownloadingProvisioning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = LoginBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.submitContainer.setOnClickListener(v -> signIn());
    }

    public boolean isDownloadingProvisioning() {
        return mDownloadingProvisioning;
    }

    private void signIn() {
        if (mDownloadingProvisioning) return;
        mDownloadingProvisioning = true;
        mBinding.passwordLayout.setError(null);
        mBinding.submitContainer.setProgress(true);
        Instance.Provisioning.download(String.valueOf(mBinding.cloudId.getText()).trim(),
                String.valueOf(mBinding.password.getText()), this);
    }

    @Override
    public void onProvisioningDownloaded(Xml provisioning, Xml globalProvisioning) {
        mDownloadingProvisioning = false;
        CloudphoneApplication.instance().onProvisioned(provisioning, globalProvisioning);
        startActivity(new Intent(this, TabActivity.class));
        finish();
    }

    @Override
    public void onProvisioningFailed(String error) {
        mDownloadingProvisioning = false;
        mBinding.submitContainer.setProgress(false);
        mBinding.passwordLayout.setError(error);
    }
}
