package com.control.center.customui;

import android.content.Context;
import android.widget.RelativeLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Layout that shrinks a little while pressed and springs back when released.
 */
public class RelativeLayoutClickAnimation extends RelativeLayout {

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
        PressAnimation.onTouchEvent(this, event);
        return super.onTouchEvent(event);
    }
}
