/*
 * Builds the control panel view: it inflates one layout, makes itself the listener for its tiles,
 * seek bars and expanded sub-panels, and routes clicks, long clicks, touches and seek bar moves
 * through switch statements on view ids. An expanded panel is opened by hiding mainLayout and
 * closed by showing it again, while hidePanels closes all expanded panels at once and notifies the
 * BackKeyListener. A Handler holds one idle runnable that most interactions cancel and re-post, so
 * the panel closes after a spell without input. Attaching to a window starts the fade-in, idle
 * timer and screen watcher, and detaching stops them. A background task sets the blurred wallpaper
 * as the background.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.control.center.activity.ChooseCalculatorSettings;
import com.control.center.activity.ChooseCameraSettings;
import com.control.center.activity.ChooseClockSettings;
import com.control.center.activity.RequestPermissionActivity;
import com.control.center.customui.ConstraintLayoutAnimation;
import com.control.center.customui.ConstraintLayoutClickAnimation;
import com.control.center.customui.ConstraintLayoutCollapseExpand;
import com.control.center.customui.RelativeLayoutClickAnimation;
import com.control.center.customui.VerticalSeekBar;
import com.control.center.view.AirplaneActionView;
import com.control.center.view.BluetoothActionView;
import com.control.center.view.BrightnessLayoutExpanded;
import com.control.center.view.CalculatorActionView;
import com.control.center.view.CameraActionView;
import com.control.center.view.ClockActionView;
import com.control.center.view.FlashActionView;
import com.control.center.view.FlashLayoutExpanded;
import com.control.center.view.MusicPanelLayout;
import com.control.center.view.RotateActionView;
import com.control.center.view.ScreenTimeOutLayout;
import com.control.center.view.SilentActionView;
import com.control.center.view.SoundModeLayoutExpanded;
import com.control.center.view.SyncActionView;
import com.control.center.view.WifiActionView;
import com.galnovio.ios11.ipanel11.control.panel.R;

/**
 * This is the main layout of the Control Panel
 *
 * @see ScreenEventWatcher
 */
public final class ControlCenterLayout extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener, Animation.AnimationListener, VerticalSeekBar.SeekBarChangeListener,
        BrightnessLayoutExpanded.OnStartPermissionListener,
        CalculatorActionView.CalculatorActivityListener,
        CameraActionView.CameraActivityListener,
        ClockActionView.ClockActivityListener,
        FlashActionView.FlashActivityListener,
        MusicPanelLayout.MusicStartListener,
        MusicPanelLayout.MusicControlListener,
        ScreenTimeOutLayout.TimeoutFinishedListener, SettingsStore.SettingsChangeListener {
    /**
     * Logging tag keys.
     */
    private String logTag = "RelativeLayoutEvent";

    /**
     * Animation types, fade, slide etc, this type changes from preferences
     */
    private Animation slideLeftOutAnim, slideRightOutAnim, slideDownAnim, fadeOutAnim;
    /**
     * Selects the closing animation in finishWithAnimation: 0 slides left, 1 slides right, 2
     * slides down, and 3 or any other value fades out. It is passed to mainLayout.setAnimationType
     * when the main layout is first shown, is set by the constructor, and is replaced when the
     * "position" preference changes.
     */
    private int animationType = 3;

    /**
     * Main Layout
     */
    private ConstraintLayoutAnimation mainLayout;
    private RelativeLayoutClickAnimation timeoutAction;
    private MusicPanelLayout musicLayout;
    private AirplaneActionView airplaneAction;
    private SyncActionView syncAction;
    private WifiActionView wifiAction;
    private BluetoothActionView bluetoothAction;
    private RotateActionView rotateAction;
    private SilentActionView silentAction;
    private FlashActionView flashAction;
    private ClockActionView clockAction;
    private CalculatorActionView calculatorAction;
    private CameraActionView cameraAction;
    private AppCompatImageView iconBrightness, iconVolume;
    private RelativeLayout brightnessLayout, volumeLayout;
    private VerticalSeekBar brightnessSeekBar, volumeSeekBar;

    /**
     * Expanded Layouts
     */
    private ConstraintLayoutCollapseExpand collapseExpandLayout;
    /**
     * Each expanded panel is shown only while mainLayout is GONE; closing one means setting it
     * GONE and making mainLayout VISIBLE again.
     */
    private BrightnessLayoutExpanded brightnessLayoutExpanded;
    private ConstraintLayoutClickAnimation connectionsLayout;
    private SoundModeLayoutExpanded soundModeLayoutExpanded;
    private ScreenTimeOutLayout screenTimeoutLayout;
    private FlashLayoutExpanded flashLayoutExpanded;

    /**
     * Brightness and Volume controllers
     */
    private BrightnessController brightnessController;
    /**
     * Drives the music stream only; its maximum sets how volume steps are spread across the shared
     * 0..255 seek bar range.
     */
    private SoundModeController volumeController;

    /**
     * Key value storage "Shared Pref"
     */
    private Context context;
    private SettingsStore settingsStore;

    /**
     * Notified after the panels have been hidden
     */
    private BackKeyListener backKeyListener;
    /**
     * Registered in the constructor and on every attach, and unregistered on detach, so screen
     * on/off closes the panel only while it is in a window.
     */
    private ScreenEventWatcher screenEventWatcher;
    /**
     * When true, inflateViews starts the root at alpha 0 so the fade-in in onAttachedToWindow is
     * visible. Detach and configuration changes clear it, so a re-inflation in those cases does
     * not leave an already shown root transparent.
     */
    private boolean animateOnAttach = true;
    /**
     * maxVolume is refreshed from the music stream in updateVolumeState; maxBrightness 255 is the
     * full range shared by both seek bars, so volume steps are scaled onto 0..255 and back.
     */
    private int maxVolume = 10, maxBrightness = 255;
    /**
     * Idle time in milliseconds before hideRunnable closes the panels; clicks, long clicks, touch
     * downs and music controls restart it.
     */
    private int hideDelayMs = 60000;
    /**
     * Five-minute idle time, posted only when the expanded flash panel is closed by tapping it.
     */
    private int flashHideDelayMs = 60000 * 5;
    /**
     * Orientation the current views were inflated for; onAttachedToWindow compares it with the
     * live orientation to decide whether to re-inflate.
     */
    private int lastOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Created on the constructing thread's Looper; hideRunnable is the only callback posted to it,
     * so removeCallbacks(hideRunnable) cancels every pending close.
     */
    private Handler handler = new Handler();
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hidePanels();
        }
    };

    /**
     * Receives onBackKey at the end of each hidePanels call, so the owner learns of every close:
     * back key, idle timeout, end of the closing animation, a started activity or a permission
     * request.
     */
    public interface BackKeyListener {
        void onBackKey();
    }

    /**
     * animationPosition seeds animationType before inflateViews reads it for mainLayout. The
     * settings listener is added before inflation so later "position" changes reach animationType.
     * The wallpaper blur is started only after the views exist, and its result replaces the
     * background whenever the task finishes.
     */
    public ControlCenterLayout(Context context, int animationPosition) {
        super(context);
        animationType = animationPosition;
        this.context = context;
        settingsStore = SettingsStoreFactory.getStore(this.context);
        settingsStore.addListener(this);

        inflateViews();
        // Starts the asynchronous blur; the background keeps its previous value until the task
        // delivers a drawable.
        getWallPaper();
        // The panel closes with an animation whenever the screen turns on or off while it is in a
        // window.
        screenEventWatcher = new ScreenEventWatcher(context);
        screenEventWatcher.setOnScreenEventListener(
                new ScreenEventWatcher.ScreenEventListener() {
                    @Override
                    public final void onScreenOn() {
                        finishWithAnimation();
                    }

                    @Override
                    public final void onScreenOff() {
                        finishWithAnimation();
                    }
                });
        // Registering here covers the time before the first attach; onAttachedToWindow registers
        // again and onDetachedFromWindow unregisters.
        screenEventWatcher.register();
    }

    /**
     * Called when an action view starts an activity.
     */
    @Override
    public final void onStartActivity() {
        // Shared callback for the flash, clock, calculator and camera tiles and the music panel;
        // it cancels the idle timer, closes the expanded panels and notifies the back key
        // listener.
        hidePanels();
    }

    /**
     * Check permission, and start {@link RequestPermissionActivity} if we need
     * to grant permission...
     */
    private void launchPermissionScreen(String permissionType) {
        // The panel is closed before the activity starts. permissionType becomes the intent
        // action; the callers here pass EXTRA_SETTINGS_PERMISSION or EXTRA_CAMERA_PERMISSION.
        hidePanels();
        Intent permissionIntent = new Intent(context, RequestPermissionActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an Activity, as
        // for a view shown outside an activity window.
        permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        permissionIntent.setAction(permissionType);
        context.startActivity(permissionIntent);
    }

    /**
     * Read an int value from preferences
     */
    private int readIntPref(String key) {
        // Falls back to 2 both when the key is missing and when the store throws, so a failed read
        // selects the slide-down close in finishWithAnimation, not the field's default of 3.
        int value = 2;
        try {
            value = settingsStore.getInt(key, 2);
        } catch (Throwable t) {
        }
        return value;
    }

    /**
     * Initialize layout views
     */
    private void inflateViews() {
        // Recorded before inflating so that onAttachedToWindow can detect an orientation change
        // that happened while detached.
        lastOrientation = getResources().getConfiguration().orientation;
        try {
            // Removing the old children first lets re-inflation after an orientation or
            // configuration change replace the views rather than add a second copy. Inflation
            // errors are only logged.
            removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.control_layout, this, true);
        } catch (Throwable t) {
            Log.d(logTag, "inflateWindowView: " + t.getMessage());
        }
        // The root id lets onClick tell a tap on the backdrop around the tiles apart from taps on
        // the tiles themselves.
        setId(R.id.root_layout);
        if (animateOnAttach) {
            setAlpha(0.0f);
        }
        setOnClickListener(this);
        mainLayout = (ConstraintLayoutAnimation) findViewById(R.id.main_layout_control);

        musicLayout = (MusicPanelLayout) findViewById(R.id.music_control_layout);
        airplaneAction = (AirplaneActionView) findViewById(R.id.airplane_action);
        syncAction = (SyncActionView) findViewById(R.id.sync_action);

        wifiAction = (WifiActionView) findViewById(R.id.wifi_action);
        bluetoothAction = (BluetoothActionView) findViewById(R.id.bluetooth_action);
        rotateAction = (RotateActionView) findViewById(R.id.action_rotate);
        silentAction = (SilentActionView) findViewById(R.id.action_silent);
        timeoutAction = (RelativeLayoutClickAnimation) findViewById(R.id.action_time_out);
        collapseExpandLayout = (ConstraintLayoutCollapseExpand) findViewById(R.id.layout_timeout_expanded);
        screenTimeoutLayout = (ScreenTimeOutLayout) findViewById(R.id.screen_timeout_layout);

        flashAction = (FlashActionView) findViewById(R.id.action_flash);
        clockAction = (ClockActionView) findViewById(R.id.action_clock);
        calculatorAction = (CalculatorActionView) findViewById(R.id.action_calculator);
        cameraAction = (CameraActionView) findViewById(R.id.action_camera);

        brightnessLayout = (RelativeLayout) findViewById(R.id.layout_brightness);
        brightnessLayoutExpanded = (BrightnessLayoutExpanded) findViewById(R.id.layout_brightness_expanded);
        brightnessSeekBar = (VerticalSeekBar) findViewById(R.id.seekbar_brightness);

        connectionsLayout = (ConstraintLayoutClickAnimation) findViewById(R.id.connections_control_layout);
        volumeLayout = (RelativeLayout) findViewById(R.id.layout_volume);
        volumeSeekBar = (VerticalSeekBar) findViewById(R.id.seekbar_volume);
        soundModeLayoutExpanded = (SoundModeLayoutExpanded) findViewById(R.id.layout_sound_mode_expanded);

        flashLayoutExpanded = (FlashLayoutExpanded) findViewById(R.id.layout_flash_expanded);

        iconBrightness = (AppCompatImageView) findViewById(R.id.icon_brightness);
        iconVolume = (AppCompatImageView) findViewById(R.id.icon_volume);

        // Animations are reloaded on each inflation and get this class as listener below, so every
        // closing animation ends in onAnimationEnd.
        slideLeftOutAnim = AnimationUtils.loadAnimation(context, R.anim.control_view_slide_left_out);
        slideRightOutAnim = AnimationUtils.loadAnimation(context, R.anim.control_view_slide_right_out);
        slideDownAnim = AnimationUtils.loadAnimation(context, R.anim.control_view_slide_down);
        fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out_0);

        // The animation type is set before the visibility change, the same order used everywhere
        // mainLayout is reshown.
        if (mainLayout != null && mainLayout.getVisibility() == View.GONE) {
            mainLayout.setAnimationType(animationType);
            mainLayout.setVisibility(View.VISIBLE);
        }

        // Controllers are recreated on every inflation, replacing any earlier instances.
        brightnessController = new BrightnessController(context);
        volumeController = new SoundModeController(context);

        // Both bars report touches to onTouch for the scale feedback and value changes to
        // onProgressChanged and onStopTrackingTouch; only the brightness bar also gets a long
        // click listener.
        brightnessSeekBar.setOnTouchListener(this);
        brightnessSeekBar.setOnLongClickListener(this);
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        brightnessLayoutExpanded.setOnStartPermissionBrightnessListener(this);
        brightnessLayoutExpanded.setOnClickListener(this);
        soundModeLayoutExpanded.setOnClickListener(this);
        flashLayoutExpanded.setOnClickListener(this);

        volumeSeekBar.setOnTouchListener(this);
        volumeSeekBar.setOnSeekBarChangeListener(this);

        // Clicks on these and on the expanded panels all arrive in onClick and are told apart by
        // view id.
        rotateAction.setOnClickListener(this);
        silentAction.setOnClickListener(this);
        timeoutAction.setOnClickListener(this);
        collapseExpandLayout.setOnClickListener(this);
        screenTimeoutLayout.setOnFinishedSetTimeoutListener(this);

        // Connection tiles get both listeners: the touch scales the whole connectionsLayout group,
        // and the click toggles the tile.
        airplaneAction.setOnClickListener(this);
        airplaneAction.setOnTouchListener(this);
        syncAction.setOnClickListener(this);
        syncAction.setOnTouchListener(this);
        wifiAction.setOnClickListener(this);
        wifiAction.setOnTouchListener(this);
        bluetoothAction.setOnClickListener(this);
        bluetoothAction.setOnTouchListener(this);

        // Long clicks on the four shortcut tiles open a chooser settings activity or the flash
        // panel, and activity starts come back through onStartActivity.
        flashAction.setOnClickListener(this);
        flashAction.setOnLongClickListener(this);
        flashAction.setOnStartActivityListener(this);
        clockAction.setOnClickListener(this);
        clockAction.setOnLongClickListener(this);
        clockAction.setOnStartActivityListener(this);
        calculatorAction.setOnClickListener(this);
        calculatorAction.setOnLongClickListener(this);
        calculatorAction.setOnStartActivityListener(this);
        cameraAction.setOnClickListener(this);
        cameraAction.setOnLongClickListener(this);
        cameraAction.setOnStartActivityListener(this);

        musicLayout.setOnStartActivityListener(this);
        musicLayout.setOnTouchListener(this);
        musicLayout.setOnControlMusicListener(this);

        // finishWithAnimation only starts these animations; the panels are actually closed when
        // onAnimationEnd runs.
        slideLeftOutAnim.setAnimationListener(this);
        slideRightOutAnim.setAnimationListener(this);
        slideDownAnim.setAnimationListener(this);
        fadeOutAnim.setAnimationListener(this);
    }

    /**
     * Refresh all state
     */
    private void refreshAllState() {
        // Pulls the current system brightness and music volume into the seek bars and icons; it
        // runs after each attach and after configuration changes, since either value may have
        // changed while the panel was away.
        updateBrightnessState();
        updateVolumeState();

    }

    /**
     * Update the Brightness State
     *
     * @see BrightnessController#getBrightness()
     */
    private void updateBrightnessState() {
        // The level is used unscaled as progress and for the icon bands (below 60, 130, 180), so
        // the bar and the controller share one scale.
        int currentLevel = brightnessController.getBrightness();
        setIconBrightness(currentLevel);
        brightnessSeekBar.setProgress(currentLevel);
    }

    /**
     * Update the Volume State
     *
     * @see SoundModeController#getCurrentVolume(int)
     */
    private void updateVolumeState() {
        maxVolume = volumeController.getMaxVolume(AudioManager.STREAM_MUSIC);
        // Volume is mapped onto 0..255 by multiplying by maxBrightness / maxVolume, and that
        // quotient is computed in integer arithmetic first. For a maximum of 15 the factor is 17,
        // so volume 10 shows as 170; for a maximum of 16 the factor is 15, so the top volume shows
        // as 240.
        final int currentLevel = volumeController.getCurrentVolume(AudioManager.STREAM_MUSIC) * (maxBrightness / maxVolume);
        setIconVolume(currentLevel);
        volumeSeekBar.setProgress(currentLevel);
    }

    /**
     * @return True if system settings can be written; always true below {@link Build.VERSION_CODES#M}
     */
    private boolean canWriteSettings() {
        boolean canAccessSettings = false;
        // Settings.System.canWrite exists only from API 23, hence the version check before calling
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(context)) {
                canAccessSettings = true;
            }
        } else {
            canAccessSettings = true;
        }
        return canAccessSettings;
    }

    /**
     * @return True if notification policy access is granted; always true below {@link Build.VERSION_CODES#M}
     */
    private boolean canAccessDnd() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean canAccessDnd = false;
        // isNotificationPolicyAccessGranted exists only from API 23; on older releases access is
        // assumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (notificationManager.isNotificationPolicyAccessGranted()) {
                canAccessDnd = true;
            }
        } else {
            canAccessDnd = true;
        }
        return canAccessDnd;
    }

    /**
     * Hide all views and release {@link #handler} and {@link #hideRunnable}
     */
    private void hidePanels() {
        // Cancelling the idle timer first stops a pending hideRunnable from running hidePanels
        // again after the panel is gone.
        if (handler != null && hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
        // Each expanded panel is set GONE so the next opening starts from the main layout;
        // mainLayout itself is not touched here.
        if (collapseExpandLayout.getVisibility() == View.VISIBLE) {
            collapseExpandLayout.setVisibility(View.GONE);
        }

        if (brightnessLayoutExpanded.getVisibility() == View.VISIBLE) {
            brightnessLayoutExpanded.setVisibility(View.GONE);
        }

        if (soundModeLayoutExpanded.getVisibility() == View.VISIBLE) {
            soundModeLayoutExpanded.setVisibility(View.GONE);
        }

        if (flashLayoutExpanded.getVisibility() == View.VISIBLE) {
            flashLayoutExpanded.setVisibility(View.GONE);
        }

        // The owner is notified on every call, including calls where no expanded panel was open.
        if (backKeyListener != null) {
            backKeyListener.onBackKey();
        }
    }

    /**
     * Finish with properly animation.
     */
    private void finishWithAnimation() {
        // An open expanded panel closes at once, without animation. Only the main layout plays a
        // closing animation, and the panels are hidden later in onAnimationEnd.
        if (collapseExpandLayout.getVisibility() == View.VISIBLE
                || brightnessLayoutExpanded.getVisibility() == View.VISIBLE
                || soundModeLayoutExpanded.getVisibility() == View.VISIBLE
                || flashLayoutExpanded.getVisibility() == View.VISIBLE) {
            hidePanels();
        } else {
            if (mainLayout != null) {
                Log.d(logTag, "finishView with animation..." + animationType);
                // For example, with the "position" preference missing, readIntPref gives 2 and the
                // panel slides down.
                switch (animationType) {
                    case 0:
                        mainLayout.startAnimation(slideLeftOutAnim);
                        break;
                    case 1:
                        mainLayout.startAnimation(slideRightOutAnim);
                        break;
                    case 2:
                        mainLayout.startAnimation(slideDownAnim);
                        break;
                    case 3:
                        mainLayout.startAnimation(fadeOutAnim);
                        break;
                    default:
                        mainLayout.startAnimation(fadeOutAnim);
                        break;
                }
            } else {
                // Without a main layout there is nothing to animate, so the panels close directly.
                hidePanels();
            }
        }
    }

    /**
     * Chooses one of four icons from progress 0..255: below 60, 60 to 129, 130 to 179, and 180 or
     * more. For example, 150 falls in the third band and shows ic_brightness_2.
     */
    private void setIconBrightness(int progress) {
        if (progress < 60) {
            iconBrightness.setImageResource(R.drawable.ic_brightness_0);
        } else if (progress < 130) {
            iconBrightness.setImageResource(R.drawable.ic_brightness_1);
        } else if (progress < 180) {
            iconBrightness.setImageResource(R.drawable.ic_brightness_2);
        } else {
            iconBrightness.setImageResource(R.drawable.ic_brightness);
        }
    }

    /**
     * Uses the same bands as brightness, but vibrate ringer mode overrides them: the vibrate icon
     * is shown and the bar is set to 0 whatever the progress. Nothing changes while
     * volumeController is null.
     */
    private void setIconVolume(int progress) {
        if (volumeController != null) {
            if (volumeController.audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                iconVolume.setImageResource(R.drawable.ic_vibrate);
                volumeSeekBar.setProgress(0);
            } else if (progress < 60) {
                iconVolume.setImageResource(R.drawable.ic_volume_0);
            } else if (progress < 130) {
                iconVolume.setImageResource(R.drawable.ic_volume_1);
            } else if (progress < 180) {
                iconVolume.setImageResource(R.drawable.ic_volume_2);
            } else {
                iconVolume.setImageResource(R.drawable.ic_volume);
            }

        }
    }

    /**
     * Blurs on a background thread and sets the result as this view's background on the UI thread.
     * If the drawable is not a BitmapDrawable, or the blur throws or returns null, the original
     * drawable is used unblurred; a null wallpaper leaves the background unchanged.
     */
    final class BlurWallpaperTask extends AsyncTask {
        private int blurRadius = 2;
        private float blurScale = 0.02f;
        /**
         * Resources are captured when the task is created on the UI thread and are used to wrap
         * the blurred bitmap.
         */
        private Resources resources = getResources();

        private Drawable blurDrawable(Drawable... drawables) {
            Drawable originalDrawable = drawables[0];

            if (originalDrawable != null) {
                try {
                    Bitmap originalBitmap = ((BitmapDrawable) originalDrawable).getBitmap();
                    if (originalBitmap != null) {
                        Bitmap blurredBitmap = BitmapBlur.blur(originalBitmap, blurScale, blurRadius);
                        if (blurredBitmap != null) {
                            originalDrawable = new BitmapDrawable(resources, blurredBitmap);
                        }
                    }
                } catch (Throwable t) {
                    Log.d(logTag, "doInBackground: " + t.getMessage());
                }
            }
            return originalDrawable;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            // The raw AsyncTask takes Object varargs, and getWallPaper passes a Drawable[]
            // directly, so params is that same array and the cast holds.
            return blurDrawable((Drawable[]) params);
        }

        @Override
        protected final void onPostExecute(Object blurredDrawable) {
            Drawable wallpaperBlurred = (Drawable) blurredDrawable;
            if (wallpaperBlurred != null) {
                setBackground(wallpaperBlurred);
            }
            super.onPostExecute(wallpaperBlurred);
        }
    }

    private void getWallPaper() {
        // WallpaperManager.getDrawable reads the current system wallpaper on the calling thread;
        // only the blur runs in the background.
        Drawable wallpaperDrawable = WallpaperManager.getInstance(context).getDrawable();
        new BlurWallpaperTask().execute(new Drawable[]{wallpaperDrawable});
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            animateOnAttach = true;
            animate().alpha(0.98f).setDuration(400);
            if (mainLayout != null && mainLayout.getVisibility() == View.GONE) {
                mainLayout.setAnimationType(animationType);
                mainLayout.setVisibility(View.VISIBLE);
            }
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, hideDelayMs);
            screenEventWatcher.register();
            Log.d(logTag, "mCurrentConfigChange = " + lastOrientation);
            Log.d(logTag, "getResources().getConfiguration().orientation = " + getResources().getConfiguration().orientation);
            // Re-inflate if the orientation changed since the views were inflated
            if (lastOrientation != getResources().getConfiguration().orientation) {
                inflateViews();
            }
            // Runs after the possible re-inflation so that the new seek bars receive current
            // values.
            refreshAllState();
        } catch (Throwable e) {
            Log.d(logTag, "onAttachedToWindow: " + e.getMessage());
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        try {
            animateOnAttach = false;
            animate().alpha(0.0f).setDuration(200);
            mainLayout.setVisibility(View.GONE);
            // Once removed, the panel neither closes on its idle timeout nor follows the screen
            // until it is attached again.
            handler.removeCallbacks(hideRunnable);
            screenEventWatcher.unregister();
        } catch (Throwable e) {
            Log.d(logTag, "onDetachedFromWindow: " + e.getMessage());
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finishWithAnimation();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onViewAdded(View child) {
        super.onViewAdded(child);
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            animateOnAttach = false;
            // Check for device configuration changes and full rebind if needed
            lastOrientation = newConfig.orientation;
            Log.d(logTag, "onConfigurationChanged..." + "mCurrentConfigChange = " + lastOrientation);
            inflateViews();
            refreshAllState();
        } catch (Throwable e) {
            Log.d(logTag, "onConfigurationChanged: " + e.getMessage());
        }
    }

    @Override
    protected final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        //mainLayout setVisibility
        if (visibility == View.VISIBLE) {
            mainLayout.setAnimationType(animationType);
            mainLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                // A tap on the backdrop closes the whole panel when the main layout is showing.
                // Otherwise it closes whichever expanded panel is open and brings the main layout
                // back with type 3.
                case R.id.root_layout:
                    if (mainLayout.getVisibility() == View.VISIBLE) {
                        finishWithAnimation();
                    } else {
                        if (collapseExpandLayout.getVisibility() == View.VISIBLE) {
                            collapseExpandLayout.toggle();
                            mainLayout.setAnimationType(3);
                            mainLayout.setVisibility(View.VISIBLE);
                        }
                        if (brightnessLayoutExpanded.getVisibility() == View.VISIBLE) {
                            // Brightness is read again so the main slider shows the current level
                            // when it returns.
                            updateBrightnessState();
                            brightnessLayoutExpanded.setVisibility(View.GONE);
                            mainLayout.setAnimationType(3);
                            mainLayout.setVisibility(View.VISIBLE);
                        }
                        if (soundModeLayoutExpanded.getVisibility() == View.VISIBLE) {
                            updateVolumeState();
                            soundModeLayoutExpanded.setVisibility(View.GONE);
                            mainLayout.setAnimationType(3);
                            mainLayout.setVisibility(View.VISIBLE);
                        }

                        if (flashLayoutExpanded.getVisibility() == View.VISIBLE) {
                            flashLayoutExpanded.setVisibility(View.GONE);
                            mainLayout.setAnimationType(3);
                            mainLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                case R.id.layout_timeout_expanded:
                    collapseExpandLayout.toggle();
                    mainLayout.setAnimationType(3);
                    mainLayout.setVisibility(View.VISIBLE);
                    break;

                case R.id.layout_brightness_expanded:
                    updateBrightnessState();
                    brightnessLayoutExpanded.setVisibility(View.GONE);
                    mainLayout.setAnimationType(3);
                    mainLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.layout_sound_mode_expanded:
                    updateVolumeState();
                    soundModeLayoutExpanded.setVisibility(View.GONE);
                    mainLayout.setAnimationType(3);
                    mainLayout.setVisibility(View.VISIBLE);
                    break;

                // Closing the flash panel posts the five-minute delay and returns early, so the
                // normal restart at the end of onClick does not shorten it.
                case R.id.layout_flash_expanded:
                    flashLayoutExpanded.setVisibility(View.GONE);
                    mainLayout.setAnimationType(3);
                    mainLayout.setVisibility(View.VISIBLE);
                    handler.removeCallbacks(hideRunnable);
                    handler.postDelayed(hideRunnable, flashHideDelayMs);
                    return;

                // Toggling airplane mode also closes the panel; the other connection tiles leave
                // it open.
                case R.id.airplane_action:
                    airplaneAction.toggle();
                    hidePanels();
                    break;

                case R.id.sync_action:
                    syncAction.toggle();
                    break;

                case R.id.wifi_action:
                    wifiAction.toggle();
                    break;

                case R.id.bluetooth_action:
                    bluetoothAction.toggle();
                    break;

                // Rotation needs settings write access; without it the permission screen opens
                // instead of the toggle.
                case R.id.action_rotate:
                    if (canWriteSettings()) {
                        rotateAction.toggle();
                    } else {
                        launchPermissionScreen("EXTRA_SETTINGS_PERMISSION");
                    }
                    break;

                // Without notification policy access the panel closes and the system access
                // settings open; if that start throws, a short toast is shown instead.
                case R.id.action_silent:
                    if (canAccessDnd()) {
                        silentAction.toggle();
                    } else {
                        hidePanels();
                        try {
                            if (!canAccessDnd()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent settingsIntent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(settingsIntent);
                                }
                            }
                        } catch (Throwable t) {
                            Toast.makeText(context,
                                    R.string.application_not_found,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                // The timeout tile opens its expanded panel by toggling collapseExpandLayout and
                // hiding the main layout. A tap on that panel or onFinishedSetTimeout reverses
                // this.
                case R.id.action_time_out:
                    collapseExpandLayout.toggle();
                    mainLayout.setAnimationType(3);
                    mainLayout.setVisibility(View.GONE);
                    break;

                case R.id.action_flash:
                    // Camera permission is only checked at runtime from M on
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                            || context.checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                        flashAction.toggle();
                        // Returns before the idle restart at the end of onClick, so the timer
                        // keeps its earlier schedule after a flash toggle.
                        return;
                    }
                    launchPermissionScreen("EXTRA_CAMERA_PERMISSION");
                    break;

                // A short click here only starts the tile's click animation.
                case R.id.action_clock:
                    clockAction.startClickAnimation();
                    break;

                case R.id.action_calculator:
                    calculatorAction.startClickAnimation();
                    break;

                case R.id.action_camera:
                    cameraAction.startClickAnimation();
                    break;
            }
        }
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, hideDelayMs);
    }

    @Override
    public final boolean onLongClick(View v) {
        if (v != null) {
            switch (v.getId()) {

                case R.id.action_flash:
                    try {
                        // The flash panel opens only when the device reports a camera flash;
                        // otherwise the long click has no visible effect.
                        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                            flashLayoutExpanded.setVisibility(View.VISIBLE);
                            mainLayout.setAnimationType(3);
                            mainLayout.setVisibility(View.GONE);
                        }
                    } catch (Throwable t) {
                        Log.d(logTag, "onLongClick action_flash: " + t.getMessage());
                    }
                    break;

                case R.id.action_clock:
                    // Each shortcut long click opens its chooser settings activity in a new task
                    // and then closes the panel.
                    Intent chooseClockIntent = new Intent(context, ChooseClockSettings.class);
                    chooseClockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chooseClockIntent);
                    hidePanels();
                    break;

                case R.id.action_calculator:
                    Intent chooseCalculatorIntent = new Intent(context, ChooseCalculatorSettings.class);
                    chooseCalculatorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chooseCalculatorIntent);
                    hidePanels();
                    break;

                case R.id.action_camera:
                    Intent chooseIntent = new Intent(context, ChooseCameraSettings.class);
                    chooseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chooseIntent);
                    hidePanels();
                    break;
            }
        }
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, hideDelayMs);
        return true;
    }

    @Override
    public final void onStartTrackingTouch(VerticalSeekBar seekBar) {
        if (seekBar != null) {
            switch (seekBar.getId()) {
                case R.id.seekbar_brightness:
                    if (brightnessController != null) {
                        brightnessController.setAutoBrightness(false);
                    }
                    break;
            }
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event != null && v != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    switch (v.getId()) {
                        case R.id.airplane_action:
                            connectionsLayout.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150);
                            break;

                        case R.id.sync_action:
                            connectionsLayout.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150);
                            break;

                        case R.id.wifi_action:
                            connectionsLayout.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150);
                            break;

                        case R.id.bluetooth_action:
                            connectionsLayout.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150);
                            break;

                        case R.id.seekbar_brightness:
                            brightnessLayout.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150);
                            break;

                        case R.id.seekbar_volume:
                            volumeLayout.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150);
                            break;
                    }
                    handler.removeCallbacks(hideRunnable);
                    handler.postDelayed(hideRunnable, hideDelayMs);
                    break;
                case MotionEvent.ACTION_UP:
                    switch (v.getId()) {
                        case R.id.airplane_action:
                            connectionsLayout.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150);
                            break;

                        case R.id.sync_action:
                            connectionsLayout.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150);
                            break;

                        case R.id.wifi_action:
                            connectionsLayout.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150);
                            break;

                        case R.id.bluetooth_action:
                            connectionsLayout.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150);
                            break;

                        case R.id.seekbar_brightness:
                            brightnessLayout.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150);
                            break;

                        case R.id.seekbar_volume:
                            volumeLayout.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150);
                            break;
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public final void onPreferenceChanged(String key) {
        if (key != null) {
            switch (key) {
                case "position":
                    animationType = readIntPref(key);
                    break;
            }
        }
    }

    @Override
    public final void onControlMusic() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, hideDelayMs);
    }

    @Override
    public final void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar != null) {
            switch (seekBar.getId()) {
                case R.id.seekbar_brightness:
                    // Without write access the permission screen opens, and the panels are hidden,
                    // on the first progress event from the user.
                    if (canWriteSettings()) {
                        if (brightnessController != null && fromUser) {
                            setIconBrightness(progress);
                            brightnessController.setBrightness(progress);
                        }
                    } else if (fromUser) {
                        launchPermissionScreen("EXTRA_SETTINGS_PERMISSION");
                    }
                    break;
                case R.id.seekbar_volume:
                    if (volumeController != null && fromUser) {
                        setIconVolume(progress);
                        volumeController.setMusicVolume(progress * maxVolume / maxBrightness);
                    }
                    break;
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(VerticalSeekBar seekBar) {
        if (seekBar != null) {
            switch (seekBar.getId()) {
                case R.id.seekbar_brightness:
                    brightnessLayoutExpanded.setVisibility(View.VISIBLE);
                    mainLayout.setAnimationType(3);
                    mainLayout.setVisibility(View.GONE);
                    break;
                case R.id.seekbar_volume:
                    soundModeLayoutExpanded.setVisibility(View.VISIBLE);
                    mainLayout.setAnimationType(3);
                    mainLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        hidePanels();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onFinishedSetTimeout() {
        collapseExpandLayout.toggle();
        mainLayout.setAnimationType(3);
        mainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onStartPermission() {
        hidePanels();
    }

    /**
     * Only one listener is kept; a later call replaces it, and with null nothing is notified.
     */
    public final void setOnBackKeyPressListener(BackKeyListener backKeyListener) {
        this.backKeyListener = backKeyListener;
    }
}
