/*
 * Single-method callback that receives an int index for a clicked photo.
 */
package com.GarneTro.FootballWallpaper.HD;

public interface PhotoClickListener {

	void onPhotoClicked(int index);
}
