/*
 * Draws a placeholder avatar into a new bitmap: a filled circle in a hue derived from the key,
 * with the name's first character centred on it in white. The same key always gives the same
 * colour.
 */
package cz.dorvezo.softphone.graphics.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** The avatar of a contact without a picture: a coloured circle with the name's initial. */
public final class AvatarDrawable {
    private AvatarDrawable() {
    }

    /** The avatar of the name as a square bitmap of the size; the key picks its colour. */
    public static Bitmap getDefaultNotificationBitmap(String name, String key, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The hue is the key's hash modulo 360, made positive with abs because Java's % keeps the
        // sign. For example, a hash of -725 gives -5 and then hue 5. A null key gives hue 0.
        float[] hsv = {Math.abs((key == null ? 0 : key.hashCode()) % 360), 0.5f, 0.7f};
        paint.setColor(Color.HSVToColor(hsv));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // A null or empty name draws an empty string, which leaves a plain circle.
        String initial = name == null || name.isEmpty() ? "" : name.substring(0, 1).toUpperCase();
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Centres the text vertically. Ascent is negative, so subtracting half of descent plus
        // ascent moves the baseline down until the glyphs' middle sits on the circle's centre.
        canvas.drawText(initial, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return bitmap;
    }
}
