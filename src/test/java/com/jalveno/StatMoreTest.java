package com.jalveno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.LinearLayout;

import com.galnovio.ios11.ipanel11.control.panel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatMoreTest {

    @Test
    public void showForMeAddsOneViewPerAppNotInstalledAndAClickOpensItsStorePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout row = new LinearLayout(activity);
        row.setId(R.id.linerlayout);
        activity.setContentView(row);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.moreapps.one";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(activity.getPackageManager()).installPackage(installed);

        StatMore.ShowForMe(activity);

        assertEquals(1, row.getChildCount());
        assertTrue(row.getChildAt(0) instanceof SingleView);
        row.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.example.moreapps.two", started.getDataString());
    }
}
