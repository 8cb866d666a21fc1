/*
 * Shows the photos bundled as assets in a scrolling grid or list, opens a detail screen when one
 * is tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes
 * the columns from the display and wires a layout manager and a PhotoAdapter, which reads asset
 * file names from a string array and loads the thumbnails. Each menu item carries the adapter
 * position as its item id and the action as its group id, and that position later indexes the
 * photo file array. Setting a wallpaper needs the storage-write permission first; the photo is
 * then either streamed straight into WallpaperManager or copied to the public Pictures folder,
 * registered with MediaStore and offered to a "set as" chooser. A receiver registered for the
 * activity's lifetime shows a success toast only when a direct wallpaper set is pending.
 */
package com.GarneTro.FootballWallpaper.HD;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery221843 extends AndromoActivity implements PhotoClickListener {

	/**
	 * Created in onCreate only when the recycler view is found in the layout; otherwise it stays
	 * null.
	 */
	PhotoAdapter adapter;

	/**
	 * -1 means not loaded yet, so onCreate reads the value from PhotoStore only once per instance.
	 */
	int startIndex = -1;
	private int savedPosition = -1;

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	/**
	 * Evaluated once when the class loads and shared by all instances, including the static view
	 * holder, where it decides whether the wallpaper menu item is added.
	 */
	private static boolean wallpaperSupported = !DeviceCheck.isWallpaperDisabled();
	/**
	 * Static so the static nested PhotoViewHolder can read it when it builds the context menu.
	 */
	private static boolean shareEnabled = true;

	/**
	 * Marks a wallpaper change caused by this activity, so the receiver toasts only for its own
	 * change; set just before a direct stream and cleared on failure or after the toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy; as an inner class it reads
	 * wallpaperPending on this instance.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	private static AndromoActivity.AdsHelper adsHelper = new AndromoActivity.AdsHelper();

	@Override
	protected final boolean isAdEnabled() {
		return Gallery221843.adsHelper.isEnabled(this, "none");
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
		return "Photo Index";
	}

	@Override
	protected final boolean usesNavigationDrawer() {
		return false;
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// register receiver for wallpaper change events
		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered before any wallpaper can be set, so a WALLPAPER_CHANGED event from a direct
		// set always reaches the receiver while the activity lives.
		registerReceiver(wallpaperReceiver, filter);

		if (this.startIndex == -1) {
			this.startIndex = PhotoStore.getStartIndex(this);
		}

		initActivity();

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			//noinspection deprecation
			this.columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

			// Integer division can drop a partial column. Example for a 1920x1080 display:
			// columnWidth = min(640, 360) = 360, and 1920 / 360 = 5.
			this.columnCount = display.getWidth() / columnWidth;
			//noinspection deprecation
			if (this.columnCount < (double)display.getWidth() / this.columnWidth) {
				this.columnCount++;
			}

			//noinspection deprecation
			this.columnWidth = display.getWidth() / columnCount;

			// Item size doesn't depend on the adapter contents, which lets RecyclerView skip
			// relayouts when items change.
			recyclerView.setHasFixedSize(true);

			// use a linear layout manager or .. a grid layout manager
			switch (this.layoutMode) {
				case LAYOUT_MODE_LIST:
					layoutManager = new LinearLayoutManager(this);
					break;

				case LAYOUT_MODE_GRID:
					// The grid uses the column count computed above, so the thumbnails of one row
					// fill the display width.
					layoutManager = new GridLayoutManager(this, columnCount);
					break;

				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}

			recyclerView.setLayoutManager(layoutManager);

			// specify an adapter
			adapter = new PhotoAdapter(this, columnWidth, this);

			// Spacing is added only in grid mode; list mode has no decoration.
			if (layoutMode == LAYOUT_MODE_GRID) {
				final float gridVerticalSpacing = 4.0f;
				recyclerView.addItemDecoration(new SpacingDecoration(this, gridVerticalSpacing));
			}
			recyclerView.setAdapter(adapter);
		}

		/* show ad on master page */
		LinearLayout adLayout = this.findViewById(R.id.contentAdLayout);
		// The ad goes into the content's ad container after the layout has been set.
		AdManager.showAd(this, adLayout);
	}

	@Override
	public void onDestroy() {
		// Each onCreate registers the receiver once, so this single unregister pairs with it.
		super.onDestroy();

		// unregister wallpaper change receiver
		unregisterReceiver(this.wallpaperReceiver);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/* ==========================================
	 * ads
	 * ========================================== */

	@Override
	protected final void refreshAdLayout() {
		super.refreshAdLayout();

		/* show ad on master page */
		LinearLayout adLayout = this.findViewById(R.id.contentAdLayout);
		// Shows the ad again in the same container after the base class refreshes its ad layout.
		AdManager.showAd(this, adLayout);
	}

	/**
	 * Holds the tapped position across the asynchronous permission request, because
	 * onRequestPermissionsResult receives no menu item.
	 */
	private int selectedItemId;
	/**
	 * Used as the request code in the rationale dialog; its value 2 matches the case in
	 * onRequestPermissionsResult that applies the wallpaper.
	 */
	int pendingRequestAction;
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id is the adapter position that PhotoViewHolder put into the menu; NO_POSITION
		// (-1) skips to the superclass.
		final int id = item.getItemId();

		if (id != RecyclerView.NO_POSITION) {
			// Group ids come from PhotoViewHolder: 1 sets a wallpaper and 3 shares. Group 2 is
			// consumed without any action.
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperSupported) {
						// define pending request action - applyWallpaper() will be called after user has granted write permissions
						this.pendingRequestAction = 2;

						this.selectedItemId = id;

						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							
							// permission has not been granted yet - request from user
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								final String text = getString(R.string.file_save_permission_request);

								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									@Override
									public final void onClick(DialogInterface dialog, int which) {
										if (which == DialogInterface.BUTTON_POSITIVE) {
											ActivityCompat.requestPermissions(Gallery221843.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery221843.this.pendingRequestAction);
										}
									}
								};

								new AlertDialog.Builder(this)
									.setMessage(text)
									.setPositiveButton(android.R.string.ok, listener)
									.setNegativeButton(android.R.string.cancel, listener)
									.create()
									.show();
							} else {
								// The literal 2 equals pendingRequestAction, so the result is
								// routed to the same case either way.
								ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
							}
						} else {
							// Permission is already held, so the wallpaper is applied at once,
							// with no round trip through onRequestPermissionsResult.
							applyWallpaper(this.selectedItemId);
						}
					}
					break;

				case 2:
					break;

				case 3:
					if (shareEnabled) {
						Intent intent = null;

						if (shareEnabled) {
							intent = new Intent(Intent.ACTION_SEND);
							intent.setType("image/jpeg");

							String photoPath = getPhotoPath(id);

							if (photoPath != "") {
								// The share URI is the content provider's authority followed by
								// the asset path; for an entry "a.jpg" it ends with
								// "/Gallery221843/gallery_0/a.jpg".
								Uri uri = Uri.parse("content://com.GarneTro.FootballWallpaper.HD.provider.FileAssetProvider/" + photoPath);
								intent.putExtra(Intent.EXTRA_STREAM, uri);
								intent = Intent.createChooser(intent, this.getString(R.string.share_using));
							} else {
								intent = null;
							}
						}

						// intent stays null when the photo has an empty file entry, so nothing is
						// launched.
						if (intent != null) {
							this.startActivity(intent);
						}
					}
					break;

				default:
					return super.onContextItemSelected(item);
			}

			// Groups 1 to 3 report the item as handled even when their feature flag is off.
			return true;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: // pendingRequestAction == 2 -> applyWallpaper()
				// An empty result array or a denial leaves the wallpaper unset with no message;
				// only a grant applies the stored position.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					applyWallpaper(this.selectedItemId);
				}
				break;

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/* ==========================================
	 * internals
	 * ========================================== */

	private String getPhotoPath(int id) {
		// The id indexes the array directly, so it must be a valid position; an empty entry yields
		// "" and the callers skip that photo.
		final String[] photoFiles = getResources().getStringArray(R.array.Gallery221843_photo_files);
		if (photoFiles[id] != "") {
			return "Gallery221843/gallery_0/" + photoFiles[id];
		}

		return "";
	}



	private void applyWallpaper(int id) {
		// direct wallpaper processing - SDK < API Level 9
		if (wallpaperSupported && (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.useChooser())) {
			String photoPath = getPhotoPath(id);

			if (photoPath != "") {
				try {
					// after the wallpaper stream has been set
					// the wallpaper receiver will be notified with a WALLPAPER_CHANGED event
					this.wallpaperPending = true;

					// The stream is closed in finally even when setStream throws; an IOException
					// from either step lands in the catch.
					InputStream is = getResources().getAssets().open(photoPath);
					try {
						WallpaperManager wpmgr = WallpaperManager.getInstance(this);
						wpmgr.setStream(is);
					} finally {
						is.close();
					}
				} catch (IOException e) {
					// Clearing the flag keeps a later, unrelated wallpaper change from showing the
					// success toast.
					this.wallpaperPending = false;

					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		} else if (wallpaperSupported) {
			// wallpaper processing via chooser
			setWallpaperViaChooser(id);
		}
	}

	private void setWallpaperViaChooser(int id) {
		if (Gallery221843.wallpaperSupported) {
			String photoPath = getPhotoPath(id);
			if (photoPath != "") {
				// The chooser needs a real file, so the asset is copied out first; a null result
				// means the copy failed.
				Uri photoUri = copyPhotoToGallery(id, Gallery221843.wallpaperSupported);
				if (photoUri == null) {
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					return;
				}

				File wallpaperFile = new File(photoUri.getPath());
				Uri wallpaperUri = findOrInsertMediaUri(this, wallpaperFile);

				if (wallpaperUri != null) {
					Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					wallpaperIntent.setDataAndType(wallpaperUri, "image/*");
					wallpaperIntent.putExtra("mimeType", "image/*");
					// lets the receiving app open the media URI
					wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
					// Needed because the chooser may be started into a separate task.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException e) {
						// With no app to handle ATTACH_DATA, a WallpaperCompat fallback is tried
						// first, and otherwise the asset is streamed straight into
						// WallpaperManager as in the direct path.
						if (WallpaperCompat.hasFallback()) {
							WallpaperCompat.openFallback(this);
						} else {
							try {
								if (photoPath != "") {
									try {
										// after the wallpaper stream has been set
										// the wallpaper receiver will be notified with a WALLPAPER_CHANGED event
										this.wallpaperPending = true;

										// Same direct path as in applyWallpaper: the flag is set
										// first so the receiver's toast confirms this change.
										InputStream is = getResources().getAssets().open(photoPath);
										try {
											WallpaperManager wpmgr = WallpaperManager.getInstance(this);
											wpmgr.setStream(is);
										} finally {
											is.close();
										}
									} catch (IOException e2) {
										this.wallpaperPending = false;

										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException e2) {
								// ignored
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
	 * returns EXTERNAL_CONTENT_URI with its _ID appended, e.g. id 57 gives .../images/media/57.
	 * With no row, a new one holding only the path is inserted if the file exists; otherwise null
	 * is returned.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
		String photoPath = file.getAbsolutePath();

		ContentResolver cr = context.getContentResolver();
		Uri photoUri = null;
		Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] { photoPath }, null);

		if (c != null && c.moveToFirst()) {
			int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
			photoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.ImageColumns.DATA, photoPath);

			photoUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}

		// The cursor is closed on both the found and the insert branch.
		if (c != null) {
			c.close();
		}

		return photoUri;
	}

	/**
	 * copies photo from asset file location to local filesystem
	 */
	private Uri copyPhotoToGallery(int id, boolean wallpaperImage) {
		// The asset path is parsed as a Uri only to take its last segment:
		// "Gallery221843/gallery_0/a.jpg" gives baseName "a.jpg" and extension ".jpg".
		String assetPath = getPhotoPath(id);
		String dstFileName = null;
		Uri dstUri = null;
		File dstFile = null;

		if (assetPath != "") {
			Uri assetUri = Uri.parse(assetPath);

			if (assetUri != null) {
				String baseName = assetUri.getLastPathSegment();
				String extension = baseName.substring(baseName.lastIndexOf("."));
				String dstBaseName = baseName;

				// For wallpapers the base name becomes "wallpaper", keeping the source extension,
				// so copies are named wallpaper.jpg, wallpaper1.jpg and so on.
				if (wallpaperImage) {
					if (baseName != null && !"".equals(baseName)) {
						extension = baseName.substring(baseName.lastIndexOf("."));
						dstBaseName = "wallpaper";
					} else {
						extension = ".jpg";
						dstBaseName = "wallpaper";
					}
				} else {
					if (baseName == null || "".equals(baseName)) {
						extension = ".jpg";
						dstBaseName = "image";
					}
				}

				// getExternalStoragePublicDirectory exists from API 8; older devices build the
				// same Pictures path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					dstFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Football Wallpaper HD");
				}
				else {
					dstFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Football Wallpaper HD");
				}

				// Creates the album folder and any missing parents on first use.
				if (!dstFile.exists()) {
					dstFile.mkdirs();
				}

				dstFileName = dstFile.getAbsolutePath();
				if (dstFileName != null) {
					dstFileName = uniqueFileName(dstFileName, dstBaseName, extension);
				}

				dstUri = null;
				dstFile = null;
				if (dstFileName != null) {
					dstUri = Uri.parse(dstFileName);
					if (dstUri != null) {
						dstFile = new File(dstUri.getPath());
					}
				}

				if (dstFile != null) {
					try
					{
						// openFd needs the asset stored uncompressed in the package; otherwise it
						// throws an IOException, which is caught below.
						AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
						copyStream(afd, dstFile);

						// request folder rescan
						Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri);
						// Asks the media scanner to index the new file so gallery apps can see it.
						sendBroadcast(scanIntent);
					}
					catch (IOException e)
					{
						// A failed copy gives no URI, so the caller can tell the user.
						e.printStackTrace();
						// a failed copy gives no URI, so the caller can tell the user
						dstUri = null;
					}
				}
			}
		}

		return dstUri;
	}

	private static String uniqueFileName(String path, String baseName, String extension) {
		int i = 0;
		String name = baseName + extension;
		File f = new File(path, name);

		while (f.exists()) {
			i++;
			name = baseName + i + extension;
			f = new File(path, name);
		}

		return "file://" + path + File.separator + name;
	}

	/**
	 * write bytes from a raw asset file to a file location.
	 */
	private static void copyStream(AssetFileDescriptor assetFileDescriptor, File dst) throws IOException
	{
		InputStream src = null;
		OutputStream dstStream = null;

		try
		{
			// Bytes are moved in 8 KB chunks; read returns -1 at the end of the asset, which ends
			// the loop.
			byte[] buf = new byte[8192];

			src = new BufferedInputStream(assetFileDescriptor.createInputStream());
			dstStream = new BufferedOutputStream(new FileOutputStream(dst));

			int read = 0;
			while ((read = src.read(buf)) != -1)
			{
				dstStream.write(buf, 0, read);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// The error is logged and rethrown so copyPhotoToGallery can return null.
			throw e;
		}
		finally
		{
			// Closing the buffered output stream flushes its last buffered bytes to the file; an
			// IOException from either close is rethrown.
			try
			{
				if (src != null)
				{
					src.close();
				}
				if (dstStream != null)
				{
					dstStream.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	@Override
	public final void onPhotoClicked(int index) {
		try {
			// The detail activity is loaded by name; if the class can't be found, the tap does
			// nothing.
			Class<?> intentClass = Class.forName("com.GarneTro.FootballWallpaper.HD.Gallery221843_Content");
			Intent intent = new Intent(this, intentClass);

			// CLEAR_TOP reuses an existing detail activity on the back stack instead of stacking
			// another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// The tapped adapter position is passed under the key "index_position".
			intent.putExtra("index_position", index);
			ActivityLauncher.launch(this, intent);

		} catch (ClassNotFoundException e) {
			// ignored
		}
	}

	/* ==========================================
	 * activity_index layout modes
	 * ========================================== */

	/**
	 * activity_index layout mode constant
	 * <p>
	 * resolves 'grid' activity_index mode
	 */
	private static final int LAYOUT_MODE_GRID = 1;

	/**
	 * activity_index layout mode constant
	 * <p>
	 * resolves 'list' activity_index mode
	 */
	private static final int LAYOUT_MODE_LIST = 0;
	
	/**
	 * Set in onCreate from the display size and passed to the adapter as the thumbnail edge in
	 * pixels.
	 */
	private int columnWidth = 0;

	/**
	 * Column count for the grid layout manager, computed in onCreate.
	 */
	private int columnCount = 0;

	/**
	 * activity_index layout mode
	 */
	private int layoutMode = LAYOUT_MODE_GRID;



	/* ==========================================
	 * inner classes
	 * ========================================== */

	public static final class PhotoAdapter extends RecyclerView.Adapter
	{
		/**
		 * Edge length in pixels of each square thumbnail.
		 */
		private int thumbSize;

		/**
		 * Names of the thumbnail assets; the array length is the item count, and the same position
		 * is used by the activity to index its photo_files array.
		 */
		String[] photoFiles;

		Resources resources;

		int photoIndexFilesResId = R.array.Gallery221843_photo_index_files;

		private final LayoutInflater inflater;

		private ImageLoader imageLoader = null;

		private PhotoClickListener listener;

		/**
		 * Initialize the dataset of the Adapter.
		 */
		public PhotoAdapter(Context context, int thumbSize, PhotoClickListener listener) {
			this.inflater = LayoutInflater.from(context);
			// The loader comes from getInstance, so one loader is shared for the context rather
			// than built per adapter.
			this.imageLoader = ImageLoader.getInstance(context);

			this.resources = context.getResources();

			this.photoFiles = this.resources.getStringArray(this.photoIndexFilesResId);

			this.thumbSize = thumbSize;
			this.listener = listener;
		}

		/**
		 * Provide a reference to the views for each data item
		 * Complex data items may need more than one view per item, and
		 * you provide access to all the views for a data item in a view holder
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;

			private PhotoClickListener clickListener;
			
			public PhotoViewHolder(View v, int thumbSize, PhotoClickListener listener) {
				super(v);

				this.clickListener = listener;

				v.setOnClickListener(this);
				
				// The menu listener is attached only when at least one menu item would be added.
				if (Gallery221843.wallpaperSupported || Gallery221843.shareEnabled) {
					v.setOnCreateContextMenuListener(this);
				}

				this.thumbnail = v.findViewById(R.id.thumbnail);

				if (this.thumbnail != null) {
					// Forces each thumbnail to a square of thumbSize by thumbSize, so the grid
					// cells line up with the computed columns.
					this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
			}

			@Override
			public final void onClick(View view) {
				if (this.clickListener != null)
				{
					// getAdapterPosition can be NO_POSITION (-1) during layout changes, and it is
					// passed on unchanged.
					int position = this.getAdapterPosition();
					this.clickListener.onPhotoClicked(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
				// The position becomes the item id of each menu entry, and onContextItemSelected
				// reads it back.
				int position = this.getAdapterPosition();

				contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
	
				if (Gallery221843.wallpaperSupported) {
					// Group 1 and group 3 are the ids that onContextItemSelected switches on.
					contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (Gallery221843.shareEnabled) {
					contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
				}

			}

		}

		// Create new views (invoked by the layout manager)
		@Override
		public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// create a new view
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

			// set the view's size, margins, paddings and layout parameters
			return new PhotoViewHolder(v, thumbSize, listener);
		}

		// Replace the contents of a view (invoked by the layout manager)
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {	
			PhotoViewHolder pvh = (PhotoViewHolder) holder;

			if (pvh != null) {
				if (pvh.thumbnail != null) {
					// Thumbnail assets share the folder of the full photos, but their names come
					// from the index file array.
					final String photoPath = "Gallery221843/gallery_0/" + photoFiles[position];

					ImageLoadTask thumbLoader = new ImageLoadTask(pvh.thumbnail, photoPath);
					// The tag records the path this view is waiting for. If loadBitmap returns a
					// bitmap at once, it is shown and the tag is cleared; otherwise the view keeps
					// the tag and thumbLoader is handed to the loader.
					pvh.thumbnail.setTag(photoPath);

					BitmapDrawable bitmap = imageLoader.loadBitmap(photoPath, thumbLoader);

					if (bitmap != null) {
						pvh.thumbnail.setImageDrawable(bitmap);

						// clean up
						pvh.thumbnail.setTag(null);
					}
				}
			}
		}

		// Return the size of your dataset (invoked by the layout manager)
		@Override
		public final int getItemCount() {
			return this.photoFiles.length;
		}

	}

	final class WallpaperChangeReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			// Wallpaper changes made while no direct set is pending, such as through the chooser
			// or by other apps, show no toast.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

				Gallery221843.this.wallpaperPending = false;
			}
		}
	}

}
