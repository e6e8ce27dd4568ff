package com.control.center.customui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shrinks a view a little while it is pressed and springs it back when released.
 */
final class PressAnimation {

    private static final int animDuration = 100;

    static void onTouchEvent(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(animDuration);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(animDuration);
                break;
        }
    }
}
