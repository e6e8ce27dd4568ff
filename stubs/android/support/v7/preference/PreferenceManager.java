// Stand-in for android.support.v7.preference.PreferenceManager (com.android.support:preference-v7,
// not served here): the default shared preferences and the preferences a fragment loaded.
package android.support.v7.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class PreferenceManager {
    private final Context context;
    final List<Preference> preferences = new ArrayList<>();

    PreferenceManager(Context context) {
        this.context = context;
    }

    /**
     * Always the default file: this stub has no setSharedPreferencesName, unlike the library.
     */
    public SharedPreferences getSharedPreferences() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    public Preference findPreference(CharSequence key) {
        for (Preference preference : preferences) {
            if (key.equals(preference.getKey())) {
                return preference;
            }
        }
        return null;
    }
}
