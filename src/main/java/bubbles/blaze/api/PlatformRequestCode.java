/*
 * Fixed request codes 9001 to 9003 for the platform screens, read through getId.
 */
package bubbles.blaze.api;

/**
 * Request codes of the platform screens, apart from the activity's own (100, 75321) and Facebook's.
 */
public enum PlatformRequestCode {
    SIGN_IN(9001),
    LEADERBOARD_UI(9002),
    ACHIEVEMENTS_UI(9003);

    private final int _id;

    PlatformRequestCode(int id) {
        _id = id;
    }

    public int getId() {
        return _id;
    }
}
