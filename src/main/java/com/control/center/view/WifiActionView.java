package com.control.center.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;

import com.control.center.customui.ImageViewClickAnimation;

import unnamed.WifiController;

/**
 * Icon tile for Wi-Fi; the full alpha (1.0) shows enabled and the dim alpha (0.3) shows disabled.
 */
public class WifiActionView extends ImageViewClickAnimation {

    /**
     * Fade length in milliseconds for every alpha change.
     */
    private String logTag = "WifiActionView";
    public boolean wifiOn = false;
    public WifiController wifiHelper;

    private final int animDuration = 300;

    public WifiActionView(Context context) {
        super(context);
        setup(context);
    }

    public WifiActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public WifiActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        wifiHelper = new WifiController(context);
        // Only the field is set here; the alpha is first set when the view is attached.
        wifiOn = wifiHelper.wifiManager.isWifiEnabled();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Queries the state again, so each attach shows the current one.
        ViewPropertyAnimator animator = this.animate();
        animator.setDuration(animDuration).alpha(wifiHelper.wifiManager.isWifiEnabled() ? 1.0f : 0.3f).start();
    }

    /**
     * Switches the state over and shows the new one.
     */
    public void toggle() {
        // Inverts the state the system reports now, not the cached wifiOn, so a change made
        // elsewhere since the last toggle is taken into account.
        wifiOn = !wifiHelper.wifiManager.isWifiEnabled();
        wifiHelper.wifiManager.setWifiEnabled(wifiOn);
        ViewPropertyAnimator animator = this.animate();
        // The alpha follows the requested state rather than a new query of the manager.
        animator.setDuration(animDuration).alpha(wifiOn ? 1.0f : 0.3f).start();
    }

}
