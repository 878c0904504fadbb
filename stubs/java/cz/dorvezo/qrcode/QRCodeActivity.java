package cz.dorvezo.qrcode;

import android.content.Intent;
import android.os.Bundle;

import cz.dorvezo.app.Activity;
import cz.dorvezo.gui.databinding.QrscannerBinding;

import java.util.ArrayList;

/**
 * Stand-in for the camera QR code scanner, as the camera can't be had: it shows the scanner
 * screen and returns, as the "qrcode" list, the code handed to {@link #onCodeScanned} in the
 * camera's place.
 */
public class QRCodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(QrscannerBinding.inflate(getLayoutInflater()).getRoot());
    }

    /** A code was read: returns it and closes the scanner. */
    public void onCodeScanned(String code) {
        ArrayList<String> codes = new ArrayList<>();
        codes.add(code);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("qrcode", codes));
        finish();
    }
}
