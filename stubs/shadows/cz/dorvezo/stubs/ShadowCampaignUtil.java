package cz.dorvezo.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.util.CampaignUtil;

/** Stand-in for the native side of CampaignUtil: hands the campaign URL to the engine stand-in. */
@Implements(CampaignUtil.class)
public class ShadowCampaignUtil {
    @Implementation
    protected static void native_setCampaignTrackingUrl(String url) {
        Instance.setCampaignTrackingUrl(url);
    }
}
