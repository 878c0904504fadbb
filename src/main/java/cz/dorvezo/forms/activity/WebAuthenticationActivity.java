/*
 * Starts web authentication from a scanned QR code. Tapping the scan image requests the camera
 * permission; when granted it launches QRCodeActivity, and the first scanned string is passed to
 * native authenticate while a progress dialog shows. The native side reports back through
 * onAuthenticated, which closes the progress dialog and shows either a success toast or an error
 * dialog.
 */
package cz.dorvezo.forms.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Handle;
import cz.dorvezo.cloudsoftphone.common.R;
import cz.dorvezo.libsoftphone.permission.Permission;
import cz.dorvezo.qrcode.QRCodeActivity;
import cz.dorvezo.util.Permissions;
import cz.dorvezo.util.Util;
import cz.dorvezo.util.ViewUtil;

import java.util.List;

public class WebAuthenticationActivity extends cz.dorvezo.app.Activity implements Permission.OnResult
{
    private ProgressDialog mProgressBar;
    /**
     * One permission object per instance, reused for every tap on the scan image; this activity
     * receives its results through onPermission.
     */
    private Permission mPermission = Permission.fromStrings(Manifest.permission.CAMERA);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        setContentView(R.layout.web_authentication);

        initViews();
    }

    private void initViews()
    {
        // Created once here, shown by handleUrl and dismissed only by onAuthenticated.
        mProgressBar = new ProgressDialog(this);
        mProgressBar.setMessage(Util.getFontSpannableString(AndroidUtil.getString(R.string.loading)));

        findViewById(R.id.scan_image).setOnClickListener(v -> mPermission.request(this));
    }

    @Override
    public void onPermission(String permissionName, Permission.Status status)
    {
        // Only Granted and DeniedPermanently are acted on; any other status does nothing, and the
        // user can tap the image again.
        switch (status)
        {
            case Granted:
                Intent intent = new Intent(this, QRCodeActivity.class);
                startActivityForResult(intent, 1234);
                break;
            case DeniedPermanently:
                Permissions.showPermissionDeniedSnack(Manifest.permission.CAMERA, R.string.camera_denied, null, getContentView(), true, AndroidUtil.getString(R.string.settings));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only successful results carrying data are handled, and only the first entry of the
        // "qrcode" list is used; a missing list becomes null, which handleUrl ignores.
        if (resultCode == RESULT_OK && data != null)
        {
            List<String> arrayList = data.getStringArrayListExtra("qrcode");
            handleUrl(arrayList != null ? arrayList.get(0) : null);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void handleUrl(String authUrl)
    {
        // Null or empty input returns before the progress dialog is shown, so nothing is left
        // waiting for a callback.
        if (TextUtils.isEmpty(authUrl))
        {
            return;
        }
        mProgressBar.show();
        authenticate(authUrl);
    }

    /**
     * Implemented in native code; the returned Handle is not kept here.
     */
    private native Handle authenticate(String authUrl);

    @SuppressWarnings("unused")
    public void onAuthenticated(String error)
    {
        mProgressBar.dismiss();
        if (TextUtils.isEmpty(error))
        {
            AndroidUtil.toast(true, AndroidUtil.getString(R.string.web_authentication_passed));
        }
        else
        {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(AndroidUtil.getString(R.string.web_authentication_failed, error))
                    .setCancelable(false)
                    .setPositiveButton(AndroidUtil.getString(android.R.string.ok), null)
                    .create();
            ViewUtil.setDialogShowListener(dialog);
            dialog.show();
        }
    }
}
