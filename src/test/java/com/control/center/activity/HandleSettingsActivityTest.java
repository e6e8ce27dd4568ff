/*
 * Stores a handle position, color and size through the shared SettingsStore, then opens
 * HandleSettingsActivity. It checks that the radio groups and the size seek bar start on those
 * stored values.
 */
package com.control.center.activity;

import static org.junit.Assert.assertEquals;

import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.galnovio.ios11.ipanel11.control.panel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SettingsStore;
import unnamed.SettingsStoreFactory;

@RunWith(RobolectricTestRunner.class)
public class HandleSettingsActivityTest {

    @Test
    public void controlsOpenOnTheStoredSizeColorAndPosition() {
        // The factory hands out one store per process, so the activity reads the same store, and
        // these values are set before it is built.
        SettingsStore store = SettingsStoreFactory.getStore(RuntimeEnvironment.getApplication());
        store.putInt("position", 1);
        // The color is stored as the value from COLORS, and index 2 must map back to the third
        // radio button.
        store.putInt("color", HandleSettingsActivity.COLORS[2]);
        store.putInt("size", 150);
        HandleSettingsActivity activity = Robolectric.buildActivity(HandleSettingsActivity.class).setup().get();
        RadioGroup position = (RadioGroup) activity.findViewById(R.id.group_handle_position);
        RadioGroup color = (RadioGroup) activity.findViewById(R.id.group_handle_color);
        assertEquals(position.getChildAt(1).getId(), position.getCheckedRadioButtonId());
        assertEquals(color.getChildAt(2).getId(), color.getCheckedRadioButtonId());
        // Progress is the size offset by MIN_SIZE, so a stored size of 150 shows as 150 minus
        // MIN_SIZE.
        assertEquals(150 - HandleSettingsActivity.MIN_SIZE,
                ((SeekBar) activity.findViewById(R.id.seekbar_handle_size)).getProgress());
    }
}
