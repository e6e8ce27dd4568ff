package com.control.center.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.galnovio.ios11.ipanel11.control.panel.R;

import java.util.ArrayList;

import unnamed.AppIconAdapter;
import unnamed.AppList;
import unnamed.SettingsStoreFactory;

/**
 * Lists the launchable apps; the one picked is stored under the settings key and the screen
 * closes.
 */
public abstract class ChooseApplicationActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private final String settingsKey;
    private ArrayList<AppList.AppItem> items;

    ChooseApplicationActivity(String settingsKey) {
        this.settingsKey = settingsKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_application);

        items = AppList.getLaunchableApps(this);
        AppIconAdapter adapter = new AppIconAdapter(this, items);
        adapter.itemClickListener = this;
        ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SettingsStoreFactory.getStore(this).putString(settingsKey, items.get(position).packageName);
        finish();
    }
}
