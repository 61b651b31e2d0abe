/*
 * No-op achievements backend whose getClient always returns null, so it never supplies an
 * achievements client.
 */
package bubbles.blaze.api.dummy;

import bubbles.blaze.api.AbstractAchievementsApi;
import bubbles.blaze.api.AchievementsClientApi;

public class DummyAchievementsApi extends AbstractAchievementsApi {
    @Override
    protected AchievementsClientApi getClient() {
        return null;
    }
}
