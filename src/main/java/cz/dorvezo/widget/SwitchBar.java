/*
 * Inflates a switch and a label into this layout, keeps the label reading on or off in step with
 * the switch, and forwards only switching done by the user to the listener.
 */
package cz.dorvezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cz.dorvezo.gui.R;
import cz.dorvezo.gui.databinding.SwitchBarBinding;

/**
 * Bar with a switch and its label; the listener hears the user's switching, not
 * {@link #setChecked}.
 */
public class SwitchBar extends LinearLayout {

    public interface OnCheckedChangedListener {
        void onCheckedChanged(boolean isOn);
    }

    private final SwitchBarBinding mBinding;
    private OnCheckedChangedListener mListener;
    /**
     * True only while setChecked runs; the switch calls back synchronously, so this flag tells the
     * bar's own changes apart from the user's.
     */
    private boolean mSetting;

    public SwitchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = SwitchBarBinding.inflate(LayoutInflater.from(context), this);
        mBinding.switchbarSwitch.setOnCheckedChangeListener((view, isOn) -> {
            mBinding.switchbarText.setText(isOn ? R.string.switch_on : R.string.switch_off);
            if (!mSetting && mListener != null) mListener.onCheckedChanged(isOn);
        });
        // The change callback fires only when the state changes, so the label needs this starting
        // value.
        mBinding.switchbarText.setText(R.string.switch_off);
    }

    public void setChecked(boolean checked) {
        mSetting = true;
        mBinding.switchbarSwitch.setChecked(checked);
        mSetting = false;
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        mListener = listener;
    }
}
