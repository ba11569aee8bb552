/*
 * Finds the launcher activity through the package manager, builds it with Robolectric, waits for
 * ImageCache deliveries and dumps the result. awaitImages relies on the tag convention of
 * ImageLoadCallback, where a String tag on an ImageView means its image has not arrived yet;
 * IndexScreenTest and PagerScreenTest reuse it.
 */
package com.mivorio.dev678369.app830658;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on its host, Robolectric: launches the activity that the manifest names as
 * launcher, as a device would, lets its images load, prints what the screen shows and saves a
 * picture of it to target/app-start.png. Not a test: the default test run leaves it out.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart
	{
		@Test
		public void start() throws Exception
			{
				final Context context = RuntimeEnvironment.getApplication();
				// Null when the manifest names no launcher activity, which makes the next line
				// throw.
				final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
				// The class is loaded by the name in the launch intent, and setup drives create,
				// start and resume; the intent is passed so the activity sees what a launcher
				// would send.
				final Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
				// Decodes run on ImageCache's pool and are delivered through the main looper, so
				// they must be awaited before the views are read.
				awaitImages(activity);

				System.out.println("Title: " + ((Toolbar)activity.findViewById(R.id.toolbar)).getTitle());
				// Counts laid-out children, the thumbnails that fit the 360 by 640 dp screen, not
				// the adapter's items.
				System.out.println("Thumbnails shown: " + ((RecyclerView)activity.findViewById(R.id.recycler)).getChildCount());

				final View screen = activity.getWindow().getDecorView();
				// Sized to the decor view as laid out under the class qualifiers.
				final Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
				screen.draw(new Canvas(picture));
				// Relative to the working directory; a Maven run from the project root puts it in
				// target.
				final File file = new File("target/app-start.png");
				try (FileOutputStream out = new FileOutputStream(file))
					{
						// PNG is lossless, so the quality argument has no effect.
						picture.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
				System.out.println("Screen saved to " + file.getAbsolutePath());
			}

		/**
		 * Runs the main looper until no image view under the activity waits for its image: a
		 * waiting view holds its asset path as tag.
		 */
		static void awaitImages(final Activity activity) throws InterruptedException
			{
				// Gives up after 500 rounds of at least 10 ms, about five seconds, without
				// failing; a decode that never delivers ends the wait this way.
				for (int i = 0; i < 500 && isWaiting(activity.getWindow().getDecorView()); i++)
					{
						// The sleep lets ImageCache's worker threads finish; idle then runs the
						// deliveries they posted to the main looper.
						Thread.sleep(10);
						shadowOf(Looper.getMainLooper()).idle();
					}
			}

		private static boolean isWaiting(final View view)
			{
				if (view instanceof ImageView)
					{
						// Only a String tag counts; a cleared tag or a tag of another type means
						// no image is awaited.
						return view.getTag() instanceof String;
					}
				// Searches depth-first and stops at the first waiting view.
				if (view instanceof ViewGroup)
					{
						for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
							{
								if (isWaiting(((ViewGroup)view).getChildAt(i)))
									{
										return true;
									}
							}
					}
				return false;
			}
	}
