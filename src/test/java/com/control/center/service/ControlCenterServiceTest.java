/*
 * Drives ControlCenterService under Robolectric and checks the windows it adds, read from the
 * shadow of the application's window manager. startWithHandle starts the service with overlay
 * permission and expects a single handle window. swipe drags across that handle and takes the last
 * window added as the panel. back sends the back key to the panel and forces its exit animation to
 * finish, so that work posted at the animation's end runs. Each test ends with
 * controller.destroy(), and the window count after it checks that destroy removes every window the
 * service added.
 */
package com.control.center.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.control.center.activity.HandleSettingsActivity;
import com.galnovio.ios11.ipanel11.control.panel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import unnamed.ControlCenterLayout;
import unnamed.HostWallpaper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWallpaper.class)
public class ControlCenterServiceTest {
    /**
     * Assigned when a test starts the service, so the test can send later start commands and
     * destroy the service at its end.
     */
    private ServiceController<ControlCenterService> controller;

    /**
     * The helpers rely on the handle being the first view in this list and a shown panel the last.
     */
    private List<View> windows() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    /** Started as MainActivity starts it, with overlay permission granted; returns the handle. */
    private View startWithHandle() {
        ShadowSettings.setCanDrawOverlays(true);
        // Mirrors a normal start: onCreate, then onStartCommand with flags 0 and start id 1.
        controller = Robolectric.buildService(ControlCenterService.class).create().startCommand(0, 1);
        // A single window here means the handle alone, before any panel is shown.
        assertEquals(1, windows().size());
        return windows().get(0);
    }

    private ControlCenterLayout swipe(View handle) {
        // The gesture runs right along y 10, from x 10 through 150 to 300, within 40 ms; the tests
        // rely only on it opening the panel.
        long t = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 10, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300, 10, 0));
        return (ControlCenterLayout) windows().get(windows().size() - 1);
    }

    /** Back on the panel; with no draw passes here the exit animation is run to its end by hand. */
    private Animation back(ControlCenterLayout panel) {
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The exit animation that back starts is set on main_layout_control, so it is read from
        // there.
        Animation exit = panel.findViewById(R.id.main_layout_control).getAnimation();
        // No frames are drawn in the test, so the animation is stepped by hand: time 0 starts it
        // and 100000 ms is well past its end, which makes its end callbacks run.
        exit.getTransformation(0, new Transformation());
        exit.getTransformation(100000, new Transformation());
        // Runs what the end of the animation posted to the main looper, such as removing the panel
        // window.
        shadowOf(Looper.getMainLooper()).idle();
        return exit;
    }

    // Each test destroys its service, so none keeps listening to the shared settings store.
    @Test
    public void handleShowsOnlyWithOverlayPermissionAndOnce() {
        ShadowSettings.setCanDrawOverlays(false);
        controller = Robolectric.buildService(ControlCenterService.class).create().startCommand(0, 1);
        // Without overlay permission the start command adds no window at all.
        assertEquals(0, windows().size());
        ShadowSettings.setCanDrawOverlays(true);
        // Two more start commands once permission is granted still leave one handle, so repeated
        // starts don't add a duplicate.
        controller.startCommand(0, 2).startCommand(0, 3);
        assertEquals(1, windows().size());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) windows().get(0).getLayoutParams();
        // The handle must be an application overlay window and clickable so that it receives the
        // swipe.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertTrue(windows().get(0).isClickable());
        controller.destroy();
        assertEquals(0, windows().size());
    }

    @Test
    public void swipeShowsPanelAndBackRemovesItLeavingHandle() {
        View handle = startWithHandle();
        ControlCenterLayout panel = swipe(handle);
        assertEquals(2, windows().size());
        // The panel is expected without FLAG_NOT_FOCUSABLE, which it needs to receive the back
        // key.
        assertEquals(0, ((WindowManager.LayoutParams) panel.getLayoutParams()).flags
                & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        back(panel);
        assertEquals(1, windows().size());
        // The handle is the same view as before the panel opened.
        assertEquals(handle, windows().get(0));
        // A second swipe shows the same panel instance again rather than building a new one.
        assertEquals(panel, swipe(handle));
        controller.destroy();
        assertEquals(0, windows().size());
    }

    @Test
    public void handleSettingsMoveResizeRecolourHandleAndChangePanelExit() {
        View handle = startWithHandle();
        // The settings activity and the service share one settings store, so clicks here reach the
        // running handle.
        HandleSettingsActivity settings = Robolectric.buildActivity(HandleSettingsActivity.class).setup().get();
        RadioGroup position = (RadioGroup) settings.findViewById(R.id.group_handle_position);
        // Changes the handle position before the panel is first shown.
        position.getChildAt(2).performClick();
        ControlCenterLayout panel = swipe(handle);
        back(panel);

        // Picks the first position, the fourth colour and a size progress of 160.
        position.getChildAt(0).performClick();
        ((RadioGroup) settings.findViewById(R.id.group_handle_color)).getChildAt(3).performClick();
        ((SeekBar) settings.findViewById(R.id.seekbar_handle_size)).setProgress(160);
        float density = settings.getResources().getDisplayMetrics().density;
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) handle.getLayoutParams();
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, params.gravity);
        // A progress of 160 is expected to give a handle 200 dp high; at a density of 1.5 that is
        // 300 px.
        assertEquals((int) (200 * density), params.height);
        assertEquals(0xFF1565C0, ((ColorDrawable) handle.getBackground()).getColor());
        // back returns the animation that actually ran; it is compared with the panel's private
        // slideLeftOutAnim, read by reflection, so the first position makes the panel leave to the
        // left.
        assertEquals(ReflectionHelpers.getField(panel, "slideLeftOutAnim"), back(swipe(handle)));
        controller.destroy();
    }
}
