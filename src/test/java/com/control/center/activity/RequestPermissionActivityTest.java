/*
 * RequestPermissionActivity picks its work from the intent action. A settings action opens the
 * system write-settings screen for this package and closes at once. A camera action requests the
 * camera permission and closes only after the answer arrives.
 */
package com.control.center.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionActivityTest {

    /**
     * setup drives the activity through create to resume, so its work on launch has run before the
     * checks.
     */
    private RequestPermissionActivity open(String action) {
        Intent intent = new Intent(action);
        return Robolectric.buildActivity(RequestPermissionActivity.class, intent).setup().get();
    }

    @Test
    public void settingsActionOpensTheWriteSettingsScreenForThisAppAndFinishes() {
        RequestPermissionActivity activity = open("EXTRA_SETTINGS_PERMISSION");
        // Takes the first activity started since launch. Its action and package URI identify the
        // write-settings screen for this app.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, started.getAction());
        assertEquals(Uri.parse("package:" + activity.getPackageName()), started.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraActionAsksForTheCameraAndFinishesOnTheAnswer() {
        RequestPermissionActivity activity = open("EXTRA_CAMERA_PERMISSION");
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The activity must stay open while the permission request is pending.
        assertFalse(activity.isFinishing());

        // Answers request code 1 with a grant, as the system would after the user accepts.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
    }
}
