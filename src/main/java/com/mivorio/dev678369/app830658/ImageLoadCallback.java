/*
 * Carries the view and path from a cache request to the main-thread delivery, and checks the
 * view's tag before applying the image.
 */
package com.mivorio.dev678369.app830658;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Applies a loaded image to its view, unless the view has been bound to another asset since.
 */
public class ImageLoadCallback
	{
		private final ImageView view;
		private final String assetPath;

		public ImageLoadCallback(final ImageView view, final String assetPath)
			{
				this.view = view;
				this.assetPath = assetPath;
			}

		public void onImageLoaded(final BitmapDrawable drawable)
			{
				// A mismatched tag means the view now waits for another asset; the drawable is
				// then dropped here but stays in ImageCache.
				if (assetPath.equals(view.getTag()))
					{
						view.setImageDrawable(drawable);
						// Clearing the tag marks the view as no longer waiting;
						// AppStart.awaitImages polls for exactly that.
						view.setTag(null);
					}
			}
	}
