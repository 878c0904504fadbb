/*
 * Inflates its bar layout into itself once; after that, show and hide switch the bar's visibility
 * and wire the dismiss and delete buttons to the runnables supplied.
 */
package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cz.dorvezo.gui.softphone.databinding.EditModeBarBinding;

/**
 * Bar shown in edit mode: leaves the mode or deletes the checked rows. The history's edit mode
 * (type 3) shows the history's delete button.
 */
public class EditModeBar extends LinearLayout {
    public static final int TYPE_HISTORY = 3;

    private final EditModeBarBinding mBinding;

    public EditModeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = EditModeBarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void show(int editModeType, Runnable onDismiss, Runnable onDelete) {
        // Only TYPE_HISTORY shows the history part; any other type hides it.
        mBinding.historyEditBar.setVisibility(editModeType == TYPE_HISTORY ? VISIBLE : GONE);
        // Each show replaces the earlier listeners, so only the latest runnables fire.
        mBinding.editModeDismiss.setOnClickListener(v -> onDismiss.run());
        mBinding.recycleBinHistory.setOnClickListener(v -> onDelete.run());
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
        // Clearing the listeners drops the runnables, so a hidden bar keeps no reference to them.
        mBinding.editModeDismiss.setOnClickListener(null);
        mBinding.recycleBinHistory.setOnClickListener(null);
    }
}
