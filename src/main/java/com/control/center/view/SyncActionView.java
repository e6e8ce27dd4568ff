package com.control.center.view;

import android.content.ContentResolver;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;

import com.control.center.customui.ImageViewClickAnimation;

/**
 * Icon tile for the automatic sync of all accounts; the full alpha (1.0) shows on and the dim alpha
 * (0.3) shows off.
 */
public class SyncActionView extends ImageViewClickAnimation {

    private String logTag = "SyncActionView";
    public boolean syncOn = false;

    private final int animDuration = 300;

    public SyncActionView(Context context) {
        super(context);
        setup(context);
    }

    public SyncActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public SyncActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        syncOn = ContentResolver.getMasterSyncAutomatically();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Queries the state again, so each attach shows the current one.
        ViewPropertyAnimator animator = this.animate();
        animator.setDuration(animDuration).alpha(ContentResolver.getMasterSyncAutomatically() ? 1.0f : 0.3f).start();
    }

    /**
     * Switches the state over and shows the new one.
     */
    public void toggle() {
        syncOn = !ContentResolver.getMasterSyncAutomatically();
        ContentResolver.setMasterSyncAutomatically(syncOn);
        ViewPropertyAnimator animator = this.animate();
        animator.setDuration(animDuration).alpha(syncOn ? 1.0f : 0.3f).start();
    }

}
