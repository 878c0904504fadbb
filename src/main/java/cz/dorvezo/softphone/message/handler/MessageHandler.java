package cz.dorvezo.softphone.message.handler;

import androidx.lifecycle.LiveData;

import cz.dorvezo.ali.Log;
import cz.dorvezo.app.Activity;
import cz.dorvezo.app.Application;
import cz.dorvezo.libsoftphone.data.DialActionSet;
import cz.dorvezo.libsoftphone.event.EventStream;
import cz.dorvezo.libsoftphone.event.InboundComposingInfo;
import cz.dorvezo.libsoftphone.event.MessageEvent;
import cz.dorvezo.libsoftphone.event.Timestamp;
import cz.dorvezo.libsoftphone.event.history.ChangedEvents;
import cz.dorvezo.libsoftphone.event.history.ChangedStreams;
import cz.dorvezo.libsoftphone.support.Listeners;
import cz.dorvezo.softphone.app.NotificationHandler;
import cz.dorvezo.softphone.message.data.GalleryItem;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Singleton facade that splits messaging work across a receiver, a sender, a repository and a
 * composing handler. It registers itself as the library listener for new messages, composing info
 * and event changes, and forwards each callback to the parts that need it.
 */
public class MessageHandler implements Listeners.OnNewMessage, Listeners.OnComposingInfo, Listeners.OnEventsChanged {
    private static final Log LOG = new Log(MessageHandler.class);

    private MessageReceiver mReceiver;
    private MessageSender mSender;
    private MessageRepository mRepository;
    private ComposingInfoHandler mComposing;
    /**
     * Set only by init(); until init() runs, getInstance() returns null.
     */
    private static MessageHandler sInstance;

    private MessageHandler(NotificationHandler notificationHandler){
        // Registration happens before the delegates are built. A callback delivered during
        // construction would therefore find them still null.
        Application.listeners.register(this);
        mReceiver = new MessageReceiver(notificationHandler);
        mSender = new MessageSender();
        mComposing = new ComposingInfoHandler();
        mRepository = new MessageRepository();
    }

    public static void init(NotificationHandler notificationHandler) {
        // Every call builds a new handler and registers it again. An earlier instance stays
        // registered and keeps receiving callbacks.
        sInstance = new MessageHandler(notificationHandler);
    }

    /**
     * Returns null if init() has not been called yet.
     */
    public static MessageHandler getInstance() {
        return sInstance;
    }

    @Override
    public void onNewMessage(final MessageEvent msg) {
        mReceiver.onNewMessage(msg);
    }

    public void clearMessageNotifications() {
        mReceiver.clearMessageNotifications();
    }

    //////////////////////////////////////////////////////////////////////////////
    // Receiver
    /**
     * Returns message notification channel identifier.
     * @return message notification channel identifier
     */
    public String getNotificationChannel() {
        return mReceiver.getNotificationChannel();
    }

    /**
     * Mark unread messages to the stream with specific stream key up to specific time as read.
     * It will decrease number representing how many messages are unread for this stream.
     * It will clear new message notifications if there is some
     * @param streamKey identifier of the stream in which messages to be marked as read
     * @param markReadUntilTime timestamp until which messages within this stream will be marked as read
     */
    public void markMessagesRead(final String streamKey, Timestamp markReadUntilTime) {
        mReceiver.markMessagesRead(streamKey, markReadUntilTime);
    }

    /**
     * Mark unread messages to the stream with specific stream key up to current time as read.
     * It will decrease number representing how many messages are unread for this stream.
     * It will clear new message notifications if there is some
     * @param streamKey identifier of the stream in which messages to be marked as read
     */
    public void markMessagesRead(final String streamKey) {
        // A null timestamp makes the receiver mark messages read up to the current time.
        mReceiver.markMessagesRead(streamKey, null);
    }

    /**
     * Mark unread messages to the stream with each specific stream key up to current time as read.
     * It will decrease number representing how many messages are unread for each stream.
     * It will clear new message notifications if there is some
     * @param streamKeys identifiers of the streams in which messages to be marked as read
     */
    public void markMessagesRead(final List<String> streamKeys) {
        mReceiver.markMessagesRead(streamKeys);
    }

    /**
     * Mark all messages unread messages to any stream as read.
     * It will decrease numbers representing how many messages are unread for each stream.
     * It will clear all new message notifications in pull down menu
     */
    public void markAllMessagesRead() {
        mReceiver.markAllMessagesRead();
    }


    //////////////////////////////////////////////////////////////////////////////
    // Sender
    /**
     * Get processing info for message events which sending process has been started and are proceed
     * @return processing info
     */
    public LiveData<ProcessingInfo> getMessagesProcessing() {
        return mSender.getMessagesProcessing();
    }

    /**
     * Get processing info for draft events which sending process has been started and are proceed
     * @return processing info
     */
    public LiveData<ProcessingInfo> getDraftsProcessing() {
        return mSender.getDraftsProcessing();
    }

    /**
     * Test if message with specific key is in sending process or not
     * @param streamKey identifier message event
     * @return if message with specific key is in sending process or not
     */
    public boolean isMessageProcessing(final String streamKey) {
        return mSender.isMessageProcessing(streamKey);
    }

    /**
     * Test if draft event with specific key is in sending process or not
     * @param streamKey identifier of the stream
     * @return if draft event with specific key is in sending process or not
     */
    public boolean isDraftProcessing(final String streamKey) {
        return mSender.isDraftsProcessing(streamKey);
    }

    /**
     * Load draft text and drafted attachment within stream with specific key.
     * @param streamKey identifier of the stream
     * @return container with draft data (text and attachment list)
     */
    public DraftData loadDraftData(final String streamKey) {
        return mSender.loadDraftData(streamKey);
    }

    /**
     * Save new draft message for draft with specific stream key.
     * @param streamKey identifier of the stream
     * @param draftText input text
     * @param draftAttachments input attachments
     * @param callback message callback picking the moment when function finish its working
     */
    public void saveDraft(final String streamKey, final String draftText,
                          List<GalleryItem> draftAttachments, OnDraftSavedCallback callback) {
        mSender.saveDraft(streamKey, draftText, draftAttachments, callback);
    }

    /**
     * Remove all attachments and text message from drafted event with specific stream key.
     * @param streamKey identifier of the stream
     */
    public void clearDraft(final String streamKey) {
        mSender.clearDraft(streamKey);
    }

    /**
     * Send new message event into log event stream with specific stream key.
     * @param streamKey identifier of the stream
     * @param body input text message
     * @param subject optional message event subject
     * @param dialActionSet input dial actions data
     * @param attachments input attachment data
     * @param listener message callback picking the moment when function enqueue, and fail to send this message event
     */
    public void sendMessage(final String streamKey, final String body, final String subject,
                            DialActionSet dialActionSet, List<GalleryItem> attachments,
                            OnMessageSendingListener listener) {
        mSender.sendMessage(streamKey, body, subject, dialActionSet, attachments, listener);
    }

    /**
     * Send a copy of message to destination streams.
     * @param eventId of the message event which should be send to another streams
     * @param destinationStreams streams where the event should be forwarded to
     */
    public void forwardMessage(long eventId, List<EventStream> destinationStreams) {
        mSender.forwardMessage(eventId, destinationStreams);
    }

    /**
     * Checks whether forward message event is available
     * @param eventId of the message event to test
     * @return if forward message event is available
     */
    public boolean isForwardAvailable(long eventId) {
        return mSender.isForwardAvailable(eventId);
    }

    /**
     * Get changes in draft event stream keys.
     * @return map structure representing draft keys which are replaced by another one
     */
    public LiveData<Map<String, String>> getStreamKeyChanges() {
        return mSender.getStreamKeyChanges();
    }

    /**
     * Get processing info for message events which deleting process has been started and are proceed
     * @return processing info
     */
    public LiveData<ProcessingInfo> getMessagesDeleting() {
        return mRepository.getMessagesDeleting();
    }

    /**
     * Check if remote delete for message (on server delete of complete message) is supported or not
     * for specific message id
     * @param eventId of the message event which support remote delete should be checked
     * @return if remote delete for message (on server delete of complete message) is supported or not
     */
    public boolean isDeleteForAllSupported(long eventId) {
        return mRepository.isDeleteForAllSupported(eventId);
    }

    /**
     * Check if local delete for message (delete only on device) is supported or not
     * @return if local delete for message is supported or not
     */
    public boolean isDeleteForMeSupported() {
        return mRepository.isDeleteForMeSupported();
    }

    /**
     * Delete message event on this device only
     * @param eventId of the message event to delete
     */
    public void deleteMessageLocally(long eventId) {
        mRepository.deleteMessageLocally(eventId);
    }

    /**
     * Delete message event on this device and have attempt to
     * delete it on server (on server delete of complete message)
     * @param eventId of the message event to delete
     * @param forAll whether the remote delete should be performed (on server delete of complete message)
     *               or not
     * @param callback message callback picking the moment when function runs delete process and
     *                 fails or finish its working
     */
    public void deleteMessageRemotely(final long eventId, boolean forAll, OnMessageDeleteListener callback) {
        mRepository.deleteMessageRemotely(eventId, forAll, callback);
    }

    /**
     * Delete attached file from message event on this device only
     * @param eventId of the message event which descendant file will be deleted
     * @param fileId of the attached file which should be deleted
     */
    public void deleteAttachmentLocally(long eventId, long fileId) {
        mRepository.deleteAttachmentLocally(eventId, fileId);
    }

    /**
     * Delete attached file from message event on this device and have attempt to
     * delete it on server (on server delete of complete message)
     * @param eventId of the message event which descendant file will be deleted
     * @param fileId of the attached file which should be deleted
     * @param forAll whether the remote delete should be performed (on server delete of complete message)
     *               or not
     * @param callback message callback picking the moment when function runs delete process and
     *                 fails or finish its working
     */
    public void deleteAttachmentRemotely(long eventId, long fileId, boolean forAll, OnMessageDeleteListener callback) {
        mRepository.deleteAttachmentRemotely(eventId, fileId, forAll, callback);
    }

    /**
     * Check whether remote fetch of messages is supported or not
     * @return if remote fetch of messages is supported
     */
    public boolean isRemoteFetchEnabled() {
        return mRepository.isFetchEnabled();
    }

    /**
     * Get status of fetching messages from the server
     * @return a status of processing fetch
     */
    public LiveData<Boolean> getRemoteFetchInProgress() {
        return mRepository.getFetchInProgress();
    }

    /**
     * Have attempt to fetch messages from server if there isn't any fetch in progress already. Do
     * nothing when remote fetch messages is not supported.
     */
    public void fetchMessagesRemotely() {
        mRepository.fetchMessages();
    }

    /**
     * The sender runs first, then the receiver, then the repository. The receiver only needs the
     * changed stream keys, to drop notifications for streams that became fully read.
     */
    @Override
    public void onEventsChanged(ChangedEvents changedEvents, ChangedStreams changedStreams) {
        mSender.onEventsChanged(changedEvents, changedStreams);
        mReceiver.onEventsChanged(changedStreams);
        mRepository.onEventsChanged(changedEvents, changedStreams);
    }

    @Override
    public void onComposingInfo(InboundComposingInfo iComposingInfo) {
        // Incoming composing info is ignored while no activity is active, so the typing status
        // does not change in the background.
        if (!Activity.isAnyActive()) {
            return;
        }
        mComposing.onComposingInfoChanged();
    }

    /**
     * Get current typing status from some contact.
     * Typing status mean that the contact is preparing message event for the user.
     * @return current typing status
     */
    public LiveData<TypingStatusInfo> getTypingStatus() {
        return mComposing.getTypingStatus();
    }

    /**
     * Send information that we are composing message for some another contact.
     * @param streamKey identifier of the stream for which the message is being composed
     * @param composing whether current framework instance is composing message or not
     */
    public void sendComposingMessage(String streamKey, boolean composing) {
        mComposing.sendComposingMessage(streamKey, composing);
    }

    ////////////////////////////////
    // Inner classes
    public interface OnDraftSavedCallback {
        void onDraftSaved();
    }

    /**
     * Only enqueue and success must be implemented. Failure and attachment progress callbacks
     * default to no-ops.
     */
    public interface OnMessageSendingListener {
        /**
         * Called when sending of single message is enqueued
         * @param streamKey identifier of the stream
         * @param eventId identifier of the event just created
         */
        void onMessageEnqueued(String streamKey, long eventId);
        /**
         * Called when sending of single message was successful
         * @param msg just sent message
         */
        void onMessageSent(MessageEvent msg);
        /**
         * Called when sending of single message has failed
         * @param streamKey identifier of the stream
         * @param eventId identifier of the event just created
         */
        default void onMessageSendFailed(final String streamKey, final long eventId){}
        /**
         * Called when some attachment is ready to be processed
         */
        default void onAttachmentProcess(final File attachment, final int id) {}
        /**
         * Called when some attachment is processed
         */
        default void onAttachmentProcessed(final File attachment, final int id, final boolean isSuccess) {}
        /**
         * Called when all attachments are processed
         */
        default void onAllAttachmentsProcessed(){}
    }

    /**
     * Every callback defaults to a no-op, so callers override only the outcomes they care about.
     */
    public interface OnMessageDeleteListener {
        /**
         * Called when the message event has been successfully deleted
         * @param msg just deleted message
         */
        default void onMessageDeleted(MessageEvent msg) {}
        /**
         * Called when there was attempt to delete the message event but it was fail
         * @param msg message which failed to be deleted
         */
        default void onDeleteFailed(MessageEvent msg) {}
        /**
         * Called when the attachment from message event has been successfully deleted
         * @param msg message the attachment was deleted from
         * @param attachId identifier of the deleted attachment
         */
        default void onAttachmentDeleted(MessageEvent msg, long attachId) {}
    }
}
