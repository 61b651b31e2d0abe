/*
 * Adapts a Play Games AchievementsClient to the app's AchievementsClientApi. increment and unlock
 * forward their arguments unchanged to the wrapped client. showAchievements first requests the
 * achievements screen intent asynchronously, then launches it from the platform's activity with
 * the ACHIEVEMENTS_UI request code.
 */
package bubbles.blaze.api.google;

import android.content.Intent;

import bubbles.blaze.api.AchievementsClientApi;
import bubbles.blaze.api.Platform;
import bubbles.blaze.api.PlatformRequestCode;

import com.google.android.gms.games.AchievementsClient;

public class GoogleAchievementsClientApi implements AchievementsClientApi {
    private final AchievementsClient _achievementsClient;

    public GoogleAchievementsClientApi(AchievementsClient achievementsClient) {
        _achievementsClient = achievementsClient;
    }

    @Override
    public void increment(String achievementId, int numSteps) {
        _achievementsClient.increment(achievementId, numSteps);
    }

    @Override
    public void showAchievements() {
        // Only a success listener is attached, so if fetching the intent fails, no screen is shown
        // and nothing is reported.
        _achievementsClient.getAchievementsIntent()
                .addOnSuccessListener(intent -> Platform.getApiInstance().getActivity()
                        .startActivityForResult(intent, PlatformRequestCode.ACHIEVEMENTS_UI.getId()));
    }

    @Override
    public void unlock(String achievementId) {
        _achievementsClient.unlock(achievementId);
    }
}
