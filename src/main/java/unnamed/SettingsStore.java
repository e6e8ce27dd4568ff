/*
 * Passes reads and writes straight through to the default SharedPreferences. It registers itself
 * for preference changes and forwards each changed key to every added SettingsChangeListener.
 * Writes use apply, so they return before the disk write ends, while reads see the new value at
 * once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's key value settings, kept in the default shared preferences. Listeners hear every key
 * that changes.
 */
public final class SettingsStore implements SharedPreferences.OnSharedPreferenceChangeListener {
    private SharedPreferences preferences;
    /**
     * Duplicates are allowed. A listener added twice hears each change twice, and remove drops
     * only its first copy.
     */
    private List<SettingsChangeListener> listeners = new ArrayList<>();

    public interface SettingsChangeListener {
        void onPreferenceChanged(String key);
    }

    /**
     * Package-private. SettingsStoreFactory keeps one instance built on the application context.
     */
    SettingsStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // SharedPreferences holds change listeners weakly, so this registration lasts only while
        // the store itself stays referenced.
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void addListener(SettingsChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SettingsChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Iterates over a copy, so a listener may add or remove listeners inside its callback
        // without a ConcurrentModificationException.
        for (SettingsChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPreferenceChanged(key);
        }
    }
}
