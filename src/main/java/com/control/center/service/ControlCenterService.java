package com.control.center.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.control.center.activity.HandleSettingsActivity;

import unnamed.ControlCenterLayout;
import unnamed.SettingsStore;
import unnamed.SettingsStoreFactory;
import unnamed.SwipeTouchListener;

/**
 * Draws the handle over other apps; a swipe on it opens the {@link ControlCenterLayout} window.
 */
public class ControlCenterService extends Service
        implements SettingsStore.SettingsChangeListener, ControlCenterLayout.BackKeyListener {
    /**
     * The handle's thickness in dp; its length is the stored "size".
     */
    private static final int HANDLE_WIDTH = 16;
    private WindowManager windowManager;
    private SettingsStore settingsStore;
    private View handleView;
    private ControlCenterLayout controlCenterLayout;
    private boolean panelShown;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        settingsStore = SettingsStoreFactory.getStore(this);
        settingsStore.addListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (handleView == null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this))) {
            handleView = new View(this);
            // SwipeTouchListener does not consume the events, so only a clickable view gets the
            // rest of the gesture.
            handleView.setClickable(true);
            handleView.setOnTouchListener(new SwipeTouchListener(this) {
                @Override
                public void onSwipe() {
                    showPanel();
                }
            });
            handleView.setBackgroundColor(settingsStore.getInt("color", HandleSettingsActivity.COLORS[0]));
            windowManager.addView(handleView, handleParams());
        }
        return START_STICKY;
    }

    private int windowType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /**
     * "position" 0 is the left edge, 1 the right edge and anything else the bottom edge.
     */
    private WindowManager.LayoutParams handleParams() {
        int position = settingsStore.getInt("position", 2);
        float density = getResources().getDisplayMetrics().density;
        int length = (int) (settingsStore.getInt("size", HandleSettingsActivity.DEFAULT_SIZE) * density);
        int width = (int) (HANDLE_WIDTH * density);
        boolean bottom = position != 0 && position != 1;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(bottom ? length : width,
                bottom ? width : length, windowType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = bottom ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
                : (position == 0 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
        return params;
    }

    private void showPanel() {
        if (controlCenterLayout == null) {
            controlCenterLayout = new ControlCenterLayout(this, settingsStore.getInt("position", 2));
            controlCenterLayout.setOnBackKeyPressListener(this);
        }
        if (!panelShown) {
            windowManager.addView(controlCenterLayout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    windowType(), 0, PixelFormat.TRANSLUCENT));
            panelShown = true;
        }
    }

    /**
     * The panel calls this whenever it hides, also when it is not shown (screen on/off).
     */
    @Override
    public void onBackKey() {
        if (panelShown) {
            windowManager.removeView(controlCenterLayout);
            panelShown = false;
        }
    }

    @Override
    public void onPreferenceChanged(String key) {
        if (handleView != null && key != null) {
            switch (key) {
                case "size":
                case "color":
                case "position":
                    handleView.setBackgroundColor(settingsStore.getInt("color", HandleSettingsActivity.COLORS[0]));
                    windowManager.updateViewLayout(handleView, handleParams());
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        settingsStore.removeListener(this);
        onBackKey();
        if (handleView != null) {
            windowManager.removeView(handleView);
        }
        super.onDestroy();
    }
}
