package cz.dorvezo.softphone.message.handler;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Handle;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.event.Event;
import cz.dorvezo.libsoftphone.event.MessageEvent;
import cz.dorvezo.libsoftphone.event.history.ChangedEvents;
import cz.dorvezo.libsoftphone.event.history.ChangedStreams;
import cz.dorvezo.softphone.message.MessageUtil;
import cz.dorvezo.util.InternalLiveData;

/**
 * Runs message and attachment deletion, with remote requests tracked in a shared ProcessingInfo,
 * and the remote fetch of messages.
 */
public class MessageRepository {

    /**
     * Holds the messages whose remote delete is still pending. Observers are re-notified when
     * their stream changes.
     */
    private final InternalLiveData<ProcessingInfo> mMessagesDelete = new InternalLiveData<>(new ProcessingInfo());
    private final MutableLiveData<Boolean> mFetchInProgress = new MutableLiveData<>(false);
    private Handle mFetchHandle;


    void onEventsChanged(final ChangedEvents changedEvents, ChangedStreams changedStreams) {
        for (String changedStreamKey : changedStreams.streamKeys) {
            // Observers are notified once per changed stream that has pending deletes, so one
            // change can notify several times.
            if (mMessagesDelete.getValue().hasEvents(changedStreamKey)) {
                mMessagesDelete.notifyObservers();
            }
        }
    }

    ////////////////////////////////
    // Deletion
    LiveData<ProcessingInfo> getMessagesDeleting() {
        return mMessagesDelete;
    }
    private void setMessageDelete(final MessageEvent msg) {
        mMessagesDelete.updateValue(p -> p.addEvent(msg));
    }
    private void removeMessageDelete(final MessageEvent msg) {
        // Returns early when the stream has no pending delete, which skips an update with nothing
        // to remove.
        if (!mMessagesDelete.getValue().hasEvents(msg.getStreamKey())) {
            return;
        }
        mMessagesDelete.updateValue(p -> p.removeEvent(msg));
    }

    /**
     * Check if remote delete for message (on server delete of complete message) is supported or not
     * for specific message id
     * @param eventId of the message event which support remote delete should be checked
     * @return if remote delete for message (on server delete of complete message) is supported or not
     */
    boolean isDeleteForAllSupported(long eventId) {
        String defAccId = Instance.Registration.getDefaultAccountId();
        // Throws IllegalArgumentException for an unknown id.
        MessageEvent msg = load(eventId);
        return MessageUtil.isRemoteMsgDeleteSupported(defAccId)
                && (msg.getDirection() == Event.DIRECTION_OUTGOING
                || (msg.getStream() != null && MessageUtil.isMeAdmin(msg.getStream())));
    }

    /**
     * Check if local delete for message (delete only on device) is supported or not
     * @return if local delete for message is supported or not
     */
    boolean isDeleteForMeSupported() {
        String defAccId = Instance.Registration.getDefaultAccountId();
        return MessageUtil.isLocalMsgDeleteSupported(defAccId);
    }

    /**
     * Delete message event on this device only
     * @param eventId of the message event to delete
     */
    void deleteMessageLocally(long eventId) {
        // Removes the event from the local store only; nothing is sent to the server.
        Instance.Events.remove(eventId);
    }

    /**
     * Delete message event on this device and have attempt to
     * delete it on server (on server delete of complete message)
     * @param eventId of the message event to delete
     * @param forAll whether the remote delete should be performed (on server delete of complete message)
     *               or not
     * @param listener message callback picking the moment when function runs delete process and
     *                 fails or finish its working
     */
    void deleteMessageRemotely(final long eventId, boolean forAll,
                               MessageHandler.OnMessageDeleteListener listener) {
        // A request the account does not support throws instead of failing quietly. Callers should
        // check the matching isDelete...Supported method first.
        if ((!forAll && !isDeleteForMeSupported())
                || (forAll && !isDeleteForAllSupported(eventId))) {
            throw new IllegalStateException("Unsupported message remote delete request");
        }
        String defAccId = Instance.Registration.getDefaultAccountId();
        MessageEvent msg = load(eventId);
        // The third argument is true for a delete-for-me request, false for delete-for-all.
        MessageEvent msgToSend = MessageUtil.deleteMsgOnServer(defAccId, msg, !forAll);
        // The message is added to the pending set before the observer starts, so the observer's
        // hasEvents check passes.
        setMessageDelete(msg);
        DeleteObserver observer = new DeleteObserver(msg, msgToSend) {
            @Override
            public void onDelete() {
                if (listener != null) {
                    listener.onMessageDeleted(mMessageToDelete);
                }
            }
            @Override
            public void onFailed() {
                AndroidUtil.toast(true, AndroidUtil.getString(R.string.msg_delete_failed));
                if (listener != null) {
                    listener.onDeleteFailed(mMessageToDelete);
                }
            }
        };
        // observeForever keeps the observer until it unregisters itself on a final result. If no
        // final result ever arrives, it stays attached.
        mMessagesDelete.observeForever(observer);
    }

    /**
     * Delete attached file from message event on this device only
     * @param eventId of the message event which descendant file will be deleted
     * @param attachId of the attached file which should be deleted
     */
    void deleteAttachmentLocally(long eventId, long attachId) {
        MessageEvent msg = load(eventId);
        Instance.Events.remove(msg, attachId);
        // Once the last attachment is removed and the body is empty, the whole message is deleted,
        // so no empty event is left behind.
        if (msg.getAttachmentCount() == 0 && TextUtils.isEmpty(msg.getBody())) {
            deleteMessageLocally(eventId);
        }
    }

    /**
     * Delete attached file from message event on this device and have attempt to
     * delete it on server (on server delete of complete message)
     * @param eventId of the message event which descendant file will be deleted
     * @param attachId of the attached file which should be deleted
     * @param forAll whether the remote delete should be performed (on server delete of complete message)
     *               or not
     * @param listener message callback picking the moment when function runs delete process and
     *                 fails or finish its working
     */
    void deleteAttachmentRemotely(long eventId, long attachId, boolean forAll,
                                  MessageHandler.OnMessageDeleteListener listener) {
        if ((!forAll && !isDeleteForMeSupported())
                || (forAll && !isDeleteForAllSupported(eventId))) {
            throw new IllegalStateException("Unsupported message attachment remote delete request");
        } else {
            MessageEvent msg = load(eventId);
            // The attachment id must belong to the message, otherwise IllegalArgumentException is
            // thrown.
            if (!msg.hasAttachment(attachId)) {
                throw new IllegalArgumentException("Wrong attachment id provided via message attachment remote delete request");
            }
            String defAccId = Instance.Registration.getDefaultAccountId();
            MessageEvent msgToSend = MessageUtil.deleteAttachmentOnServer(defAccId, msg,
                    attachId, !forAll);
            setMessageDelete(msg);
            DeleteObserver observer = new DeleteObserver(msg, msgToSend) {
                @Override
                public void onDelete() {
                    if (listener != null) {
                        listener.onAttachmentDeleted(mMessageToDelete, attachId);
                    }
                }
                @Override
                public void onFailed() {
                    AndroidUtil.toast(true, AndroidUtil.getString(R.string.msg_attachment_delete_failed));
                    if (listener != null) {
                        listener.onDeleteFailed(mMessageToDelete);
                    }
                }
            };
            mMessagesDelete.observeForever(observer);
        }
    }

    ////////////////////////////////
    // Fetching
    public boolean isFetchEnabled() {
        String accountId = Instance.Registration.getDefaultAccountId();
        return MessageUtil.isFetchMsgOnServerEnabled(accountId);
    }

    public LiveData<Boolean> getFetchInProgress() {
        return mFetchInProgress;
    }

    public void fetchMessages() {
        if (!isFetchEnabled()) {
            return;
        }
        String accountId = Instance.Registration.getDefaultAccountId();
        if (MessageUtil.isFetchMsgOnServerInProgress(accountId)) {
            return;
        }

        // A previous fetch handle that is still open is closed before a new fetch starts.
        if (mFetchHandle != null && !mFetchHandle.isClosed()) {
            mFetchHandle.close();
        }
        mFetchInProgress.setValue(true);
        // The callback reads mFetchHandle when it runs. If a newer fetch has replaced the field by
        // then, it is the newer handle that gets closed.
        mFetchHandle = MessageUtil.fetchMsgOnServer(info -> {
            mFetchInProgress.setValue(false);
            if (!info.isSuccess()) {
                AndroidUtil.toast(true, R.string.messages_remote_fetching_failed);
            }
            mFetchHandle.close();
        });
    }

    ////////////////////////////////
    // Inner classes
    private abstract class DeleteObserver implements Observer<ProcessingInfo> {
        MessageEvent mMessageToDelete;
        MessageEvent mRemoteDeletionMessage;

        public DeleteObserver(MessageEvent msg, MessageEvent remDeleteMsg) {
            mMessageToDelete = msg;
            mRemoteDeletionMessage = remDeleteMsg;
        }

        @Override
        public void onChanged(ProcessingInfo p) {
            // Skips notifications whose stream no longer has pending deletes.
            if (!mMessagesDelete.getValue().hasEvents(mMessageToDelete.getStreamKey())) {
                return;
            }
            // The deletion message was sent, or it failed.
            if (mRemoteDeletionMessage.getResult() == MessageEvent.RESULT_SENT) {
                unregister();
                onDelete();
            } else if (mRemoteDeletionMessage.getResult() == MessageEvent.RESULT_FAILED) {
                unregister();
                onFailed();
            }
        }

        /**
         * The observer is removed before the message leaves the pending set. The removal triggers
         * a further notification, which this observer therefore does not receive.
         */
        private void unregister() {
            mMessagesDelete.removeObserver(this);
            removeMessageDelete(mMessageToDelete);
        }

        public abstract void onDelete();
        public abstract void onFailed();
    }

    ////////////////////////////////
    // Helper
    private MessageEvent load(long eventId) {
        // Throws instead of returning null, so callers can dereference the result without a check.
        MessageEvent msg = (MessageEvent) Instance.Events.load(eventId);
        if (msg == null) {
            throw new IllegalArgumentException("Wrong event id provided.");
        }
        return msg;
    }
}
