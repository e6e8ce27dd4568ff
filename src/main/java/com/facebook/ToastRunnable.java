/*
 * Shows a short toast with a fixed message when run. As a Runnable it can be posted to the main
 * thread from elsewhere.
 */
package com.facebook;

import android.app.Activity;
import android.widget.Toast;

public class ToastRunnable implements Runnable {
    private Activity context;
    private String message;

    public ToastRunnable(Activity context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
