/*
 * Applies the app's fonts to views that Android builds without them: snackbars, dialogs and menus.
 * Dialog fonts are set when the dialog shows, by walking every view under its window, with
 * forEachView as the shared traversal.
 */
package cz.dorvezo.util;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.content.DialogInterface;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import cz.dorvezo.app.Application;

import java.util.function.Consumer;

public class ViewUtil {

    /** Gives the snackbar's text the app's regular font. */
    public static void applyFontToSnackbar(Snackbar snackbar) {
        // The lookup uses the Material library's id for the snackbar's message view; when it isn't
        // found, the snackbar keeps its font.
        TextView text = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        if (text != null) text.setTypeface(Application.instance().getFont(Application.FontFace.REGULAR));
    }

    /** Gives the dialog's texts and buttons the app's default font when it shows. */
    public static void setDialogShowListener(Dialog dialog) {
        // Fonts wait for show because the dialog's views are only built then; this replaces any
        // show listener set before.
        dialog.setOnShowListener(d -> applyFont(dialog.getWindow().getDecorView()));
    }

    private static void applyFont(View view) {
        forEachView(view, v -> {
            // Buttons are TextViews, so dialog buttons get the font as well.
            if (v instanceof TextView) ((TextView) v).setTypeface(Application.instance().getDefaultFont());
        });
    }

    /** Hands the view and every view within it to the action. */
    public static void forEachView(View view, Consumer<View> action) {
        // Visits depth-first, each view before its children.
        action.accept(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) forEachView(((ViewGroup) view).getChildAt(i), action);
        }
    }

    public static class API {
        /** Gives the menu's item titles the app's regular (or else medium) font. */
        public static void applyFontToMenu(Menu menu, boolean regular) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return; // a span of a typeface needs API 28
            Application.FontFace face = regular ? Application.FontFace.REGULAR : Application.FontFace.MEDIUM;
            // Only top-level items get the font; items inside submenus are not visited.
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                // Wrapping the title in a new spannable string keeps the item's text while
                // replacing its style.
                SpannableString title = new SpannableString(item.getTitle());
                title.setSpan(new TypefaceSpan(Application.instance().getFont(face)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                item.setTitle(title);
            }
        }
    }
}
