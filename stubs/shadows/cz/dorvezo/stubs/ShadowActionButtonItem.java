package cz.dorvezo.stubs;

import android.text.TextUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import cz.dorvezo.actionbutton.Action;
import cz.dorvezo.actionbutton.ActionButtonItem;
import cz.dorvezo.actionbutton.Condition;
import cz.dorvezo.actionbutton.Style;
import cz.dorvezo.actionbutton.WebServiceResponseCallback;
import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.libsoftphone.mergeable.MergeableNodeAttributes;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native side of ActionButtonItem: its fields are the item's attributes
 * ("callState" and "networkType" are its conditions); its web service is called over HTTP.
 */
@Implements(ActionButtonItem.class)
public class ShadowActionButtonItem {
    @RealObject
    private ActionButtonItem mItem;

    @Implementation
    protected void construct(MergeableNodeAttributes attributes) {
        attributes.forEach(mItem::setAttribute);
    }

    @Implementation protected String getId() { return mItem.getString("id"); }
    @Implementation protected String getDisplayName() { return mItem.getString("displayName"); }
    @Implementation protected String getUri() { return mItem.getString("uri"); }
    @Implementation protected String getDownloadedPortrait() { return mItem.getString("downloadedPortrait"); }
    @Implementation protected String getDownloadedPortraitExt() { return mItem.getString("downloadedPortraitExt"); }
    @Implementation protected String getTextColor(Style style) { return color("textColor", style); }
    @Implementation protected String getBackgroundColor(Style style) { return color("backgroundColor", style); }

    /** The night colour when there is one, else the day colour. */
    private String color(String name, Style style) {
        String night = mItem.getString(name + "Night");
        return style == Style.Night && !TextUtils.isEmpty(night) ? night : mItem.getString(name);
    }

    /** A web service unless the item's action names a call control. */
    @Implementation
    protected Action getAction() {
        String action = mItem.getString("action");
        if (ActionButtonItem.ACTION_VALUE_HANGUP.equals(action)) return Action.Hangup;
        if (ActionButtonItem.ACTION_VALUE_ANSWER.equals(action)) return Action.Answer;
        if (ActionButtonItem.ACTION_VALUE_REJECT.equals(action)) return Action.Reject;
        return Action.WebService;
    }

    @Implementation
    protected Condition[] getConditions() {
        List<Condition> conditions = new ArrayList<>();
        if (mItem.getString("callState") != null) conditions.add(new Condition(Condition.Type.CallState, mItem.getString("callState")));
        if (mItem.getString("networkType") != null) conditions.add(new Condition(Condition.Type.NetworkType, mItem.getString("networkType")));
        return conditions.toArray(new Condition[0]);
    }

    /** Calls the item's URI off the main thread; the answer comes on the main thread. False when there is no URI. */
    @Implementation
    protected boolean startWebService(WebServiceResponseCallback callback) {
        String uri = mItem.getString("uri");
        if (TextUtils.isEmpty(uri)) return false;
        new Thread(() -> {
            String response = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
                if (connection.getResponseCode() < 400) {
                    try (InputStream in = connection.getInputStream()) {
                        response = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                }
                connection.disconnect();
            } catch (Exception e) {
                response = null;
            }
            String answer = response;
            AndroidUtil.handler.post(() -> callback.onResponse(answer));
        }).start();
        return true;
    }

    @Implementation
    protected ActionButtonItem clone() {
        return new ActionButtonItem(ShadowQuickDialItem.attributes(mItem.getAttributes()));
    }
}
