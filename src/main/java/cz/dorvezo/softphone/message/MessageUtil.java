package cz.dorvezo.softphone.message;

import cz.dorvezo.ali.Handle;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.account.AccountXml;
import cz.dorvezo.libsoftphone.event.Event;
import cz.dorvezo.libsoftphone.event.EventStream;
import cz.dorvezo.libsoftphone.event.MessageEvent;
import cz.dorvezo.libsoftphone.event.history.EventQuery;
import cz.dorvezo.softphone.message.data.UnreadMessagesInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Messaging helpers over the engine. What an account's message server offers comes from the
 * account's settings: remoteMessageDelete, localMessageDelete and messageFetch ("1" when offered).
 */
public final class MessageUtil {
    private MessageUtil() {
    }

    /** The line a notification shows for a message: its sender, then its text. */
    public static String getAbbreviatedMessage(String sender, String text) {
        return sender == null || sender.isEmpty() ? text : sender + ": " + text;
    }

    public interface FetchCallback {
        void onFetchFinished(FetchInfo info);
    }

    public static final class FetchInfo {
        private final boolean mSuccess;

        FetchInfo(boolean success) {
            mSuccess = success;
        }

        public boolean isSuccess() {
            return mSuccess;
        }
    }

    /** The stream's incoming messages newer than the user last saw it. */
    public static UnreadMessagesInfo getUnreadMessagesCount(String streamKey) {
        List<MessageEvent> unread = new ArrayList<>();
        EventStream stream = EventStream.load(streamKey);
        if (stream != null) {
            EventQuery query = new EventQuery();
            query.eventType = MessageEvent.class;
            query.directionMask = Event.DIRECTION_INCOMING;
            query.streamKey = streamKey;
            for (Event event : Instance.Events.fetch(query).events) {
                if (event.getTimestamp().compareTo(stream.getLastSeenTimestamp()) > 0) unread.add((MessageEvent) event);
            }
        }
        return new UnreadMessagesInfo(unread);
    }

    private static boolean accountOffers(String accountId, String setting) {
        for (int i = 0; i < Instance.Registration.getAccountCount(); i++) {
            AccountXml account = Instance.Registration.getAccount(i);
            if (account.getId().equals(accountId)) return "1".equals(account.getString(setting));
        }
        return false;
    }

    public static boolean isRemoteMsgDeleteSupported(String accountId) {
        return accountOffers(accountId, "remoteMessageDelete");
    }

    public static boolean isLocalMsgDeleteSupported(String accountId) {
        return accountOffers(accountId, "localMessageDelete");
    }

    public static boolean isFetchMsgOnServerEnabled(String accountId) {
        return accountOffers(accountId, "messageFetch");
    }

    /** Streams here are between the user and one party: nobody administers them. */
    public static boolean isMeAdmin(EventStream stream) {
        return false;
    }

    /** Asks the account's server to delete the message, for the user only or for everyone; returns the request sent. */
    public static MessageEvent deleteMsgOnServer(String accountId, MessageEvent msg, boolean forMeOnly) {
        return Instance.Messages.deleteOnServer(msg, null, forMeOnly);
    }

    public static MessageEvent deleteAttachmentOnServer(String accountId, MessageEvent msg, long attachmentId, boolean forMeOnly) {
        return Instance.Messages.deleteOnServer(msg, attachmentId, forMeOnly);
    }

    public static boolean isFetchMsgOnServerInProgress(String accountId) {
        return Instance.Messages.isFetching();
    }

    /**
     * Fetches the messages the server holds for the default account into the event history; the
     * callback comes on the main thread, unless the handle is closed first.
     */
    public static Handle fetchMsgOnServer(FetchCallback callback) {
        return Instance.Messages.fetch(success -> callback.onFetchFinished(new FetchInfo(success)));
    }
}
