/*
 * Wraps the device's default Bluetooth adapter to read its on or off state and to request a
 * change, and swallows any error.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public final class BluetoothController {
    private Context context;
    public BluetoothAdapter adapter;

    public BluetoothController(Context cxt) {
        context = cxt;
        // This can be null on a device without Bluetooth; the catch blocks below then return false
        // or do nothing.
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public final boolean isBluetoothEnabled() {
        boolean enabled = false;
        try {
            enabled = adapter.isEnabled();
        } catch (Throwable ignored) {
        }

        return enabled;
    }

    public final void setBluetoothEnabled(boolean enabled) {
        try {
            // enable and disable only start the change, so the adapter may not have switched yet
            // when this returns.
            if (enabled)
                adapter.enable();
            else
                adapter.disable();
        } catch (Throwable t) {
        }
    }
}
