/*
 * Launches a camera after the click animation has played twice. The first end installs a second
 * listener and restarts the same animation, and the launch runs when that second play ends. It
 * tries the image-capture action first, then a package saved in settings, and opens the chooser
 * screen when none is saved. If the fallback fails, it shows a toast and does not tell the owner.
 * If the owner's listener throws, the same toast is shown.
 */
package com.control.center.view;

import android.content.Intent;
import android.view.animation.Animation;
import android.widget.Toast;

import com.control.center.activity.ChooseCameraSettings;
import com.galnovio.ios11.ipanel11.control.panel.R;

public final class CameraAnimationListener implements Animation.AnimationListener {

    final CameraActionView view;
    final Animation animation;

    public CameraAnimationListener(CameraActionView view, Animation animation) {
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
        // Replacing the listener first keeps the restarted animation from reaching this method
        // again.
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
                    Intent intent = new Intent();
                    // ACTION_IMAGE_CAPTURE asks any camera app to take a photo; without a handler,
                    // startActivity throws and the saved-app fallback runs.
                    intent.setAction(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.context.startActivity(intent);
                } catch (Throwable t1) {
                    // no default camera: use the app chosen in settings
                    try {
                        String packageName = view.settings.getString("camera_application", "");
                        // No saved package means no camera app has been chosen, so the chooser
                        // screen opens.
                        if (packageName.equals("")) {
                            Intent intent = new Intent(view.context, ChooseCameraSettings.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            view.context.startActivity(intent);
                        } else {
                            Intent intent = view.context.getPackageManager().getLaunchIntentForPackage(packageName);
                            // A null launch intent starts nothing, but control still reaches the
                            // owner's listener below.
                            if (intent != null) {
                                view.context.startActivity(intent);
                            }
                        }
                    } catch (Throwable t2) {
                        Toast.makeText(view.context, R.string.application_not_found, Toast.LENGTH_LONG).show();
                        // Returning skips the listener, so the owner is not told when no app could
                        // be started.
                        return;
                    }
                }

                // Both the default launch and a successful fallback end here, so the owner is told
                // once in either case.
                try {
                    if (view.activityListener != null) {
                        view.activityListener.onStartActivity();
                    }
                } catch (Throwable t3) {
                    Toast.makeText(view.context, R.string.application_not_found, Toast.LENGTH_LONG).show();
                }
            }
        });
        view.startAnimation(animation);
    }

}
