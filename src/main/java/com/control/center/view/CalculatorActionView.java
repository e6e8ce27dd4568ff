package com.control.center.view;

import android.content.Context;
import android.util.AttributeSet;

import com.control.center.customui.ImageViewClickAnimation;

import unnamed.AppSettings;
import unnamed.AppSettingsFactory;

/**
 * Icon tile that opens a calculator; the launching is done by CalculatorAnimationListener.
 */
public class CalculatorActionView extends ImageViewClickAnimation {

    private String logTag = "CalculatorActionView";
    /**
     * Public so that CalculatorAnimationListener can start activities with it.
     */
    public Context context;

    CalculatorActivityListener activityListener;
    /**
     * Package-private so the listener can read the "calculator_application" choice.
     */
    AppSettings settings;

    public interface CalculatorActivityListener {
        void onStartActivity();
    }

    public void setOnStartActivityListener(CalculatorActivityListener listener) {
        activityListener = listener;
    }

    public CalculatorActionView(Context context) {
        super(context);
        setup(context);
    }

    public CalculatorActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public CalculatorActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;
        settings = AppSettingsFactory.getSettings(this.context);
    }

}
