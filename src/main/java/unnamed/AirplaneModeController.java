/*
 * Reports whether airplane mode is on by reading the system setting through the stored context.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

public final class AirplaneModeController {
    public Context context;

    public AirplaneModeController(Context context) {
        this.context = context;
    }

    public final boolean isAirplaneModeOn() {
        // Any nonzero value counts as on, and a missing setting reads as 0, which is off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }
}
