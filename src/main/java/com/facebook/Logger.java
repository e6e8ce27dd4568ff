/*
 * Writes debug lines under the tag AdConfig. A null message prints as the text null.
 */
package com.facebook;

import android.util.Log;

public class Logger {
    public static int verbose = 0;

    public static void debug(String msg) {
        Log.d("AdConfig", String.valueOf(msg));
    }
}
