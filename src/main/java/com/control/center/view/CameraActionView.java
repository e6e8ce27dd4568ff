package com.control.center.view;

import android.content.Context;
import android.util.AttributeSet;

import com.control.center.customui.ImageViewClickAnimation;

import unnamed.AppSettings;
import unnamed.AppSettingsFactory;

/**
 * Icon tile that opens the camera; the launching is done by CameraAnimationListener.
 */
public class CameraActionView extends ImageViewClickAnimation {

    private String logTag = "CameraActionView";
    /**
     * Public so that CameraAnimationListener can start activities with it.
     */
    public Context context;

    CameraActivityListener activityListener;
    /**
     * Package-private so the listener can read the "camera_application" choice.
     */
    AppSettings settings;

    public interface CameraActivityListener {
        void onStartActivity();
    }

    public void setOnStartActivityListener(CameraActivityListener listener) {
        activityListener = listener;
    }

    public CameraActionView(Context context) {
        super(context);
        setup(context);
    }

    public CameraActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public CameraActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;
        settings = AppSettingsFactory.getSettings(this.context);
    }

}
