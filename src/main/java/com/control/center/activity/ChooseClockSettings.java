package com.control.center.activity;

/**
 * Picks the app the clock tile opens.
 */
public class ChooseClockSettings extends ChooseApplicationActivity {

    public ChooseClockSettings() {
        super("clock_application");
    }
}
