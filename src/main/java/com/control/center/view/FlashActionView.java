package com.control.center.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.control.center.customui.ImageViewClickAnimation;
import com.galnovio.ios11.ipanel11.control.panel.R;

import unnamed.CameraFlashController;
import unnamed.LegacyFlashController;

/**
 * Icon tile for the flashlight; API 23 and later use CameraFlashController, earlier versions use
 * LegacyFlashController.
 */
public class FlashActionView extends ImageViewClickAnimation {

    private String logTag = "FlashActionView";

    public boolean flashOn = false;
    public CameraFlashController controller;
    /**
     * Exactly one of controller and legacyController is created, depending on the SDK level; the
     * other stays null.
     */
    public LegacyFlashController legacyController;

    public Context context;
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
            controller = new CameraFlashController(this.context);
            // The initial state is copied from whichever controller exists and is not updated here
            // afterwards.
            flashOn = controller.torchOn;
        } else {
            legacyController = new LegacyFlashController();
            flashOn = legacyController.flashOn;
        }

        // Both animations load the same fade_in resource as separate instances, so their listeners
        // do not interfere.
        blinkAnimation = AnimationUtils.loadAnimation(this.context, R.anim.fade_in);
        fadeInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.fade_in);
    }

}
