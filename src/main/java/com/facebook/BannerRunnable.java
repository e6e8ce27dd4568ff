/*
 * Builds the same banner window as OverlayRunnable. Every argument except position is passed to
 * the parent unchanged.
 */
package com.facebook;

import android.content.Context;
import android.view.WindowManager;

public class BannerRunnable extends OverlayRunnable {

    // the gravity in params already follows position
    public BannerRunnable(Context context, WindowManager windowManager, String type, String id, WindowManager.LayoutParams params, int position) {
        super(context, windowManager, type, id, params);
    }
}
