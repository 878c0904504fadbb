/*
 * A bottom sheet whose whole content is a ListView built in onCreateView. Subclasses supply the
 * adapter, may change the background colour, and decide what a tapped row does. The sheet
 * dismisses itself after each tap.
 */
package cz.dorvezo.softphone.call.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.call.adapter.CallActionItemAdapter;

/** A sheet of call actions: the adapter's rows; a tap is handed to {@link #onItemClick} and closes the sheet. */
public abstract class CallActionDialogFragment extends BottomSheetDialogFragment {

    protected abstract CallActionItemAdapter getAdapter();

    protected abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);

    /**
     * Subclasses may override this for another background; the default is the call action dialog
     * colour.
     */
    protected int getViewBgColor() {
        return AndroidUtil.getColor(R.color.call_action_dialog_bg);
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code rather than inflated, so the list is the sheet's only view.
        ListView list = new ListView(requireContext());
        list.setBackgroundColor(getViewBgColor());
        list.setAdapter(getAdapter());
        list.setOnItemClickListener((parent, view, position, id) -> {
            onItemClick(parent, view, position, id);
            // Dismissal follows the handler, so onItemClick runs while the sheet is still shown.
            dismiss();
        });
        return list;
    }
}
