/*
 * Reads the color_scheme integer resource through the given context, so the value follows that
 * context's resource qualifiers.
 */
package com.mivorio.dev678369.app830658;

import android.content.Context;

public final class ColorSchemeHelper
	{
		private ColorSchemeHelper()
			{
			}

		public static int getColorScheme(final Context context)
			{
				return context.getResources().getInteger(R.integer.color_scheme);
			}
	}
