/*
 * Writes each tracked screen name, and each event's category, action and label, to the debug log
 * under the tag "Analytics". Nothing else is done with them.
 */
package unnamed;

import android.util.Log;

/**
 * Stand-in for the analytics service: it sends nothing and only logs the screens and events that
 * would have been tracked.
 */
public class Analytics {
    private static final String TAG = "Analytics";

    public static void trackScreen(String name) {
        Log.d(TAG, "screen: " + name);
    }

    public static void trackEvent(String category, String action, String label) {
        Log.d(TAG, "event: " + category + " / " + action + " / " + label);
    }
}
