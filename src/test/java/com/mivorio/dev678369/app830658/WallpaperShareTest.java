/*
 * Robolectric tests that drive the gallery's index screen and its pager screen through their
 * context menus and option menus to check the set-as-wallpaper and share flows. Each wallpaper
 * test first walks the storage rationale dialog: Cancel, then OK. It then feeds a granted result
 * into onRequestPermissionsResult and checks what follows, either the copied file, the MediaStore
 * insert and the chooser, or the fallback used when nothing resolves. The share test checks that
 * the ACTION_SEND inside the chooser carries a content URI whose stream matches the asset. The
 * helpers select menu entries by group id, press buttons on the latest AlertDialog and read the
 * expected asset bytes.
 */
package com.mivorio.dev678369.app830658;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest
	{
		/**
		 * Asset folder prefix, used for the expected bytes and for the expected provider URI path,
		 * so it must keep its trailing slash, as in PHOTOS + "photo_05.jpg".
		 */
		private static final String PHOTOS = "Gallery161025/gallery_830658_678369_161025/";
		/**
		 * The exact array expected in requestedPermissions, and also passed back into
		 * onRequestPermissionsResult.
		 */
		private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

		private final Application app = RuntimeEnvironment.getApplication();

		/**
		 * Long-presses the view and picks the entry of the given group (1 wallpaper, 3 share).
		 */
		private static void pickFromContextMenu(final Activity activity, final View view, final int groupId)
			{
				// createContextMenu has the view, and whatever registered it for a context menu,
				// add its items to this builder.
				final ContextMenuBuilder menu = new ContextMenuBuilder(activity);
				view.createContextMenu(menu);
				// Every item of the group is selected, so a group with several items would fire
				// each one.
				for (int i = 0; i < menu.size(); i++)
					{
						if (menu.getItem(i).getGroupId() == groupId)
							{
								activity.onContextItemSelected(menu.getItem(i));
							}
					}
			}

		/**
		 * Acts on the most recent dialog, so call it right after the action that showed that
		 * dialog. Idling the main looper runs the work the click posted before the next assertion.
		 */
		private static void clickDialogButton(final int which)
			{
				((AlertDialog)ShadowDialog.getLatestDialog()).getButton(which).performClick();
				shadowOf(Looper.getMainLooper()).idle();
			}

		private static View thumbnail(final Gallery161025 activity, final int position)
			{
				// findViewHolderForAdapterPosition gives null for a position that is not laid out,
				// so the positions used here must be bound after setup.
				return ((RecyclerView)activity.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView;
			}

		private byte[] asset(final String path) throws IOException
			{
				try (InputStream in = app.getAssets().open(path))
					{
						return in.readAllBytes();
					}
			}

		@Test
		public void indexWallpaperAsksForStorageThenCopiesPhotoAndOpensSetAs() throws Exception
			{
				// Adapter positions start at zero while the photo names start at one: position 1
				// gives photo_02.jpg and position 3 gives photo_04.jpg.
				final Gallery161025 activity = Robolectric.buildActivity(Gallery161025.class).setup().get();

				// Rationale first: Cancel does nothing, OK asks for the permission.
				shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
				pickFromContextMenu(activity, thumbnail(activity, 1), 1);
				clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
				// Cancel records no permission request.
				assertNull(shadowOf(activity).getLastRequestedPermission());
				pickFromContextMenu(activity, thumbnail(activity, 1), 1);
				clickDialogButton(DialogInterface.BUTTON_POSITIVE);
				assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

				// The grant goes into the shadow before the callback, so the code's permission
				// check after the callback passes. Clearing the queue makes the next started
				// activity the chooser.
				shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				shadowOf(activity).clearNextStartedActivities();
				// Robolectric delivers no result by itself, so the test calls the callback
				// directly with request code 2.
				activity.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
				final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Scary Clown Wallpaper");
				assertArrayEquals(asset(PHOTOS + "photo_02.jpg"), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
				final Intent chooser = shadowOf(activity).getNextStartedActivity();
				assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
				final Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
				assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
				assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
				// The first insert stores the copied file's absolute path in the DATA column.
				assertEquals(new File(folder, "wallpaper.jpg").getAbsolutePath(), shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));

				// Granted now: the next request copies at once, under the next free name.
				pickFromContextMenu(activity, thumbnail(activity, 3), 1);
				// wallpaper.jpg already exists from the step above, so the second copy is expected
				// as wallpaper1.jpg.
				assertArrayEquals(asset(PHOTOS + "photo_04.jpg"), Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
			}

		@Test
		public void pagerWallpaperAsksForStorageThenSetsItWhereNoAppTakesSetAs() throws Exception
			{
				final Gallery161025_Content activity = PagerScreenTest.openAt(2).get();
				shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
				// clickMenuItem goes through the options menu by item id.
				shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
				clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
				assertNull(shadowOf(activity).getLastRequestedPermission());
				shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
				clickDialogButton(DialogInterface.BUTTON_POSITIVE);
				assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

				// No app takes the "set as" chooser nor the wallpaper picker: set from the asset.
				shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				// With checkActivities on, starting an intent that no activity resolves throws
				// ActivityNotFoundException, which pushes the code to set the bitmap itself.
				shadowOf(app).checkActivities(true);
				activity.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
				assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
				// Two change broadcasts must still give only one toast. Idling delivers them
				// before the count is checked.
				app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
				app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
				shadowOf(Looper.getMainLooper()).idle();
				assertEquals(1, ShadowToast.shownToastCount());
				assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

				// A wallpaper picker is preferred to setting it silently.
				final ResolveInfo picker = new ResolveInfo();
				picker.activityInfo = new ActivityInfo();
				picker.activityInfo.packageName = "picker";
				picker.activityInfo.name = "picker.Picker";
				// The permission is already granted, so this click shows no dialog and goes
				// straight to the picker once ACTION_SET_WALLPAPER resolves.
				shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
				shadowOf(activity).clearNextStartedActivities();
				shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
				assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
			}

		@Test
		public void shareStreamsThePhotoThroughTheProvider() throws Exception
			{
				final Gallery161025 index = Robolectric.buildActivity(Gallery161025.class).setup().get();
				// Group 3 is share. Index position 4 and pager page 4 both show photo_05.jpg.
				pickFromContextMenu(index, thumbnail(index, 4), 3);
				final Gallery161025_Content pager = PagerScreenTest.openAt(4).get();
				pickFromContextMenu(pager, PagerScreenTest.page(pager, 4).findViewById(R.id.photo), 3);

				// Each activity keeps its own queue of started activities, so each chooser is read
				// from its own shadow.
				for (final Activity activity : new Activity[]{index, pager})
					{
						final Intent chooser = shadowOf(activity).getNextStartedActivity();
						assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
						final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
						assertEquals(Intent.ACTION_SEND, send.getAction());
						assertEquals("image/jpeg", send.getType());
						final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
						// The authority is the provider's class name and the path is the asset
						// path.
						assertEquals("content://com.mivorio.dev678369.app830658.provider.FileAssetProvider/" + PHOTOS + "photo_05.jpg", stream.toString());
						// Reading through the content resolver goes through the provider, so the
						// bytes it returns must equal the asset.
						try (InputStream in = app.getContentResolver().openInputStream(stream))
							{
								assertArrayEquals(asset(PHOTOS + "photo_05.jpg"), in.readAllBytes());
							}
					}
			}
	}
