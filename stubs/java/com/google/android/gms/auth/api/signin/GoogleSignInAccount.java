/*
 * Stand-in for Google Sign-In's GoogleSignInAccount (a sign-in service, not rebuilt here).
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String mEmail;

    public GoogleSignInAccount(String email) {
        mEmail = email;
    }

    /**
     * Always false here, unlike the real account.
     */
    public boolean isExpired() {
        return false;
    }
}
