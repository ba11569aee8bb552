/*
 * Opens Gallery161025_Content at a given position and checks page content, menu, Up navigation and
 * the captions toggle across recreation. page reaches into the activity's package-visible
 * pagerAdapter.fragmentRefs to get a page fragment's view, so the tests depend on those fields
 * holding the live pages.
 */
package com.mivorio.dev678369.app830658;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagerScreenTest
	{
		static ActivityController<Gallery161025_Content> openAt(final int position)
			{
				// The position travels in the index_position extra, the same one the index screen
				// sends on a tap.
				final Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery161025_Content.class).putExtra("index_position", position);
				// setup drives the activity through create, start and resume before it is
				// returned.
				return Robolectric.buildActivity(Gallery161025_Content.class, intent).setup();
			}

		static View page(final Gallery161025_Content activity, final int position)
			{
				return activity.pagerAdapter.fragmentRefs.get(position).get().getView();
			}

		private static int captionVisibility(final Gallery161025_Content activity, final int position)
			{
				return page(activity, position).findViewById(R.id.photo_caption).getVisibility();
			}

		@Test
		public void opensAtPhotoWithTitleCaptionMenuAndUp() throws Exception
			{
				final Gallery161025_Content activity = openAt(3).get();
				AppStart.awaitImages(activity);

				// The pager starts at the position from the extra.
				assertEquals(3, activity.viewPager.getCurrentItem());
				// Title and caption come from the page's arguments for the fourth photo.
				assertEquals("Yellow", ((TextView)page(activity, 3).findViewById(R.id.photo_title)).getText().toString());
				assertEquals("A yellow landscape placeholder", ((TextView)page(activity, 3).findViewById(R.id.photo_caption)).getText().toString());
				// Captions are on by default when the screen opens.
				assertEquals(View.VISIBLE, captionVisibility(activity, 3));
				final Bitmap photo = ((BitmapDrawable)((ImageView)page(activity, 3).findViewById(R.id.photo)).getDrawable()).getBitmap();
				// Compares the decoded bitmap's corner pixel with the yellow at PHOTO_COLORS index
				// 3.
				IndexScreenTest.assertColor(0xF9A825, photo.getPixel(0, 0));

				activity.viewPager.setCurrentItem(4);
				// idle runs the main-looper work that the page change posts, so page 4's view is
				// in place before it is read.
				shadowOf(Looper.getMainLooper()).idle();
				assertEquals("Purple", ((TextView)page(activity, 4).findViewById(R.id.photo_title)).getText().toString());

				// The toolbar keeps the index screen's title, not the photo's.
				assertEquals(activity.getString(R.string.Gallery161025_activity_title), ((Toolbar)activity.findViewById(R.id.toolbar)).getTitle());
				final Menu menu = ((Toolbar)activity.findViewById(R.id.toolbar)).getMenu();
				assertNotNull(menu.findItem(R.id.captions));
				assertNotNull(menu.findItem(R.id.set_as_wallpaper));
				assertNotNull(menu.findItem(R.id.share));
				// The Up arrow is shown here, unlike on the index screen.
				assertEquals(ActionBar.DISPLAY_HOME_AS_UP, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

				// Up must both start the index screen and finish this one; both are checked.
				shadowOf(activity).clickMenuItem(android.R.id.home);
				assertEquals(Gallery161025.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
				assertTrue(activity.isFinishing());
			}

		@Test
		public void captionsToggleHidesLivePagesAndSurvivesRecreation()
			{
				final ActivityController<Gallery161025_Content> controller = openAt(1);
				// The toggle must reach every live page, not only the current one: positions 0 to
				// 2 around position 1.
				shadowOf(controller.get()).clickMenuItem(R.id.captions);
				for (int position = 0; position <= 2; position++)
					{
						assertEquals(View.GONE, captionVisibility(controller.get(), position));
					}

				// recreate destroys the activity and builds a new one; the pager restores its
				// pages, which then have no imageCache field and use ImageCache's instance.
				controller.recreate();
				shadowOf(Looper.getMainLooper()).idle();
				// The hidden state comes back from the page arguments that setCaptionVisible
				// wrote.
				assertEquals(View.GONE, captionVisibility(controller.get(), 1));
				// The restored page still gets its photo, through the shared cache.
				assertNotNull(((ImageView)page(controller.get(), 1).findViewById(R.id.photo)).getDrawable());

				// A second toggle shows captions again, so the screen's own toggle state survived
				// recreation too.
				shadowOf(controller.get()).clickMenuItem(R.id.captions);
				assertEquals(View.VISIBLE, captionVisibility(controller.get(), 1));
			}
	}
