/*
 * Checks the settings lists on the main screen. Setup grants overlay drawing, marks the intro as
 * seen and launches MainActivity. It then drains the main looper and clears started activities, so
 * each test sees only the intents its own clicks start. The tests click rows and check what
 * starts: handle settings, store pages, and a language change that restarts through
 * SplashActivity.
 */
package com.control.center.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.control.center.activity.HandleSettingsActivity;
import com.control.center.intro.SplashActivity;
import unnamed.HostWallpaper;
import com.galnovio.ios11.ipanel11.control.panel.MainActivity;
import com.galnovio.ios11.ipanel11.control.panel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWallpaper.class)
public class SettingsFragmentsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void launchMainScreen() {
        // Set before launch, so the main screen starts with overlay drawing already allowed.
        ShadowSettings.setCanDrawOverlays(true);
        // commit writes synchronously, so the flag is stored before MainActivity is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("hideLayoutIntro", true).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during startup, so any activities it starts are queued before the next
        // line clears them.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Each settings fragment holds a RecyclerView with the id list, so the fragment is found first
     * to pick the right one.
     */
    private RecyclerView list(int fragment) {
        return (RecyclerView) activity.findViewById(fragment).findViewById(R.id.list);
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void handlePreferencesOpenHandleSettings() {
        RecyclerView list = list(R.id.fragment_handle_settings);
        // Exactly three rows are laid out, and each click must start HandleSettingsActivity.
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            // started consumes one queued intent per click. A click that starts nothing would make
            // the next assertion read null.
            list.getChildAt(i).performClick();
            assertEquals(HandleSettingsActivity.class.getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void rateAndMoreAppsOpenTheStore() {
        // The first row must open this app's market details page, and the second the developer
        // page in the store.
        list(R.id.fragment_more_settings).getChildAt(0).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), started().getDataString());
        list(R.id.fragment_more_settings).getChildAt(1).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=example+studio", started().getDataString());
    }

    @Test
    public void choosingALanguageRestartsThroughSplashInThatLanguage() {
        list(R.id.fragment_more_settings).getChildAt(2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Choosing a language finishes the current main screen and starts SplashActivity.
        assertTrue(activity.isFinishing());
        Intent splash = started();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // Running the splash queues its own start of MainActivity, which the next started call
        // picks up.
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, started()).setup().get();
        // The switch label in the rebuilt main screen proves the chosen language took effect.
        assertEquals("Activar el centro de control", ((TextView) restarted.findViewById(R.id.switchEnable)).getText().toString());
    }
}
