package cz.dorvezo.stubs;

import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test is a new process of the app: WorkManager, kept in static fields across the tests of
 * one JVM, is forgotten after each, with the start-up's record of what it initialized, so the next
 * start initializes it anew.
 */
@Implements(WorkManagerImpl.class)
public class ShadowWorkManagerImpl {

    @Resetter
    public static void forgetInstances() {
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
    }
}
