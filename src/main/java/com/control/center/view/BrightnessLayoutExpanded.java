/*
 * Expanded brightness panel that inflates a layout with a vertical seek bar, an icon and an
 * auto-brightness button, and connects them to BrightnessController. Dragging the bar writes the
 * brightness if the app may write system settings. Otherwise it tells the owner through
 * OnStartPermissionListener and opens RequestPermissionActivity. Each time the panel becomes
 * visible, the bar and icon reload from the current brightness. Attaching and clicking the auto
 * button keep the button's opacity and the bar's enabled state in step with auto mode.
 */
package com.control.center.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.control.center.activity.RequestPermissionActivity;
import com.control.center.customui.VerticalSeekBar;
import com.galnovio.ios11.ipanel11.control.panel.R;

import unnamed.BrightnessController;
import unnamed.VibrateFadeLayout;

public class BrightnessLayoutExpanded extends VibrateFadeLayout implements View.OnClickListener, VerticalSeekBar.SeekBarChangeListener {

    private String logTag = "BrightnessLayoutExpanded";

    private AppCompatImageView autoButton;
    private AppCompatImageView iconView;
    private VerticalSeekBar seekBar;
    /**
     * Kept for the permission check and for starting activities from the listener callbacks.
     */
    private Context context;
    private BrightnessController brightnessController;

    private final int animDuration = 300;

    private OnStartPermissionListener permissionListener;

    /**
     * Set by the panel's owner and called just before the permission screen is started.
     */
    public interface OnStartPermissionListener {
        void onStartPermission();
    }

    public void setOnStartPermissionBrightnessListener(OnStartPermissionListener listener) {
        permissionListener = listener;
    }

    public BrightnessLayoutExpanded(Context context) {
        super(context);
        initAnimations(context);
    }

    public BrightnessLayoutExpanded(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context);
    }

    /**
     * Inflates into this layout itself, so the lookups below find this view's own children; the
     * listeners are wired before the controller exists, but brightness callbacks check it for
     * null.
     */
    private void initAnimations(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.brightness_expanded_layout, this);

        seekBar = findViewById(R.id.seekbar_brightness_expanded);
        iconView = findViewById(R.id.icon_brightness_expanded);
        autoButton = findViewById(R.id.auto_brightness_expanded);

        seekBar.setOnSeekBarChangeListener(this);
        autoButton.setOnClickListener(this);

        brightnessController = new BrightnessController(context);
    }

    /**
     * Picks one of four icons by fixed thresholds: below 60, 60 to 129, 130 to 179, and 180 or
     * more. For example, progress 150 gives ic_brightness_2 and 200 gives ic_brightness.
     */
    private void setIconBrightness(int progress) {
        if (progress < 60) {
            iconView.setImageResource(R.drawable.ic_brightness_0);
        } else if (progress < 130) {
            iconView.setImageResource(R.drawable.ic_brightness_1);
        } else if (progress < 180) {
            iconView.setImageResource(R.drawable.ic_brightness_2);
        } else {
            iconView.setImageResource(R.drawable.ic_brightness);
        }
    }

    @Override
    public final void onStartTrackingTouch(VerticalSeekBar seekBar) {
        // do nothing
    }

    @Override
    public final void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar != null) {
            switch (seekBar.getId()) {
                case R.id.seekbar_brightness_expanded:
                    // Below API 23 the manifest permission is enough to write system settings;
                    // from API 23 the user must grant it, which Settings.System.canWrite checks.
                    boolean canWriteSettings = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                            Settings.System.canWrite(context);
                    if (canWriteSettings) {
                        if (brightnessController != null) {
                            setIconBrightness(progress);
                            // Progress goes to setBrightness as is, with no scaling, so the bar
                            // and the controller share one scale.
                            brightnessController.setBrightness(progress);
                        }
                    } else if (fromUser) {
                        // Only a change by the user asks for the permission; the listener hides the
                        // panel, which ends the drag.
                        if (permissionListener != null) {
                            permissionListener.onStartPermission();
                        }

                        Intent intent = new Intent(context, RequestPermissionActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("EXTRA_SETTINGS_PERMISSION");
                        context.startActivity(intent);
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
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // In auto mode the bar is disabled and the button is at full opacity; otherwise the bar is
        // enabled and the button dimmed to 0.3.
        if (brightnessController != null && brightnessController.isAutoBrightness()) {
            ViewPropertyAnimator animator = autoButton.animate();
            animator.setDuration(animDuration).alpha(1.0f).start();
            seekBar.setEnabled(false);
        } else {
            ViewPropertyAnimator animator = autoButton.animate();
            animator.setDuration(animDuration).alpha(0.3f).start();
            seekBar.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.auto_brightness_expanded:
                    if (brightnessController != null) {
                        // The bar is enabled or disabled from the old auto value. Leaving auto
                        // (current true) enables the bar and dims the button; entering auto
                        // disables the bar and brings the button to 1.0.
                        boolean current = brightnessController.isAutoBrightness();
                        seekBar.setEnabled(current);
                        brightnessController.setAutoBrightness(!current);
                        if (!current) {
                            ViewPropertyAnimator animator = autoButton.animate();
                            animator.setDuration(animDuration).alpha(1.0f).start();
                        } else {
                            ViewPropertyAnimator animator = autoButton.animate();
                            animator.setDuration(animDuration).alpha(0.3f).start();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Only becoming visible reloads. Reading the brightness on each show keeps the bar and
        // icon in step with changes made while the panel was hidden.
        if (visibility == VISIBLE) {
            int current = brightnessController.getBrightness();
            setIconBrightness(current);
            seekBar.setProgress(current);
        }
    }

}
