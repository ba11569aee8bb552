/*
 * Keeps decoded asset bitmaps in a size-bounded LRU map keyed by asset path and decodes misses on
 * a two-thread pool. A hit returns synchronously; a miss returns null, decodes in the background,
 * stores the result and posts it to the caller's ImageLoadCallback on the main looper. Callers
 * such as PhotoViewerFragment tag the view with the path before asking, so the callback can tell
 * whether the view still wants that image.
 */
package com.mivorio.dev678369.app830658;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one cache of decoded asset images. Assets are decoded off the main thread and handed
 * to their callback on it.
 */
public final class ImageCache
	{
		/**
		 * Created lazily by getInstance and kept for the process lifetime.
		 */
		private static ImageCache instance;

		private final Resources resources;
		private final Handler mainHandler = new Handler(Looper.getMainLooper());
		/**
		 * At most two assets decode at once; further misses queue.
		 */
		private final ExecutorService decoder = Executors.newFixedThreadPool(2);
		/**
		 * Budget in bytes, an eighth of the heap limit: a 256 MB limit gives 32 MB. sizeOf must
		 * report the same unit.
		 */
		private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int)(Runtime.getRuntime().maxMemory() / 8))
			{
				@Override
				protected int sizeOf(final String assetPath, final BitmapDrawable drawable)
					{
						// Bytes of pixel data: a 1000x800 ARGB_8888 bitmap has 4000 row bytes, so
						// 3,200,000.
						return drawable.getBitmap().getRowBytes() * drawable.getBitmap().getHeight();
					}
			};

		private ImageCache(final Context context)
			{
				resources = context.getResources();
			}

		public static synchronized ImageCache getInstance(final Context context)
			{
				if (instance == null)
					{
						// Uses the application context so the singleton holds no activity,
						// whichever context the first caller passes.
						instance = new ImageCache(context.getApplicationContext());
					}
				return instance;
			}

		/**
		 * The cached image at once, or null while the asset is decoded; the callback then gets it.
		 */
		public BitmapDrawable getBitmap(final String assetPath, final ImageLoadCallback callback)
			{
				final BitmapDrawable cached = cache.get(assetPath);
				if (cached != null)
					{
						return cached;
					}
				// Nothing tracks decodes in flight: two misses for the same path decode twice,
				// both store, and both callbacks run.
				decoder.execute(new Runnable()
					{
						@Override
						public void run()
							{
								final BitmapDrawable drawable = decode(assetPath);
								// On a failed decode nothing is cached and the callback is never
								// called.
								if (drawable != null)
									{
										// Stored on the worker thread before the post, so a
										// getBitmap that runs after the callback already hits.
										cache.put(assetPath, drawable);
										mainHandler.post(new Runnable()
											{
												@Override
												public void run()
													{
														callback.onImageLoaded(drawable);
													}
											});
									}
							}
					});
				return null;
			}

		private BitmapDrawable decode(final String assetPath)
			{
				// try-with-resources closes the asset stream whether decoding succeeds or not.
				try (InputStream stream = resources.getAssets().open(assetPath))
					{
						final Bitmap bitmap = BitmapFactory.decodeStream(stream);
						// decodeStream returns null for data it cannot decode.
						return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
					}
				catch (IOException e)
					{
						// A missing or unreadable asset is treated like undecodable data: null.
						return null;
					}
			}
	}
