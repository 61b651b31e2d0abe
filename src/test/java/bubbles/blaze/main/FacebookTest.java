/*
 * Drives the game's Facebook bridge against the Facebook classes on this class path. The
 * LoginManager there reports every login as an error, so each login attempt should add one
 * callBackFBLoginFail native call, and only while the engine is flagged as loaded. A token set on
 * AccessToken makes the bridge logged in until Logout clears it. A share reaches ShareDialog only
 * while the activity reports a network connection.
 */
package bubbles.blaze.main;

import static java.util.Collections.frequency;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import bubbles.blaze.outsource.Facebook;
import bubbles.blaze.tools.NativeMethodsExecutorManager;

import com.facebook.AccessToken;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class FacebookTest extends AppTest {
    /**
     * Counts callBackFBLoginFail among the recorded native calls, so each failed login attempt
     * raises the count by one.
     */
    private static int loginFailures() {
        return frequency(nativeCalls(), "callBackFBLoginFail");
    }

    @Test
    public void loginAsksReadPermissionsAndReportsOneFailurePerAttemptOnceEngineLoaded() throws Exception {
        launch();
        Facebook.Login("email, publish_actions, user_friends");
        idle();
        // Only email and user_friends are expected, so publish_actions is dropped from the
        // comma-separated request before the read-permission login.
        assertEquals(Arrays.asList("login with read permissions [email, user_friends]"), messages("FacebookLoginManager"));
        assertEquals(1, loginFailures());
        Facebook.Login("email");
        idle();
        assertEquals(2, loginFailures());

        // With the engine flagged as not loaded, this third failure must stay out of the native
        // calls even after the collected callbacks are popped below, so the count stays at 2.
        BubbleShooterOriginal.isCocos2dxLoaded = false;
        Facebook.Login("email");
        idle();
        BubbleShooterOriginal.isCocos2dxLoaded = true;
        NativeMethodsExecutorManager.popAllCollectedCallbacks();
        assertEquals(2, loginFailures());
    }

    @Test
    public void tokenMakesLoggedInUntilLogout() throws Exception {
        launch();
        assertFalse(Facebook.IsLoggedIn());
        assertEquals("", Facebook.GetAccessToken());
        AccessToken.setCurrentAccessToken(new AccessToken("token-1", Collections.singletonList("email")));
        assertTrue(Facebook.IsLoggedIn());
        assertEquals("token-1", Facebook.GetAccessToken());

        assertTrue(Facebook.Logout());
        assertFalse(Facebook.IsLoggedIn());
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void shareNeedsAConnectionAndSharesStoreLinkWithQuote() throws Exception {
        BubbleShooterOriginal activity = launch();
        activity.onNetWorkDisconnected();
        Facebook.ShareOnFacebook("Win", "Play", "link", "image", "caption", "hashtag");
        idle();
        assertTrue(messages("FacebookShareDialog").isEmpty());

        activity.onNetWorkConnected();
        Facebook.ShareOnFacebook("Win", "Play", "link", "image", "caption", "hashtag");
        idle();
        // The quote is the first two arguments joined by two spaces and a newline, and the link is
        // the store page, so the "link", "image", "caption" and "hashtag" arguments do not appear
        // in the logged share.
        assertEquals(Arrays.asList("share https://play.google.com/store/apps/details?id=bubbles.blaze quote Win  \nPlay"),
                messages("FacebookShareDialog"));
    }
}
