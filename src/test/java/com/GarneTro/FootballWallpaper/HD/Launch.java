/*
 * Renders the launcher screen with native graphics and saves it as a PNG. launch() starts whatever
 * activity the launch intent names. It waits until every attached grid entry has a thumbnail
 * drawable, then draws the decor view into a bitmap of the same size. Last, it prints the output
 * path and the adapter's item count.
 */
package com.GarneTro.FootballWallpaper.HD;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app's launcher screen on a 1080x1920 host and writes what it shows to target/screen.png.
 * mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Launch {

	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();

		// the thumbnails load on a background thread and are shown from the main looper
		RecyclerView grid = activity.findViewById(R.id.recycler);
		// Polls at most 500 times, sleeping 10 ms each, so about 5 seconds. When thumbnails are
		// still missing, the loop ends silently and the screenshot is taken anyway.
		for (int i = 0; i < 500 && !thumbnailsShown(grid); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		View window = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// The target folder must already exist relative to the working directory, or
		// FileOutputStream throws.
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("target/screen.png");
		System.out.println(grid.getAdapter().getItemCount() + " photos in the grid");
	}

	private static boolean thumbnailsShown(RecyclerView grid) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
				return false;
			}
		}
		// An empty grid counts as not shown, so the wait goes on until at least one entry is
		// attached.
		return grid.getChildCount() > 0;
	}
}
