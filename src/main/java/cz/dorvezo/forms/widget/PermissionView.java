/*
 * Inflates its row layout into itself, fills the title and description from the permissionTitle
 * and permissionDescription XML attributes, and starts in the not-granted look. A tap on the row
 * or on its switch calls the single listener set through setOnPermissionRequested. The view never
 * checks the permission itself, so its owner has to call adjustForPermissionState with the real
 * state, initially and after each request.
 */
package cz.dorvezo.forms.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cz.dorvezo.gui.R;
import cz.dorvezo.gui.databinding.FormPermissionViewBinding;

/**
 * One permission row of the permissions form: its title and description, a mark while it is
 * granted, else a button asking for it.
 */
public class PermissionView extends LinearLayout {

    public interface OnPermissionRequested {
        void onPermissionRequested(PermissionView view);
    }

    private final FormPermissionViewBinding mBinding;
    private OnPermissionRequested mListener;

    public PermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = FormPermissionViewBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PermissionView);
        mBinding.permissionTitle.setText(a.getText(R.styleable.PermissionView_permissionTitle));
        mBinding.permissionDesc.setText(a.getText(R.styleable.PermissionView_permissionDescription));
        // Recycled once both texts are copied out, returning the styled attributes to the system
        // pool.
        a.recycle();
        OnClickListener request = v -> {
            // With no listener set, taps are ignored.
            if (mListener != null) mListener.onPermissionRequested(this);
        };
        setOnClickListener(request);
        mBinding.permissionSwitch.setOnClickListener(request);
        adjustForPermissionState(false);
    }

    public void setOnPermissionRequested(OnPermissionRequested listener) {
        mListener = listener;
    }

    public void adjustForPermissionState(boolean granted) {
        // Exactly one of the mark and the switch shows; GONE makes the hidden one take no space.
        mBinding.permissionGranted.setVisibility(granted ? View.VISIBLE : View.GONE);
        mBinding.permissionSwitch.setVisibility(granted ? View.GONE : View.VISIBLE);
    }
}
