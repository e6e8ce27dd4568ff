/*
 * Holds a Context in a public field for later use.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder {
    public Context context;
    public ContextHolder(Context context) {
        this.context = context;
    }
}
