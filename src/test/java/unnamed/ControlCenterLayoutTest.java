/*
 * Exercises ControlCenterLayout directly. showPanel builds it, counts calls to its back-key
 * listener in closed and adds it to the window manager as a full-screen translucent overlay.
 * Clicks, taps and slider drags go through real dispatch, followed by 500 ms of looper time so
 * that animations and posted work finish. Results are then read from Robolectric shadows and
 * system settings, and closed shows whether the panel asked to be closed. Two tests change shared
 * state, HostWallpaper.wallpaper and the position in the settings store, and put it back
 * afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.control.center.activity.ChooseCalculatorSettings;
import com.control.center.activity.ChooseCameraSettings;
import com.control.center.activity.ChooseClockSettings;
import com.control.center.activity.RequestPermissionActivity;
import com.galnovio.ios11.ipanel11.control.panel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The panel as the service shows it: built with position 2 and added to the window manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWallpaper.class)
public class ControlCenterLayoutTest {

    private Application app;
    private ControlCenterLayout panel;
    /**
     * Counts every request the panel makes to be closed, whether from back, an outside tap, screen
     * off, an idle timeout or an action that starts an activity.
     */
    private int closed;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void showPanel() {
        panel = new ControlCenterLayout(app, 2);
        panel.setOnBackKeyPressListener(() -> closed++);
        attachPanel();
    }

    private void attachPanel() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // No window flags are set, so the panel is focusable and gets the back key; attaching is
        // also what makes it follow screen broadcasts, as the screen-off test shows once the
        // window is removed.
        windowManager.addView(panel, new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.TRANSLUCENT));
        // Runs the work posted while the view was attached.
        idle(0);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private <T extends View> T view(int id) {
        return panel.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // 500 ms is long enough for the exit animation before a close, as the back test shows.
        idle(500);
    }

    /** A finger put on the view at (x, y) and lifted there. */
    private void tap(int id, float x, float y) {
        View target = view(id);
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point and time, so a slider jumps straight to the touched
        // position.
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
    }

    /** A finger put on the top of the slider and lifted there: the slider goes to its maximum. */
    private void dragToTop(int id) {
        tap(id, 10, 0);
    }

    private void assertLook(int id, boolean on) {
        // Tiles show on at full alpha and off at 0.3, within 0.01.
        assertEquals(on ? 1.0f : 0.3f, view(id).getAlpha(), 0.01f);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertStarted(Class<?> activity, String action) {
        Intent intent = nextStarted();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        assertEquals(action, intent.getAction());
    }

    private int setting(String name) {
        // Returns -1 when the setting was never written, which the denied-rotation test relies on.
        return Settings.System.getInt(app.getContentResolver(), name, -1);
    }

    private void denyWriteSettings() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Denies this app's write-settings app-op, so the panel finds writing system settings not
        // granted.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void wifiBluetoothAndSyncTogglesSwitchTheSystemStateAndTheirLook() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        ContentResolver.setMasterSyncAutomatically(true);
        showPanel();
        // The looks at show time match the seeded states: Wi-Fi off, sync on.
        assertLook(R.id.wifi_action, false);
        assertLook(R.id.sync_action, true);

        click(R.id.wifi_action);
        click(R.id.bluetooth_action);
        click(R.id.sync_action);

        // Each click flips its state: Wi-Fi and Bluetooth on, master sync off.
        assertTrue(wifi.isWifiEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(false, ContentResolver.getMasterSyncAutomatically());
        assertLook(R.id.wifi_action, true);
        assertLook(R.id.bluetooth_action, true);
        assertLook(R.id.sync_action, false);
        // None of these toggles closes the panel.
        assertEquals(0, closed);
    }

    @Test
    public void grantedRotationSilentAndFlashSwitchTheSystemStateAndTheirLook() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Grants all three needs up front: notification-policy access for silent, the camera
        // permission and a camera with id 0 for the torch.
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        showPanel();

        click(R.id.action_rotate);
        click(R.id.action_silent);
        click(R.id.action_flash);

        // Rotation writes 1 to ACCELEROMETER_ROTATION.
        assertEquals(1, setting(Settings.System.ACCELEROMETER_ROTATION));
        assertLook(R.id.action_rotate, true);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertLook(R.id.action_silent, true);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        ImageView flash = view(R.id.action_flash);
        // The drawable's source resource shows that the icon switched to its on state.
        assertEquals(R.drawable.action_flash_on, shadowOf(flash.getDrawable()).getCreatedFromResId());
        // With every grant in place, nothing asks for a permission.
        assertNull(nextStarted());

        click(R.id.action_flash);
        assertEquals(false, shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.action_flash, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutTheGrantsRotationFlashAndBrightnessAskForThemAndSilentOpensPolicyAccess() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 150);
        denyWriteSettings();
        showPanel();
        // showing the real level on the sliders is no reason to ask
        assertNull(nextStarted());
        assertEquals(0, closed);

        click(R.id.action_rotate);
        // Each missing grant starts RequestPermissionActivity with an action naming the
        // permission.
        assertStarted(RequestPermissionActivity.class, "EXTRA_SETTINGS_PERMISSION");
        click(R.id.action_flash);
        assertStarted(RequestPermissionActivity.class, "EXTRA_CAMERA_PERMISSION");
        click(R.id.action_silent);
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, nextStarted().getAction());
        // The small brightness slider asks once and only once.
        dragToTop(R.id.seekbar_brightness);
        assertStarted(RequestPermissionActivity.class, "EXTRA_SETTINGS_PERMISSION");
        assertNull(nextStarted());
        // closedBefore isolates the close caused by the expanded slider's request.
        int closedBefore = closed;
        dragToTop(R.id.seekbar_brightness_expanded);
        assertStarted(RequestPermissionActivity.class, "EXTRA_SETTINGS_PERMISSION");
        assertTrue(closed > closedBefore);

        // Nothing was written: the rotation setting stays unset and the ringer stays normal.
        assertEquals(-1, setting(Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(AudioManager.RINGER_MODE_NORMAL,
                ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        assertTrue(closed >= 4);
    }

    @Test
    public void wallpaperBecomesTheBlurredBackground() {
        // A 200 x 100 px wallpaper whose left 100 columns are black and the rest white.
        Bitmap wallpaper = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.WHITE);
        int[] black = new int[100 * 100];
        Arrays.fill(black, Color.BLACK);
        wallpaper.setPixels(black, 0, 100, 0, 0, 100, 100);
        HostWallpaper.wallpaper = new BitmapDrawable(app.getResources(), wallpaper);
        // Runs the background work inline so the blurred background is set by the time showPanel
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            showPanel();
        } finally {
            // The wallpaper is static, so it is cleared even if showPanel throws.
            HostWallpaper.wallpaper = null;
        }
        // black left half, white right half, shrunk to 2 % (4 x 2): 0 0 255 255; the radius of 2
        // then averages the rows to 85 127 127 170
        Bitmap background = ((BitmapDrawable) panel.getBackground()).getBitmap();
        assertEquals(4, background.getWidth());
        assertEquals(2, background.getHeight());
        // A tolerance of 3 absorbs rounding in the scaling and blur.
        assertEquals(85, Color.red(background.getPixel(0, 1)), 3);
        assertEquals(170, Color.red(background.getPixel(3, 0)), 3);
    }

    @Test
    public void airplaneOpensItsSettingsAndClosesThePanel() {
        showPanel();
        click(R.id.airplane_action);
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, nextStarted().getAction());
        // Opening another screen also closes the panel.
        assertEquals(1, closed);
    }

    @Test
    public void timeoutListWritesTheScreenTimeoutAndReturnsToTheGrid() {
        showPanel();
        click(R.id.action_time_out);
        // The time-out tile swaps the grid for the list.
        assertEquals(View.VISIBLE, view(R.id.layout_timeout_expanded).getVisibility());
        assertEquals(View.GONE, view(R.id.main_layout_control).getVisibility());

        ((ViewGroup) view(R.id.screen_timeout_layout)).getChildAt(4).performClick();

        // The fifth entry (index 4) writes 600000 ms, which is ten minutes.
        assertEquals(600000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(View.GONE, view(R.id.layout_timeout_expanded).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.main_layout_control).getVisibility());

        // a tap on the open list itself folds it away without a choice
        click(R.id.action_time_out);
        click(R.id.layout_timeout_expanded);
        assertEquals(View.GONE, view(R.id.layout_timeout_expanded).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.main_layout_control).getVisibility());
        assertEquals(0, closed);
    }

    @Test
    public void slidersWriteBrightnessAndMusicVolumeAndOpenTheirPanelsOnRelease() {
        // Starting in automatic mode shows that a drag switches it to manual.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        showPanel();

        dragToTop(R.id.seekbar_brightness);
        // The top of the slider writes 255, the maximum, and sets the mode to manual.
        assertEquals(255, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
        // Releasing the slider opens the expanded brightness panel in place of the grid.
        assertEquals(View.VISIBLE, view(R.id.layout_brightness_expanded).getVisibility());
        assertEquals(View.GONE, view(R.id.main_layout_control).getVisibility());

        // a tap outside an expanded panel goes back to the grid instead of closing
        panel.performClick();
        assertEquals(View.GONE, view(R.id.layout_brightness_expanded).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.main_layout_control).getVisibility());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        dragToTop(R.id.seekbar_volume);
        // The top of the volume slider sets music to its maximum and opens the sound panel.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, view(R.id.layout_sound_mode_expanded).getVisibility());
        assertEquals(0, closed);
    }

    @Test
    public void expandedBrightnessTogglesAutoAndItsSliderWritesBrightness() {
        showPanel();
        // Dragging the small slider is the way into the expanded panel.
        dragToTop(R.id.seekbar_brightness);
        View slider = view(R.id.seekbar_brightness_expanded);
        ((SeekBar) slider).setProgress(0);

        click(R.id.auto_brightness_expanded);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
        // In automatic mode the expanded slider is disabled.
        assertEquals(false, slider.isEnabled());

        click(R.id.auto_brightness_expanded);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
        dragToTop(R.id.seekbar_brightness_expanded);
        // Back in manual mode the expanded slider writes brightness again, 255 at its top.
        assertEquals(255, setting(Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void expandedSoundPanelSwitchesVibrateAndNormalAndSetsTheVolume() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Music starts at 0, so the drag to the top must change it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        showPanel();
        dragToTop(R.id.seekbar_volume);
        ((SeekBar) view(R.id.seekbar_volume_expanded)).setProgress(0);

        click(R.id.vibrate_mode_expanded);
        // The vibrate button toggles between vibrate and normal, and its look follows.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertLook(R.id.vibrate_mode_expanded, true);
        click(R.id.vibrate_mode_expanded);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertLook(R.id.vibrate_mode_expanded, false);

        dragToTop(R.id.seekbar_volume_expanded);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void flashLongClickOpensTheStrobePanelOnlyWithACameraFlash() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        showPanel();
        view(R.id.action_flash).performLongClick();
        // Without the camera-flash feature, a long click opens nothing.
        assertEquals(View.GONE, view(R.id.layout_flash_expanded).getVisibility());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        view(R.id.action_flash).performLongClick();
        assertEquals(View.VISIBLE, view(R.id.layout_flash_expanded).getVisibility());
        assertEquals(View.GONE, view(R.id.main_layout_control).getVisibility());

        // a tap on the strobe panel goes back to the grid, which then stays for five minutes
        click(R.id.layout_flash_expanded);
        assertEquals(View.GONE, view(R.id.layout_flash_expanded).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.main_layout_control).getVisibility());
        // 4 x 60000 = 240000 ms keeps the grid open; the next 60000 ms reaches 300000 ms and
        // closes it.
        idle(4 * 60000);
        assertEquals(0, closed);
        idle(60000);
        assertEquals(1, closed);

        // a strobe still running when the panel's window goes stops and leaves the light off
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        view(R.id.action_flash).performLongClick();
        // Switching the strobe on lights the torch within 300 ms.
        click(R.id.flash_on_off_expanded);
        idle(300);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).removeView(panel);
        // Removing the window stops the strobe within 1000 ms with the torch off.
        idle(1000);
        assertEquals(false, shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void backOutsideTapAndScreenOffCloseAfterTheExitAnimation() {
        showPanel();

        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back doesn't close at once: the listener runs only after the exit animation, within 500
        // ms.
        assertEquals(0, closed);
        idle(500);
        assertEquals(1, closed);

        // A click on the panel itself, outside any tile, counts as an outside tap.
        panel.performClick();
        idle(500);
        assertEquals(2, closed);

        // Screen off closes the panel too.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(500);
        assertEquals(3, closed);

        // once its window is gone the panel no longer follows the screen
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).removeView(panel);
        idle(0);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(500);
        assertEquals(3, closed);
    }

    @Test
    public void backWithAnExpandedPanelOpenClosesAtOnce() {
        showPanel();
        click(R.id.action_time_out);
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With an expanded panel open, back closes at once and hides that panel.
        assertEquals(1, closed);
        assertEquals(View.GONE, view(R.id.layout_timeout_expanded).getVisibility());
    }

    @Test
    public void idleTimeoutClosesAMinuteAfterTheLastClick() {
        showPanel();
        idle(50000);
        click(R.id.wifi_action);
        // The click restarts the one-minute timer: its own 500 ms plus 59000 ms is 59.5 s, still
        // open; 1000 ms more passes 60 s.
        idle(59000);
        assertEquals(0, closed);
        idle(1000);
        assertEquals(1, closed);
    }

    @Test
    public void positionSettingPicksTheExitAnimation() {
        showPanel();
        // The position is read from the shared store at exit time, and 3 gives a fade
        // (AlphaAnimation).
        SettingsStoreFactory.getStore(app).putInt("position", 3);
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(view(R.id.main_layout_control).getAnimation() instanceof AlphaAnimation);
        // Restores the shared store to the position the other tests build with.
        SettingsStoreFactory.getStore(app).putInt("position", 2);
    }

    @Test
    public void rotationReinflatesAWorkingPanelAndAnOpenAfterARotationWhileClosedShowsTheRealLevels() {
        showPanel();
        View before = view(R.id.wifi_action);
        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A configuration change rebuilds the views, so the tile is a new instance that still
        // works.
        panel.dispatchConfigurationChanged(landscape);
        assertTrue(before != view(R.id.wifi_action));
        click(R.id.airplane_action);
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, nextStarted().getAction());

        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).removeView(panel);
        // Rotates the device while the panel has no window, then changes brightness and volume.
        RuntimeEnvironment.setQualifiers("+land");
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 150);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        before = view(R.id.wifi_action);
        attachPanel();
        // Attaching after the rotation rebuilds the views and reads the current levels.
        assertTrue(before != view(R.id.wifi_action));
        assertEquals(150, ((SeekBar) view(R.id.seekbar_brightness)).getProgress());
        // Volume progress is volume times (255 / max), with the division done first; a max of 15
        // gives 10 x 17 = 170.
        assertEquals(10 * (255 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), ((SeekBar) view(R.id.seekbar_volume)).getProgress());
    }

    @Test
    public void tileClicksStartTheirAppOrChooserAndClosePanel() {
        // Makes starts with no resolving activity fail, so each tile falls back to its chooser.
        shadowOf(app).checkActivities(true);
        showPanel();

        // nothing resolves: no clock chosen, no default calculator or camera
        click(R.id.action_clock);
        assertEquals(ChooseClockSettings.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, closed);
        click(R.id.action_calculator);
        assertEquals(ChooseCalculatorSettings.class.getName(), nextStarted().getComponent().getClassName());
        click(R.id.action_camera);
        assertEquals(ChooseCameraSettings.class.getName(), nextStarted().getComponent().getClassName());
        // Each chooser start also closes the panel.
        assertTrue(closed >= 3);
    }

    @Test
    public void calculatorAndCameraTilesPreferTheDefaultApps() {
        // Without resolution checks, each tile's first choice is recorded: the calculator category
        // and image capture.
        showPanel();
        click(R.id.action_calculator);
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_APP_CALCULATOR));
        click(R.id.action_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());
    }

    @Test
    public void tileLongClicksOpenTheirChoosers() {
        showPanel();
        // Each long click opens its chooser and closes the panel, three closes in all.
        view(R.id.action_clock).performLongClick();
        assertEquals(ChooseClockSettings.class.getName(), nextStarted().getComponent().getClassName());
        view(R.id.action_calculator).performLongClick();
        assertEquals(ChooseCalculatorSettings.class.getName(), nextStarted().getComponent().getClassName());
        view(R.id.action_camera).performLongClick();
        assertEquals(ChooseCameraSettings.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(3, closed);
    }

    @Test
    public void musicButtonsSendMediaKeysAndAFingerOnThePanelOutsideThemOpensTheMusicApp() {
        showPanel();
        click(R.id.music_previous);
        click(R.id.music_play_pause);
        click(R.id.music_next);
        List<KeyEvent> keys = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents();
        int[] expected = {KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT};
        // Each button sends a down and an up, so three buttons give six events: i / 2 picks the
        // key and an even i is a down.
        assertEquals(6, keys.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(expected[i / 2], keys.get(i).getKeyCode());
            assertEquals(i % 2 == 0 ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, keys.get(i).getAction());
        }
        assertEquals(0, closed);

        // A tap at (2, 2), away from the buttons, opens the music app through a selector with
        // CATEGORY_APP_MUSIC.
        tap(R.id.music_control_layout, 2, 2);
        assertTrue(nextStarted().getSelector().hasCategory(Intent.CATEGORY_APP_MUSIC));
        assertEquals(1, closed);
    }

    @Test
    public void appChosenInTheChooserIsWhatTheClockTileLaunches() {
        // A launcher activity labelled A clock becomes the chooser's only row.
        ComponentName clock = new ComponentName("com.example.clock", "com.example.clock.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(clock).nonLocalizedLabel = "A clock";
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(clock, launcher);

        // Choosing the row stores that app and finishes the chooser.
        ChooseClockSettings chooser = Robolectric.buildActivity(ChooseClockSettings.class).setup().get();
        RecyclerView list = chooser.findViewById(R.id.recycler_view);
        View row = list.getChildAt(0);
        assertEquals("A clock", ((TextView) row.findViewById(R.id.text)).getText().toString());
        row.performClick();
        assertTrue(chooser.isFinishing());

        showPanel();
        click(R.id.action_clock);
        // The clock tile now launches the chosen app and closes the panel.
        assertEquals("com.example.clock", nextStarted().getComponent().getPackageName());
        assertEquals(1, closed);
    }
}
