/*
 * Keeps per-stream drafts in memory and sends or forwards messages through the engine's Instance
 * calls. Outgoing messages go to the remote user read from the stream's fetched event, and
 * forwarded copies reuse the original's account and body. The two ProcessingInfo live values track
 * which streams have messages in flight. isMessageProcessing and isDraftsProcessing read their
 * current value, so observers and direct callers see the same state. Drafts live only in
 * mDraftData and are dropped when onEventsChanged finds that their stream no longer loads.
 */
package cz.dorvezo.softphone.message.handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.DialActionSet;
import cz.dorvezo.libsoftphone.event.Event;
import cz.dorvezo.libsoftphone.event.EventStream;
import cz.dorvezo.libsoftphone.event.MessageEvent;
import cz.dorvezo.libsoftphone.event.RemoteUser;
import cz.dorvezo.libsoftphone.event.Timestamp;
import cz.dorvezo.libsoftphone.event.history.ChangedEvents;
import cz.dorvezo.libsoftphone.event.history.ChangedStreams;
import cz.dorvezo.libsoftphone.event.history.EventPaging;
import cz.dorvezo.libsoftphone.event.history.EventQuery;
import cz.dorvezo.softphone.message.data.GalleryItem;
import cz.dorvezo.util.InternalLiveData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Sends messages through the engine and keeps each stream's draft. */
class MessageSender {
    private final InternalLiveData<ProcessingInfo> mMessages = new InternalLiveData<>(new ProcessingInfo());
    private final InternalLiveData<ProcessingInfo> mDrafts = new InternalLiveData<>(new ProcessingInfo());
    private final MutableLiveData<Map<String, String>> mStreamKeyChanges = new MutableLiveData<>(new HashMap<>());
    /**
     * One draft per stream key, replaced on each save; it is held in memory only, so it is lost
     * with this object.
     */
    private final Map<String, DraftData> mDraftData = new HashMap<>();

    LiveData<ProcessingInfo> getMessagesProcessing() {
        return mMessages;
    }

    LiveData<ProcessingInfo> getDraftsProcessing() {
        return mDrafts;
    }

    boolean isMessageProcessing(String streamKey) {
        // True while the stream has at least one message id in the current processing set.
        return mMessages.getValue().hasEvents(streamKey);
    }

    boolean isDraftsProcessing(String streamKey) {
        return mDrafts.getValue().hasEvents(streamKey);
    }

    DraftData loadDraftData(String streamKey) {
        DraftData draft = mDraftData.get(streamKey);
        // A stream without a saved draft gets a fresh empty draft with null attachments; it is not
        // stored, so clearDraft and onEventsChanged have nothing to drop for it.
        return draft != null ? draft : new DraftData("", null);
    }

    void saveDraft(String streamKey, String text, List<GalleryItem> attachments, MessageHandler.OnDraftSavedCallback callback) {
        // Overwrites any earlier draft of the stream; the callback, when given, runs after the
        // draft is stored, on the caller's thread.
        mDraftData.put(streamKey, new DraftData(text, attachments));
        if (callback != null) callback.onDraftSaved();
    }

    void clearDraft(String streamKey) {
        mDraftData.remove(streamKey);
    }

    /** Sends the text to the stream's party from the default account; attachments are not carried here. */
    void sendMessage(String streamKey, String body, String subject, DialActionSet dialActionSet, List<GalleryItem> attachments,
                     MessageHandler.OnMessageSendingListener listener) {
        // The message goes out from the default registered account, whatever account the stream
        // used, to the party found by party(streamKey), which is null for a stream with no events.
        MessageEvent msg = new MessageEvent(Timestamp.now(), Event.DIRECTION_OUTGOING,
                Instance.Registration.getDefaultAccountId(), party(streamKey), body);
        long id = Instance.Messages.send(msg);
        // The stream is marked as processing only around onMessageEnqueued: the id is added before
        // the listener is told and removed straight after, so observers see it in flight during
        // that callback.
        mMessages.updateValue(p -> p.addEvent(msg));
        listener.onMessageEnqueued(streamKey, id);
        mMessages.updateValue(p -> p.removeEvent(msg));
        // The result read from msg after send chooses the callback: RESULT_SENT gives
        // onMessageSent with the event, anything else gives onMessageSendFailed with the stream
        // key and the id that send returned.
        if (msg.getResult() == MessageEvent.RESULT_SENT) {
            listener.onMessageSent(msg);
        } else {
            listener.onMessageSendFailed(streamKey, id);
        }
    }

    void forwardMessage(long eventId, List<EventStream> destinationStreams) {
        // The cast throws ClassCastException for an event that is not a message;
        // isForwardAvailable tests the same condition.
        MessageEvent msg = (MessageEvent) Instance.Events.load(eventId);
        for (EventStream stream : destinationStreams) {
            // Each destination gets its own new event with a fresh timestamp, sent from the
            // original's account with the original body only.
            Instance.Messages.send(new MessageEvent(Timestamp.now(), Event.DIRECTION_OUTGOING, msg.getAccountId(),
                    party(stream.key), msg.getBody()));
        }
    }

    boolean isForwardAvailable(long eventId) {
        return Instance.Events.load(eventId) instanceof MessageEvent;
    }

    LiveData<Map<String, String>> getStreamKeyChanges() {
        return mStreamKeyChanges;
    }

    /** Drafts of streams that are gone are dropped. */
    void onEventsChanged(ChangedEvents changedEvents, ChangedStreams changedStreams) {
        for (String key : changedStreams.streamKeys) {
            // Null keys are skipped; a draft stays as long as its stream still loads, and removing
            // a key that has no draft does nothing.
            if (key != null && EventStream.load(key) == null) mDraftData.remove(key);
        }
    }

    /** The remote party of the stream, from its newest event. */
    private static RemoteUser party(String streamKey) {
        EventQuery query = new EventQuery();
        query.streamKey = streamKey;
        EventPaging paging = new EventPaging();
        // One event is enough to name the party.
        paging.limit = 1;
        Event[] newest = Instance.Events.fetch(query, paging).events;
        // Null when the stream has no events, otherwise the first remote user of the fetched
        // event.
        return newest.length > 0 ? newest[0].getRemoteUser(0) : null;
    }
}
