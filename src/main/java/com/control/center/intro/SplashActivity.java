package com.control.center.intro;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.galnovio.ios11.ipanel11.control.panel.MainActivity;

import java.util.Locale;

/**
 * The launcher. It applies the language stored under "changeLanguage", if any, and opens the
 * main screen.
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String language = PreferenceManager.getDefaultSharedPreferences(this).getString("changeLanguage", null);
        if (language != null) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Resources resources = getApplicationContext().getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
