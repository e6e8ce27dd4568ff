/*
 * Drives Val, Loading and FbBanner on a Robolectric activity and steps the main looper by hand:
 * idle runs the queued work, and idleFor moves the clock on so that delayed posts fire. Each test
 * checks its dialogs through ShadowDialog, or the banner through the shadow of the activity's
 * window manager or through the activity's layout.
 */
package wid.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.FrameLayout;

import com.galnovio.ios11.ipanel11.control.panel.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ValTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void initLoadsAndShowsStartAdWhoseErrorDismissesLoading() {
        Val.init(activity);
        // Runs what init posted, so the loading dialog is shown; by this point the start ad has
        // already failed, as the onError log entry shows.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertTrue(loading.isShowing());
        assertFalse(ShadowLog.getLogsForTag("onError").isEmpty());

        // The dialog stays up after the error and closes only once a second of looper time has
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(loading.isShowing());
    }

    @Test
    public void exitAdsWithoutAnExitAdFinishTheActivity() {
        Val.showExitAds(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerAddsItsWindowAfterOneSecondAndDismissRemovesIt() {
        Val.showBannerMeMe(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The idleFor step covers the one-second delay named in the test before the window list is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        assertTrue(windows.getViews().contains(FbBanner.group_));

        FbBanner.dismissBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(windows.getViews().contains(FbBanner.group_));
    }

    @Test
    public void aSecondLoadingShownBeforeTheFirstClosesLeavesNoneOpenAfterDismiss() {
        Loading.show(activity);
        // Two shows come before any dismiss: both dialogs are recorded as shown, and a single
        // dismiss plus a second of looper time must close both, not just the latest.
        Loading.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Loading.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void loadingDismissedFromAWorkerThreadCloses() throws InterruptedException {
        Loading.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // After join, the test still steps the main looper before it checks, which gives dismiss
        // time to pass the close to the main thread.
        Thread worker = new Thread(Loading::dismiss);
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(Loading.progress.isShowing());
    }

    @Test
    public void bannerViewGoesIntoTheActivityLayoutAndDismissTakesItOut() {
        FrameLayout container = new FrameLayout(activity);
        // The banner view is placed into the view with id R.id.view_banner, so the test gives that
        // id to its content view.
        container.setId(R.id.view_banner);
        activity.setContentView(container);
        FbBanner.showBannerView(activity, "banner");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, container.getChildCount());

        FbBanner.dismissBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
    }
}
