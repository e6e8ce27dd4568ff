/*
 * An icon tile for Bluetooth that reads the adapter state through BluetoothController and shows it
 * as opacity: 1.0 for on, 0.3 for off. The opacity is set when the view is attached to a window.
 * Toggle flips the state and fades to the new opacity at once. bluetoothOn holds the last state
 * read or requested.
 */
package com.control.center.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;

import com.control.center.customui.ImageViewClickAnimation;

import unnamed.BluetoothController;

public class BluetoothActionView extends ImageViewClickAnimation {

    private String logTag = "BluetoothActionView";
    public boolean bluetoothOn = false;
    public BluetoothController bluetoothHelper;

    /**
     * Fade length in milliseconds for both opacity targets.
     */
    private final int animDuration = 300;

    public BluetoothActionView(Context context) {
        super(context);
        setup(context);
    }

    public BluetoothActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public BluetoothActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        bluetoothHelper = new BluetoothController(context);
        bluetoothOn = bluetoothHelper.isBluetoothEnabled();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Queries the controller again at attach time, so a change made while detached is shown.
        if (bluetoothHelper != null && bluetoothHelper.isBluetoothEnabled()) {
            ViewPropertyAnimator animator = this.animate();
            animator.setDuration(animDuration).alpha(1.0f).start();
        } else {
            ViewPropertyAnimator animator = this.animate();
            animator.setDuration(animDuration).alpha(0.3f).start();
        }
    }

    public void toggle() {
        // The new state comes from the controller's current reading, not from bluetoothOn, so a
        // change made outside this tile is not undone. For example, if Bluetooth is on now, the
        // request is off and the icon fades to 0.3.
        bluetoothOn = !bluetoothHelper.isBluetoothEnabled();
        bluetoothHelper.setBluetoothEnabled(bluetoothOn);
        ViewPropertyAnimator animator = this.animate();
        // The icon follows the requested state, without waiting for the adapter to confirm it.
        animator.setDuration(animDuration).alpha(bluetoothOn ? 1.0f : 0.3f).start();
    }

}
