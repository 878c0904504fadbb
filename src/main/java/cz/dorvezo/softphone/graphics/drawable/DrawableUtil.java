/*
 * Two drawable helpers. One tints a single drawable through a colour filter. The other renders the
 * app's launcher icon into a bitmap at the icon's own size.
 */
package cz.dorvezo.softphone.graphics.drawable;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class DrawableUtil {
    private DrawableUtil() {
    }

    /** Tints the drawable (only this one, not others sharing its state) with the colour. */
    public static void setDrawableColor(Drawable drawable, int color) {
        // SRC_IN keeps the drawable's alpha and replaces its colours, so the shape stays and is
        // filled with the given colour.
        drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    /** The app's launcher icon drawn into a bitmap. */
    public static Bitmap getAppActionIconBitmap(Context context) throws PackageManager.NameNotFoundException {
        Drawable icon = context.getPackageManager().getApplicationIcon(context.getPackageName());
        // Drawables without an intrinsic size report -1, so each side is raised to at least 1
        // pixel. createBitmap throws on a zero or negative size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The icon is stretched over the whole bitmap, including when a side was raised to 1.
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return bitmap;
    }
}
