/*
 * No-op leaderboards backend whose getClient always returns null, so it never supplies a
 * leaderboards client.
 */
package bubbles.blaze.api.dummy;

import bubbles.blaze.api.AbstractLeaderboardsApi;
import bubbles.blaze.api.LeaderboardsClientApi;

public class DummyLeaderboardsApi extends AbstractLeaderboardsApi {
    @Override
    protected LeaderboardsClientApi getClient() {
        return null;
    }
}
