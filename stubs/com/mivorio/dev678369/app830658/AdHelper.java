package com.mivorio.dev678369.app830658;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.mivorio.dev678369.app830658.ads.AdPlacement;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad and hides the ad
 * container.
 */
public final class AdHelper
	{
		private AdHelper()
			{
			}

		public static void loadAd(final Activity activity, final LinearLayout container, final AdPlacement placement)
			{
				if (container != null)
					{
						container.setVisibility(View.GONE);
					}
			}
	}
