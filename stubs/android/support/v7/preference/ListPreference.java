// Stand-in for android.support.v7.preference.ListPreference (com.android.support:preference-v7,
// not served here): a click opens a single-choice dialog of android:entries; the choice is stored
// under the key as the matching android:entryValues string.
package android.support.v7.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;

import java.util.Arrays;

public class ListPreference extends Preference {
    private final CharSequence[] entries;
    private final CharSequence[] entryValues;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        entries = textArray(context, attrs, android.R.attr.entries);
        entryValues = textArray(context, attrs, android.R.attr.entryValues);
    }

    private static CharSequence[] textArray(Context context, AttributeSet attrs, int attr) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        CharSequence[] texts = a.getTextArray(0);
        a.recycle();
        return texts;
    }

    /**
     * Reads the stored string on every call and gives null when nothing is stored, because this
     * stub ignores android:defaultValue, unlike the library, which falls back to that default.
     */
    public String getValue() {
        return getSharedPreferences().getString(getKey(), null);
    }

    @Override
    protected void onClick() {
        new AlertDialog.Builder(getContext()).setTitle(getTitle())
                .setSingleChoiceItems(entries, Arrays.asList(entryValues).indexOf(getValue()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getSharedPreferences().edit().putString(getKey(), entryValues[which].toString()).apply();
                    }
                }).show();
    }
}
