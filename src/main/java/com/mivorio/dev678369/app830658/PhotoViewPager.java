/*
 * ViewPager subclass that adds no behaviour; the two-argument constructor is the one layout
 * inflation calls.
 */
package com.mivorio.dev678369.app830658;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager
	{
		public PhotoViewPager(final Context context)
			{
				super(context);
			}

		public PhotoViewPager(final Context context, final AttributeSet attrs)
			{
				super(context, attrs);
			}
	}
