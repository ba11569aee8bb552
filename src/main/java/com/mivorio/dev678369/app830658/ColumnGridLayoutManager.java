package com.mivorio.dev678369.app830658;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 *  Grid layout manager that adjusts its number of columns to the available width on tablets.
 */
public class ColumnGridLayoutManager extends GridLayoutManager
	{
		/**
		 * Weak so the manager does not keep the view alive. It is cleared on detach, after which
		 * calculateSpanCount returns the request unchanged.
		 */
		protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
		public ColumnGridLayoutManager(final Context context, final int spanCount)
			{
				super(context, spanCount);
			}

		protected final int calculateSpanCount(final int requestedSpanCount)
			{
				final RecyclerView recyclerView = recyclerViewRef.get();
				if (recyclerView == null)
					{
						return requestedSpanCount;
					}

				// Width is 0 before the first layout, so a one-shot listener recomputes the count
				// once the view is measured.
				if (recyclerView.getWidth() == 0)
					{
						recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSpanUpdater(recyclerView));
						return requestedSpanCount;
					}

				final Context context = recyclerView.getContext();
				if (ScreenUtils.isTablet(context))
					{
						final int w = recyclerView.getWidth();
						final int screenW = ScreenUtils.screenWidth(context);
						// Picks, from the requested count up to requested+8, the column count
						// whose column width is closest to the screen width split into the
						// requested count. E.g. screen 1200, 3 requested, view 1600: widths 533,
						// 400, 320, so 4 columns.
						final int desiredW = screenW / requestedSpanCount;

						//Try up to 9 extra columns to find the closest match
						int bestMatch = Integer.MAX_VALUE;
						int bestIdx = -1;
						int lastMatch = desiredW;
						for (int i = 0; i < 9; ++i)
							{
								final int t = (w / (i + requestedSpanCount));	//Calculate possible image thumbnail size
								final int d = Math.abs(t - desiredW);			//Difference from desired
								if (d < bestMatch)
									{
										bestMatch = d;
										bestIdx = i;
									}
								else
									{
										//If we are matching with a lower range, each subsequent will be further away
										if (d > lastMatch)
											{
												// Stops once the gap grows after a try that did not
												// improve.
												break;
											}
									}
								lastMatch = d;
							}

						//Adjust columns
						if (bestIdx != -1)
							{
								return bestIdx + requestedSpanCount;
							}
					}
				else
					{
						recyclerView.getWidth();
					}
				return requestedSpanCount;
			}

		/**
		 *  Listener that will remove itself after asking the {@link RecyclerView}'s layout manager to update the span count once
		 *  its width has been measured.
		 */
		protected final class LayoutSpanUpdater implements ViewTreeObserver.OnGlobalLayoutListener
			{
				private RecyclerView recyclerView;

				public LayoutSpanUpdater(final RecyclerView recyclerView)
					{
						this.recyclerView = recyclerView;
					}

				@Override
				public final void onGlobalLayout()
					{
						final View recyclerView = this.recyclerView;	//Shortcut

						// removeOnGlobalLayoutListener exists only from API 16; older versions use
						// the old name.
						if (Build.VERSION.SDK_INT < 16)
							{
								recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							}
						else
							{
								recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							}

						// Recomputes from the requested count; the adjusted one goes to the superclass
						// only, so it is never taken for a request.
						ColumnGridLayoutManager.super.setSpanCount(calculateSpanCount(spanCount));
					}
			}

		/**
		 *  The span count last requested through {@link #setSpanCount(int)}
		 */
		protected int spanCount;

		@Override
		public void onAttachedToWindow(final RecyclerView view)
			{
				super.onAttachedToWindow(view);
				recyclerViewRef = new WeakReference<>(view);
				super.setSpanCount(calculateSpanCount(spanCount));
			}

		@Override
		public void onDetachedFromWindow(final RecyclerView view, final RecyclerView.Recycler recycler)
			{
				super.onDetachedFromWindow(view, recycler);
				recyclerViewRef = new WeakReference<>(null);
			}

		@Override
		public void setSpanCount(final int spanCount)
			{
				super.setSpanCount(spanCount);
				// Stores the requested count. Adjusted counts bypass this method, so each
				// recalculation starts from the request and a reattach does not add columns.
				this.spanCount = spanCount;
			}
	}
