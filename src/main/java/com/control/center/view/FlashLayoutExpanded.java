/*
 * Expanded flashlight panel that works as a strobe. The switch and the seek bar turn strobing on
 * or off through setControlsState, which sets the controls' opacity and starts or cancels an
 * endlessly repeating alpha animation on the icon. That animation's callbacks drive the light: on
 * at start, flipped on each repeat, off at the end. The bar's progress sets the animation duration
 * and so the strobe period. Hiding or detaching the panel stops the strobe, and on older APIs
 * pendingOff goes to the legacy controller with each flicker.
 */
package com.control.center.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.control.center.customui.ImageViewClickAnimation;
import com.control.center.customui.VerticalSeekBar;
import com.galnovio.ios11.ipanel11.control.panel.R;

import unnamed.Camera2FlashLightController;
import unnamed.FlashlightController;
import unnamed.VibrateFadeLayout;

public class FlashLayoutExpanded extends VibrateFadeLayout implements View.OnClickListener, VerticalSeekBar.SeekBarChangeListener {

    private String logTag = "FlashLayoutExpanded";

    private ImageViewClickAnimation iconView;
    private ImageViewClickAnimation switchView;
    private VerticalSeekBar seekBar;

    /**
     * Whether the strobe toggle is on; changed by the switch, by touching the bar, and by hiding
     * or detaching.
     */
    private boolean flashOn = false;
    /**
     * The light's phase during strobing, seeded from the controller and flipped on each repeat.
     */
    private boolean flashEnabled = false;
    /**
     * True while blinkAnimation is running; when the panel is hidden on API 23 and later, it
     * decides whether the light is switched off directly.
     */
    private boolean blinking = false;

    private FlashlightController legacyController;
    private Camera2FlashLightController controller;
    private Animation blinkAnimation;

    private final int animDuration = 300;

    /**
     * Set when the panel is hidden on older APIs and cleared when it is shown again; passed as the
     * second argument of each flicker call.
     */
    private boolean pendingOff = false;

    public FlashLayoutExpanded(Context context) {
        super(context);

        initAnimations(context);
    }

    public FlashLayoutExpanded(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAnimations(context);
    }

    public FlashLayoutExpanded(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAnimations(context);
    }

    /**
     * The controller is chosen before the children are looked up, and blinkAnimation is built
     * last; setControlsState called in between does not touch it because animate is false.
     */
    private void initAnimations(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.flash_expanded_layout, this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            controller = new Camera2FlashLightController(context);
            flashEnabled = controller.torchOn;
        } else {
            legacyController = new FlashlightController();
            flashEnabled = legacyController.flashOn;
        }

        iconView = findViewById(R.id.icon_flash_expanded);
        switchView = findViewById(R.id.flash_on_off_expanded);
        seekBar = findViewById(R.id.seekbar_flash_expanded);

        // Starts off with animate false: the controls dim to 0.3, and the strobe is neither
        // started nor cancelled.
        setControlsState(flashOn, false);

        switchView.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        // blinking strobe: each repeat toggles the flash light
        blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
        // 200 ms per pass. In REVERSE mode each repeat runs the other way, so the light flips
        // every 200 ms until the bar changes the duration.
        blinkAnimation.setDuration(200);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (controller != null) {
                        controller.setFlashLight(false);
                    }
                } else {
                    if (legacyController != null) {
                        legacyController.release();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Alternates on each pass: starting from true, the repeats give false, true,
                // false, and so on.
                flashEnabled = !flashEnabled;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (controller != null) {
                        controller.setFlashLight(flashEnabled);
                    }
                } else {
                    if (legacyController != null) {
                        legacyController.flicker(flashEnabled, pendingOff);
                    }
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // The light is forced on as the strobe begins, whatever flashEnabled holds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (controller != null) {
                        controller.setFlashLight(true);
                    }
                } else {
                    if (legacyController != null) {
                        legacyController.flicker(true, pendingOff);
                    }
                }
            }
        });
    }

    private void setControlsState(boolean on, boolean animate) {
        // Does nothing unless all three children were found in the inflated layout.
        if (iconView != null && seekBar != null && switchView != null) {
            if (on) {
                iconView.animate().setDuration(animDuration).alpha(1.0f).start();
                seekBar.animate().setDuration(animDuration).alpha(1.0f).start();
                switchView.animate().setDuration(animDuration).alpha(1.0f).start();

                // With animate false only opacity changes; with true, turning on starts the strobe
                // on the icon and turning off cancels it.
                if (animate) {
                    blinking = true;
                    iconView.startAnimation(blinkAnimation);
                }
            } else {
                iconView.animate().setDuration(animDuration).alpha(0.3f).start();
                seekBar.animate().setDuration(animDuration).alpha(0.3f).start();
                switchView.animate().setDuration(animDuration).alpha(0.3f).start();

                if (animate) {
                    blinking = false;
                    blinkAnimation.cancel();
                }
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(VerticalSeekBar seekBar) {
        // Touching the bar while off starts the strobe as the switch would; touching it while on
        // leaves it running.
        if (!flashOn) {
            flashOn = true;
            setControlsState(true, true);
        }
    }


    @Override
    public final void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar != null) {
            switch (seekBar.getId()) {
                case R.id.seekbar_flash_expanded:
                    if (blinkAnimation != null) {
                        // Progress is used directly as milliseconds per pass: for example, 50
                        // makes the light flip every 50 ms.
                        blinkAnimation.setDuration(progress);
                    }
                    break;
            }
        }
    }


    @Override
    public final void onStopTrackingTouch(VerticalSeekBar seekBar) {
        // do nothing
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.flash_on_off_expanded:
                    // Each click flips the toggle and starts or cancels the strobe to match.
                    flashOn = !flashOn;

                    setControlsState(flashOn, true);
                    break;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window stops the strobe and resets the toggle, as hiding the panel does.
        flashOn = false;
        setControlsState(false, true);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibility == VISIBLE) {
            // Showing the panel again clears the older-API marker, so later flicker calls get
            // false.
            pendingOff = false;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and later, the light is switched off at once only while strobing. On
                // older APIs pendingOff is set instead for the next flicker calls. Both paths then
                // reset the toggle and cancel the strobe.
                if (controller != null && blinking) {
                    controller.setFlashLight(false);
                }
            } else {
                pendingOff = true;
            }
            flashOn = false;
            setControlsState(false, true);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

}
