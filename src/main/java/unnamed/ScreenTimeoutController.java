/*
 * Maps a choice index to a screen-off timeout in milliseconds and writes it to the system
 * settings, ignoring any failure to write.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

public final class ScreenTimeoutController {
    private String TAG = "ScreenTimeOutController";
    private Context context;

    public ScreenTimeoutController(Context c) {
        context = c;
    }

    public final void setScreenTimeout(int index) {
        // Index 1 and any index outside 0 to 5 fall through to 30 seconds; index 4, for example,
        // gives 600000 ms, which is ten minutes.
        int timeout = 30000; //default = 30 sec

        switch (index) {
            case 0:
                timeout = 15000;
                break;
            case 2:
                timeout = 60000;
                break;
            case 3:
                timeout = 120000;
                break;
            case 4:
                timeout = 600000;
                break;
            case 5:
                timeout = 1800000;
                break;
        }

        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
        } catch (Throwable t) {
        }
    }

}
