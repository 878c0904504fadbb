package cz.dorvezo.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.app.Application;

public class Util {

    /** Enables or disables a component of this app's manifest, such as an activity alias. */
    public static void enableComponent(String className, boolean enabled) {
        AndroidUtil.getApplicationContext().getPackageManager().setComponentEnabledSetting(
                new ComponentName(AndroidUtil.getApplicationId(), className),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Offers the text to the apps that share it, under the chooser's title; recipients and a
     * package to send it to are optional.
     */
    public static void shareFile(Activity activity, String text, String chooserTitle, String mimeType, String subject,
                                 String[] recipients, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_TEXT, text)
                .putExtra(Intent.EXTRA_SUBJECT, subject);
        if (recipients != null) intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        if (packageName != null) intent.setPackage(packageName);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /** The text in the app's regular font. */
    public static SpannableString getFontSpannableString(String text) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new FontSpan(Application.instance().getFont(Application.FontFace.REGULAR)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private static final class FontSpan extends MetricAffectingSpan {
        private final Typeface mTypeface;

        FontSpan(Typeface typeface) {
            mTypeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(mTypeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(mTypeface);
        }
    }
}
