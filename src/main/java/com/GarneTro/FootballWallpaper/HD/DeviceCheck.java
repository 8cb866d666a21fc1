package com.GarneTro.FootballWallpaper.HD;

import android.os.Build;

public final class DeviceCheck {

	/**
	 * The first Kindle Fire lets no app set the wallpaper.
	 */
	public static boolean isWallpaperDisabled() {
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER) && "Kindle Fire".equals(Build.MODEL);
	}
}
