/*
 * Each pass of the loop acts on one started intent, advances the main looper three seconds and
 * destroys activities that finished. It then takes the next started activity intent, or failing
 * that the next service intent, and stops when neither is queued. Afterwards each window root view
 * in WindowManagerGlobal is laid out if it never was, drawn to a bitmap and compressed to PNG.
 */
package com.control.center.intro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import unnamed.HostWallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the app on the host as the launcher would: the launcher activity, then every activity
 * and service of this app that it starts in turn (a service already running gets the next start
 * command, a finished activity is destroyed), with HostWallpaper as the wallpaper; the overlay-permission screen answers granted.
 * Then it writes a PNG of each window to target/ and prints the paths. Left out of the default
 * test run; start it with mvn -B -ntp test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HostWallpaper.class)
public class Launcher {
    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        // One controller per service class, so a repeated start of the same service goes to the
        // running instance.
        Map<Class<?>, ServiceController<?>> services = new HashMap<>();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Every activity built so far, kept so that finished ones can be torn down after each
        // pass.
        List<ActivityController<Activity>> activities = new ArrayList<>();
        // The most recently built activity; it is the one that receives the overlay-permission
        // result.
        Activity activity = null;
        while (intent != null) {
            if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(intent.getAction())) {
                System.out.println("overlay permission granted for " + activity);
                ShadowSettings.setCanDrawOverlays(true);
                // Delivered as if the settings screen had returned, with RESULT_OK and no data, to
                // the activity that asked for it.
                shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
            } else if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("left to the system: " + intent);
            } else {
                // Loads the target class by name to tell an activity from a service.
                Class<?> type = Class.forName(intent.getComponent().getClassName());
                System.out.println("starting " + type.getName());
                if (Activity.class.isAssignableFrom(type)) {
                    // setup runs create, start, post-create, resume and visible, so the activity
                    // is showing before the looper advances.
                    activities.add(Robolectric.buildActivity((Class<Activity>) type, intent).setup());
                    activity = activities.get(activities.size() - 1).get();
                } else if (services.containsKey(type)) {
                    // Every start uses flags 0 and start id 1.
                    services.get(type).withIntent(intent).startCommand(0, 1);
                } else {
                    // create and then startCommand, matching the platform's first start of a
                    // service.
                    services.put(type, Robolectric.buildService((Class<Service>) type, intent).create().startCommand(0, 1));
                }
            }
            // Three seconds of virtual time let posted and delayed work run, so the next intent it
            // starts is queued before the read below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            for (ActivityController<Activity> controller : activities) {
                // The isDestroyed check keeps an activity that was already torn down from being
                // driven through the lifecycle a second time.
                if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            }
            // Activities are drained before services, so when a pass starts both, the activity
            // runs first.
            intent = shadow.getNextStartedActivity();
            if (intent == null) {
                intent = shadow.getNextStartedService();
            }
        }
        // Every window added through a WindowManager in this process, including overlays added by
        // services.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = 0; i < windows.size(); i++) {
            write(windows.get(i), new File("target", "window-" + i + ".png"));
        }
    }

    private static void write(View view, File file) throws Exception {
        // A window that was never laid out is measured at most the screen size and placed at the
        // origin, so it has a size to draw.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Never smaller than 1 by 1, since createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The window title from the layout params tells which window each PNG holds. The cast
        // relies on window root views carrying WindowManager.LayoutParams.
        System.out.println(file.getAbsolutePath() + " " + ((WindowManager.LayoutParams) view.getLayoutParams()).getTitle());
    }
}
