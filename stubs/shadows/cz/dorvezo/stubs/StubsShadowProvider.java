package cz.dorvezo.stubs;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * After each test Robolectric calls only the resetters its ShadowProviders call, none of the
 * shadows robolectric.properties lists: this provider calls theirs.
 */
public class StubsShadowProvider implements ShadowProvider {

    @Override
    public void reset(ClassTracker tracker) {
        ShadowWorkManagerImpl.forgetInstances();
        ShadowFileProvider.forgetRoots();
        ShadowVideoClientCapturer.forgetPeers();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
