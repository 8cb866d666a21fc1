/*
 * Spaces grid rows apart by a fixed gap, given in dp and rounded to whole pixels once in the
 * constructor.
 */
package com.GarneTro.FootballWallpaper.HD;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Adds vertical space between the rows of a grid.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

	private final int spacing;

	public SpacingDecoration(Context context, float dp) {
		this.spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		// Other layout managers count as one column. With 3 spans, positions 0 to 2 get no top
		// offset and position 3 onward do, and a view without an adapter position (-1) gets none.
		int columns = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;

		// every row but the first keeps the space above it
		if (parent.getChildAdapterPosition(view) >= columns) {
			outRect.top = spacing;
		}
	}
}
