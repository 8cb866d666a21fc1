/*
 * Shows one gallery photo at full width. onCreate builds the ImageView through initActivity, then
 * reads the intent's "index_position" to pick a file name from the photo list under the gallery_0
 * asset folder. It asks the app-wide ImageLoader for that path: a cached drawable is shown at
 * once, otherwise an ImageLoadTask decodes it and sets it later.
 */
package com.GarneTro.FootballWallpaper.HD;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows the photo at the grid position passed as "index_position".
 */
public class Gallery221843_Content extends AndromoActivity {

	private ImageView photo;

	@Override
	protected final boolean isAdEnabled() {
		return false;
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery221843_activity_title);
	}

	@Override
	protected final String getSectionName() {
		return "Photo";
	}

	@Override
	protected final boolean usesNavigationDrawer() {
		return false;
	}

	@Override
	protected final void setContentLayout() {
		// setAdjustViewBounds lets the wrap-content height follow the photo's aspect ratio.
		photo = new ImageView(this);
		photo.setAdjustViewBounds(true);
		setContentView(photo, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity();

		// A missing extra gives 0, the first photo; an index outside the array throws
		// ArrayIndexOutOfBoundsException.
		int index = getIntent().getIntExtra("index_position", 0);
		String photoPath = "Gallery221843/gallery_0/" + getResources().getStringArray(R.array.Gallery221843_photo_files)[index];

		// as in the grid, the tag names the path that the view waits for
		photo.setTag(photoPath);
		BitmapDrawable bitmap = ImageLoader.getInstance(this).loadBitmap(photoPath, new ImageLoadTask(photo, photoPath));
		if (bitmap != null) {
			photo.setImageDrawable(bitmap);
		}
	}
}
