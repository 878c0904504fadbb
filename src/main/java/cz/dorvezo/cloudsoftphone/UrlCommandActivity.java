/*
 * Invisible activity that receives a launch intent, handles it in onCreate and finishes at once.
 * Only intents aimed at the URL-command or provisioning alias are used. The command is the URI
 * text after the scheme, with one leading "//" removed. A URL command starts the application if
 * needed and goes to the command processor. A provisioning command is compared with the stored
 * provisioning code, or with a code built from the default account. A mismatch opens ResetActivity
 * with the whole URI.
 */
package cz.dorvezo.cloudsoftphone;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cz.dorvezo.ali.Xml;
import cz.dorvezo.app.Activity;
import cz.dorvezo.app.Application;
import cz.dorvezo.cloudsoftphone.app.CloudphoneApplication;
import cz.dorvezo.cloudsoftphone.content.AndroidUrlCommandProcessor;
import cz.dorvezo.cloudsoftphone.content.CloudphoneAndroidUrlCommandProcessor;
import cz.dorvezo.cloudsoftphone.content.CloudphoneContext;
import cz.dorvezo.cloudsoftphone.content.ContextInterface;
import cz.dorvezo.forms.activity.ResetActivity;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.account.AccountXml;

public class UrlCommandActivity extends Activity {

    /**
     * Public and non-final, so the processor and the context source can be replaced before
     * onCreate runs.
     */
    public AndroidUrlCommandProcessor mAndroidUrlCommandProcessor = new CloudphoneAndroidUrlCommandProcessor();
    public ContextInterface mContextInterface = CloudphoneContext.instance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent(getIntent());

        // finish activity in order not to show it
        finish();
    }

    protected void handleIntent(Intent intent) {

        // The component class name tells which alias launched this activity; the two aliases take
        // different paths below.
        String className = intent.getComponent().getClassName();

        if (!("cz.dorvezo.cloudsoftphone.UrlCommandAlias".equals(className)
                || "cz.dorvezo.cloudsoftphone.ProvisioningAlias".equals(className))) {
            return;
        }

        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        if (data.getScheme() == null) {
            return;
        }

        String dataStr = data.toString();
        String command = dataStr.substring(data.getScheme().length()).substring(1);
        if (command.startsWith("//")) {
            // strip the leading slashes of the URI
            command = command.replaceFirst("//", "");
        }

        if (TextUtils.isEmpty(command)) {
            return;
        }

        // For the provisioning alias, the command itself is treated as the provisioning code.
        if ("cz.dorvezo.cloudsoftphone.ProvisioningAlias".equals(className)) {

            // Only read on the provisioning path.
            String launchProvCode = mContextInterface.getProvisioningCode();

            // A stored code that differs from the command forces a reset. If no code is stored and
            // the app is not provisioned, nothing happens.
            if (!TextUtils.isEmpty(launchProvCode) && !command.equals(launchProvCode)) {
                // We already have a different provisioning, reset the app and reprovision
                resetAndReprovisionApp(data);

            } else if (Application.instance().isProvisioned()) {
                // The application must be running before the account registry is read.
                if (!Application.isRunning()) {
                    Application.start();
                }

                AccountXml defaultAccount = Instance.Registration.getDefaultAccount();
                if (defaultAccount != null) {
                    Xml accountXml = defaultAccount.getXml();
                    // Builds the current code from the placeholder resource using the account's
                    // cloud username, password and the stored code; it is compared with the
                    // command below.
                    String currentProvCode = getString(cz.dorvezo.cloudsoftphone.common.R.string.cloud_cred_placeholder,
                            accountXml.getChildValue("cloud_username"),
                            accountXml.getChildValue("cloud_password"),
                            launchProvCode
                    );

                    // a different code means a new provisioning, reset the app and reprovision
                    if (!command.equals(currentProvCode)) {
                        resetAndReprovisionApp(data);
                    }
                }
            }
        } else {

            // A URL command needs the application running before the processor handles it.
            if (!Application.isRunning()) {
                Application.start();
            }
            mAndroidUrlCommandProcessor.processCommandUri(data);
        }
    }

    /**
     * Hands the full URI string to ResetActivity under the reset-and-reprovision extra, so the
     * reprovisioning can use the same link.
     */
    public void resetAndReprovisionApp(Uri data) {
        final Intent intent = new Intent(this, ResetActivity.class);
        intent.putExtra(CloudphoneApplication.EXTRA_RESET_AND_REPROVISION, data.toString());
        startActivity(intent);
    }
}
