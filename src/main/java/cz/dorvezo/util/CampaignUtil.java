/*
 * Obtains the install referrer string through the Play Install Referrer library, stores it in
 * private shared preferences and passes it to native code with native_setCampaignTrackingUrl.
 * fetchReferrerInfo first uses the in-memory value, then the saved preference, and opens a
 * referrer connection only when both are null. Static fields carry state between calls.
 * sReferrerClient marks a connection in progress. shouldFetchUrl turns false after a result or a
 * failed setup, so later calls stop trying. After the setup callback's switch, the client is ended
 * if still ready and then cleared.
 */
package cz.dorvezo.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;

public class CampaignUtil
{
    private static final Log LOG = new Log(CampaignUtil.class);
    /**
     * Name of the private preferences file that holds the referrer; the key below is the entry it
     * is stored under.
     */
    public static final String CAMPAIGN_RECEIVER_PREFERENCES = "CAMPAIGN_RECEIVER_PREFERENCES";
    public static final String CAMPAIGN_URL = "campaign_url";
    /**
     * In-memory copy of the referrer; null until loaded from preferences or fetched.
     */
    private static String sCampaignTrackingUrl;
    
    /**
     * Whether fetching the referrer url should still be attempted
     */
    private static boolean shouldFetchUrl = true;
    
    /**
     * Non-null only while a connection started here has not finished, which lets fetchReferrerInfo
     * reject overlapping fetches.
     */
    private static InstallReferrerClient sReferrerClient;
    
    public static String getCampaignTrackingUrl()
    {
        return sCampaignTrackingUrl;
    }
    
    private static void saveCampaignTrackingUrl(String referrer)
    {
        SharedPreferences sharedPreferences = AndroidUtil.getApplicationContext()
                .getSharedPreferences(CAMPAIGN_RECEIVER_PREFERENCES, Activity.MODE_PRIVATE);
        // Null or empty referrers are not written, so any earlier saved value stays.
        if(!TextUtils.isEmpty(referrer))
            sharedPreferences.edit()
                    .putString(CAMPAIGN_URL, referrer)
                    .apply();
    }
    
    private static String loadReferrer()
    {
        // Returns null when nothing has been saved yet.
        return AndroidUtil.getApplicationContext().getSharedPreferences(CAMPAIGN_RECEIVER_PREFERENCES, Activity.MODE_PRIVATE)
                .getString(CAMPAIGN_URL, null);
    }
    
    private static void setCampaignTrackingUrl(String url)
    {
        // The cache and the native side always get the same value together.
        sCampaignTrackingUrl = url;
        native_setCampaignTrackingUrl(url);
    }
    
    public static native void native_setCampaignTrackingUrl(String url);

    /**
     * Launch Google Play Install referrer API
     * to retrieve app install referrer url
     */
    public static void fetchReferrerInfo()
    {
        // The preference is read only when memory is empty, so a value already set in this process
        // is kept.
        if(sCampaignTrackingUrl == null)
            sCampaignTrackingUrl = loadReferrer();

        if(sCampaignTrackingUrl == null)
        {
            // A non-null client means an earlier call's connection is still pending.
            if(sReferrerClient != null)
            {
                LOG.debug("Already fetching referrer info, returning.");
                return;
            }
            
            if(!shouldFetchUrl)
            {
                LOG.debug("We already attempted to fetch referrer info, returning.");
                return;
            }
            
            // The callback reads sReferrerClient, so the field is assigned before startConnection
            // is called.
            sReferrerClient = InstallReferrerClient.newBuilder(AndroidUtil.getApplicationContext()).build();
            sReferrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerResponse.OK:
                            // Connection established.
                            try
                            {
                                if(sReferrerClient != null)
                                {
                                    ReferrerDetails response = sReferrerClient.getInstallReferrer();
                                    String referrerUrl = response.getInstallReferrer();
                                    
                                    // A null referrer is neither saved nor sent, yet
                                    // shouldFetchUrl still turns false, so no further attempt
                                    // follows.
                                    if(referrerUrl != null)
                                    {
                                    	saveCampaignTrackingUrl(referrerUrl);
                                        // Push the url to engine
                                        setCampaignTrackingUrl(referrerUrl);
                                    }

                                    shouldFetchUrl = false;
                                }
                                else
                                    LOG.debug("Error Fetching referrer info.  ReferrerClient is null");
                            }
                            catch (RemoteException e)
                            {
                                LOG.debug("Exception while getting install referrer:\n" + e);
                            }
                            break;
                        // This and the next two failure codes stop further attempts without any
                        // retry.
                        case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            // API not available on the current Play Store app.
                            shouldFetchUrl = false;
                            LOG.debug("Reached error state when fetching referrer info, response code " + responseCode);
                            break;
                        case InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            // Connection couldn't be established.
                            shouldFetchUrl = false;
                            LOG.debug("Reached error state when fetching referrer info, response code " + responseCode);
                            break;
                        case InstallReferrerResponse.DEVELOPER_ERROR:
                            shouldFetchUrl = false;
                            LOG.debug("Reached error state when fetching referrer info, response code " + responseCode);
                            break;
                        case InstallReferrerResponse.SERVICE_DISCONNECTED:
                            // Usually it should be redelivered.
                            AndroidUtil.handler.postDelayed(() -> {
                                fetchReferrerInfo();
                                shouldFetchUrl = false;
                            }, 5000);
                            break;
                    }

                    // Ends the connection only if it is still ready, then clears the field so the
                    // in-progress check lets later calls through.
                    if(sReferrerClient != null && sReferrerClient.isReady())
                        sReferrerClient.endConnection();
                    sReferrerClient = null;
                }
                
                // Nothing is done on disconnect; cleanup happens in the setup callback.
                @Override
                public void onInstallReferrerServiceDisconnected() {
                
                }
            });
        }
        else
        {
            LOG.debug("Already have referrer info, returning.");
            // With a cached or saved value, every call sends it to native code again without
            // fetching.
            setCampaignTrackingUrl(sCampaignTrackingUrl);
        }
    }
}
