package com.fenteno.base.Util;

import android.util.Log;

/**
 * Utility class takes care of logging.
 */
public class LogUtils {

    /**
     * Public and not final, so reassigning it changes the tag used by every one-argument overload.
     */
    public static String DEFAULT_TAG = Utils.APPTAG;


    public static void i(String tag, String message) {
        // show information on console
        if (Utils.SHOULD_PRINT_LOG) {
            Log.i(tag, message);
        }
    }

    public static void d(String tag, String message) {
        // show information on console
        if (Utils.SHOULD_PRINT_LOG) {
            Log.d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        // show information on console
        if (Utils.SHOULD_PRINT_LOG) {
            Log.e(tag, message);
        }
    }

    public static void i(String message) {
        i(DEFAULT_TAG, message);

    }

    public static void d(String message) {
        d(DEFAULT_TAG, message);

    }

    public static void e(String message) {
        e(DEFAULT_TAG, message);
    }

}
