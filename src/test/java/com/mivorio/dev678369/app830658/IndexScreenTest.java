/*
 * Launches the index screen Gallery161025 and checks its toolbar, grid and thumbnails, then that a
 * tap starts Gallery161025_Content with the tapped position. The colour checks compare decoded
 * placeholder pixels with PHOTO_COLORS through assertColor, which PagerScreenTest also uses.
 */
package com.mivorio.dev678369.app830658;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndexScreenTest
	{
		// The placeholders' colours, in the order that the photo arrays list them.
		private static final int[] PHOTO_COLORS = {0xC62828, 0x2E7D32, 0x1565C0, 0xF9A825, 0x6A1B9A, 0x00838F};

		@Test
		public void launchShowsTitleWithoutUpAndOneThumbnailPerPhoto() throws Exception
			{
				final Gallery161025 activity = Robolectric.buildActivity(Gallery161025.class).setup().get();
				// Waits until every thumbnail's decode has been delivered, or until the wait gives
				// up.
				AppStart.awaitImages(activity);

				assertEquals(activity.getString(R.string.Gallery161025_activity_title), ((Toolbar)activity.findViewById(R.id.toolbar)).getTitle());
				// Masks out the one flag so other display options do not affect the check.
				assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
				// The default 320x470 screen: a third of 320 is 106, 320 / 106 leaves a gap, so 4 columns.
				final RecyclerView grid = (RecyclerView)activity.findViewById(R.id.recycler);
				assertEquals(4, ((GridLayoutManager)grid.getLayoutManager()).getSpanCount());
				// All six fit on the default screen at 4 columns, in two rows, so each has a
				// laid-out view.
				assertEquals(PHOTO_COLORS.length, grid.getChildCount());
				for (int i = 0; i < PHOTO_COLORS.length; i++)
					{
						// findViewHolderForAdapterPosition returns null for a position with no
						// laid-out view; every position here has one.
						final ImageView thumbnail = (ImageView)grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.thumbnail);
						final Bitmap photo = ((BitmapDrawable)thumbnail.getDrawable()).getBitmap();
						// Checks the centre pixel of the decoded bitmap, not of the view.
						assertColor(PHOTO_COLORS[i], photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
						// Even positions hold portrait placeholders and odd positions landscape
						// ones.
						assertEquals(i % 2 == 0, photo.getHeight() > photo.getWidth());
					}
			}

		@Test
		public void tapOnThumbnailOpensPagerAtThatPhoto()
			{
				final Gallery161025 activity = Robolectric.buildActivity(Gallery161025.class).setup().get();
				final RecyclerView grid = (RecyclerView)activity.findViewById(R.id.recycler);
				// A click on the cell starts the pager screen; Robolectric records the intent
				// instead of launching it.
				grid.findViewHolderForAdapterPosition(2).itemView.performClick();

				// getNextStartedActivity removes the intent it returns from the recorded list.
				final Intent opened = shadowOf(activity).getNextStartedActivity();
				assertEquals(Gallery161025_Content.class.getName(), opened.getComponent().getClassName());
				// The -1 default makes a missing extra fail the check.
				assertEquals(2, opened.getIntExtra("index_position", -1));
			}

		static void assertColor(final int expectedRgb, final int actual)
			{
				// Shifts 0, 8 and 16 pick blue, green and red; alpha is ignored. Each channel may
				// differ by up to 8: expected 0xF9A825 against 0xF5A62A differs in red, green and
				// blue by 4, 2 and 5, so it passes.
				for (int shift = 0; shift <= 16; shift += 8)
					{
						// The message masks the actual value to its 24 colour bits so alpha does
						// not appear.
						assertTrue(String.format("#%06X is not #%06X", actual & 0xFFFFFF, expectedRgb), Math.abs(((expectedRgb >> shift) & 0xFF) - ((actual >> shift) & 0xFF)) <= 8);
					}
			}
	}
