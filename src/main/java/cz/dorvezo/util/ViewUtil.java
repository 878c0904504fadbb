package cz.dorvezo.util;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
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

    /** Gives the dialog's texts and buttons the app's default font when it shows. */
    public static void setDialogShowListener(Dialog dialog) {
        dialog.setOnShowListener(d -> applyFont(dialog.getWindow().getDecorView()));
    }

    private static void applyFont(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(Application.instance().getDefaultFont());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) applyFont(((ViewGroup) view).getChildAt(i));
        }
    }
}
