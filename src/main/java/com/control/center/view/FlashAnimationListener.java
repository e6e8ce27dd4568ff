/*
 * Finishes a flashlight toggle. When the click animation ends, it shows the icon that matches the
 * view's flashOn and then plays the view's blinkAnimation.
 */
package com.control.center.view;

import android.view.animation.Animation;

import com.galnovio.ios11.ipanel11.control.panel.R;

public final class FlashAnimationListener implements Animation.AnimationListener {

    final FlashActionView view;

    public FlashAnimationListener(FlashActionView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationRepeat(Animation a) {
        // do nothing
    }

    @Override
    public final void onAnimationStart(Animation a) {
        // do nothing
    }

    @Override
    public final void onAnimationEnd(Animation a) {
        // toggle has already flipped flashOn, so the icon shows the new state.
        if (view.flashOn) {
            view.setImageResource(R.drawable.action_flash_on);
        } else {
            view.setImageResource(R.drawable.action_flash);
        }
        // Installs an empty listener on the shared animation, replacing any listener set on it
        // before.
        view.blinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationRepeat(Animation animation) {
                // do nothing
            }
            @Override
            public final void onAnimationStart(Animation animation) {
                // do nothing
            }
            @Override
            public final void onAnimationEnd(Animation animation) {
                // do nothing
            }
        });
        view.startAnimation(view.blinkAnimation);
    }

}
