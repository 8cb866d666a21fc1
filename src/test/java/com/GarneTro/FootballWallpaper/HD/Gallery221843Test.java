package com.GarneTro.FootballWallpaper.HD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class Gallery221843Test {

	private final Context context = RuntimeEnvironment.getApplication();
	private Gallery221843 gallery;
	private RecyclerView grid;

	@Before
	public void launch() throws Exception {
		// thumbnails decode in the calling thread, and show once the main looper runs
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		gallery = (Gallery221843) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Gallery221843.class), intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		grid = gallery.findViewById(R.id.recycler);
	}

	@Test
	public void launcherShowsEveryPhotoWithItsThumbnailAndTitle() {
		String[] photos = context.getResources().getStringArray(R.array.Gallery221843_photo_index_files);
		assertEquals(photos.length, grid.getChildCount());
		for (int i = 0; i < photos.length; i++) {
			ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
			assertNotNull(photos[i], ((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
		}
		assertEquals(context.getString(R.string.Gallery221843_activity_title), gallery.getTitle().toString());
	}

	@Test
	public void tapOpensThatPhoto() {
		grid.getChildAt(1).performClick();
		Intent opened = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery221843_Content.class.getName(), opened.getComponent().getClassName());
		assertEquals(1, opened.getIntExtra("index_position", -1));

		Gallery221843_Content content = Robolectric.buildActivity(Gallery221843_Content.class, opened).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ImageView photo = (ImageView) ((ViewGroup) content.findViewById(android.R.id.content)).getChildAt(0);
		ImageView secondThumbnail = grid.getChildAt(1).findViewById(R.id.thumbnail);
		assertSame(secondThumbnail.getDrawable(), photo.getDrawable());
	}
}
