/*
 * Stand-in for tests only: Robolectric 4.18.1's wallpaper shadow names this Android 16 class, and without it
 * WallpaperManager.getInstance fails on SDK 35.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
