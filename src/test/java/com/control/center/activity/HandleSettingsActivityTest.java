package com.control.center.activity;

import static org.junit.Assert.assertEquals;

import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.galnovio.ios11.ipanel11.control.panel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SettingsStore;
import unnamed.SettingsStoreFactory;

@RunWith(RobolectricTestRunner.class)
public class HandleSettingsActivityTest {

    @Test
    public void controlsShowAndStoreSizeColorAndPosition() {
        HandleSettingsActivity activity = Robolectric.buildActivity(HandleSettingsActivity.class).setup().get();
        SettingsStore store = SettingsStoreFactory.getStore(activity);
        RadioGroup position = (RadioGroup) activity.findViewById(R.id.group_handle_position);
        RadioGroup color = (RadioGroup) activity.findViewById(R.id.group_handle_color);
        SeekBar size = (SeekBar) activity.findViewById(R.id.seekbar_handle_size);
        assertEquals(2, position.indexOfChild(activity.findViewById(position.getCheckedRadioButtonId())));
        assertEquals(0, color.indexOfChild(activity.findViewById(color.getCheckedRadioButtonId())));
        assertEquals(HandleSettingsActivity.DEFAULT_SIZE - HandleSettingsActivity.MIN_SIZE, size.getProgress());

        position.getChildAt(0).performClick();
        color.getChildAt(3).performClick();
        size.setProgress(160);
        assertEquals(0, store.getInt("position", 2));
        assertEquals(0xFF1565C0, store.getInt("color", 0));
        assertEquals(200, store.getInt("size", 0));
    }
}
