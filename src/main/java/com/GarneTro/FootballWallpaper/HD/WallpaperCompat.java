package com.GarneTro.FootballWallpaper.HD;

import android.content.Context;
import android.content.Intent;

public final class WallpaperCompat {

	/**
	 * The ATTACH_DATA chooser sets wallpapers from API level 9 on.
	 */
	public static boolean useChooser() {
		return true;
	}

	/**
	 * No fallback: when no app takes ATTACH_DATA, the gallery writes the wallpaper itself.
	 */
	public static boolean hasFallback() {
		return false;
	}

	public static void openFallback(Context context) {
		context.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
