/*
 * An icon tile for airplane mode. On construction it reads the current mode through
 * AirplaneModeController, and each time it is attached to a window it fades to full or dimmed
 * opacity to match. Toggle opens the system airplane settings instead of changing the mode. This
 * class sets the opacity only in onAttachedToWindow, so a change made in settings shows here once
 * the view is attached again.
 */
package com.control.center.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;

import com.control.center.customui.ImageViewClickAnimation;

import unnamed.AirplaneModeController;

public class AirplaneActionView extends ImageViewClickAnimation {

    private String logTag = "AirplaneActionView";
    /**
     * Set from the controller in setup; toggle does not touch it.
     */
    public boolean airplaneOn = false;
    public AirplaneModeController airplaneHelper;

    /**
     * Fade length in milliseconds, used for both opacity targets.
     */
    private final int animDuration = 300;

    public AirplaneActionView(Context context) {
        super(context);
        setup(context);
    }

    public AirplaneActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public AirplaneActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    /**
     * Each constructor calls this right after super, so the controller exists before the view can
     * be attached.
     */
    private void setup(Context context) {
        airplaneHelper = new AirplaneModeController(context);
        airplaneOn = airplaneHelper.isAirplaneModeOn();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Reads the mode again instead of using airplaneOn, so the opacity matches the setting at
        // attach time: 1.0 when on, 0.3 when off or with no controller.
        if (airplaneHelper != null && airplaneHelper.isAirplaneModeOn()) {
            ViewPropertyAnimator animator = this.animate();
            animator.setDuration(animDuration).alpha(1.0f).start();
        } else {
            ViewPropertyAnimator animator = this.animate();
            animator.setDuration(animDuration).alpha(0.3f).start();
        }
    }

    /**
     * Apps cannot switch airplane mode themselves, so this opens its settings screen.
     */
    public void toggle() {
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        // The view's context need not be an Activity, and starting an activity from a non-Activity
        // context requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

}
