// Stand-in for com.google.GReceiver, an ad service's receiver: no ad service here, so start does
// nothing.
package com.google;

import android.app.Activity;

public class GReceiver {
    public static void start(Activity activity) {
    }
}
