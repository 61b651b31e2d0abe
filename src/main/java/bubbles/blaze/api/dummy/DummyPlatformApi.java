/*
 * Placeholder platform whose constructor wires in the dummy leaderboards and achievements
 * backends. signIn, silentSignIn and onSignInResult have empty bodies, so no sign-in ever takes
 * place.
 */
package bubbles.blaze.api.dummy;

import android.app.Activity;
import android.content.Intent;

import bubbles.blaze.api.AbstractPlatformApi;

public class DummyPlatformApi extends AbstractPlatformApi {
    public DummyPlatformApi(Activity activity) {
        super(activity, new DummyLeaderboardsApi(), new DummyAchievementsApi());
    }

    @Override
    protected void onSignInResult(int requestCode, Intent data) {

    }

    @Override
    public void signIn() {

    }

    @Override
    public void silentSignIn() {

    }
}
