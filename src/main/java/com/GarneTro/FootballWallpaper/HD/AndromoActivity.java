package com.GarneTro.FootballWallpaper.HD;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the app's screens. initActivity() sets a screen's layout and title through its hooks.
 */
public abstract class AndromoActivity extends Activity {

	protected abstract boolean isAdEnabled();

	public abstract String[] getActivityClasses();

	protected abstract String getActivityTitle();

	protected abstract String getSectionName();

	protected abstract boolean usesNavigationDrawer();

	protected abstract void setContentLayout();

	protected void refreshAdLayout() {
	}

	protected void initActivity() {
		setContentLayout();
		setTitle(getActivityTitle());
	}

	public static class AdsHelper {

		/**
		 * "none" is the only ad network that the app names: ads are off for it.
		 */
		public boolean isEnabled(Context context, String adNetwork) {
			return !"none".equals(adNetwork);
		}
	}
}
