/*
 * Robolectric tests that drive the launcher gallery through its grid, a tap, the long-press menu,
 * sharing and set-as-wallpaper. Before each test, launch() makes AsyncTasks run synchronously,
 * starts whatever activity the package's launch intent names and idles the main looper so
 * thumbnails are bound. Menu choices are simulated by calling onContextItemSelected directly. The
 * tests then read started intents, written files, toasts and the wallpaper shadow. photo() reads
 * the expected bytes straight from the assets, with the same folder prefix the content screen
 * uses.
 */
package com.GarneTro.FootballWallpaper.HD;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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
		// asSubclass throws ClassCastException when the launcher activity is not a Gallery221843,
		// so a wrong launcher fails in setup.
		gallery = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Gallery221843.class), intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		grid = gallery.findViewById(R.id.recycler);
	}

	@Test
	public void launcherShowsEveryPhotoWithItsThumbnailAndTitle() {
		String[] photos = context.getResources().getStringArray(R.array.Gallery221843_photo_index_files);
		// Holds only while every entry is laid out at once, since getChildCount counts attached
		// views, not the adapter's items.
		assertEquals(photos.length, grid.getChildCount());
		for (int i = 0; i < photos.length; i++) {
			ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
			// The message names the photo file; a thumbnail with no drawable throws a
			// NullPointerException on getBitmap before the assert runs.
			assertNotNull(photos[i], ((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
		}
		assertEquals(context.getString(R.string.Gallery221843_activity_title), gallery.getTitle().toString());
	}

	@Test
	public void tapOpensThatPhoto() {
		// Position 1 is tapped so the extra cannot pass by falling back to the content screen's
		// default of 0.
		grid.getChildAt(1).performClick();
		Intent opened = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery221843_Content.class.getName(), opened.getComponent().getClassName());
		assertEquals(1, opened.getIntExtra("index_position", -1));

		Gallery221843_Content content = Robolectric.buildActivity(Gallery221843_Content.class, opened).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ImageView photo = (ImageView) ((ViewGroup) content.findViewById(android.R.id.content)).getChildAt(0);
		ImageView secondThumbnail = grid.getChildAt(1).findViewById(R.id.thumbnail);
		// The same instance is returned only if the grid cached its thumbnail under the asset path
		// the content screen asks ImageLoader for, so no second decode happens.
		assertSame(secondThumbnail.getDrawable(), photo.getDrawable());
	}

	/** The long-press menu, built as the window builds it for the grid entry at that position. */
	private ContextMenuBuilder longPress(int position) {
		ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
		grid.getChildAt(position).createContextMenu(menu);
		return menu;
	}

	@Test
	public void longPressMenuSharesThatPhotoThroughTheProvider() throws Exception {
		ContextMenuBuilder menu = longPress(2);
		assertEquals(context.getString(R.string.photo_context_menu_title), menu.getHeaderTitle().toString());
		// Both entries carry item id 2, the long-pressed position, while their group ids are 1 and
		// 3 (i * 2 + 1).
		assertEquals(2, menu.size());
		for (int i = 0; i < 2; i++) {
			assertEquals(2, menu.getItem(i).getItemId());
			assertEquals(i * 2 + 1, menu.getItem(i).getGroupId());
		}

		// Item 1 is the share entry; the started intent is a chooser wrapping ACTION_SEND.
		gallery.onContextItemSelected(menu.getItem(1));
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// Reading the EXTRA_STREAM URI through the ContentResolver checks that the provider serves
		// exactly the asset bytes of position 2.
		assertArrayEquals(photo(2), context.getContentResolver().openInputStream(stream).readAllBytes());
	}

	@Test
	public void menuItemWithNoPositionStartsNothing() {
		// A hand-built group 3 item whose id is NO_POSITION (-1) must be ignored, as no grid entry
		// is known for it.
		MenuItem share = longPress(2).add(3, RecyclerView.NO_POSITION, 0, R.string.photo_context_menu_share);
		gallery.onContextItemSelected(share);
		assertNull(shadowOf(gallery).getNextStartedActivity());
	}

	private byte[] photo(int position) throws Exception {
		return context.getAssets().open("Gallery221843/gallery_0/" + context.getResources().getStringArray(R.array.Gallery221843_photo_files)[position]).readAllBytes();
	}

	private static File wallpaperCopy(String name) {
		// Copies are looked for in the "Football Wallpaper HD" folder under the public Pictures
		// directory.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Football Wallpaper HD/" + name);
	}

	/** Chooses "Set as wallpaper" in the long-press menu of that grid entry. */
	private void setAsWallpaper(int position) {
		gallery.onContextItemSelected(longPress(position).getItem(0));
	}

	private void grantStorage() {
		shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@Test
	public void setAsWallpaperCopiesThePhotoAndOffersItToAttachData() throws Exception {
		grantStorage();
		setAsWallpaper(2);

		// With no earlier copy, the first file is named wallpaper.jpg.
		assertArrayEquals(photo(2), Files.readAllBytes(wallpaperCopy("wallpaper.jpg").toPath()));
		Intent attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertTrue(attach.getData().toString(), attach.getData().toString().startsWith("content://media/"));
	}

	@Test
	public void permissionRequestThenGrantAppliesThePressedPhotoAndDenialNothing() throws Exception {
		// Storage is not granted here, so the choice requests the permission with request code 2
		// instead of copying.
		setAsWallpaper(3);
		ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
		assertEquals(2, request.requestCode);
		// Clears earlier starts, so the null and non-null checks below see only what the
		// permission results start.
		shadowOf(gallery).clearNextStartedActivities();

		gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
		// An empty result, as when the request is interrupted, must start nothing either.
		gallery.onRequestPermissionsResult(2, new String[0], new int[0]);
		assertNull(shadowOf(gallery).getNextStartedActivity());

		grantStorage();
		// The grant must apply position 3, so the pressed position has to be kept across the
		// request.
		gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		assertNotNull(shadowOf(gallery).getNextStartedActivity());
		assertArrayEquals(photo(3), Files.readAllBytes(wallpaperCopy("wallpaper.jpg").toPath()));
	}

	@Test
	public void rationaleDialogPositiveButtonAsksForStorage() {
		shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		// With a rationale due, the choice shows a dialog and requests nothing until its positive
		// button is pressed.
		setAsWallpaper(0);
		assertNull(shadowOf(gallery).getLastRequestedPermission());

		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
	}

	@Test
	public void secondCopyIsNamedWallpaper1() {
		grantStorage();
		setAsWallpaper(0);
		setAsWallpaper(1);
		// A second copy, made while wallpaper.jpg exists, gets the suffix 1.
		assertTrue(wallpaperCopy("wallpaper1.jpg").exists());
	}

	@Test
	public void unwritablePicturesFolderToastsTheFailureAndOffersNothing() throws Exception {
		grantStorage();
		File folder = wallpaperCopy("wallpaper.jpg").getParentFile();
		folder.getParentFile().mkdirs();
		// A plain file takes the folder's name, so the folder cannot be created and the copy
		// fails.
		assertTrue(folder.createNewFile());

		setAsWallpaper(0);
		assertNull(shadowOf(gallery).getNextStartedActivity());
		assertEquals(context.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutAttachDataAppTheWallpaperIsWrittenAndOnlyTheAppsChangeToasts() {
		grantStorage();
		// checkActivities(true) makes startActivity throw when nothing resolves the intent, so no
		// ATTACH_DATA app exists and the gallery writes the wallpaper itself.
		shadowOf(gallery.getApplication()).checkActivities(true);
		Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
		gallery.sendBroadcast(changed);
		shadowOf(Looper.getMainLooper()).idle();
		// A wallpaper change the app did not make must not toast.
		assertEquals(0, ShadowToast.shownToastCount());

		// The AssetManager's reference count rises with each open asset; an equal count afterwards
		// shows that setting the wallpaper closed its streams.
		int openAssets = ReflectionHelpers.getField(gallery.getAssets(), "mNumRefs");
		setAsWallpaper(0);
		assertNotNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertEquals("asset streams left open", openAssets, (int) ReflectionHelpers.getField(gallery.getAssets(), "mNumRefs"));
		gallery.sendBroadcast(changed);
		gallery.sendBroadcast(changed);
		shadowOf(Looper.getMainLooper()).idle();
		// Two change broadcasts after one set give a single success toast.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(context.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}
}
