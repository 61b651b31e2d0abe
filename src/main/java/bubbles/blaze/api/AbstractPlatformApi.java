/*
 * Bundles one platform's activity with its leaderboards and achievements objects, and leaves
 * sign-in to subclasses. Activity results come in through onActivityResult, which passes on only
 * the sign-in request code, to onSignInResult. The success and failure hooks only log by default
 * and can be overridden.
 */
package bubbles.blaze.api;

import android.app.Activity;
import android.content.Intent;

import com.nortarix.global_module.Logger;

/**
 * One game platform: its sign-in, leaderboards and achievements.
 */
public abstract class AbstractPlatformApi {
    /**
     * Protected and not final, so subclasses can read or replace it.
     */
    protected Activity _activity;
    private final AbstractLeaderboardsApi _leaderboardsApi;
    private final AbstractAchievementsApi _achievementsApi;

    public AbstractPlatformApi(Activity activity, AbstractLeaderboardsApi leaderboardsApi, AbstractAchievementsApi achievementsApi) {
        _activity = activity;
        _leaderboardsApi = leaderboardsApi;
        _achievementsApi = achievementsApi;
    }

    public Activity getActivity() {
        return _activity;
    }

    public AbstractLeaderboardsApi getLeaderboardsApi() {
        return _leaderboardsApi;
    }

    public AbstractAchievementsApi getAchievementsApi() {
        return _achievementsApi;
    }

    public abstract void signIn();

    public abstract void silentSignIn();

    /**
     * Called only for PlatformRequestCode.SIGN_IN (9001). The result code is not passed on, so a
     * subclass has to judge the outcome from the Intent.
     */
    protected abstract void onSignInResult(int requestCode, Intent data);

    protected void onSignInSuccess() {
        Logger.logmsg(Logger.GOOGLE_SIGN_IN, "Sign in succeeded");
    }

    protected void onSignInFailure(String error) {
        Logger.logmsg(Logger.GOOGLE_SIGN_IN, "Sign in failed: %s", error);
    }

    /**
     * Results for any other request code, such as LEADERBOARD_UI or ACHIEVEMENTS_UI, are ignored
     * here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PlatformRequestCode.SIGN_IN.getId()) {
            onSignInResult(requestCode, data);
        }
    }
}
