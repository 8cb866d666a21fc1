package com.GarneTro.FootballWallpaper.HD;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PhotoStore {

	/**
	 * The start index saved in the app's preferences, 0 when none is saved.
	 */
	public static int getStartIndex(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("start_index", 0);
	}
}
