package com.control.center.view;

import android.content.Context;
import android.util.AttributeSet;

import com.control.center.customui.ImageViewClickAnimation;

import unnamed.AppSettings;
import unnamed.AppSettingsFactory;

/**
 * Icon tile that opens a clock app; the launching is done by ClockAnimationListener.
 */
public class ClockActionView extends ImageViewClickAnimation {

    private String logTag = "ClockActionView";
    /**
     * Public so that ClockAnimationListener can start activities with it.
     */
    public Context context;

    ClockActivityListener activityListener;
    AppSettings settings;

    public interface ClockActivityListener {
        void onStartActivity();
    }

    public void setOnStartActivityListener(ClockActivityListener listener) {
        activityListener = listener;
    }

    public ClockActionView(Context context) {
        super(context);
        setup(context);
    }

    public ClockActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public ClockActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;

        // The settings hold "clock_application", which the listener reads at launch.
        settings = AppSettingsFactory.getSettings(this.context);
    }

}
