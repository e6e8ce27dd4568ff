package unnamed;

import android.content.Context;

/**
 * Hands out the one SettingsStore of the application.
 */
public final class SettingsStoreFactory {
    private static SettingsStore store;

    public static synchronized SettingsStore getStore(Context context) {
        if (store == null) {
            // The application context, so the kept store holds no activity alive.
            store = new SettingsStore(context.getApplicationContext());
        }
        return store;
    }
}
