/*
 * Bottom sheet that lists event history backup actions from a string array and carries out the one
 * the user taps. onCreateView builds a ListView backed by BackupActionItemAdapter, and each tap
 * runs onItemClick with the row position, then dismisses the sheet. onItemClick reads the position
 * as one of the ACTION_ constants, so the order of history_backup_actions must match them. After a
 * delete, the optional WidgetRefreshListener is told whether the file was removed.
 */
package cz.dorvezo.forms.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.app.Application;
import cz.dorvezo.content.GuiContext;
import cz.dorvezo.gui.R;
import cz.dorvezo.libsoftphone.filestorage.FileStorageManager;
import cz.dorvezo.theme.Theme;
import cz.dorvezo.util.Util;
import cz.dorvezo.util.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BackupActionFragment extends BottomSheetDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.HistoryBackupBottomSheetDialogTheme);
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so this
     * constructor must stay.
     */
    public BackupActionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setBackgroundColor(Theme.getColor("@toolbar_background"));
        listView.setDividerHeight(0);
        listView.setAdapter(getAdapter());
        // onItemClick runs before dismiss, while getActivity() and getString() can still reach the
        // host.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            onItemClick(parent, view, position, id);
            dismiss();
        });

        return listView;
    }


    private BackupActionItemAdapter getAdapter() {
        // List positions follow the array order, and onItemClick reads them as ACTION_ values.
        String[] backupActions = AndroidUtil.getStringArray(R.array.history_backup_actions);

        List<SpannableString> itemList = new ArrayList<>();
        for (String action : backupActions) {
            itemList.add(Util.getFontSpannableString(action));
        }

        return new BackupActionItemAdapter(getActivity(), itemList);
    }


    /**
     * Adapter that draws every row, in the list and in dropdowns alike, from the
     * history_backup_action_item layout, with a ViewHolder kept in each view's tag.
     */
    class BackupActionItemAdapter extends ArrayAdapter<SpannableString> {

        private Context mContext;

        public BackupActionItemAdapter(@NonNull Context context, @NonNull List<SpannableString> objects) {
            super(context, R.layout.history_backup_action_item, objects);
            mContext = context;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            BackupActionItemAdapter.ViewHolder holder;
            // Recycled views already carry a ViewHolder in their tag, so inflation and
            // findViewById happen only for new rows.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);

                convertView = inflater.inflate(R.layout.history_backup_action_item, null);

                holder = new BackupActionItemAdapter.ViewHolder();
                holder.mItemView = convertView.findViewById(R.id.item_view);

                convertView.setTag(holder);
            } else {
                holder = (BackupActionItemAdapter.ViewHolder) convertView.getTag();
            }

            SpannableString item = getItem(position);

            holder.mItemView.setText(item);
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Normal rows reuse the dropdown rendering, so both look the same.
            return getDropDownView(position, convertView, parent);
        }

        class ViewHolder {
            TextView mItemView;
        }
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The share, restore and delete actions all work on the backup file whose path is read
        // from GuiContext at tap time.
        File eventHistoryFile = new File(GuiContext.instance().getEventHistoryBackupFilePath());
        switch (position) {

            case ACTION_SHARE:
                // The file is copied to the cache to get a shareable Uri. A null Uri means nothing
                // is shared and no error is shown.
                Uri uri = FileStorageManager.get().saveToCache(eventHistoryFile, eventHistoryFile.getName());
                if (uri != null) {
                    Util.shareFile(getActivity(),
                            uri,
                            getString(R.string.share_event_history),
                            MIME_TYPE,
                            getString(R.string.event_history_backup),
                            null,
                            null);
                }
                break;
            case ACTION_RESTORE:
                // A true result leads to a success dialog whose OK button runs
                // Application.terminator; false shows a toast.
                boolean isRestored = GuiContext.instance().restoreEventHistory();
                if (isRestored) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.success);
                    builder.setPositiveButton(R.string.ok, (dialogInt, which) -> {
                        dialogInt.dismiss();
                        Application.terminator.execute();
                    });
                    builder.setMessage(R.string.backup_restored_msg);
                    AlertDialog dialog = builder.create();
                    // Back presses and outside taps cannot close the dialog, so OK is the only way
                    // out.
                    dialog.setCancelable(false);
                    ViewUtil.setDialogShowListener(dialog);
                    dialog.show();
                    // on success, confirming the dialog quits the app
                } else {
                    // on failed toast
                    Toast.makeText(getContext(), R.string.unable_to_restore_history, Toast.LENGTH_LONG).show();
                }
                break;
            case ACTION_DELETE:
                // File.delete returns false when the file is not removed. Only the listener
                // receives that result; nothing else reports a failure.
                boolean isDeleted = eventHistoryFile.delete();
                // The listener is optional; without one, the delete result is dropped.
                if (mWidgetRefreshListener != null)
                    mWidgetRefreshListener.refreshOnDelete(isDeleted);
                break;
        }
    }

    public void setWidgetRefreshListener(WidgetRefreshListener listener) {
        mWidgetRefreshListener = listener;
    }

    private WidgetRefreshListener mWidgetRefreshListener;

    /**
     * Callback through which the host updates itself after a delete attempt.
     */
    public interface WidgetRefreshListener {
        void refreshOnDelete(boolean isDeleted);
    }

    public static final int ACTION_SHARE    = 0;
    public static final int ACTION_RESTORE  = 1;
    public static final int ACTION_DELETE   = 2;
    /**
     * onItemClick has no case for ACTION_CANCEL, so tapping that row only dismisses the sheet.
     */
    public static final int ACTION_CANCEL   = 3;

    /**
     * MIME type passed to Util.shareFile when the backup is shared.
     */
    public static final String MIME_TYPE = "text/plain";
}
