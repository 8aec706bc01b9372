// Stand-in for Google Play services' GoogleSignInApi: the sign-in screen is whatever answers
// ACTION_SIGN_IN; its result intent carries the account in GoogleSignInResult's extras.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    /**
     * Client ignored here; Play services builds the intent from its sign-in options.
     */
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    /** Successful when the data carries an e-mail. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(GoogleSignInResult.EXTRA_EMAIL) == null) {
            return new GoogleSignInResult(null);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(
                data.getStringExtra(GoogleSignInResult.EXTRA_DISPLAY_NAME),
                data.getStringExtra(GoogleSignInResult.EXTRA_EMAIL)));
    }
}
