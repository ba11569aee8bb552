/*
 * Builds one pager page from its arguments bundle: asset path, title, caption and caption
 * visibility. onCreateView asks ImageCache for the photo, tagging the ImageView with the path so a
 * late ImageLoadCallback applies only to this view. The activity toggles captions through
 * setCaptionVisible, which writes the flag back into the arguments, so pages rebuilt after
 * recreation read the last value.
 */
package com.mivorio.dev678369.app830658;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the pager screen: a photo fitted to the page, with its title and caption.
 */
public class PhotoViewerFragment extends Fragment
	{
		/**
		 * Bundle keys; the arguments survive recreation, while fields such as imageCache do not.
		 */
		private static final String ASSET_PATH = "asset_path";
		private static final String TITLE = "title";
		private static final String CAPTION = "caption";
		private static final String CAPTION_VISIBLE = "caption_visible";

		// Null in a page that the pager restores by itself; the app's cache is used then.
		private ImageCache imageCache;
		private TextView captionView;

		public static PhotoViewerFragment newInstance(final String assetPath, final String title, final String caption, final boolean captionVisible, final ImageCache imageCache)
			{
				final Bundle args = new Bundle();
				args.putString(ASSET_PATH, assetPath);
				args.putString(TITLE, title);
				args.putString(CAPTION, caption);
				args.putBoolean(CAPTION_VISIBLE, captionVisible);
				final PhotoViewerFragment fragment = new PhotoViewerFragment();
				fragment.setArguments(args);
				// Set directly, not through the bundle, so it exists only in this instance.
				fragment.imageCache = imageCache;
				return fragment;
			}

		@Override
		public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
			{
				final View view = inflater.inflate(R.layout.photo_page, container, false);
				final Bundle args = getArguments();
				// Either a page rebuilt by the fragment manager or one created with a null cache.
				if (imageCache == null)
					{
						imageCache = ImageCache.getInstance(inflater.getContext());
					}

				final String assetPath = args.getString(ASSET_PATH);
				final ImageView photo = (ImageView)view.findViewById(R.id.photo);
				// The tag must be set before getBitmap: the callback for a miss checks it, and it
				// always arrives later through a main-thread post, never inside this call.
				photo.setTag(assetPath);
				final BitmapDrawable cached = imageCache.getBitmap(assetPath, new ImageLoadCallback(photo, assetPath));
				if (cached != null)
					{
						// On a hit no callback will come, so the tag is cleared here as the
						// callback would.
						photo.setImageDrawable(cached);
						photo.setTag(null);
					}
				// A long press on the photo opens the activity's menu: Set as wallpaper and Share.
				registerForContextMenu(photo);

				((TextView)view.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
				captionView = (TextView)view.findViewById(R.id.photo_caption);
				captionView.setText(args.getString(CAPTION));
				// Not animated, so the initial state appears without a fade.
				setCaptionVisible(args.getBoolean(CAPTION_VISIBLE), false);
				return view;
			}

		@Override
		public void onDestroyView()
			{
				super.onDestroyView();
				// Dropped so that setCaptionVisible on a page without a view only updates its
				// arguments.
				captionView = null;
			}

		/**
		 * The state is kept in the arguments, so a restored page shows it too.
		 */
		public void setCaptionVisible(final boolean visible, final boolean animate)
			{
				// Written before the null check, so a page whose view is gone still shows the new
				// state when its view is rebuilt.
				getArguments().putBoolean(CAPTION_VISIBLE, visible);
				if (captionView == null)
					{
						return;
					}
				// Visibility changes at once; the animation only covers the fade.
				captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
				if (animate)
					{
						// A view that runs an animation is still drawn while gone, so it fades out.
						final AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
						// 300 ms in both directions; showing fades alpha from 0 to 1, hiding from
						// 1 to 0.
						fade.setDuration(300);
						captionView.startAnimation(fade);
					}
			}
	}
