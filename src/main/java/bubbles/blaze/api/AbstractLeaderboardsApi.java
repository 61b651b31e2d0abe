/*
 * Base for a platform's leaderboards: subclasses supply the client, which every call looks up
 * afresh and skips when it is null.
 */
package bubbles.blaze.api;

/**
 * Forwards leaderboard calls to the current client; without one (no signed-in account, or the
 * dummy platform) they do nothing.
 */
public abstract class AbstractLeaderboardsApi {
    /**
     * May return null; the calls are void, so the caller never learns whether a client ran.
     */
    protected abstract LeaderboardsClientApi getClient();

    public void showLeaderboards(String leaderboardId) {
        LeaderboardsClientApi client = getClient();
        if (client != null) {
            client.showLeaderboards(leaderboardId);
        }
    }

    public void submitScore(String leaderboardId, long score) {
        LeaderboardsClientApi client = getClient();
        if (client != null) {
            client.submitScore(leaderboardId, score);
        }
    }
}
