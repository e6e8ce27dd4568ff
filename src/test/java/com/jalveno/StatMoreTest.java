/*
 * Checks StatMore.ShowForMe on a MainActivity whose intro is already hidden. For each app it lists
 * that isn't installed, it adds one SingleView to the activity's linerlayout row; it skips the
 * installed one and adds nothing more when called twice. Once the main looper runs, the added view
 * has a width, and clicking it starts a VIEW intent for that app's store page.
 */
package com.jalveno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.galnovio.ios11.ipanel11.control.panel.MainActivity;
import com.galnovio.ios11.ipanel11.control.panel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import unnamed.HostWallpaper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWallpaper.class)
public class StatMoreTest {

    @Test
    public void showForMeAddsOneVisibleViewPerAppNotInstalledOnTheMainScreenAndAClickOpensItsStorePage() {
        ShadowSettings.setCanDrawOverlays(true);
        // Marks the intro as seen so the main screen, which holds the row, is the one shown.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("hideLayoutIntro", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout row = (LinearLayout) activity.findViewById(R.id.linerlayout);
        // Installing package one in the shadow package manager makes ShowForMe leave it out.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.moreapps.one";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(activity.getPackageManager()).installPackage(installed);

        StatMore.ShowForMe(activity);
        // a second call, as after the screen is built again, shows each app once
        StatMore.ShowForMe(activity);

        // Runs the posted work, after which the added view is laid out with a width.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, row.getChildCount());
        assertTrue(row.getChildAt(0) instanceof SingleView);
        assertTrue(row.getChildAt(0).getWidth() > 0);
        row.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // Only app two remains, so the click opens its store page.
        assertEquals("market://details?id=com.example.moreapps.two", started.getDataString());
    }
}
