package com.control.center.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;

import com.control.center.customui.ImageViewClickAnimation;

import unnamed.SoundModeController;

/**
 * Icon tile for silent mode; the full alpha (1.0) shows silent and the dim alpha (0.3) shows the
 * ringer on. Changing it needs notification policy access.
 */
public class SilentActionView extends ImageViewClickAnimation {

    private String logTag = "SilentActionView";
    public boolean silentOn = false;
    public SoundModeController soundHelper;

    private final int animDuration = 300;

    public SilentActionView(Context context) {
        super(context);
        setup(context);
    }

    public SilentActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public SilentActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        soundHelper = new SoundModeController(context);
        silentOn = soundHelper.isSilentMode();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Queries the state again, so each attach shows the current one.
        ViewPropertyAnimator animator = this.animate();
        animator.setDuration(animDuration).alpha(soundHelper.isSilentMode() ? 1.0f : 0.3f).start();
    }

    /**
     * Switches the state over and shows the new one.
     */
    public void toggle() {
        silentOn = !soundHelper.isSilentMode();
        soundHelper.setRingerMode(silentOn ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL);
        ViewPropertyAnimator animator = this.animate();
        animator.setDuration(animDuration).alpha(silentOn ? 1.0f : 0.3f).start();
    }

}
