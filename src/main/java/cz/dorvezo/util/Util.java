package cz.dorvezo.util;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;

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

    /** The text in the app's regular font. */
    public static SpannableString getFontSpannableString(String text) {
        SpannableString spannable = new SpannableString(text);
        if (Build.VERSION.SDK_INT >= 28) {
            spannable.setSpan(new TypefaceSpan(Application.instance().getFont(Application.FontFace.REGULAR)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
