package com.control.center.customui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Layout that shrinks a little while pressed and springs back when released.
 */
public class ConstraintLayoutClickAnimation extends ConstraintLayout {

    public ConstraintLayoutClickAnimation(Context context) {
        super(context);
    }

    public ConstraintLayoutClickAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayoutClickAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PressAnimation.onTouchEvent(this, event);
        return super.onTouchEvent(event);
    }
}
