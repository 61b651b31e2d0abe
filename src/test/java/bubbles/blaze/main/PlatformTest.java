/*
 * Exercises the platform API that Platform selects at launch. With the Google Play services
 * package installed in the shadow package manager, Platform gives a GooglePlatformApi; without it,
 * an API whose calls start no screen and log nothing under PlayGames. With Google, a failed silent
 * sign-in is followed, after a delay, by a sign-in screen started for result. Scores, unlocks and
 * the leaderboard screen reach the services only after a sign-in result has carried an account.
 */
package bubbles.blaze.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import bubbles.blaze.api.AbstractPlatformApi;
import bubbles.blaze.api.Platform;
import bubbles.blaze.api.PlatformRequestCode;
import bubbles.blaze.api.google.GooglePlatformApi;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class PlatformTest extends AppTest {
    private static final String SIGN_IN_TAG = "IlyonQaLogs>>>>nortarix_google_sign_in";

    /**
     * Play services are installed before launch, because the tests expect Platform to hold a
     * GooglePlatformApi straight after it.
     */
    private BubbleShooterOriginal launchWithPlayServices() throws InterruptedException {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
        return launch();
    }

    /**
     * Idles after submitting, so that any work posted to the main looper has run before the
     * PlayGames log is read.
     */
    private static void scoreAndUnlock(AbstractPlatformApi api) {
        api.getLeaderboardsApi().submitScore("board", 10);
        api.getAchievementsApi().unlock("achievement");
        idle();
    }

    @Test
    public void googleSilentSignInWithoutAccountFallsBackToSignInScreenThatFails() throws Exception {
        BubbleShooterOriginal activity = launchWithPlayServices();
        AbstractPlatformApi api = Platform.getApiInstance();
        assertTrue(api instanceof GooglePlatformApi);

        api.silentSignIn();
        idle();
        // No screen is started right after the failed silent sign-in; the sign-in intent appears
        // only after 4 seconds of main-looper time, so the fallback is delayed.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PlatformRequestCode.SIGN_IN.getId(), signIn.requestCode);

        // A cancelled result with an empty intent carries no account, so the sign-in task fails
        // and a "Sign in failed" line is logged.
        activity.onActivityResult(signIn.requestCode, Activity.RESULT_CANCELED, new Intent());
        idle();
        assertTrue(messages(SIGN_IN_TAG).get(0).startsWith("Sign in failed"));
    }

    @Test
    public void dummyPlatformWithoutPlayServicesDoesNothing() throws Exception {
        BubbleShooterOriginal activity = launch();
        AbstractPlatformApi api = Platform.getApiInstance();
        api.silentSignIn();
        api.signIn();
        api.getLeaderboardsApi().showLeaderboards("board");
        scoreAndUnlock(api);
        // Five seconds of looper time covers the delayed fallback seen in the Google test, so a
        // delayed screen would have shown up here too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(messages("PlayGames").isEmpty());
    }

    @Test
    public void scoresUnlocksAndBoardsReachGoogleOnlyWithAnAccount() throws Exception {
        BubbleShooterOriginal activity = launchWithPlayServices();
        AbstractPlatformApi api = Platform.getApiInstance();
        scoreAndUnlock(api);
        // Before any account is signed in, the same calls log nothing under PlayGames.
        assertTrue(messages("PlayGames").isEmpty());

        // GoogleSignIn keeps the e-mail from the EXTRA_ACCOUNT extra as the signed-in account, so
        // after this result the same score and unlock reach PlayGames.
        activity.onActivityResult(PlatformRequestCode.SIGN_IN.getId(), Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, "player@example.com"));
        idle();
        assertEquals(Arrays.asList("Sign in succeeded."), messages(SIGN_IN_TAG));
        scoreAndUnlock(api);
        assertEquals(Arrays.asList("submitScore board 10", "unlock achievement"), messages("PlayGames"));

        api.getLeaderboardsApi().showLeaderboards("board");
        idle();
        assertEquals(PlatformRequestCode.LEADERBOARD_UI.getId(), shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
