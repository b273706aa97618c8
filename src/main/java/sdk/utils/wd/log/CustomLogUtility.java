package sdk.utils.wd.log;

import android.util.Log;

public class CustomLogUtility {

    /**
     * Debug log
     *
     * @param tag     log tag
     * @param message log message
     */
    public static void logD(String tag, String message) {
        Log.d(tag, message);
    }
}
