package cz.dorvezo.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import cz.dorvezo.softphone.chime.data.RecordingStatus;

/** Stand-in for the native side of RecordingStatus: its name, as the meetings service gives it. */
@Implements(RecordingStatus.class)
public class ShadowRecordingStatus {
    @RealObject
    private RecordingStatus mStatus;

    @Implementation
    protected String displayName() {
        return mStatus.name();
    }
}
