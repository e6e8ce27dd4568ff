/*
 * Clock shortcut tile that keeps the context and the app's SettingsStore where
 * ClockAnimationListener can read them. It also keeps an optional owner listener that is told
 * after a launch. startClickAnimation only plays the click animation; the listener class picks and
 * starts the clock app.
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

public class ClockActionView extends ImageViewClickAnimation {

    private String logTag = "ClockActionView";
    /**
     * Public, and used by ClockAnimationListener to start activities and show toasts.
     */
    public Context context;

    /**
     * Package-level, so ClockAnimationListener can call it after starting the app.
     */
    ClockActivityListener activityListener;
    /**
     * Holds the "clock_application" package name chosen by the user.
     */
    SettingsStore settings;

    public interface ClockActivityListener {
        void onStartActivity();
    }

    public void setOnStartActivityListener(ClockActivityListener listener) {
        activityListener = listener;
    }

    public ClockActionView(Context context) {
        super(context);
        setup(context);
    }

    public ClockActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public ClockActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;

        settings = SettingsStoreFactory.getStore(this.context);
    }

    /**
     * Plays the click animation; ClockAnimationListener launches the app once it has played.
     */
    public void startClickAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.click_action);
        // The listener gets the animation too, since it replays it before launching.
        animation.setAnimationListener(new ClockAnimationListener(this, animation));
        startAnimation(animation);
    }

}
