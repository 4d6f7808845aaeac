package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service, which is not rebuilt: it writes each screen name to the log.
 */
public class Tracker {
    private static final Tracker instance = new Tracker();

    /**
     * The context is ignored; every caller shares one instance.
     */
    public static Tracker getInstance(Context context) {
        return instance;
    }

    public void trackScreen(String screenName) {
        Log.i("Tracker", "Screen: " + screenName);
    }
}
