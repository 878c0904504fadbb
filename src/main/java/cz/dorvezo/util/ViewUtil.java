package cz.dorvezo.util;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import cz.dorvezo.app.Application;

public class ViewUtil {

    /** Gives the snackbar's text the app's regular font. */
    public static void applyFontToSnackbar(Snackbar snackbar) {
        TextView text = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        if (text != null) text.setTypeface(Application.instance().getFont(Application.FontFace.REGULAR));
    }

    /** Gives the dialog's buttons the app's medium font once it shows. */
    public static void setDialogShowListener(AlertDialog dialog) {
        dialog.setOnShowListener(shown -> {
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
                Button button = dialog.getButton(which);
                if (button != null) button.setTypeface(Application.instance().getFont(Application.FontFace.MEDIUM));
            }
        });
    }
}
