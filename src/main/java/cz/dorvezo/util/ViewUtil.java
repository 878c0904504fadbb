package cz.dorvezo.util;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import cz.dorvezo.app.Application;

public class ViewUtil {

    /** Gives the dialog's buttons the app's medium font once it shows. */
    public static void setDialogShowListener(Dialog dialog) {
        if (dialog == null) return;
        dialog.setOnShowListener(shown -> {
            if (!(dialog instanceof AlertDialog)) return;
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                Button button = ((AlertDialog) dialog).getButton(which);
                if (button != null) button.setTypeface(Application.instance().getFont(Application.FontFace.MEDIUM));
            }
        });
    }

    /** Gives the snackbar's text the app's regular font. */
    public static void applyFontToSnackbar(Snackbar snackbar) {
        TextView text = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        if (text != null) text.setTypeface(Application.instance().getFont(Application.FontFace.REGULAR));
    }
}
