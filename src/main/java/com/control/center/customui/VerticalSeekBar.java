/*
 * A vertical seek bar that passes its base class's tracking and progress callbacks on to one
 * optional listener. The base class calls onStartTracking, onProgressRefresh and onStopTracking,
 * and each one hands this bar to the listener if one is set.
 */
package com.control.center.customui;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.BaseVerticalSeekBar;

public class VerticalSeekBar extends BaseVerticalSeekBar {

	public interface SeekBarChangeListener {
		void onProgressChanged(final VerticalSeekBar seekBar, final int progress,
								  final boolean fromUser);

		void onStartTrackingTouch(final VerticalSeekBar seekBar);

		void onStopTrackingTouch(final VerticalSeekBar seekBar);
	}

	private SeekBarChangeListener listener;

	public VerticalSeekBar(final Context context) {
		this(context, null);
	}

	public VerticalSeekBar(final Context context, final AttributeSet attrs) {
		// Uses the platform seekBarStyle theme attribute as the default, so an inflated bar gets
		// standard seek bar styling.
		this(context, attrs, android.R.attr.seekBarStyle);
	}

	public VerticalSeekBar(final Context context, final AttributeSet attrs,
					   final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected final void onStartTracking() {
		if (listener != null) {
			listener.onStartTrackingTouch(this);
		}
	}

	@Override
	protected final void onProgressRefresh(final float scale, final boolean fromUser) {
		// Super runs before the listener is told, and the listener gets the value from
		// getProgress() rather than from the scale argument.
		super.onProgressRefresh(scale, fromUser);
		if (listener != null) {
			listener.onProgressChanged(this, getProgress(), fromUser);
		}
	}

	@Override
	protected final void onStopTracking() {
		if (listener != null) {
			listener.onStopTrackingTouch(this);
		}
	}

	public void setOnSeekBarChangeListener(final SeekBarChangeListener listener) {
		// Only one listener is held. A later call replaces it, and null stops all notifications.
		this.listener = listener;
	}
}
