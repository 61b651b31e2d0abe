/*
 * Achievement actions a platform client must carry out, keyed by achievement id.
 */
package bubbles.blaze.api;

/**
 * Achievement calls of one platform's client.
 */
public interface AchievementsClientApi {
    void increment(String achievementId, int numSteps);

    void showAchievements();

    void unlock(String achievementId);
}
