/*
 * Base for a platform's achievements: subclasses supply the client, and each public call passes
 * its arguments straight through to it.
 */
package bubbles.blaze.api;

/**
 * Forwards achievement calls to the current client; without one (no signed-in account, or the
 * dummy platform) they do nothing.
 */
public abstract class AbstractAchievementsApi {
    /**
     * Asked again on every call, so a client that appears or goes away later takes effect at once;
     * null means there is none.
     */
    protected abstract AchievementsClientApi getClient();

    public void increment(String achievementId, int numSteps) {
        AchievementsClientApi client = getClient();
        if (client != null) {
            client.increment(achievementId, numSteps);
        }
    }

    public void showAchievements() {
        AchievementsClientApi client = getClient();
        if (client != null) {
            client.showAchievements();
        }
    }

    public void unlock(String achievementId) {
        AchievementsClientApi client = getClient();
        if (client != null) {
            client.unlock(achievementId);
        }
    }
}
