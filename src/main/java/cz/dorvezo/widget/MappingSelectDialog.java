/*
 * Shows a single-choice alert dialog of named options and passes the tapped one to a callback;
 * callers show it through getDialog.
 */
package cz.dorvezo.widget;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/** A dialog picking one of the options by name; the picked one is told to the listener. */
public class MappingSelectDialog<T> {

    public interface OnOptionSelected<T> {
        void onOptionSelected(StringMappingItem<T> option);
    }

    private final Dialog mDialog;

    public MappingSelectDialog(Context context, List<StringMappingItem<T>> options, StringMappingItem<T> selected,
                               int titleId, OnOptionSelected<T> listener) {
        String[] names = new String[options.size()];
        // Names keep list order, so a tapped row's index picks the option at the same position.
        for (int i = 0; i < names.length; i++) names[i] = options.get(i).getName();
        // indexOf matches with equals, which StringMappingItem does not override, so it matches by
        // reference; a selection not in the list gives -1, and no row starts checked.
        mDialog = new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setSingleChoiceItems(names, options.indexOf(selected), (dialog, which) -> {
                    dialog.dismiss();
                    listener.onOptionSelected(options.get(which));
                })
                .create();
    }

    public Dialog getDialog() {
        return mDialog;
    }
}
