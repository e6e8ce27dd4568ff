package com.control.center.customui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.galnovio.ios11.ipanel11.control.panel.R;

/**
 * Expanded panel that fades in when it expands and fades out when it collapses.
 */
public class ConstraintLayoutCollapseExpand extends ConstraintLayout {

    public ConstraintLayoutCollapseExpand(Context context) {
        super(context);
    }

    public ConstraintLayoutCollapseExpand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayoutCollapseExpand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Collapses the panel when it is expanded, and expands it otherwise.
     */
    public void toggle() {
        setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        if (getVisibility() != visibility) {
            startAnimation(AnimationUtils.loadAnimation(getContext(),
                    visibility == View.VISIBLE ? R.anim.fade_in_0 : R.anim.fade_out_0));
        }
        super.setVisibility(visibility);
    }
}
