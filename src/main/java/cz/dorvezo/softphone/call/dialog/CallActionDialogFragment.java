package cz.dorvezo.softphone.call.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** A bottom sheet listing actions of a call; a tapped action is handled, then the sheet closes. */
public abstract class CallActionDialogFragment extends BottomSheetDialogFragment {

    protected abstract ListAdapter getAdapter();

    protected abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);

    /** The sheet's background colour; none by default. */
    protected int getViewBgColor() {
        return 0;
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        listView.setBackgroundColor(getViewBgColor());
        listView.setAdapter(getAdapter());
        listView.setOnItemClickListener((parent, view, position, id) -> {
            onItemClick(parent, view, position, id);
            dismiss();
        });
        return listView;
    }
}
