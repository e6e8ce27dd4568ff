/*
 * Holds the system WifiManager, fetched through the application context, in a public field for
 * callers to use.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class WifiController {

    public WifiManager wifiManager;

    private Context context;

    public WifiController(Context c) {
        context = c;
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
