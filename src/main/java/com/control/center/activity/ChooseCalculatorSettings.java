package com.control.center.activity;

/**
 * Picks the app the calculator tile opens.
 */
public class ChooseCalculatorSettings extends ChooseApplicationActivity {

    public ChooseCalculatorSettings() {
        super("calculator_application");
    }
}
