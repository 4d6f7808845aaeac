/*
 * Writes error and info messages to Android's log, tagged with the simple name of the class given
 * to the constructor.
 */
package unnamed;

import android.util.Log;

public class AppLogger {
    private final String tag;

    public AppLogger(Class<?> type) {
        tag = type.getSimpleName();
    }

    public void error(String message) {
        Log.e(tag, message);
    }

    public void info(String message) {
        Log.i(tag, message);
    }
}
