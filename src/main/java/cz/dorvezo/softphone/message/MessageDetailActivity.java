package cz.dorvezo.softphone.message;

import cz.dorvezo.app.Activity;
import cz.dorvezo.libsoftphone.event.EventStream;

/** The conversation of one event stream (extra "stream_key"). */
public class MessageDetailActivity extends Activity {
    public static final String EXTRA_STREAM_KEY = "stream_key";

    /** The stream shown, or null. */
    public EventStream getEventStream() {
        String key = getIntent().getStringExtra(EXTRA_STREAM_KEY);
        return key == null ? null : EventStream.load(key);
    }
}
