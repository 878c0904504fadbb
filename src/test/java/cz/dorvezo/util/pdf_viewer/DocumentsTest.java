/*
 * Runs the EULA's PDF viewer end to end under Robolectric. A local WebServer serves a document;
 * eula inflates the EULA layout, attaches the PDF controls and loads the URL. The tests then poll
 * until page rendering, tracked as WorkManager work tagged with RenderWorker's class name, has
 * finished. One test checks the page counter, the paging buttons and the image data URL of the
 * rendered page, and another checks that a body that is not a PDF leaves the controls hidden. A
 * third saves, finds, shares through the content provider and deletes a log in the app's file
 * storage.
 */
package cz.dorvezo.util.pdf_viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import cz.dorvezo.cloudsoftphone.common.R;
import cz.dorvezo.libsoftphone.filestorage.FileStorage;
import cz.dorvezo.libsoftphone.filestorage.FileStorageManager;
import cz.dorvezo.softphone.app.TabActivity;
import cz.dorvezo.stubs.WebServer;
import cz.dorvezo.util.Conversions;
import cz.dorvezo.widget.WebView;

/** A PDF loaded into the EULA's web view is downloaded and its pages rendered; the app's file storage. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
    /**
     * A minimal two-page PDF. The Pages object lists objects 3 and 4 with Count 2; page 3 inherits
     * the portrait 612 by 792 MediaBox, and page 4 sets its own landscape 792 by 612 box.
     */
    static final String PDF = "%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n"
            + "2 0 obj <</Type /Pages /Kids [3 0 R 4 0 R] /Count 2 /MediaBox [0 0 612 792]>> endobj\n"
            + "3 0 obj <</Type /Page /Parent 2 0 R>> endobj\n"
            + "4 0 obj <</Type /Page /Parent 2 0 R /MediaBox [0 0 792 612]>> endobj\ntrailer <</Root 1 0 R>>\n%%EOF\n";

    /**
     * Polls up to 1000 times, running the main looper and sleeping 10 ms each time, which gives
     * background work about 10 seconds of real time. The final assert fails the test if done is
     * still false.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static View eula(String url) {
        // As a process start does (Robolectric doesn't): the app's process named, the manifest's providers created (WorkManager's start-up).
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        Robolectric.setupContentProvider(InitializationProvider.class);
        // Reuses the history tab test's helper to get a running main activity, which serves as the
        // inflating context.
        TabActivity activity = cz.dorvezo.softphone.history.HistoryTabTest.main();
        View root = activity.getLayoutInflater().inflate(R.layout.eula_web, null);
        WebView web = root.findViewById(R.id.eula_web_web);
        new PdfControlHandler().initializePdfViewControls(root, web);
        web.loadUrl(url);
        return root;
    }

    /** Whether the page renders that were asked for have finished. */
    private static boolean rendered(View root) {
        try {
            // Blocks on the future for the tagged work. An empty list counts as not rendered, so
            // the poll keeps waiting until the work has been enqueued.
            List<WorkInfo> work = WorkManager.getInstance(root.getContext()).getWorkInfosByTag(RenderWorker.class.getName()).get();
            return !work.isEmpty() && work.stream().allMatch(info -> info.getState().isFinished());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pdfIsDownloadedRenderedAndPaged() throws Exception {
        try (WebServer server = new WebServer()) {
            // ISO-8859-1 maps each char to one byte, so the PDF text reaches the server unchanged.
            View root = eula(server.put("/eula.pdf", "application/pdf", PDF.getBytes(StandardCharsets.ISO_8859_1)));
            TextView count = root.findViewById(R.id.page_count);
            // The page count is filled in only after the first page has rendered, so waiting on it
            // waits for that page.
            idleUntil(() -> count.length() > 0);

            assertEquals(View.VISIBLE, root.findViewById(R.id.pdf_controls).getVisibility());
            // The counter reads current page / total pages and starts at page 1.
            assertEquals("1 / 2", count.getText().toString());
            WebView web = root.findViewById(R.id.eula_web_web);
            // The rendered page is shown as a base64 PNG image inside an HTML data URL.
            assertTrue(web.getUrl().startsWith("data:text/html;utf-8,<img src='data:image/png;base64,"));
            // Forward moves to the last page, where forward is disabled and back is enabled.
            assertTrue(root.findViewById(R.id.btn_forward).performClick());
            assertEquals("2 / 2", count.getText().toString());
            assertTrue(!root.findViewById(R.id.btn_forward).isEnabled() && root.findViewById(R.id.btn_back).isEnabled());
        }
    }

    @Test
    public void documentThatIsNoPdfShowsNoPages() throws Exception {
        try (WebServer server = new WebServer()) {
            // An HTML body served under the PDF content type.
            View root = eula(server.put("/eula.pdf", "application/pdf", "<html>moved</html>".getBytes()));
            // Waits on the render work instead of the counter, which never fills here. The extra
            // idle lets the main thread apply the failed result before the checks.
            idleUntil(() -> rendered(root));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, root.findViewById(R.id.pdf_controls).getVisibility());
            assertEquals("", ((TextView) root.findViewById(R.id.page_count)).getText().toString());
        }
    }

    @Test
    public void filesAreSavedAndSharedThroughTheProvider() throws Exception {
        FileStorage storage = FileStorageManager.get();
        // save returns non-null when the file was written.
        assertTrue(storage.save("sip log".getBytes(), "sip.log", FileStorage.LOGGING, FileStorage.INTERNAL) != null);
        File log = storage.getFile("sip.log", FileStorage.LOGGING, FileStorage.INTERNAL);
        // Logging files in internal storage go into a folder named Logs.
        assertEquals("Logs", log.getParentFile().getName());
        // The log saved internally is not found in app-external storage; getFile gives null there.
        assertEquals(null, storage.getFile("sip.log", FileStorage.LOGGING, FileStorage.APP_EXTERNAL));

        Uri shared = storage.saveToCache(log, "shared.log");
        // The copy is exposed through the app's file provider under its cache path, and reading
        // that URI back yields the saved bytes.
        assertEquals("content://com.quavinor.phone.android.files/cache/shared.log", shared.toString());
        try (InputStream in = storage.getInputStream(shared)) {
            assertEquals("sip log", Conversions.toString(in));
        }
        assertTrue(storage.delete("sip.log", FileStorage.LOGGING, FileStorage.INTERNAL));
        // Caching a file that does not exist gives null instead of a URI.
        assertEquals(null, storage.saveToCache(new File(log.getParentFile(), "none"), "none"));
    }
}
