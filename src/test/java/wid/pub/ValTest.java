package wid.pub;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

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
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertTrue(loading.isShowing());
        assertFalse(ShadowLog.getLogsForTag("onError").isEmpty());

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        assertTrue(windows.getViews().contains(FbBanner.group_));

        FbBanner.dismissBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(windows.getViews().contains(FbBanner.group_));
    }
}
