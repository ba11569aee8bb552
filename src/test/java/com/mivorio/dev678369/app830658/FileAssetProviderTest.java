/*
 * Exercises the app's asset content provider only through ContentResolver, with URIs built from
 * the provider authority followed by an asset path: the query columns, getType, and the failure of
 * openInputStream for a missing asset.
 */
package com.mivorio.dev678369.app830658;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest
	{
		/**
		 * Everything after the trailing slash is read as the asset path.
		 */
		private static final String BASE = "content://com.mivorio.dev678369.app830658.provider.FileAssetProvider/";

		private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

		@Test
		public void queryGivesNameSizeAndTypeAndDropsSizeOfMissingAsset() throws Exception
			{
				final String asset = "Gallery161025/gallery_830658_678369_161025/photo_02.jpg";
				try (Cursor cursor = resolver.query(Uri.parse(BASE + asset), null, null, null, null))
					{
						assertTrue(cursor.moveToFirst());
						assertEquals("photo_02.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
						// The expected size comes from AssetManager.openFd, which works only for
						// assets stored uncompressed.
						assertEquals(RuntimeEnvironment.getApplication().getAssets().openFd(asset).getLength(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
						// mime_type is not an OpenableColumns constant, so it is looked up by
						// name.
						assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
					}
				// A missing asset still yields one row: the name is taken from the URI, and the
				// size column is left out rather than set to null.
				try (Cursor cursor = resolver.query(Uri.parse(BASE + "missing.jpg"), null, null, null, null))
					{
						assertTrue(cursor.moveToFirst());
						assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
						assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
					}
				// The type follows the extension alone, whether or not the file exists.
				assertEquals("image/jpeg", resolver.getType(Uri.parse(BASE + "missing.jpg")));
			}

		@Test
		public void missingAssetFailsWithUnableToOpenMessage()
			{
				// The directory exists but the file does not.
				final Uri uri = Uri.parse(BASE + "Gallery161025/missing.jpg");
				try
					{
						// close runs only if opening unexpectedly succeeded.
						resolver.openInputStream(uri).close();
						fail("opened a missing asset");
					}
				catch (FileNotFoundException expected)
					{
						// The message must equal the unable_to_open_file string formatted with the
						// URI.
						assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, uri), expected.getMessage());
					}
				catch (Exception other)
					{
						// Any other exception type fails the test with its description.
						fail(other.toString());
					}
			}
	}
