/*
 * Checks through the platform WallpaperManager whether this device can take a wallpaper at all.
 */
package com.mivorio.dev678369.app830658;

import android.app.WallpaperManager;
import android.os.Build;

public final class DeviceCapabilities
	{
		private DeviceCapabilities()
			{
			}

		/**
		 * True when this device takes no wallpaper: wallpapers are not supported, or setting one
		 * is not allowed.
		 */
		public static boolean isWallpaperDisabled()
			{
				// Needs MivorioApplication.onCreate to have run, since the context comes from its
				// static instance.
				final WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
				// Each call is guarded by the API level that added it (23, 24); below 23 both
				// checks are skipped and the result is false.
				return (Build.VERSION.SDK_INT >= 23 && !manager.isWallpaperSupported())
						|| (Build.VERSION.SDK_INT >= 24 && !manager.isSetWallpaperAllowed());
			}
	}
