package com.control.center.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.control.center.customui.ImageViewClickAnimation;
import com.control.center.customui.VerticalSeekBar;
import com.galnovio.ios11.ipanel11.control.panel.R;

import unnamed.SoundModeController;
import unnamed.VibrateFadeLayout;

/**
 * Expanded sound panel: a slider for the music volume and a toggle between vibrate and normal
 * ringer mode; the full alpha (1.0) shows vibrate.
 */
public class SoundModeLayoutExpanded extends VibrateFadeLayout implements View.OnClickListener, VerticalSeekBar.SeekBarChangeListener {

    private String logTag = "SoundModeLayoutExpanded";

    private ImageViewClickAnimation vibrateButton;
    private VerticalSeekBar seekBar;
    private SoundModeController soundModeController;

    private final int animDuration = 300;

    public SoundModeLayoutExpanded(Context context) {
        super(context);
        initAnimations(context);
    }

    public SoundModeLayoutExpanded(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context);
    }

    private void initAnimations(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.sound_mode_expanded_layout, this);

        seekBar = findViewById(R.id.seekbar_volume_expanded);
        vibrateButton = findViewById(R.id.vibrate_mode_expanded);

        soundModeController = new SoundModeController(context);
        // The slider runs on the stream's own steps.
        seekBar.setMax(soundModeController.getMaxVolume(AudioManager.STREAM_MUSIC));

        seekBar.setOnSeekBarChangeListener(this);
        vibrateButton.setOnClickListener(this);
    }

    private void showVibrate(boolean vibrate) {
        ViewPropertyAnimator animator = vibrateButton.animate();
        animator.setDuration(animDuration).alpha(vibrate ? 1.0f : 0.3f).start();
    }

    @Override
    public final void onStartTrackingTouch(VerticalSeekBar seekBar) {
        // do nothing
    }

    @Override
    public final void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            soundModeController.setMusicVolume(progress);
        }
    }

    @Override
    public final void onStopTrackingTouch(VerticalSeekBar seekBar) {
        // do nothing
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.getId() == R.id.vibrate_mode_expanded) {
            boolean vibrate = soundModeController.audioManager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE;
            soundModeController.setRingerMode(vibrate ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL);
            showVibrate(vibrate);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibility == VISIBLE) {
            seekBar.setProgress(soundModeController.getCurrentVolume(AudioManager.STREAM_MUSIC));
            showVibrate(soundModeController.audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE);
        }
    }

}
