/*
 * Stand-in for Google Sign-In (a sign-in service, not rebuilt here). This device has no Google
 * account: a sign-in result signs in only the account whose e-mail it carries under EXTRA_ACCOUNT
 * (kept, as the real service keeps it, in the app's preferences); a result without one is a
 * failure.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";
    private static final String KEY_ACCOUNT = "account";
    private static Context sContext;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        sContext = activity.getApplicationContext();
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = storage(context).getString(KEY_ACCOUNT, null);
        return (email != null) ? new GoogleSignInAccount(email) : null;
    }

    public static boolean hasPermissions(GoogleSignInAccount account) {
        return account != null;
    }

    /**
     * Only the EXTRA_ACCOUNT extra is read and stored; Google's parser reads the sign-in result
     * the intent carries.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = (data != null) ? data.getStringExtra(EXTRA_ACCOUNT) : null;
        if (email != null) {
            storage(sContext).edit().putString(KEY_ACCOUNT, email).apply();
        }
        return silentSignIn();
    }

    static Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = getLastSignedInAccount(sContext);
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        return Tasks.forResult(account);
    }

    private static SharedPreferences storage(Context context) {
        return context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }
}
