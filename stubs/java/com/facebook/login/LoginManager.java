/*
 * Stand-in for the Facebook SDK's LoginManager: no Facebook service is reachable here, so every
 * login ends in the registered callback's onError; logOut clears the current token.
 */
package com.facebook.login;

import android.app.Activity;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    private static final String TAG = "FacebookLoginManager";
    private static LoginManager sInstance;
    private FacebookCallback<LoginResult> mCallback;

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    /**
     * The callbackManager is ignored; the SDK routes login results through it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn("read", permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn("publish", permissions);
    }

    /**
     * Always fails through onError, where the SDK would open a login screen.
     */
    private void logIn(String kind, Collection<String> permissions) {
        Log.i(TAG, "login with " + kind + " permissions " + permissions);
        if (mCallback != null) {
            mCallback.onError(new FacebookException("Facebook service unavailable"));
        }
    }

    public void logOut() {
        Log.i(TAG, "logOut");
        AccessToken.setCurrentAccessToken(null);
    }
}
