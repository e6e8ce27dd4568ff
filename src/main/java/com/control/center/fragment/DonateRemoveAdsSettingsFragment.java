/*
 * A settings screen that shows the more_settings preferences and handles two kinds of input.
 * Clicking the "rate" or "app" entry opens a store page with a view intent, and a second address
 * is tried if the first launch throws. A change to the changeLanguage preference closes the
 * hosting activity and starts the splash screen. The preference handles are found in onViewCreated
 * and get their click listener in onActivityCreated, which the support library calls later.
 */
package com.control.center.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.control.center.intro.SplashActivity;
import com.galnovio.ios11.ipanel11.control.panel.R;

import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;

public class DonateRemoveAdsSettingsFragment extends PreferenceFragmentCompat
		implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

	/**
	 * Set in onCreate and used to build intents and read the package name.
	 * onSharedPreferenceChanged ignores changes while it is null.
	 */
	private Context context;
	@Override
	public final void onCreatePreferences(Bundle bundle, String rootKey) {
		addPreferencesFromResource(R.xml.more_settings);
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		context = getContext();
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		return super.onCreateView(layoutInflater, viewGroup, bundle);
	}

	@Override
	public final void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// This fragment listens for preference changes from here on until onDestroyView.
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		if (getView() != null) {
			RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.list);
			if (recyclerView != null) {
				// Turning off nested scrolling stops the preference list from passing scroll
				// events to an enclosing scrolling parent.
				recyclerView.setNestedScrollingEnabled(false);
			}
		}
		rateNow.setOnPreferenceClickListener(this);
		moreApps.setOnPreferenceClickListener(this);

	}

	@Override
	public final void onDestroyView() {
		// Unregistering before super.onDestroyView matches the registration in onActivityCreated,
		// so no change is delivered once the view is gone.
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroyView();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Found by key in onViewCreated. findPreference returns null for a key that the resource does
	 * not declare.
	 */
	private Preference rateNow, moreApps;

	@Override
	public final void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		PreferenceManager preferenceManager = getPreferenceManager();
		rateNow = preferenceManager.findPreference("rate");
		moreApps = preferenceManager.findPreference("app");
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if (key == null || this.context == null) return;
		// This is a compile-time constant, so it can be used as a case label. Any other key
		// matches no case, and nothing happens.
		final String changeLanguage = "changeLanguage";
		switch (key) {
			case changeLanguage:
				// Restart from the splash screen so the new language is applied
				if (getActivity() != null) {
					getActivity().finish();
					this.startActivity(new Intent(this.context, SplashActivity.class));
				}
				break;
		}
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		if (preference != null) {
			final String appKey = "app";
			final String rateKey = "rate";
			Intent intent;
			// The key picks the target. Keys other than "app" and "rate" match no case and open
			// nothing.
			switch (preference.getKey()) {
				case appKey:
					try {
						// FLAG_ACTIVITY_NEW_TASK opens the store page in its own task. If
						// startActivity throws, the catch block retries with a developer-page
						// address that uses a different path.
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + "example+studio"));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (Throwable e) {
						intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/dev?id=" + "example+studio"));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
					break;
				case rateKey:
					// The rate entry targets this app's own package. It first tries the market
					// scheme, which an installed store app handles.
					String appPackageName = context.getPackageName();
					try {
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (Throwable e) {
						// No store app available: open the store page in a browser instead
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
					break;
			}
		}
		// Returning false reports the click as not handled, so the preference's default click
		// behaviour still runs.
		return false;
	}
}
