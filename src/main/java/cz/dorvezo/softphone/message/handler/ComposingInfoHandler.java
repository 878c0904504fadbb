/*
 * Turns the engine's inbound composing notices into LiveData for observers, and passes the user's
 * own composing state for a stream to the engine.
 */
package cz.dorvezo.softphone.message.handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.event.InboundComposingInfo;

/** Who is composing a message to the user, and telling others when the user is. */
class ComposingInfoHandler {
    private final MutableLiveData<TypingStatusInfo> mTypingStatus = new MutableLiveData<>();

    /** Reads the engine's latest composing notice. */
    void onComposingInfoChanged() {
        InboundComposingInfo info = Instance.Messages.getComposingInfo();
        // A null notice leaves the last published status in place. setValue needs the main thread,
        // as LiveData requires.
        if (info != null) mTypingStatus.setValue(new TypingStatusInfo(info.streamKey, info.composing));
    }

    LiveData<TypingStatusInfo> getTypingStatus() {
        return mTypingStatus;
    }

    void sendComposingMessage(String streamKey, boolean composing) {
        Instance.Messages.sendComposing(streamKey, composing);
    }
}
