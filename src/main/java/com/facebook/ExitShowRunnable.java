/*
 * Shows the preloaded exit ad in a dialog and closes the activity from its OK button. When
 * AdConfig reports no exit ad loaded, the activity finishes at once without a dialog.
 */
package com.facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ExitShowRunnable implements Runnable {
    private Activity activity;

    // the exit ad was loaded by ExitAdRunnable for these ids
    public ExitShowRunnable(Activity activity, String type, String id) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!AdConfig.isExitAdLoaded()) {
            activity.finish();
            return;
        }
        new AlertDialog.Builder(activity)
                .setView(AdConfig.exitAdView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button calls finish. Dismissing the dialog any other
                        // way leaves the activity open.
                        activity.finish();
                    }
                })
                .show();
    }
}
