/*
 * Stand-in for Play Games services' AchievementsClient: no games service here, so each call is
 * logged under "PlayGames" and succeeds; the achievements screen is Google's, so its intent only
 * names it.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AchievementsClient {
    public Task<Void> increment(String achievementId, int numSteps) {
        Log.i("PlayGames", "increment " + achievementId + " by " + numSteps);
        return Tasks.forResult(null);
    }

    public Task<Void> unlock(String achievementId) {
        Log.i("PlayGames", "unlock " + achievementId);
        return Tasks.forResult(null);
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
    }
}
