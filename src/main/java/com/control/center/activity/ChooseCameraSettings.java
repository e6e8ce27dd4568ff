package com.control.center.activity;

/**
 * Picks the app the camera tile opens.
 */
public class ChooseCameraSettings extends ChooseApplicationActivity {

    public ChooseCameraSettings() {
        super("camera_application");
    }
}
