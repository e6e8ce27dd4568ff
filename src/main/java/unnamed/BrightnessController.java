/*
 * Reads and writes the screen brightness and its automatic mode in the system settings. When a
 * setting is missing, the getters fall back to manual mode and to 0. setAutoBrightness hides
 * errors, but setBrightness lets any failure reach the caller, such as one caused by a missing
 * write-settings grant.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

public final class BrightnessController {
    private Context context;
    private String TAG = "BrightnessController";

    public BrightnessController(Context c) {
        context = c;
    }

    public final void setBrightness(int brightness) {
        // The value is written as given, with no range check.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    public final void setAutoBrightness(boolean auto) {
        try {
            if (auto)
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            else
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        } catch (Throwable t) {
        }
    }

    public final boolean isAutoBrightness() {
        boolean auto = false;

        try {
            // This read has no default, so a missing setting throws and auto stays false.
            int brightnessMode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            auto = brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
        }

        return auto;
    }

    public final int getBrightness() {
        int brightness = 0;

        try {
            // When the setting is missing, the exception is ignored and 0 is returned.
            brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException ignored) {
        }

        return brightness;
    }
}
