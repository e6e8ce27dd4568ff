/*
 * A settings screen that shows the handle_settings preferences. Clicking the size, color or
 * position entry opens HandleSettingsActivity with a right-to-left slide transition. All three
 * entries share one click handler and open the same screen. The context comes from onAttach, with
 * getContext() as a fallback in onCreate. The activity used for the transition is set in
 * onActivityCreated.
 */
package com.control.center.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.control.center.activity.HandleSettingsActivity;
import com.galnovio.ios11.ipanel11.control.panel.R;

import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;

public class HandleSettingsViewFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {
	@Override
	public final void onCreatePreferences(Bundle bundle, String rootKey) {
		addPreferencesFromResource(R.xml.handle_settings);
	}

	private Context context;
	private Activity activity;

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		return super.onCreateView(layoutInflater, viewGroup, bundle);
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (context == null) {
			context = getContext();
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		PreferenceManager preferenceManager = getPreferenceManager();
		if (preferenceManager != null) {
			// Each of these keys must be declared in handle_settings, because the lookup result is
			// used without a null check.
			preferenceManager.findPreference("preference_size").setOnPreferenceClickListener(this);
			preferenceManager.findPreference("preference_color").setOnPreferenceClickListener(this);
			preferenceManager.findPreference("preference_position").setOnPreferenceClickListener(this);
		}
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// No extras are added, so every entry opens the same screen whichever preference was
		// clicked.
		Intent intent = new Intent(context, HandleSettingsActivity.class);
		startActivity(intent);
		if (activity != null) {
			// overridePendingTransition applies to the activity start just issued. It is skipped
			// until onActivityCreated has set the activity field.
			activity.overridePendingTransition(R.anim.right_to_left,
					R.anim.empty_anim);
		}
		// Returning false reports the click as not handled, so the preference's default click
		// behaviour still runs.
		return false;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public final void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		activity = getActivity();
		if (getView() != null) {
			RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.list);
			if (recyclerView != null) {
				recyclerView.setNestedScrollingEnabled(false);
			}
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
}
