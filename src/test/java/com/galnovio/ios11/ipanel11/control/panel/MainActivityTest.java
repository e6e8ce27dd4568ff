/*
 * Runs MainActivity under Robolectric with native graphics and checks its intro pager, enable
 * switch, overlay-permission request, options menu, drawer, exit dialog, floating button and
 * blurred header. launch writes whether the intro was seen to the default shared preferences
 * before building the activity, then advances the main looper by 2 s so that delayed start-up work
 * runs. The @Before method grants overlay permission, and tests that need it denied revoke it
 * afterwards. Started activities and services are read from the application's shadow, and each
 * read removes that intent from the record.
 */
package com.galnovio.ios11.ipanel11.control.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.control.center.service.ControlCenterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.HostWallpaper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWallpaper.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same default preferences the activity reads, so tests can seed flags before launch and
     * check what the activity stores.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * The store deep link for this package; tests compare the data of started intents with it.
     */
    private final String store = "market://details?id=" + app.getPackageName();

    @Before
    public void grantOverlay() {
        // Tests that need the permission denied set it again after this.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private MainActivity launch(boolean introSeen) {
        // commit writes synchronously, so the activity sees the flag during setup.
        preferences.edit().putBoolean("hideLayoutIntro", introSeen).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 2000 ms of main-looper time lets posted and delayed start-up work run before the test
        // continues.
        idle(2000);
        return activity;
    }

    private static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs every task that falls
        // due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Intent started() {
        // Returns null when no further activity start has been recorded.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void swipe(View view) {
        long t = SystemClock.uptimeMillis();
        // A leftward drag along y 200, from x 300 through 200 to 50 within 40 ms, the gesture
        // toward the next page.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 200, 0));
    }

    @Test
    public void firstLaunchShowsIntroUntilFinishAndSecondLaunchSkipsIt() {
        MainActivity activity = launch(false);
        View finish = activity.findViewById(R.id.btn_finish);
        // On the first page the finish button is hidden.
        assertEquals(View.GONE, finish.getVisibility());
        ((ViewPager) activity.findViewById(R.id.pager_introduction)).setCurrentItem(2);
        // Index 2 is the page where the finish button appears.
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.layoutIntro).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutMain).getVisibility());

        // Built without launch, this second activity reads the flag that finish stored and skips
        // the intro.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, second.findViewById(R.id.layoutIntro).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.layoutMain).getVisibility());
    }

    @Test
    public void swipeClosesTheIntroOnlyOnTheLastPage() {
        MainActivity activity = launch(false);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager_introduction);
        swipe(pager);
        // On the first page the swipe only turns the page, so the intro stays.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutIntro).getVisibility());
        pager.setCurrentItem(2);
        // The same swipe on page 2 closes the intro and shows the main layout.
        swipe(pager);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutIntro).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutMain).getVisibility());
    }

    @Test
    public void switchStoresTheFlagAndStartsOrStopsTheService() {
        SwitchCompat enable = (SwitchCompat) launch(true).findViewById(R.id.switchEnable);
        // The switch starts on, so the first click turns it off, stores false and stops the
        // service.
        enable.performClick();
        assertFalse(preferences.getBoolean("switchEnable", true));
        assertEquals(ControlCenterService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Launch may already have started the service, so the record is cleared before the second
        // click.
        shadowOf(app).clearStartedServices();
        enable.performClick();
        assertTrue(preferences.getBoolean("switchEnable", false));
        assertEquals(ControlCenterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void overlayPermissionResultTurnsTheSwitchOffOrStartsTheService() {
        ShadowSettings.setCanDrawOverlays(false);
        // With the permission denied, launching asks for it through the overlay-permission
        // settings screen with request code 2.
        MainActivity activity = launch(true);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals(2, request.requestCode);
        // Both results carry code 0; the outcome follows the permission state at that moment, so
        // here the switch turns off and false is stored.
        shadowOf(activity).receiveResult(request.intent, 0, null);
        assertFalse(((SwitchCompat) activity.findViewById(R.id.switchEnable)).isChecked());
        assertFalse(preferences.getBoolean("switchEnable", true));

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).clearStartedServices();
        // The same result with the permission now granted stores true and starts the service.
        shadowOf(activity).receiveResult(request.intent, 0, null);
        assertTrue(preferences.getBoolean("switchEnable", false));
        assertEquals(ControlCenterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void shareSendsTheStoreLink() throws Exception {
        MainActivity activity = launch(true);
        // A fake activity accepting plain-text ACTION_SEND gives the share submenu one entry to
        // pick.
        ComponentName sharer = new ComponentName("com.example.share", "com.example.share.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(sharer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(sharer, filter);
        // The options menu is built into a MenuBuilder so that its share item and submenu can be
        // driven directly.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem share = menu.findItem(R.id.action_share);
        // Opening the share item fills its submenu; its first entry sends the text to the fake
        // sharer.
        menu.performItemAction(share, 0);
        menu.performItemAction(share.getSubMenu().getItem(0), 0);
        Intent sent = started();
        assertEquals(sharer, sent.getComponent());
        // The shared text ends with the store web page for this package.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    @Test
    public void voteShowsLoadingThenDismissesIt() {
        MainActivity activity = launch(true);
        shadowOf(activity).clickMenuItem(R.id.action_vote);
        // idle(0) runs posted work, which shows a ProgressDialog.
        idle(0);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertTrue(loading.isShowing());
        // Within 2000 ms of looper time the loading dialog is dismissed again.
        idle(2000);
        assertFalse(loading.isShowing());
    }

    @Test
    public void emailOpensAMailChooser() {
        shadowOf(launch(true)).clickMenuItem(R.id.action_email);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent travels inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void drawerOpensFromHomeAndItsItemsOpenUrlsOrToast() {
        MainActivity activity = launch(true);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The home item opens the drawer; no frames are drawn, so 50 steps of 16 ms (800 ms) with
        // computeScroll carry the opening animation to its end.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        for (int i = 0; i < 50; i++) {
            idle(16);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        Menu items = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Each of the three items opens the same web address.
        for (int id : new int[]{R.id.nav_menu_policy, R.id.nav_menu_web, R.id.nav_menu_about}) {
            items.performIdentifierAction(id, 0);
            assertEquals("https://app-site.example/", started().getDataString());
        }
        // With checkActivities on, starting an activity that nothing resolves throws, so the web
        // item shows the not-found toast.
        shadowOf(app).checkActivities(true);
        items.performIdentifierAction(R.id.nav_menu_web, 0);
        assertEquals(app.getString(R.string.application_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsTheExitDialogUntilDoNotShowIsTicked() {
        MainActivity activity = launch(true);
        // Back shows the exit dialog, and its positive button opens the store link.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(store, started().getDataString());
        activity.onBackPressed();
        // With the box unticked, back shows the same dialog again.
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.check_box_not_show)).performClick();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());

        // The next launch reads the stored choice: back adds no shown dialog and finishes at once.
        MainActivity next = launch(true);
        int dialogs = ShadowDialog.getShownDialogs().size();
        next.onBackPressed();
        idle(0);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(next.isFinishing());
    }

    @Test
    public void floatingButtonOpensTheStoreOrFallsBackToTheWebPage() throws Exception {
        MainActivity activity = launch(true);
        activity.findViewById(R.id.floatingAction).performClick();
        // Without resolution checks the store link is recorded as started.
        assertEquals(store, started().getDataString());
        // Only an https viewer is registered and checks are on, so the store link can't resolve
        // and the web page for the app opens instead.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.floatingAction).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), started().getDataString());
    }

    @Test
    public void headerShowsTheWallpaperScaledDownAndBlurred() {
        // Runs AsyncTask work inline so the header bitmap is ready by the end of launch.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = launch(true);
        Bitmap header = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.profile_id)).getDrawable()).getBitmap();
        // The header is expected at 20 x 10 px, with a pure blue left edge and a middle column
        // that mixes blue and red, the sign that the blur spread colour across.
        assertEquals(20, header.getWidth());
        assertEquals(10, header.getHeight());
        assertEquals(Color.BLUE, header.getPixel(0, 5));
        int edge = header.getPixel(10, 5);
        assertTrue(Color.blue(edge) > 0 && Color.red(edge) > 0);
    }
}
