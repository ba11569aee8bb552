/*
 * Gives every grid cell the same inset on all four sides, so neighbouring cells end up a full
 * spacing apart.
 */
package com.mivorio.dev678369.app830658;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces grid cells apart: half the spacing on each side of every cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration
	{
		private final int halfSpacing;

		public GridSpacingDecoration(final Context context, final int spacingDp)
			{
				// Converts dp to pixels, halves, then rounds: 8 dp at density 2 gives 16 px and 8
				// per side; 3 dp at density 1.5 gives 4.5 px, then 2.25, so 2.
				halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, context.getResources().getDisplayMetrics()) / 2);
			}

		@Override
		public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state)
			{
				// Same inset for every item, so the grid's outer edge gets only half the spacing.
				outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
			}
	}
