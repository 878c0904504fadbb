package cz.dorvezo.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import cz.dorvezo.softphone.chime.data.PasswordRequiredType;

/** Stand-in for the native side of PasswordRequiredType: its wire value, as the meetings service takes it. */
@Implements(PasswordRequiredType.class)
public class ShadowPasswordRequiredType {
    @RealObject
    private PasswordRequiredType mType;

    @Implementation
    protected String displayName() {
        return mType.name();
    }
}
