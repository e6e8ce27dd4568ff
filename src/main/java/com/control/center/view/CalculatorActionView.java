/*
 * Calculator shortcut tile that holds the context and the app's SettingsStore for
 * CalculatorAnimationListener to read. The owner can also set a listener to hear when a launch has
 * been attempted. startClickAnimation plays the click animation and hands control to that listener
 * class, which does the launch.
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

public class CalculatorActionView extends ImageViewClickAnimation {

    private String logTag = "CalculatorActionView";
    /**
     * Public, and read directly by CalculatorAnimationListener to start activities and show
     * toasts.
     */
    public Context context;

    /**
     * Package-level, so the animation listener in this package can call it after a launch.
     */
    CalculatorActivityListener activityListener;
    /**
     * Supplies the saved "calculator_application" package name used when no default calculator
     * answers.
     */
    SettingsStore settings;

    public interface CalculatorActivityListener {
        void onStartActivity();
    }

    public void setOnStartActivityListener(CalculatorActivityListener listener) {
        activityListener = listener;
    }

    public CalculatorActionView(Context context) {
        super(context);
        setup(context);
    }

    public CalculatorActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public CalculatorActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;
        settings = SettingsStoreFactory.getStore(this.context);
    }

    /**
     * Plays the click animation; CalculatorAnimationListener launches the app once it has played.
     */
    public void startClickAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.click_action);
        // The listener also gets the animation itself, because it plays the same animation a
        // second time.
        animation.setAnimationListener(new CalculatorAnimationListener(this, animation));
        startAnimation(animation);
    }

}
