/*
 * Sign-in screen that turns a cloud id and password into a stored provisioning. Credentials come
 * from the form, from a scanned code or from a link passed in the start intent. signIn starts the
 * download and blocks further attempts until it ends. When the downloaded provisioning names a
 * theme, the theme is downloaded first, with progress shown and untrusted certificates put to the
 * user. On success both provisioning documents go to the application and the main tabs replace
 * this screen; on failure the error shows under the password field.
 */
package cz.dorvezo.cloudsoftphone;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cz.dorvezo.ali.Xml;
import cz.dorvezo.app.Activity;
import cz.dorvezo.cloudsoftphone.app.CloudphoneApplication;
import cz.dorvezo.cloudsoftphone.common.databinding.LoginBinding;
import cz.dorvezo.cloudsoftphone.content.CloudphoneContext;
import cz.dorvezo.cloudsoftphone.wizard.CloudEulaFragment;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.permission.Permission;
import cz.dorvezo.qrcode.QRCodeActivity;
import cz.dorvezo.softphone.app.TabActivity;

import java.util.List;

/**
 * The login screen: takes a cloud id and password, or a provisioning link's (given or scanned), downloads the
 * provisioning and the theme it names and, once they are stored, opens the main screen. Where the
 * initial screen asks for the licence agreement, it is shown first.
 */
public class LoginActivityBase extends Activity implements Instance.Provisioning.Listener, CloudEulaFragment.Callback {
    private LoginBinding mBinding;
    /**
     * True from the start of a download until onProvisioned or onProvisioningFailed; it stops
     * repeated taps from starting parallel downloads.
     */
    private boolean mDownloadingProvisioning;
    /**
     * Null until a provisioning names a theme; kept so the download can be cancelled on refusal or
     * on destroy.
     */
    private ThemeDownloader mThemeDownloader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = LoginBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.submitContainer.setOnClickListener(v -> signIn());
        // The scanner opens once the camera is granted.
        mBinding.scanLayout.setOnClickListener(v -> Permission.fromStrings(Manifest.permission.CAMERA).request((name, status) -> {
            if (status.isGranted()) startActivityForResult(new Intent(this, QRCodeActivity.class), 1);
        }));

        // Added only on a fresh start, because on recreation the fragment manager restores the
        // fragment itself and adding it again would stack a second copy. It is shown only when an
        // agreement URL exists and the agreement has not been accepted yet.
        if (savedInstanceState == null && getUrlToload() != null && !CloudphoneContext.instance().eulaAccepted.get()) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CloudEulaFragment()).commit();
        }

        // A null extra does nothing, since signIn(String) returns at once.
        signIn(getIntent().getStringExtra(CloudphoneApplication.EXTRA_RESET_AND_REPROVISION));
    }

    /** Signs in with a provisioning link's cloud id and password: its command is "cloud id:password" (cloud_cred_placeholder). */
    private void signIn(String link) {
        if (link == null) return;
        String command = link.substring(link.indexOf(':') + 1).replaceFirst("^//", "");
        int colon = command.indexOf(':');
        // Splits at the first colon only, so "user7:pw:1" gives id "user7" and password "pw:1". An
        // empty id (colon at 0) or no colon leaves the form untouched.
        if (colon > 0) {
            mBinding.cloudId.setText(command.substring(0, colon));
            mBinding.password.setText(command.substring(colon + 1));
            signIn();
        }
    }

    /** The scanner's result: the first code read, as a provisioning link; a cancelled scan changes nothing. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; a result that is not OK, or has no data, gives no codes.
        List<String> codes = resultCode == RESULT_OK && data != null ? data.getStringArrayListExtra("qrcode") : null;
        if (codes != null && !codes.isEmpty()) signIn(codes.get(0));
    }

    @Override
    public String getUrlToload() {
        return CloudphoneApplication.instance().getInitialScreen().eulaUrl;
    }

    public boolean isDownloadingProvisioning() {
        return mDownloadingProvisioning;
    }

    private void signIn() {
        // A tap during a running download is ignored.
        if (mDownloadingProvisioning) return;
        mDownloadingProvisioning = true;
        mBinding.passwordLayout.setError(null);
        mBinding.submitContainer.setProgress(true);
        // The cloud id is trimmed and the password is sent as typed; the result comes back through
        // this activity's Provisioning.Listener methods.
        Instance.Provisioning.download(String.valueOf(mBinding.cloudId.getText()).trim(),
                String.valueOf(mBinding.password.getText()), this);
    }

    @Override
    public void onProvisioningDownloaded(Xml provisioning, Xml globalProvisioning) {
        Xml theme = provisioning.getChild("theme");
        // A provisioning without a theme element is applied at once.
        if (theme == null) {
            onProvisioned(provisioning, globalProvisioning);
            return;
        }
        mBinding.status.getRoot().setVisibility(View.VISIBLE);
        mBinding.status.status.setProgress(0);
        mThemeDownloader = new ThemeDownloader();
        // Progress goes straight to the status view; the completion callback hides that view again
        // whatever the outcome.
        mThemeDownloader.setProgressCallback(mBinding.status.status::setProgress);
        mThemeDownloader.setCertificateListener(this::confirmCertificate);
        mThemeDownloader.setCompletionCallback(success -> {
            mBinding.status.getRoot().setVisibility(View.GONE);
            if (success) {
                onProvisioned(provisioning, globalProvisioning);
            } else {
                onProvisioningFailed(getString(R.string.theme_download_failed));
            }
        });
        // The theme element must carry a numeric version attribute; Integer.parseInt throws
        // NumberFormatException when it is missing or not a number.
        mThemeDownloader.downloadTheme(theme.getAttribute("url"), Integer.parseInt(theme.getAttribute("version")));
    }

    /** Asks whether to trust the theme server's certificate: yes retries the download, no cancels it. */
    private void confirmCertificate(Certificate.CertificateExceptionListener downloader, String certificate, String host) {
        // Not cancellable, so the download waits until the user picks one of the two buttons.
        new AlertDialog.Builder(this)
                .setTitle(R.string.certificate_untrusted_title)
                .setMessage(getString(R.string.certificate_untrusted, host))
                .setCancelable(false)
                .setPositiveButton(R.string.certificate_trust, (dialog, which) -> downloader.addCertificateException(certificate, host))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    // Refusing stops the download, hides the progress and reports the same error
                    // as a failed download, which also re-enables sign-in.
                    mThemeDownloader.cancel();
                    mBinding.status.getRoot().setVisibility(View.GONE);
                    onProvisioningFailed(getString(R.string.theme_download_failed));
                })
                .show();
    }

    private void onProvisioned(Xml provisioning, Xml globalProvisioning) {
        mDownloadingProvisioning = false;
        // The application stores the provisioning before the main screen is started.
        CloudphoneApplication.instance().onProvisioned(provisioning, globalProvisioning);
        startActivity(new Intent(this, TabActivity.class));
        // Finished so that back from the main screen does not return to the login form.
        finish();
    }

    @Override
    public void onProvisioningFailed(String error) {
        mDownloadingProvisioning = false;
        // Clears the busy flag and the button's progress so the user can try again.
        mBinding.submitContainer.setProgress(false);
        mBinding.passwordLayout.setError(error);
    }

    @Override
    protected void onDestroy() {
        // Stops a running theme download, so its callbacks do not reach this activity's views
        // after destroy.
        if (mThemeDownloader != null) mThemeDownloader.cancel();
        super.onDestroy();
    }
}
