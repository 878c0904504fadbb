/*
 * Binds each call-log entry of a CallLogModel to a list row and reports taps to its Listener.
 * Selection is kept as row positions in the inherited selected set. toggle flips one position,
 * redraws the list and tells the listener the new state. The constructor registers the adapter
 * with Application.onFlushCache. resultText maps a call's result and direction to a string
 * resource, and the detail screen uses it too.
 */
package cz.dorvezo.softphone.history;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.dorvezo.app.Application;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.gui.softphone.databinding.HistoryItemGroupBinding;
import cz.dorvezo.libsoftphone.data.DialActionSet;
import cz.dorvezo.libsoftphone.data.ResolvedPeerAddress;
import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.event.Event;
import cz.dorvezo.softphone.app.EditModeFragment;
import cz.dorvezo.softphone.history.data.CallLogInfo;
import cz.dorvezo.softphone.history.model.CallLogModel;

import java.util.Date;

/**
 * Rows of a call log: who, how many calls, which way, how it ended and when. A tap calls back (or,
 * in edit mode, checks the row), a long press checks it, the info button opens the detail.
 */
public class HistoryAdapter extends EditModeFragment.EditModeAdapter {

    /**
     * Callbacks receive row positions, so they refer to the model's order at the time of the tap.
     */
    public interface Listener {
        void onCheckedChanged(boolean checked);

        void onInitiateCall(int position, DialActionSet das);

        void onInfoClicked(int position);
    }

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final CallLogModel mModel;
    private final Listener mListener;
    private final boolean mHideDetail;
    private final boolean mShowRecording;

    /**
     * @param hideDetail    the entries have no detail to open (no info button)
     * @param showRecording recorded calls are marked
     */
    public HistoryAdapter(Context context, LayoutInflater inflater, CallLogModel model, Listener listener,
                          boolean hideDetail, boolean showRecording) {
        mContext = context;
        mInflater = inflater;
        mModel = model;
        mListener = listener;
        mHideDetail = hideDetail;
        mShowRecording = showRecording;
        Application.onFlushCache.add(this);
    }

    @Override
    public int getCount() {
        return mModel.getCount();
    }

    @Override
    public CallLogInfo getItem(int position) {
        return mModel.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id moves to another entry when rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is re-bound rather than inflated again. Each set…Listener call below
        // replaces the row's previous listener instead of adding one.
        HistoryItemGroupBinding binding = convertView == null
                ? HistoryItemGroupBinding.inflate(mInflater, parent, false)
                : HistoryItemGroupBinding.bind(convertView);
        CallLogInfo info = getItem(position);

        // A group of several calls shows the name together with the group size; for example, a
        // group of 3 formats history_group_count with the name and 3. A single call shows the name
        // alone.
        binding.groupName.setText(info.getGroupSize() > 1
                ? mContext.getString(R.string.history_group_count, info.getName(), info.getGroupSize()) : info.getName());
        String number = new ResolvedPeerAddress(info.getUri()).getHumanReadable();
        binding.contactNumber.setText(number);
        // The number is hidden when its readable form equals the name shown above it, so the same
        // text never appears twice.
        binding.contactNumber.setVisibility(number.equals(info.getName()) ? View.GONE : View.VISIBLE);
        binding.groupLabel.setText(info.getLabel());
        binding.groupLabel.setVisibility(TextUtils.isEmpty(info.getLabel()) ? View.GONE : View.VISIBLE);
        binding.callDate.setText(formatTime(info.getTime().toDate()));
        binding.callResult.setText(resultText(info.getDirection(), info.getResult()));
        // A missed result takes precedence over direction. Otherwise outgoing calls get the
        // outgoing icon and every other direction gets the incoming one.
        binding.directionIndicator.setImageResource(info.getResult() == CallEvent.RESULT_MISSED ? android.R.drawable.sym_call_missed
                : info.getDirection() == Event.DIRECTION_OUTGOING ? android.R.drawable.sym_call_outgoing : android.R.drawable.sym_call_incoming);
        binding.recordingIndicator.setVisibility(mShowRecording && info.getHasRecording() ? View.VISIBLE : View.GONE);
        // The info button hides in edit mode and when the entries have no detail to open.
        binding.icHistoryDetail.setVisibility(mHideDetail || isEditMode() ? View.GONE : View.VISIBLE);
        // The listeners capture the position of this bind. They are replaced on every bind, so a
        // recycled row never reports an old position.
        binding.icHistoryDetail.setOnClickListener(v -> mListener.onInfoClicked(position));

        // The activated state draws the selection. It is set on every bind because rows are
        // reused.
        binding.item.setActivated(getSelectedEvents().contains(position));
        binding.item.setOnClickListener(v -> {
            if (isEditMode()) {
                toggle(position);
            } else {
                mListener.onInitiateCall(position, DialActionSet.dialActionSetForSingleTap());
            }
        });
        binding.item.setOnLongClickListener(v -> {
            // A long press toggles selection in either mode. Returning true consumes the press, so
            // no tap follows it.
            toggle(position);
            return true;
        });
        return binding.getRoot();
    }

    private void toggle(int position) {
        // The result of the removal tells whether the row was selected. A selected position is
        // removed and reported unchecked; an unselected one is added and reported checked.
        boolean checked = !getSelectedEvents().remove(position);
        if (checked) getSelectedEvents().add(position);
        // Redraws all rows, so the activated states and the info button follow the new selection.
        notifyDataSetChanged();
        mListener.onCheckedChanged(checked);
    }

    private String formatTime(Date time) {
        // Calls from today show only the time and older calls show only the date, both in the
        // device's format.
        return DateUtils.isToday(time.getTime()) ? DateFormat.getTimeFormat(mContext).format(time)
                : DateFormat.getDateFormat(mContext).format(time);
    }

    /** 16 placed, 1 answered, 2 missed, 4 rejected, 8 failed. */
    static int resultText(int direction, int result) {
        // Only missed, rejected and failed calls get their own text. Answered calls, placed calls
        // and any other result fall to the default, which names the direction. For example, an
        // outgoing call that was missed still shows history_result_missed.
        switch (result) {
            case CallEvent.RESULT_MISSED:
                return R.string.history_result_missed;
            case CallEvent.RESULT_REJECTED:
                return R.string.history_result_rejected;
            case CallEvent.RESULT_FAILED:
                return R.string.history_result_failed;
            default:
                return direction == Event.DIRECTION_OUTGOING ? R.string.history_result_outgoing : R.string.history_result_incoming;
        }
    }
}
