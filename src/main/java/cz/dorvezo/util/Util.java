/*
 * Assorted app helpers for intents, fonts, sharing and account settings, mostly thin wrappers over
 * Android calls that use the application context from AndroidUtil.
 */
package cz.dorvezo.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.widget.EditText;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.app.Application;
import cz.dorvezo.data.ItemData;
import cz.dorvezo.libsoftphone.account.AccountXml;
import cz.dorvezo.settings.ListData;

import java.util.ArrayList;
import java.util.List;

public class Util {
    private static final Log LOG = new Log(Util.class);

    /** Enables or disables a component of this app's manifest, such as an activity alias. */
    public static void enableComponent(String className, boolean enabled) {
        // DONT_KILL_APP keeps the running process alive while the component's state changes.
        AndroidUtil.getApplicationContext().getPackageManager().setComponentEnabledSetting(
                new ComponentName(AndroidUtil.getApplicationId(), className),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /** Opens the URL in the app that handles it, such as the system's browser. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that isn't an activity needs a new task, or Android
        // refuses the start.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no installed app takes the URL, the failure is only logged and the call returns
            // quietly.
            LOG.warning("No app opens %s", url);
        }
    }

    /** The text in the app's regular font, for dialogs and lists that don't take a typeface. */
    public static SpannableString getFontSpannableString(CharSequence text) {
        SpannableString result = new SpannableString(text);
        // A TypefaceSpan built from a Typeface needs API 28; earlier versions get the text
        // unstyled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            result.setSpan(new TypefaceSpan(Application.instance().getFont(Application.FontFace.REGULAR)),
                    0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /** Gives the field's text cursor the colour; a cursor drawable can be set from API 29. */
    public static void setEditTextCursorColor(EditText editText, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;
        GradientDrawable cursor = new GradientDrawable();
        cursor.setColor(color);
        // The cursor is 2 dp wide and one line high: at density 3 that is 6 pixels wide, as tall
        // as the field's line height.
        cursor.setSize(Math.round(2 * editText.getResources().getDisplayMetrics().density), editText.getLineHeight());
        editText.setTextCursorDrawable(cursor);
    }

    /** Offers the file to the apps that take its type, through a chooser with the title. */
    public static void shareFile(Context context, Uri uri, String chooserTitle, String mimeType, String subject, String text, String[] emails) {
        // The subject is always put, even when null; text and addresses are put only when given.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (text != null) intent.putExtra(Intent.EXTRA_TEXT, text);
        if (emails != null) intent.putExtra(Intent.EXTRA_EMAIL, emails);
        // The chooser shows every time, even when the user has picked a default app for this kind
        // of share.
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /**
     * Offers the text to the apps that share it, under the chooser's title; recipients and a
     * package to send it to are optional.
     */
    public static void shareFile(android.app.Activity activity, String text, String chooserTitle, String mimeType, String subject,
                                 String[] recipients, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_TEXT, text)
                .putExtra(Intent.EXTRA_SUBJECT, subject);
        if (recipients != null) intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        // With a package set, the chooser offers only that app's targets.
        if (packageName != null) intent.setPackage(packageName);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /** The accounts as items titled by the account's title, valued by its id, marked when default. */
    public static List<ItemData<String>> convertToKeyValue(List<ListData> accounts) {
        List<ItemData<String>> items = new ArrayList<>();
        for (ListData account : accounts) {
            // One item per account, in the list's order; an empty list gives an empty one.
            items.add(new ItemData<>(account.getTitle(), account.getId(), account.isDefault()));
        }
        return items;
    }

    /** The account's incoming calls mode ("icm"): "push", "keepAwake", "off", or "auto" when unset. */
    public static String getEffectiveIncomingCallsMode(AccountXml account) {
        String icm = account.getString("icm");
        // Both null and the empty string count as unset; any other stored text comes back as it
        // is, unchecked.
        return TextUtils.isEmpty(icm) ? "auto" : icm;
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a value are not, and otherwise the first
     * value's equals decides.
     */
    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
