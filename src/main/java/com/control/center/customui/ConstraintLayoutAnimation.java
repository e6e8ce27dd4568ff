package com.control.center.customui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.galnovio.ios11.ipanel11.control.panel.R;

/**
 * Animates every visibility change by the animation type: 0 slides to the left, 1 to the right,
 * 2 down, and 3 (or any other value) fades.
 */
public class ConstraintLayoutAnimation extends ConstraintLayout {

    private static final int[] SHOW_ANIMATIONS = {R.anim.control_view_slide_left_in,
            R.anim.control_view_slide_right_in, R.anim.control_view_slide_up, R.anim.fade_in_0};
    private static final int[] HIDE_ANIMATIONS = {R.anim.control_view_slide_left_out,
            R.anim.control_view_slide_right_out, R.anim.control_view_slide_down, R.anim.fade_out_0};

    private int animationType = 3;

    public ConstraintLayoutAnimation(Context context) {
        super(context);
    }

    public ConstraintLayoutAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayoutAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    @Override
    public void setVisibility(int visibility) {
        if (getVisibility() != visibility) {
            int type = (animationType >= 0 && animationType <= 2) ? animationType : 3;
            int animation = visibility == View.VISIBLE ? SHOW_ANIMATIONS[type] : HIDE_ANIMATIONS[type];
            startAnimation(AnimationUtils.loadAnimation(getContext(), animation));
        }
        super.setVisibility(visibility);
    }
}
