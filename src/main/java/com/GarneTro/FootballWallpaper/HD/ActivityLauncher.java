/*
 * Starts the given intent from the given activity, with no checks.
 */
package com.GarneTro.FootballWallpaper.HD;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {

	public static void launch(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
