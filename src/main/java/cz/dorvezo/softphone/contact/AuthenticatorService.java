/*
 * A bound service that hands the system an account authenticator for the app's account type.
 * onCreate builds the authenticator once, and onBind returns that same authenticator's binder to
 * every client. The authenticator serves no real request. Adding an account or confirming
 * credentials returns null. Token, token label, credential update, feature and property requests
 * all throw UnsupportedOperationException.
 */
package cz.dorvezo.softphone.contact;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The authenticator of the app's account type (res/xml/authenticator.xml), which the device's
 * contacts are mirrored into (ContactInsertTask). The app adds its account itself; the account
 * has no credentials, so the system asks nothing of it.
 */
public class AuthenticatorService extends Service {
    /**
     * This field is created in onCreate, and onBind reads it. The service lifecycle runs onCreate
     * before any bind, so the field is set by then.
     */
    private Authenticator mAuthenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }

    private static class Authenticator extends AbstractAccountAuthenticator {
        Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) {
            // The method returns no bundle and adds no account, so an add request that arrives
            // through the system ends here without a result.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            // This method and the token, label, credential and feature methods below it all throw.
            // The account has nothing to return to any of them.
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            throw new UnsupportedOperationException();
        }
    }
}
