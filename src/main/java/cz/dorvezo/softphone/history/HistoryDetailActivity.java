/*
 * Shows one call-history group, received as a parcel in the intent, as a list. The header shows
 * the party's name, number, label and account, followed by quick-action buttons; one row per call
 * comes after it. onCreate closes the screen when the group is missing or arrives empty. The
 * group's first call supplies both the account shown in the header and the account used to call
 * back. accountTitle looks up the engine's registered accounts for a title, and CallsAdapter binds
 * each call, adding a date heading wherever a new day starts.
 */
package cz.dorvezo.softphone.history;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.dorvezo.app.Activity;
import cz.dorvezo.contact.Contact;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.gui.softphone.databinding.DetailActivityBinding;
import cz.dorvezo.gui.softphone.databinding.DetailActivityHeaderAvatarInfoBinding;
import cz.dorvezo.gui.softphone.databinding.DetailActivityHeaderBinding;
import cz.dorvezo.gui.softphone.databinding.HistoryDetailChildBinding;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.DialActionSet;
import cz.dorvezo.libsoftphone.data.ResolvedPeerAddress;
import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.event.StreamParty;
import cz.dorvezo.softphone.app.DetailActivityAdapter;
import cz.dorvezo.softphone.contact.ContactDetailActivity;
import cz.dorvezo.util.DateTimeUtils;

/**
 * The detail of a call history group (extra "history_group"): the party, a button to call back
 * (and one to open the party's contact, when the address book has it) and each call with its
 * time, result, length, account and recording.
 */
public class HistoryDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parcel carries only event ids, and the group is rebuilt by loading them. Ids that no
        // longer load as call events are left out.
        HistoryGroup group = getIntent().getParcelableExtra("history_group");
        // The group can be empty when none of its ids loaded. The get(0) calls below need at least
        // one call.
        if (group == null || group.isEmpty()) {
            finish();
            return;
        }
        StreamParty party = group.getStreamParty();
        String number = new ResolvedPeerAddress(party.getCurrentOriginalTransportUri()).getHumanReadable();
        // Without a display name, the readable number serves as the name in both the title and the
        // header.
        String name = TextUtils.isEmpty(party.getDisplayName()) ? number : party.getDisplayName();

        DetailActivityBinding binding = DetailActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle(name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        binding.infoListview.setLayoutManager(new LinearLayoutManager(this));
        DetailActivityHeaderBinding header = DetailActivityHeaderBinding.inflate(getLayoutInflater(), binding.infoListview, false);
        DetailActivityHeaderAvatarInfoBinding info = DetailActivityHeaderAvatarInfoBinding.inflate(getLayoutInflater(), header.infoContainerHeader, true);
        info.contactName.setText(name);
        info.number.setText(number);
        info.contactLabel.setText(party.getContactLabel());
        info.contactLabel.setVisibility(TextUtils.isEmpty(party.getContactLabel()) ? View.GONE : View.VISIBLE);
        // group.get(0) is the group's newest call, so the header and the call-back button use that
        // call's account.
        info.accountLabel.setText(accountTitle(group.get(0).getAccountId()));
        Button call = new Button(this);
        call.setText(R.string.history_call_back);
        // Calls the current transport URI, not the original URI that is shown as the number.
        call.setOnClickListener(v -> HistoryUtil.performCallAction(party.getCurrentTransportUri(), group.get(0).getAccountId(),
                DialActionSet.dialActionSetForSingleTap()));
        header.quickActions.addView(call);
        // The lookup uses the readable number. A result of 0 means no contact was found, and then
        // no contact button is added.
        long contactId = Contact.findByNumber(number);
        if (contactId != 0) {
            Button contact = new Button(this);
            contact.setText(R.string.history_contact);
            contact.setOnClickListener(v -> startActivity(new Intent(this, ContactDetailActivity.class)
                    .putExtra(ContactDetailActivity.EXTRA_CONTACT_ID, contactId)));
            header.quickActions.addView(contact);
        }

        CallsAdapter adapter = new CallsAdapter(group);
        // The header becomes the list's first row, and the call rows follow it.
        adapter.setHeaderView(header.getRoot());
        binding.infoListview.setAdapter(adapter);
    }

    /** The title of the account with the id, or its id. */
    private static String accountTitle(String accountId) {
        // A linear search over the engine's accounts, run again for every bound row. An unknown
        // id, or an account without a title, falls back to the id itself.
        for (int i = 0; i < Instance.Registration.getAccountCount(); i++) {
            if (TextUtils.equals(accountId, Instance.Registration.getAccount(i).getId())) {
                String title = Instance.Registration.getAccount(i).getString("title");
                return title != null ? title : accountId;
            }
        }
        return accountId;
    }

    /**
     * Binds the group's calls, in their stored order, through the entry hooks of
     * DetailActivityAdapter, using the mInflater and mContext it provides.
     */
    private class CallsAdapter extends DetailActivityAdapter<CallsAdapter.Holder> {
        private final HistoryGroup mGroup;

        CallsAdapter(HistoryGroup group) {
            super(HistoryDetailActivity.this);
            mGroup = group;
        }

        class Holder extends RecyclerView.ViewHolder {
            final HistoryDetailChildBinding binding;

            Holder(HistoryDetailChildBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @Override
        protected Holder onCreateEntryViewHolder(ViewGroup parent) {
            return new Holder(HistoryDetailChildBinding.inflate(mInflater, parent, false));
        }

        @Override
        protected void onBindEntryViewHolder(Holder holder, int position) {
            CallEvent call = mGroup.get(position);
            HistoryDetailChildBinding row = holder.binding;
            // A date heading shows on the first row and wherever a call falls on a different day
            // from the row above. The text is always set and only the visibility changes, because
            // rows are reused.
            boolean newDay = position == 0 || !DateTimeUtils.isSameDay(mGroup.get(position - 1).getTimestamp().toDate(), call.getTimestamp().toDate());
            row.dateHeader.setText(DateFormat.getLongDateFormat(mContext).format(call.getTimestamp().toDate()));
            row.dateHeader.setVisibility(newDay ? View.VISIBLE : View.GONE);
            row.time.setText(DateFormat.getTimeFormat(mContext).format(call.getTimestamp().toDate()));
            row.callResult.setText(HistoryAdapter.resultText(call.getDirection(), call.getResult()));
            // The duration is split into minutes and seconds for the format string; for example,
            // 125 seconds gives 2 and 5.
            String duration = getString(R.string.history_duration, call.getDurationSeconds() / 60, call.getDurationSeconds() % 60);
            row.duration.setText(duration);
            row.accountTitle.setText(accountTitle(call.getAccountId()));
            // A call without a remote user leaves the called label empty, and so does a user
            // without an original URI.
            String called = call.getRemoteUser() == null ? null : call.getRemoteUser().originalTransportUri;
            row.calledLabel.setText(called == null ? null : new ResolvedPeerAddress(called).getHumanReadable());
            row.recordingProtected.setVisibility(call.isRecordingProtected() ? View.VISIBLE : View.GONE);
            row.recordingPlaybackControls.setVisibility(call.hasRecording() ? View.VISIBLE : View.GONE);
            // The recording is passed on only when one exists, together with the same duration
            // text the row shows.
            if (call.hasRecording()) row.recordingPlaybackControls.setRecording(call.getRecording(), duration);
        }

        @Override
        protected int getEntriesCount() {
            return mGroup.size();
        }
    }
}
