/*
 * Reads the screen size class and the current width from a context's resources.
 */
package com.mivorio.dev678369.app830658;

import android.content.Context;
import android.content.res.Configuration;

public final class ScreenUtils
	{
		private ScreenUtils()
			{
			}

		/**
		 * Large and extra-large screens count as tablets.
		 */
		public static boolean isTablet(final Context context)
			{
				// The mask keeps only the size bits of screenLayout; UNDEFINED, SMALL and NORMAL
				// fall below LARGE, while LARGE and XLARGE pass.
				final int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
				return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
			}

		public static int screenWidth(final Context context)
			{
				// Pixels, not dp, for the current orientation.
				return context.getResources().getDisplayMetrics().widthPixels;
			}
	}
