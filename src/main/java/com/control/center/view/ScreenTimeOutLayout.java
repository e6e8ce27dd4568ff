package com.control.center.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.ScreenTimeoutController;

/**
 * The list of screen timeouts; a tap on a row sets that timeout and reports the choice finished.
 */
public class ScreenTimeOutLayout extends LinearLayout implements View.OnClickListener {

    private String logTag = "ScreenTimeOutLayout";

    private ScreenTimeoutController timeoutController;
    private TimeoutFinishedListener finishedListener;

    public interface TimeoutFinishedListener {
        void onFinishedSetTimeout();
    }

    public void setOnFinishedSetTimeoutListener(TimeoutFinishedListener listener) {
        finishedListener = listener;
    }

    public ScreenTimeOutLayout(Context context) {
        super(context);
        timeoutController = new ScreenTimeoutController(context);
    }

    public ScreenTimeOutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        timeoutController = new ScreenTimeoutController(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The rows follow the controller's indexes: 15 s, 30 s, 1 min, 2 min, 10 min and 30 min.
        timeoutController.setScreenTimeout(indexOfChild(v));
        if (finishedListener != null) {
            finishedListener.onFinishedSetTimeout();
        }
    }

}
