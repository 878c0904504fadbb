package cz.dorvezo.stubs;

import androidx.core.content.FileProvider;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Each test is a new process of the app: FileProvider's roots, kept in a static cache across the
 * tests of one JVM with the folders of the test that first asked, are forgotten after each.
 */
@Implements(FileProvider.class)
public class ShadowFileProvider {

    @Resetter
    public static void forgetRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }
}
