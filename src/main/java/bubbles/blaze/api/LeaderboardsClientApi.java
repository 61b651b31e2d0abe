/*
 * Leaderboard actions a platform client must carry out, keyed by leaderboard id.
 */
package bubbles.blaze.api;

/**
 * Leaderboard calls of one platform's client.
 */
public interface LeaderboardsClientApi {
    void showLeaderboards(String leaderboardId);

    void submitScore(String leaderboardId, long score);
}
