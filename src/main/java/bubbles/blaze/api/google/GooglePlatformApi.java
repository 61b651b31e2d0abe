/*
 * Google Play Games implementation of the platform. The constructor wires in the Google
 * leaderboards and achievements backends and builds a single sign-in client with the default games
 * options. silentSignIn checks the stored account and, when a new sign-in is needed, tries a
 * silent one and otherwise falls back to signIn, which launches the interactive sign-in screen
 * after a delay. onSignInResult turns a returned intent into a sign-in task, and every outcome is
 * funnelled through handleSignIn. handleSignIn calls the inherited success or failure hooks and
 * attaches Play Games popups to the activity's content view.
 */
package bubbles.blaze.api.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import bubbles.blaze.api.AbstractPlatformApi;
import bubbles.blaze.api.PlatformRequestCode;
import bubbles.blaze.main.BubbleShooterOriginal;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.global_module.Logger;

public class GooglePlatformApi extends AbstractPlatformApi {
    private final GoogleSignInClient _signInClient;

    public GooglePlatformApi(Activity activity) {
        super(activity, new GoogleLeaderboardsApi(), new GoogleAchievementsApi());

        // DEFAULT_GAMES_SIGN_IN requests the games sign-in scope; the client built here is reused
        // by both the silent and the interactive sign-in paths.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
        _signInClient = GoogleSignIn.getClient(_activity, signInOptions);
    }

    /**
     * Accepts a task whether or not it has finished. A task that already succeeded is handled at
     * once; otherwise success and failure listeners are attached, so the outcome is processed when
     * the task completes, including a task that has already failed.
     */
    private void handleSignIn(final Task<GoogleSignInAccount> task)
    {
        OnSuccessListener<GoogleSignInAccount> successListener = new OnSuccessListener<GoogleSignInAccount>() {
            @Override
            public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                onSignInSuccess();

                Logger.logmsg(Logger.POP_UP_ACHIEVEMENTS, "Sign in success to google");
                Logger.logmsg(Logger.POP_UP_ACHIEVEMENTS, "Setting ViewForPopUps");
                BubbleShooterOriginal currentContext = BubbleShooterOriginal._activity;
                // The static app activity is used here rather than _activity. task.getResult() is
                // the same account that was passed to onSuccess, so Play Games popups are then
                // drawn over mActivityContentView for that account.
                GamesClient gamesClient = Games.getGamesClient(currentContext, task.getResult());
                if (gamesClient != null) {
                    gamesClient.setViewForPopups(currentContext.mActivityContentView);
                }
            }
        };
        OnFailureListener failureListener = new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only the exception's string form is passed on to the inherited failure hook.
                onSignInFailure(e.toString());
            }
        };
        if (task.isSuccessful()) {
            // The signed in account is stored in the task's result.
            GoogleSignInAccount signedInAccount = task.getResult();
            successListener.onSuccess(signedInAccount);
        } else {
            // No result yet, wait for the task to complete.
            Logger.logmsg(Logger.GENERAL_TAG, "");
            task.addOnSuccessListener(successListener).addOnFailureListener(failureListener);
        }
    }

    @Override
    protected void onSignInResult(int requestCode, Intent data)
    {
        // requestCode is ignored here; any returned intent is converted into a sign-in task and
        // handled the same way as a silent sign-in.
        handleSignIn(GoogleSignIn.getSignedInAccountFromIntent(data));
    }

    @Override
    public void signIn() {
        CrossPromotion.nativeOpened();
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Creating the Handler inside the UI-thread runnable binds it to the main looper.
                // The sign-in intent is therefore launched on the main thread 4000 ms, which is 4
                // s, after the runnable runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent signInIntent = _signInClient.getSignInIntent();
                        Logger.logmsg(Logger.GENERAL_TAG, "Signing with UI. with startActivityForResult");
                        // The SIGN_IN request code tags the activity result so that it can be told
                        // apart from the achievements and leaderboard screens.
                        _activity.startActivityForResult(signInIntent, PlatformRequestCode.SIGN_IN.getId());
                    }
                }, 4000L);

            }
        });
    }

    @Override
    public void silentSignIn() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // check for existing Google Sign In account, if the user is already signed in
                // the GoogleSignInAccount will be non-null.
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(_activity);
                // A new sign-in is attempted in three cases: no stored account, an account lacking
                // the required permissions, or an expired account. Any other account is left as it
                // is.
                if(account == null || !GoogleSignIn.hasPermissions(account) || account.isExpired())
                {
                    Task<GoogleSignInAccount> task = _signInClient.silentSignIn();
                    // Only a task that has already completed successfully is used. A still-pending
                    // silent attempt is not waited on, so the interactive screen is scheduled even
                    // if that attempt would succeed later.
                    if (task.isSuccessful()) {
                        Logger.logmsg(Logger.GENERAL_TAG, "Silently sign in successfully");
                        // There's immediate result available.
                        handleSignIn(task);
                    } else {
                        Logger.logmsg(Logger.GENERAL_TAG, "Could not sign in silently.");
                        // No immediate result, fall back to the sign in UI.
                        signIn();
                    }
                }
                else {
                    Logger.logmsg(Logger.GENERAL_TAG, "Not need to sign in. Already has a valid account");
                }
            }
        });
    }
}
