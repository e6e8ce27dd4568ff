/*
 * Launches a calculator in two passes over one animation. When the first play ends, it installs a
 * new listener and plays the same animation again; the launch happens when that second play ends.
 * The launch tries the system calculator category first, then a package chosen in settings, and
 * opens the chooser screen if none is saved. The owner's listener is told after each attempt, and
 * a failure of the fallback shows a toast.
 */
package com.control.center.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.animation.Animation;
import android.widget.Toast;

import com.control.center.activity.ChooseCalculatorSettings;
import com.galnovio.ios11.ipanel11.control.panel.R;

public final class CalculatorAnimationListener implements Animation.AnimationListener {

    /**
     * Read for its context, settings and activityListener fields.
     */
    final CalculatorActionView view;
    final Animation animation;

    public CalculatorAnimationListener(CalculatorActionView view, Animation animation) {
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
        // Replacing the listener before restarting keeps this method from running again, so the
        // animation plays exactly twice.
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
                    intent.setAction(Intent.ACTION_MAIN);
                    // ACTION_MAIN with CATEGORY_APP_CALCULATOR targets the default calculator app;
                    // if nothing matches, startActivity throws ActivityNotFoundException and the
                    // catch below runs.
                    intent.addCategory(Intent.CATEGORY_APP_CALCULATOR);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.context.startActivity(intent);
                } catch (Throwable t1) {
                    // no default calculator: use the app chosen in settings
                    try {
                        String packageName = view.settings.getString("calculator_application", "");
                        PackageManager packageManager = view.context.getPackageManager();

                        // An empty saved name means no app has been chosen yet, so the chooser
                        // screen opens instead.
                        if (packageName.equals("")) {
                            Intent intent = new Intent(view.context, ChooseCalculatorSettings.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            view.context.startActivity(intent);
                        } else {
                            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                            // getLaunchIntentForPackage returns null for a package that is missing
                            // or has no launcher activity; then nothing starts, but the owner is
                            // still told.
                            if (intent != null) {
                                view.context.startActivity(intent);
                            }
                        }

                        // On the fallback path the listener is called here, and only here.
                        if (view.activityListener != null) {
                            view.activityListener.onStartActivity();
                        }
                        // Returning here skips the call at the end, so the owner hears once on
                        // this path.
                        return;

                    } catch (Throwable t2) {
                        // Reached when the saved app or the chooser cannot be started either.
                        Toast.makeText(view.context, R.string.application_not_found, Toast.LENGTH_LONG).show();
                    }
                }

                // This runs after the default launch, and after the error toast.
                if (view.activityListener != null) {
                    view.activityListener.onStartActivity();
                }
            }
        });
        view.startAnimation(animation);
    }

}
