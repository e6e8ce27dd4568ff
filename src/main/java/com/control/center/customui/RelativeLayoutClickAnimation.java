package com.control.center.customui;

import android.content.Context;
import android.widget.RelativeLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Layout that shrinks a little while pressed and springs back when released.
 */
public class RelativeLayoutClickAnimation extends RelativeLayout {

    private final int animDuration = 100;

    public RelativeLayoutClickAnimation(Context context) {
        super(context);
    }

    public RelativeLayoutClickAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutClickAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animate().scaleX(0.9f).scaleY(0.9f).setDuration(animDuration);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animate().scaleX(1.0f).scaleY(1.0f).setDuration(animDuration);
                break;
        }
        return super.onTouchEvent(event);
    }
}
