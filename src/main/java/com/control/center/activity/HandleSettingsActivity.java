package com.control.center.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.galnovio.ios11.ipanel11.control.panel.R;

import unnamed.SettingsStore;
import unnamed.SettingsStoreFactory;

/**
 * Edits the handle's "size" (dp), "color" and "position" (0 left, 1 right, 2 bottom edge).
 */
public class HandleSettingsActivity extends AppCompatActivity
        implements SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener {
    public static final int MIN_SIZE = 40;
    public static final int DEFAULT_SIZE = 100;
    public static final int[] COLORS = {Color.GRAY, Color.WHITE, Color.BLACK, 0xFF1565C0};
    private SettingsStore settingsStore;
    private RadioGroup colorGroup;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_handle_settings);
        settingsStore = SettingsStoreFactory.getStore(this);

        SeekBar sizeSeekBar = (SeekBar) findViewById(R.id.seekbar_handle_size);
        sizeSeekBar.setProgress(settingsStore.getInt("size", DEFAULT_SIZE) - MIN_SIZE);
        sizeSeekBar.setOnSeekBarChangeListener(this);

        colorGroup = (RadioGroup) findViewById(R.id.group_handle_color);
        int color = settingsStore.getInt("color", COLORS[0]);
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == color) {
                checkChild(colorGroup, i);
            }
        }
        colorGroup.setOnCheckedChangeListener(this);

        RadioGroup positionGroup = (RadioGroup) findViewById(R.id.group_handle_position);
        checkChild(positionGroup, settingsStore.getInt("position", 2));
        positionGroup.setOnCheckedChangeListener(this);
    }

    private void checkChild(RadioGroup group, int index) {
        View child = group.getChildAt(index);
        if (child != null) {
            group.check(child.getId());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (group == colorGroup) {
            settingsStore.putInt("color", COLORS[index]);
        } else {
            settingsStore.putInt("position", index);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        settingsStore.putInt("size", MIN_SIZE + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
