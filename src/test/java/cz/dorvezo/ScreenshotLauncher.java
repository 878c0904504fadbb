/*
 * Builds the app's launcher activity under Robolectric with native graphics on a fixed 360 by 640
 * dp screen, follows one hand-off if that activity finishes at once, and renders the window into a
 * bitmap. It then prints the activity's class and title plus a depth-first listing of visible
 * texts, fields and clickable views, and writes the bitmap as a PNG.
 */
package cz.dorvezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user opens it: launches the manifest's launcher activity under Robolectric,
 * prints what the screen shows and writes a PNG of it. Not a test (its name matches none of
 * surefire's patterns):
 *   mvn -q test -Dtest=ScreenshotLauncher -Dsurefire.failIfNoSpecifiedTests=false [-Dscreenshot=/path/shot.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenshotLauncher {

    @Test
    public void launchAndScreenshot() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(launch, 0).activityInfo;   // an alias names its target
        Class<? extends Activity> cls =
                Class.forName(info.targetActivity != null ? info.targetActivity : info.name).asSubclass(Activity.class);

        // setup drives create, start, post-create, resume and visible; idling the main looper then
        // runs whatever those steps posted.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        if (activity.isFinishing()) {   // handed over (the main screen to the login screen before sign-in)
            // Only one hand-off is followed, and it is built from the intent the first activity
            // started, so that intent's extras carry over.
            Intent next = shadowOf(activity).getNextStartedActivity();
            cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }

        View decor = activity.getWindow().getDecorView();
        // These are pixel sizes: the xhdpi qualifier scales by 2, so a 360 by 640 dp screen gives
        // 720 by 1280 pixels.
        int w = app.getResources().getDisplayMetrics().widthPixels;
        int h = app.getResources().getDisplayMetrics().heightPixels;
        // Measuring and laying out at exactly the display size gives the decor the bitmap's bounds
        // before it draws.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));

        System.out.println("[screen] " + cls.getName() + " (" + activity.getTitle() + ")");
        print(decor);
        // getAbsoluteFile makes getParentFile non-null even for a bare file name, so mkdirs always
        // has a directory to create.
        File out = new File(System.getProperty("screenshot", "target/screenshot.png")).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("[screenshot] " + w + "x" + h + " -> " + out);
    }

    /** Prints each shown text, field and clickable control. */
    private static void print(View view) {
        // A view that is not visible hides its whole subtree, so nothing below it prints.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) {
            System.out.println("[field] " + ((EditText) view).getHint());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[text] " + ((TextView) view).getText());
        } else if (view.isClickable() && !(view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0)) {
            // A clickable leaf without text, such as an icon, prints only its class name.
            System.out.println("[control] " + view.getClass().getSimpleName());
        }
        // A clickable group with children also prints a button marker, and its children then print
        // as its label: a clickable row holding the text OK gives [button] then [text] OK.
        if (view.isClickable() && view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            System.out.println("[button]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
