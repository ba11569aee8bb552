/*
 * Starts the given intent from the given activity, with no flags or options added.
 */
package com.mivorio.dev678369.app830658;

import android.app.Activity;
import android.content.Intent;

public final class Navigator
	{
		private Navigator()
			{
			}

		public static void openActivity(final Activity activity, final Intent intent)
			{
				activity.startActivity(intent);
			}
	}
