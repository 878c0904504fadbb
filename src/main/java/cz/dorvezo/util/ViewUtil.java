package cz.dorvezo.util;

import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import cz.dorvezo.app.Application;

public class ViewUtil {

    /** Gives the snackbar's text the app's regular font. */
    public static void applyFontToSnackbar(Snackbar snackbar) {
        TextView text = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        if (text != null) text.setTypeface(Application.instance().getFont(Application.FontFace.REGULAR));
    }
}
