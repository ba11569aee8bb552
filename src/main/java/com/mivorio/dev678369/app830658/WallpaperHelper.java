/*
 * Asks the package manager whether any activity handles the "set as" or wallpaper-picker intent,
 * and can start the picker.
 */
package com.mivorio.dev678369.app830658;

import android.app.Activity;
import android.content.Intent;

/**
 * Which installed apps can take a photo as wallpaper.
 */
public final class WallpaperHelper
	{
		private WallpaperHelper()
			{
			}

		/**
		 * True when some app takes an image through the "set as" (ACTION_ATTACH_DATA) chooser.
		 */
		public static boolean isSetAsSupported()
			{
				return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
			}

		/**
		 * True when some app offers the wallpaper picker (ACTION_SET_WALLPAPER).
		 */
		public static boolean hasFallback()
			{
				// Check this before calling showFallback.
				return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
			}

		public static void showFallback(final Activity activity)
			{
				// startActivity throws ActivityNotFoundException when nothing handles the intent,
				// so callers check hasFallback first.
				activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
			}

		private static boolean isHandled(final Intent intent)
			{
				// An empty result means no installed activity matches. Needs MivorioApplication's
				// instance to be set.
				return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
			}
	}
