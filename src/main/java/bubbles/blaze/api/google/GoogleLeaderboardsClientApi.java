/*
 * Adapts a Play Games LeaderboardsClient to the app's LeaderboardsClientApi. submitScore forwards
 * the leaderboard ID and score unchanged. showLeaderboards first fetches the intent for one
 * leaderboard asynchronously, then starts it with the LEADERBOARD_UI request code.
 */
package bubbles.blaze.api.google;

import android.app.Activity;
import android.content.Intent;

import bubbles.blaze.api.LeaderboardsClientApi;
import bubbles.blaze.api.Platform;
import bubbles.blaze.api.PlatformRequestCode;

import com.google.android.gms.games.LeaderboardsClient;

public class GoogleLeaderboardsClientApi implements LeaderboardsClientApi {
    private final LeaderboardsClient _leaderboardsClient;

    public GoogleLeaderboardsClientApi(LeaderboardsClient leaderboardsClient) {
        _leaderboardsClient = leaderboardsClient;
    }

    @Override
    public void showLeaderboards(String leaderboardId) {
        // The activity is looked up when the task succeeds, not when the call is made; a failed
        // intent task shows nothing, because no failure listener is attached.
        _leaderboardsClient.getLeaderboardIntent(leaderboardId).addOnSuccessListener(intent -> {
            Activity activity = Platform.getApiInstance().getActivity();
            activity.startActivityForResult(intent, PlatformRequestCode.LEADERBOARD_UI.getId());
        });
    }

    @Override
    public void submitScore(String leaderboardId, long score) {
        _leaderboardsClient.submitScore(leaderboardId, score);
    }
}
