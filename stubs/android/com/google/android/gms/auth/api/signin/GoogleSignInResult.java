// Stand-in for Google Play services' GoogleSignInResult; also names the result intent's extras.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {

    public static final String EXTRA_DISPLAY_NAME = "googleSignInDisplayName";
    public static final String EXTRA_EMAIL = "googleSignInEmail";

    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
