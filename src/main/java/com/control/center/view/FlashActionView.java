/*
 * Keeps its own on/off flag. The flag is read from the controller once at construction, then
 * inverted and sent to the controller on each toggle. After the click animation,
 * FlashAnimationListener shows the on or off icon from flashOn and plays blinkAnimation. flashOn,
 * blinkAnimation and the listener fields are accessible so that class can read them.
 */
package com.control.center.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.control.center.customui.ImageViewClickAnimation;
import com.galnovio.ios11.ipanel11.control.panel.R;

import unnamed.Camera2FlashLightController;
import unnamed.FlashlightController;

/**
 * Icon tile for the flashlight; API 23 and later use Camera2FlashLightController, earlier versions
 * use FlashlightController.
 */
public class FlashActionView extends ImageViewClickAnimation {

    private String logTag = "FlashActionView";

    /**
     * Starts from the controller's state in setup; toggle flips this value instead of reading the
     * controller again.
     */
    public boolean flashOn = false;
    /**
     * Only one of the two controllers is created, chosen by API level in setup; the other stays
     * null, so each use repeats the same version check.
     */
    public Camera2FlashLightController controller;
    public FlashlightController legacyController;

    public Context context;
    /**
     * Package-level so FlashAnimationListener can start it once the click animation ends.
     */
    Animation blinkAnimation;
    public Animation fadeInAnimation;

    public FlashActivityListener activityListener;

    public interface FlashActivityListener {
        void onStartActivity();
    }

    public void setOnStartActivityListener(FlashActivityListener listener) {
        activityListener = listener;
    }

    public FlashActionView(Context context) {
        super(context);
        setup(context);
    }

    public FlashActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public FlashActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            controller = new Camera2FlashLightController(this.context);
            flashOn = controller.torchOn;
        } else {
            legacyController = new FlashlightController();
            flashOn = legacyController.flashOn;
        }

        // Both animations load the same fade_in resource as separate instances, so listeners set
        // on one do not affect the other.
        blinkAnimation = AnimationUtils.loadAnimation(this.context, R.anim.fade_in);
        fadeInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.fade_in);
    }

    /**
     * Switches the light over; the icon follows once the click animation has played.
     */
    public void toggle() {
        // Flipped first, so both the controller call and FlashAnimationListener see the new state.
        // For example, if off, flashOn becomes true, the light is asked to turn on, and the on
        // icon is shown afterwards.
        flashOn = !flashOn;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            controller.setFlashLight(flashOn);
        } else {
            // Turning off also releases the camera, so other apps can open it.
            legacyController.flicker(flashOn, !flashOn);
        }
        // A fresh click animation each time; FlashAnimationListener reads flashOn when it ends.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.click_action);
        animation.setAnimationListener(new FlashAnimationListener(this));
        startAnimation(animation);
    }

}
