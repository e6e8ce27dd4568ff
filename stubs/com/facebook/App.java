// Stand-in for the ad-config server's client (com.facebook.App): there is no server here, so the
// request ends at once and the listener hears of it.
package com.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class App {
    public static void start(Activity activity, int team, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(-1, "no ad-config server");
            }
        });
    }
}
