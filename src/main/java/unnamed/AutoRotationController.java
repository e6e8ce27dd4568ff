/*
 * Reads and writes the system setting for automatic screen rotation, which is stored as 1 for on
 * and 0 for off.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

public final class AutoRotationController {
    public Context context;

    public AutoRotationController(Context c) {
        context = c;
    }

    public final boolean isAutoRotationOn() {
        // Only the value 1 counts as on, and a missing setting reads as 0.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * Writing system settings needs the write-settings grant.
     */
    public final void setAutoRotation(boolean on) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, on ? 1 : 0);
    }
}
