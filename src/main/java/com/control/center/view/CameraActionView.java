/*
 * Camera shortcut tile that holds the context and the app's SettingsStore for
 * CameraAnimationListener to read. The owner can set a listener to hear when a camera launch has
 * been attempted. startClickAnimation plays the click animation and leaves the launch to that
 * listener class.
 */
package com.control.center.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.control.center.customui.ImageViewClickAnimation;
import com.galnovio.ios11.ipanel11.control.panel.R;

import unnamed.SettingsStore;
import unnamed.SettingsStoreFactory;

public class CameraActionView extends ImageViewClickAnimation {

    private String logTag = "CameraActionView";
    /**
     * Public, and read directly by CameraAnimationListener for starting activities and toasts.
     */
    public Context context;

    /**
     * Package-level, so CameraAnimationListener can call it after a launch.
     */
    CameraActivityListener activityListener;
    /**
     * Supplies the saved "camera_application" package name, the fallback when no app handles image
     * capture.
     */
    SettingsStore settings;

    public interface CameraActivityListener {
        void onStartActivity();
    }

    public void setOnStartActivityListener(CameraActivityListener listener) {
        activityListener = listener;
    }

    public CameraActionView(Context context) {
        super(context);
        setup(context);
    }

    public CameraActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public CameraActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;
        settings = SettingsStoreFactory.getStore(this.context);
    }

    /**
     * Plays the click animation; CameraAnimationListener launches the app once it has played.
     */
    public void startClickAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.click_action);
        // The animation is passed along because the listener plays it once more before launching.
        animation.setAnimationListener(new CameraAnimationListener(this, animation));
        startAnimation(animation);
    }

}
