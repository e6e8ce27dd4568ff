// Stand-in for android.support.v7.preference.Preference (com.android.support:preference-v7, not
// served here): a key, a title and a summary shown as one row of the list, and a click listener.
package android.support.v7.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class Preference {
    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    private final Context context;
    private final String key;
    private final CharSequence title;
    private final CharSequence summary;
    private OnPreferenceClickListener onClickListener;

    public Preference(Context context, AttributeSet attrs) {
        this.context = context;
        CharSequence key = text(context, attrs, android.R.attr.key);
        this.key = key == null ? null : key.toString();
        title = text(context, attrs, android.R.attr.title);
        summary = text(context, attrs, android.R.attr.summary);
    }

    static CharSequence text(Context context, AttributeSet attrs, int attr) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        CharSequence text = a.getText(0);
        a.recycle();
        return text;
    }

    public Context getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getSummary() {
        return summary;
    }

    public SharedPreferences getSharedPreferences() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener onPreferenceClickListener) {
        onClickListener = onPreferenceClickListener;
    }

    protected void onClick() {
    }

    /**
     * Runs onClick and then the listener without checking whether the preference is enabled, and
     * ignores the listener's return value, unlike the library, which skips a disabled preference
     * and treats a true return as handled.
     */
    public void performClick() {
        onClick();
        if (onClickListener != null) {
            onClickListener.onPreferenceClick(this);
        }
    }
}
