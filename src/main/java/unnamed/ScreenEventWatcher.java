/*
 * Runs a broadcast receiver for screen on and off. register builds and registers it, and
 * unregister removes it. The receiver field doubles as the registered flag. The listener is read
 * on each broadcast, so it can be set or replaced before or after register.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the screen turns on or off.
 */
public final class ScreenEventWatcher {
    private Context context;
    private ScreenEventListener listener;
    private BroadcastReceiver receiver;

    public interface ScreenEventListener {
        void onScreenOn();

        void onScreenOff();
    }

    public ScreenEventWatcher(Context context) {
        this.context = context;
    }

    public final void setOnScreenEventListener(ScreenEventListener listener) {
        this.listener = listener;
    }

    /**
     * Registers once; a second call before {@link #unregister()} does nothing.
     */
    public final void register() {
        if (receiver != null) {
            return;
        }
        // Screen on and off broadcasts reach only receivers registered in code, not ones declared
        // in the manifest.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (listener != null) {
                    // Any action other than screen on counts as off; the filter admits only these
                    // two actions.
                    if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                        listener.onScreenOn();
                    } else {
                        listener.onScreenOff();
                    }
                }
            }
        };
        context.registerReceiver(receiver, filter);
    }

    public final void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Cleared so that register can build a new receiver and a repeated unregister does
            // nothing.
            receiver = null;
        }
    }
}
