/*
 * Stand-in for sdk.core, the core of the TopMind analytics SDK that calnetro.topmind wraps (no artifact is
 * published). Plain: it keeps its ids in SharedPreferences and logs events instead of sending them.
 * Holds the user id that events are reported for.
 */
package sdk.core;

public class Tracker {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
