package cz.dorvezo.util;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import cz.dorvezo.app.Application;

public class ViewUtil {

    /** Gives the snackbar's text the app's regular font. */
    public static void applyFontToSnackbar(Snackbar snackbar) {
        TextView text = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        if (text != null) text.setTypeface(Application.instance().getFont(Application.FontFace.REGULAR));
    }

    /** Gives the dialog's message and buttons the app's regular font when it shows. */
    public static void setDialogShowListener(Dialog dialog) {
        dialog.setOnShowListener(shown -> {
            Typeface font = Application.instance().getFont(Application.FontFace.REGULAR);
            for (int id : new int[]{android.R.id.message, android.R.id.button1, android.R.id.button2, android.R.id.button3}) {
                View view = dialog.findViewById(id);
                if (view instanceof TextView) ((TextView) view).setTypeface(font);
            }
        });
    }
}
