/*
 * Exposes files packaged in the app's assets through content URIs, where the URI path without its
 * leading slash names the asset. Opening returns an asset file descriptor, query returns a
 * single-row description of the asset, and each write operation does nothing. onCreate must run
 * first, since it caches the AssetManager used by every lookup.
 */
package com.mivorio.dev678369.app830658;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
	{
		private AssetManager assetManager;

		/**
		 * Builds the FileNotFoundException message from a string resource formatted with the URI.
		 */
		private static String getOpenErrorMessage(Uri uri)
			{
				return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
			}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs)
			{
				return 0;
			}

		@Override
		public String getType(Uri uri)
			{
				//Always pass jpeg
				return "image/jpeg";
			}

		@Override
		public Uri insert(Uri uri, ContentValues values)
			{
				return null;
			}

		@Override
		public boolean onCreate()
			{
				assetManager = getContext().getAssets();
				return true;
			}

		/**
		 * Plain file opening is not supported; assets are served by openAssetFile.
		 */
		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode)
			{
				return null;
			}

		@Override
		public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
			{
				// Example: a URI with path /images/a.jpg opens the asset images/a.jpg.
				final String name = uri.getPath().substring(1);
				if (name != null)
					{
						try
							{
								return assetManager.openFd(name);
							}
						catch (IOException ex)
							{
								// A missing or unopenable asset becomes FileNotFoundException, the
								// checked type this ContentProvider method declares.
								throw new FileNotFoundException(getOpenErrorMessage(uri));
							}
					}
				else
					{
						throw new FileNotFoundException(getOpenErrorMessage(uri));
					}
			}	

		@Override
		public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException
    	{
        // Same lookup as openAssetFile; the MIME filter and options are ignored.
        final String name = uri.getPath().substring(1);
				if (name != null)
					{
						try
							{
								return assetManager.openFd(name);
							}
						catch (IOException ex)
							{
								throw new FileNotFoundException(getOpenErrorMessage(uri));
							}
					}
				else
					{
						throw new FileNotFoundException(getOpenErrorMessage(uri));
					}
    	}	

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
			{
				// Projection, selection and sort order are ignored; one row is always returned,
				// even for an unknown asset.
				final String name = uri.getPath().substring(1);
				long assetSize = 0;
				if (name != null)
					{
						try
							{
								AssetFileDescriptor afd = assetManager.openFd(name);
								if (afd != null)
									{
										// The size stays 0 if the asset cannot be opened.
										assetSize = afd.getLength();
										try
											{
												afd.close();	//We need to use this to get file length, so close it immediately
											}
										catch (IOException ignored)
											{

											}
									}
							}
						catch (IOException ignored)
							{

							}
					}

				//Build result structure to return
				final String [] columns = (assetSize == 0) ? new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.DATA} : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.DATA};
				// A size of 0 drops the SIZE column entirely, so the row arrays must match the
				// chosen column list item for item.
				final MatrixCursor cursor = new MatrixCursor(columns);
				// The last path segment serves as both display name and data, e.g. a.jpg for
				// /images/a.jpg.
				final Object[] result = (assetSize == 0) ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()} : new Object[]{uri.getLastPathSegment(), assetSize, "image/jpeg", uri.getLastPathSegment()};
				cursor.addRow(result);
				return cursor;
			}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] selectionArgs)
			{
				return 0;
			}
	}
