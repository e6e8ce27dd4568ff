/*
 * Launches the user's chosen clock app after the click animation has played twice. The first end
 * swaps in a second listener and restarts the same animation, and the launch runs when that second
 * play ends. Unlike the camera and calculator listeners, there is no system intent to try first:
 * the saved package is used directly, and the chooser screen opens when none is saved.
 */
package com.control.center.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.animation.Animation;
import android.widget.Toast;

import com.control.center.activity.ChooseClockSettings;
import com.galnovio.ios11.ipanel11.control.panel.R;

public final class ClockAnimationListener implements Animation.AnimationListener {

    final ClockActionView view;
    final Animation animation;

    public ClockAnimationListener(ClockActionView view, Animation animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public final void onAnimationRepeat(Animation a) {
        // do nothing
    }

    @Override
    public final void onAnimationStart(Animation a) {
        // do nothing
    }

    @Override
    public final void onAnimationEnd(Animation a) {
        // Swapping the listener before the restart stops this method from running a second time.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationRepeat(Animation animation) {
                // do nothing
            }
            @Override
            public final void onAnimationStart(Animation animation) {
                // do nothing
            }
            @Override
            public final void onAnimationEnd(Animation animation) {
                try {
                    String packageName = view.settings.getString("clock_application", "");
                    PackageManager packageManager = view.context.getPackageManager();

                    // Empty means no clock app chosen yet, so the chooser screen opens instead.
                    if (packageName.equals("")) {
                        Intent intent = new Intent(view.context, ChooseClockSettings.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.context.startActivity(intent);
                    } else {
                        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                        // A missing or non-launchable package gives null, so nothing starts, but
                        // the owner is still told.
                        if (intent != null) {
                            view.context.startActivity(intent);
                        }
                    }

                    // Inside the try, so any throw above skips the owner's listener and only the
                    // toast appears.
                    if (view.activityListener != null) {
                        view.activityListener.onStartActivity();
                    }

                } catch (Throwable t) {
                    Toast.makeText(view.context, R.string.application_not_found, Toast.LENGTH_LONG).show();
                }
            }
        });
        view.startAnimation(animation);
    }

}
