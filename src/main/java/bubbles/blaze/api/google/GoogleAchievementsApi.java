/*
 * Builds an achievements client for the Google Play Games backend each time one is requested.
 * getClient takes the activity from the current platform instance and looks up the last signed-in
 * Google account for it. It returns null when nobody has signed in; otherwise it wraps a fresh
 * Games achievements client bound to that account.
 */
package bubbles.blaze.api.google;

import android.app.Activity;

import bubbles.blaze.api.AbstractAchievementsApi;
import bubbles.blaze.api.AchievementsClientApi;
import bubbles.blaze.api.Platform;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;

public class GoogleAchievementsApi extends AbstractAchievementsApi {
    @Override
    protected AchievementsClientApi getClient() {
        Activity activity = Platform.getApiInstance().getActivity();

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if (account == null)
            return null;

        return new GoogleAchievementsClientApi(Games.getAchievementsClient(activity, account));
    }
}
