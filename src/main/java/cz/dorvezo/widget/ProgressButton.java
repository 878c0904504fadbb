/*
 * Inflates a button and a progress indicator into this layout and switches between them. The
 * button's label is read from the android:text attribute where the layout is declared; setProgress
 * swaps the two children and disables the layout while busy.
 */
package cz.dorvezo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cz.dorvezo.cloudsoftphone.common.databinding.ProgressButtonBinding;

/**
 * Button that shows progress while its action runs; its label is the layout's android:text.
 */
public class ProgressButton extends RelativeLayout {
    private final ProgressButtonBinding mBinding;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = ProgressButtonBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mBinding.submit.setText(a.getText(0));
        a.recycle();
        // Starts idle: the label is shown, the indicator is gone and the layout is enabled.
        setProgress(false);
    }

    /** Shows the progress in place of the label while the action runs. */
    public void setProgress(boolean inProgress) {
        mBinding.buttonProgress.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE, so the hidden label still takes its space in the layout.
        mBinding.submit.setVisibility(inProgress ? View.INVISIBLE : View.VISIBLE);
        setEnabled(!inProgress);
    }
}
