package cz.dorvezo.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import cz.dorvezo.ali.Handle;
import cz.dorvezo.forms.activity.WebAuthenticationActivity;
import cz.dorvezo.libsoftphone.Instance;

/** Stand-in for the native side of WebAuthenticationActivity, over the engine stand-in's web sign-in service. */
@Implements(WebAuthenticationActivity.class)
public class ShadowWebAuthenticationActivity extends ShadowActivity {
    @RealObject
    private WebAuthenticationActivity mActivity;

    @Implementation
    protected Handle authenticate(String authUrl) {
        return Instance.WebAuthentication.authenticate(authUrl, mActivity::onAuthenticated);
    }
}
