package com.control.center.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;

import com.control.center.customui.ImageViewClickAnimation;

import unnamed.AutoRotationController;

/**
 * Icon tile for auto-rotation; the full alpha (1.0) shows on and the dim alpha (0.3) shows off.
 * Changing it needs the write-settings grant.
 */
public class RotateActionView extends ImageViewClickAnimation {

    private String logTag = "RotateActionView";
    public boolean rotationOn = false;
    public AutoRotationController rotationHelper;

    private final int animDuration = 300;

    public RotateActionView(Context context) {
        super(context);
        setup(context);
    }

    public RotateActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public RotateActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        rotationHelper = new AutoRotationController(context);
        rotationOn = rotationHelper.isAutoRotationOn();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Queries the state again, so each attach shows the current one.
        ViewPropertyAnimator animator = this.animate();
        animator.setDuration(animDuration).alpha(rotationHelper.isAutoRotationOn() ? 1.0f : 0.3f).start();
    }

    /**
     * Switches the state over and shows the new one.
     */
    public void toggle() {
        rotationOn = !rotationHelper.isAutoRotationOn();
        rotationHelper.setAutoRotation(rotationOn);
        ViewPropertyAnimator animator = this.animate();
        animator.setDuration(animDuration).alpha(rotationOn ? 1.0f : 0.3f).start();
    }

}
