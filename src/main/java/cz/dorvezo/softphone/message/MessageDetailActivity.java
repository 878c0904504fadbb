/*
 * Shows one stream's messages in a list, lets the user send text into the stream, and keeps the
 * stream's messages marked read while it is visible. onCreate finishes at once without a stream
 * key; otherwise it builds the views, watches typing status, registers for event changes and
 * loads. load queries the stream's message events, reverses them to run oldest first, sets the
 * title from the newest message's party and refreshes the adapter, which reads mMessages directly.
 * onEventsChanged reloads only for this stream, and marks messages read only while the activity is
 * resumed.
 */
package cz.dorvezo.softphone.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.app.Activity;
import cz.dorvezo.app.Application;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.gui.softphone.databinding.ConversationItemBinding;
import cz.dorvezo.gui.softphone.databinding.MessageDetailBinding;
import cz.dorvezo.gui.softphone.databinding.MessageTextViewBinding;
import cz.dorvezo.libsoftphone.data.ResolvedPeerAddress;
import cz.dorvezo.libsoftphone.event.Event;
import cz.dorvezo.libsoftphone.event.EventStream;
import cz.dorvezo.libsoftphone.event.MessageEvent;
import cz.dorvezo.libsoftphone.event.RemoteUser;
import cz.dorvezo.libsoftphone.event.history.ChangedEvents;
import cz.dorvezo.libsoftphone.event.history.ChangedStreams;
import cz.dorvezo.libsoftphone.event.history.EventQuery;
import cz.dorvezo.libsoftphone.support.Listeners;
import cz.dorvezo.softphone.message.handler.MessageHandler;
import cz.dorvezo.util.DateTimeUtils;
import cz.dorvezo.libsoftphone.Instance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The conversation of one event stream (extra "stream_key"): its messages, oldest first, and a
 * field to send another. While it is in the foreground, the stream's messages count as read.
 */
public class MessageDetailActivity extends Activity implements Listeners.OnEventsChanged {
    public static final String EXTRA_STREAM_KEY = "stream_key";

    /**
     * Read from the intent in onCreate. When it is null the activity finishes before any view or
     * listener is set up.
     */
    private String mStreamKey;
    /**
     * Shared with the adapter, which reads it by position. load clears and refills it, then
     * notifies the adapter.
     */
    private final List<MessageEvent> mMessages = new ArrayList<>();
    private final BaseAdapter mAdapter = new MessagesAdapter();
    private EditText mInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStreamKey = getIntent().getStringExtra(EXTRA_STREAM_KEY);
        // Without a key nothing can be queried, so the activity returns before registering any
        // listener.
        if (mStreamKey == null) {
            finish();
            return;
        }
        MessageDetailBinding binding = MessageDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.conversationList.setAdapter(mAdapter);
        // Inflates the compose layout straight into its container and keeps only its text field,
        // which send reads and clears.
        mInput = MessageTextViewBinding.inflate(getLayoutInflater(), binding.msgComposeContainer, true).messageInputText;
        binding.sendButton.setOnClickListener(v -> send());
        // The subtitle shows the typing text only when the status concerns this stream. A status
        // for any other stream clears it.
        MessageHandler.getInstance().getTypingStatus().observe(this, status -> getSupportActionBar().setSubtitle(
                status.typing && mStreamKey.equals(status.streamKey) ? getString(R.string.message_typing) : null));
        // Paired with the unregister in onDestroy. It runs before the first load, so changes
        // reported from here on reach onEventsChanged.
        Application.listeners.register(this);
        load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the stream read each time the activity comes to the foreground, covering messages
        // that arrived while it was in the background.
        MessageHandler.getInstance().markMessagesRead(mStreamKey);
    }

    @Override
    protected void onDestroy() {
        Application.listeners.unregister(this);
        super.onDestroy();
    }

    /** The stream shown, or null. */
    public EventStream getEventStream() {
        // Loads the stream again on every call instead of caching it.
        return mStreamKey == null ? null : EventStream.load(mStreamKey);
    }

    @Override
    public void onEventsChanged(ChangedEvents events, ChangedStreams streams) {
        // Changes to other streams are skipped. The key array is wrapped in a list only to test
        // membership.
        if (!Arrays.asList(streams.streamKeys).contains(mStreamKey)) return;
        load();
        // While the activity is paused, new messages are reloaded but left unread until onResume.
        if (isActivityResumed()) MessageHandler.getInstance().markMessagesRead(mStreamKey);
    }

    private void load() {
        EventQuery query = new EventQuery();
        query.eventType = MessageEvent.class;
        query.streamKey = mStreamKey;
        mMessages.clear();
        // The query is limited to MessageEvent, so each event is cast.
        for (Event event : Instance.Events.fetch(query).events) mMessages.add((MessageEvent) event);
        // Reversed so position 0 holds the oldest message, which the adapter's day headers rely on
        // when comparing each row with the one before it.
        Collections.reverse(mMessages);
        // The party comes from the newest message's first remote user. With no messages the title
        // falls back to the stream key.
        RemoteUser party = mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1).getRemoteUser(0);
        // A display name wins. Otherwise the title is the readable form of the party's transport
        // URI.
        getSupportActionBar().setTitle(party == null ? mStreamKey : party.displayName != null ? party.displayName
                : new ResolvedPeerAddress(party.transportUri).getHumanReadable());
        mAdapter.notifyDataSetChanged();
    }

    private void send() {
        // Text that is only whitespace is not sent and stays in the field.
        String text = mInput.getText().toString().trim();
        if (text.isEmpty()) return;
        // Only the text is passed; the three nulls leave the message's other inputs empty.
        MessageHandler.getInstance().sendMessage(mStreamKey, text, null, null, null, new MessageHandler.OnMessageSendingListener() {
            @Override
            public void onMessageEnqueued(String streamKey, long eventId) {
                // The field is cleared only once the message is queued, so text whose send never
                // gets queued stays in place.
                mInput.setText(null);
            }

            @Override
            public void onMessageSent(MessageEvent msg) {
            }

            @Override
            public void onMessageSendFailed(String streamKey, long eventId) {
                // By this point the field was already cleared at enqueue, so the toast is the only
                // sign of the failure.
                AndroidUtil.toast(true, R.string.message_send_failed);
            }
        });
    }

    private class MessagesAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public MessageEvent getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the event id as the row id, so a row keeps its id when the list is reloaded.
            return getItem(position).getEventId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rebinds a recycled row instead of inflating a new one.
            ConversationItemBinding row = convertView == null
                    ? ConversationItemBinding.inflate(getLayoutInflater(), parent, false) : ConversationItemBinding.bind(convertView);
            MessageEvent msg = getItem(position);
            boolean mine = msg.getDirection() == Event.DIRECTION_OUTGOING;
            String time = DateFormat.getTimeFormat(MessageDetailActivity.this).format(msg.getTimestamp().toDate());
            // The first row always gets a date header. Later rows get one when their day differs
            // from the row above: a message at 23:50 followed by one at 00:10 starts a new day.
            boolean newDay = position == 0 || !DateTimeUtils.isSameDay(getItem(position - 1).getTimestamp().toDate(), msg.getTimestamp().toDate());
            row.messageDateview.setText(DateFormat.getLongDateFormat(MessageDetailActivity.this).format(msg.getTimestamp().toDate()));
            row.messageDateview.setVisibility(newDay ? View.VISIBLE : View.GONE);
            // Exactly one of the two bubbles shows: outgoing messages use the user's bubble, all
            // others the party's.
            row.myChatEvent.setVisibility(mine ? View.VISIBLE : View.GONE);
            row.userChat.setVisibility(mine ? View.GONE : View.VISIBLE);
            (mine ? row.myChatText : row.userChatText).setText(TextUtils.isEmpty(msg.getBody()) ? null : msg.getBody());
            (mine ? row.myTimeView : row.userTimeView).setText(time);
            return row.getRoot();
        }
    }
}
