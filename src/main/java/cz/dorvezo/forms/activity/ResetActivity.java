/*
 * Does all its work in onCreate without showing anything: it asks the application for a reset and
 * terminates the engine. It then starts the launcher activity in a fresh task, passing on the
 * reprovision extra it received, and finishes.
 */
package cz.dorvezo.forms.activity;

import android.content.Intent;
import android.os.Bundle;

import cz.dorvezo.app.Activity;
import cz.dorvezo.app.Application;
import cz.dorvezo.cloudsoftphone.app.CloudphoneApplication;

/**
 * Resets the app: the engine wipes its data once terminated and the app forgets what onReset
 * names. Then the launcher opens; with {@link CloudphoneApplication#EXTRA_RESET_AND_REPROVISION}
 * it provisions again from that link.
 */
public class ResetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CloudphoneApplication.instance().requestReset();
        Application.terminate();

        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // The extra is copied as received; when the caller gave none, null is stored and the
        // launcher sees no link.
        intent.putExtra(CloudphoneApplication.EXTRA_RESET_AND_REPROVISION,
                getIntent().getStringExtra(CloudphoneApplication.EXTRA_RESET_AND_REPROVISION));
        // Clearing the task drops every screen from before the reset, so back cannot return to
        // them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
