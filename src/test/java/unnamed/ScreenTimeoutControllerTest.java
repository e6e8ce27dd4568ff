/*
 * Checks that ScreenTimeoutController.setScreenTimeout turns an index into the screen-off timeout
 * stored in system settings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenTimeoutControllerTest {

    @Test
    public void indexSetsScreenOffTimeoutAndUnknownIndexFallsBackToThirtySeconds() throws Exception {
        // The controller and the resolver both use the Robolectric application, so the setting the
        // controller writes is the one read back.
        ScreenTimeoutController controller = new ScreenTimeoutController(RuntimeEnvironment.getApplication());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Each pair is an index, then the expected milliseconds: 0 gives 15000 and 5 gives
        // 1800000, while 1 and the unknown index 9 both give 30000.
        int[][] expected = {{0, 15000}, {2, 60000}, {5, 1800000}, {1, 30000}, {9, 30000}};
        for (int[] pair : expected) {
            controller.setScreenTimeout(pair[0]);
            assertEquals(pair[1], Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        }
    }
}
