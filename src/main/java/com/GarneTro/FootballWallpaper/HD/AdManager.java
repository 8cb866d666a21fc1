package com.GarneTro.FootballWallpaper.HD;

import android.view.View;
import android.widget.LinearLayout;

public final class AdManager {

	/**
	 * The app has no ad network, so with ads off the ad layout is hidden.
	 */
	public static void showAd(AndromoActivity activity, LinearLayout adLayout) {
		if (adLayout != null && !activity.isAdEnabled()) {
			adLayout.setVisibility(View.GONE);
		}
	}
}
