/*
 * Backs one call-screen action button with native data. construct fills the native side from XML
 * node attributes, and most accessors are native. The Java side adds a lookup of the downloaded
 * image file, a no-op default callback for the web-service request, and canShowActionItem, which
 * checks the item's conditions against the call state and the current network.
 */
package cz.dorvezo.actionbutton;

import android.text.TextUtils;

import cz.dorvezo.content.GuiContext;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.Call;
import cz.dorvezo.libsoftphone.mergeable.MergeableNodeAttributes;
import cz.dorvezo.libsoftphone.mergeable.MergeableXml;
import cz.dorvezo.libsoftphone.network.Network;

import java.io.File;

public class ActionButtonItem extends MergeableXml {

    public final static String ACTION_VALUE_HANGUP = "hangup";
    public final static String ACTION_VALUE_ANSWER = "answer";
    public final static String ACTION_VALUE_REJECT = "reject";

    /**
     * The default callback ignores the response; the no-argument startWebService passes it on.
     */
    WebServiceResponseCallback callback = response -> {};

    public ActionButtonItem(MergeableNodeAttributes attrs) {
        construct(attrs);
    }
    /**
     * Builds the object without calling construct, so no native state is set up here.
     */
    protected ActionButtonItem(Void ignored) {}

    private native void construct(MergeableNodeAttributes attrs);

    @Override
    public native String getId();
    public native String getDisplayName();
    public native String getUri();
    public native String getDownloadedPortrait();
    public native String getDownloadedPortraitExt();
    public native String getTextColor(Style style);
    public native String getBackgroundColor(Style style);
    public native Action getAction();
    public native Condition[] getConditions();
    public native boolean startWebService(WebServiceResponseCallback callback);
    @Override
    public native ActionButtonItem clone();

    public File getDrawableFile() {
        // Returns null when no portrait has been downloaded; otherwise GuiContext resolves the
        // file from the id and extension.
        return !TextUtils.isEmpty(getDownloadedPortrait()) ? GuiContext.instance().pathFromId(getDownloadedPortrait(), getDownloadedPortraitExt()) : null;
    }

    public boolean startWebService(){
        return startWebService(callback);
    }

    /**
     * Starts from true and ANDs in every CallState and NetworkType condition, ignoring other
     * types, so an item with no conditions is always shown.
     */
    public boolean canShowActionItem(Call.State state) {
        Condition[] conditions = getConditions();
        boolean result = true;
        for (Condition condition : conditions) {
            switch (condition.type) {
                case CallState:
                    boolean containsCallState = false;
                    // The match is exact and case-sensitive with no trimming; for "A, B" the
                    // second part is " B" and never matches a state name.
                    for (String s : condition.value.split(",")) {
                        if (state.name().equals(s)) {
                            containsCallState = true;
                            break;
                        }
                    }
                    // String.split drops trailing empty parts, so a value of only commas such as
                    // "," yields length 0 and places no limit, while an empty value yields [""]
                    // and blocks the item in every state.
                    result &= containsCallState || condition.value.split(",").length <= 0;
                    break;
                case NetworkType:
                    Network currentNetwork = Instance.Network.get();
                    // Network names are matched case-insensitively; "any" needs Wi-Fi or cellular,
                    // and any other value, including a misspelt one, needs no network.
                    if(Network.Wifi.name().equalsIgnoreCase(condition.value)) {
                        result &= currentNetwork == Network.Wifi;
                    }
                    else if(Network.Cellular.name().equalsIgnoreCase(condition.value)) {
                        result &= currentNetwork == Network.Cellular;
                    }
                    else if("any".equalsIgnoreCase(condition.value)) {
                        result &= currentNetwork == Network.Wifi || currentNetwork == Network.Cellular;
                    }
                    else {
                        result &= currentNetwork == Network.None; // none
                    }
                    break;
                default:
                    break;
            }

        }
        return result;
    }
}
