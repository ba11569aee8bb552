/*
 * Unit checks for several views and helpers: AspectRatioImageView measuring,
 * ColumnGridLayoutManager's span count on phone and tablet configurations, the index grid dropping
 * its adapter when detached, AudioItem's Parcelable round trip, and Glide finding
 * GlideConfiguration through the manifest. All but the adapter test build their objects directly
 * rather than through the app's screens.
 */
package com.mivorio.dev678369.app830658;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest
	{
		@Test
		public void aspectRatioImageViewFitsImageWithinBoundsAndAncestorCap()
			{
				final Activity activity = Robolectric.setupActivity(Activity.class);
				final FrameLayout ancestor = new FrameLayout(activity);
				// The id is what ratioParent names below, so this frame is the ancestor that caps
				// the view.
				ancestor.setId(R.id.pager);
				// Only layout params are set; the frame is never measured or laid out.
				ancestor.setLayoutParams(new ViewGroup.LayoutParams(400, 300));
				final AspectRatioImageView view = new AspectRatioImageView(activity, Robolectric.buildAttributeSet()
						.addAttribute(R.attr.fitAxes, "width|height")
						.addAttribute(R.attr.ratioParent, "@id/pager")
						.addAttribute(R.attr.widthRatio, "0.5")
						.build());
				ancestor.addView(view);
				final ShapeDrawable image = new ShapeDrawable();
				// A 2:1 image, 200 by 100.
				image.setIntrinsicWidth(200);
				image.setIntrinsicHeight(100);
				view.setImageDrawable(image);

				// 400x300 bounds give 400x200, but the ancestor's 400 width at ratio 0.5 caps it.
				view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
				assertEquals(200, view.getMeasuredWidth());
				assertEquals(100, view.getMeasuredHeight());

				// Without ratioParent there is no cap: 400 by 300 bounds fit a 2:1 image at 400 by
				// 200, width being the tighter side.
				final AspectRatioImageView uncapped = new AspectRatioImageView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.fitAxes, "width|height").build());
				uncapped.setImageDrawable(image);
				uncapped.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
				assertEquals(400, uncapped.getMeasuredWidth());
				assertEquals(200, uncapped.getMeasuredHeight());

				// In the window, no ancestor has the id: the search ends at the window root and the
				// size stays uncapped.
				ancestor.removeView(view);
				activity.setContentView(view);
				view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
				assertEquals(400, view.getMeasuredWidth());
				assertEquals(200, view.getMeasuredHeight());
			}

		@Test
		public void columnGridLayoutManagerWidensColumnsOnTabletOnly()
			{
				// On the default phone configuration the requested 3 columns stay 3, even in a
				// 1600 px wide view.
				assertEquals(3, spanCountFor3In1600Wide());

				// The comment's example: screen 1200, 3 requested, view 1600 gives 4 columns, and
				// still 4 after the list is detached and attached again.
				RuntimeEnvironment.setQualifiers("w1200dp-h1920dp-xlarge-mdpi");
				assertEquals(4, spanCountFor3In1600Wide());
			}

		private static int spanCountFor3In1600Wide()
			{
				final RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
				// layout sets the width directly, with no parent or measure pass.
				view.layout(0, 0, 1600, 500);
				final ColumnGridLayoutManager manager = new ColumnGridLayoutManager(view.getContext(), 3);
				// The span count is read only after the second attach, so a change applied again
				// on every attach would show up in the result.
				manager.onAttachedToWindow(view);
				manager.onDetachedFromWindow(view, null);
				manager.onAttachedToWindow(view);
				return manager.getSpanCount();
			}

		@Test
		public void detachingRecyclerViewDropsItsAdapterWhenDetached()
			{
				final Gallery161025 activity = Robolectric.buildActivity(Gallery161025.class).setup().get();
				final RecyclerView grid = (RecyclerView)activity.findViewById(R.id.recycler);
				// setup has attached the adapter by now.
				assertNotNull(grid.getAdapter());
				((ViewGroup)grid.getParent()).removeView(grid);
				// Removing the grid from its parent detaches it from the window, which is when the
				// adapter is dropped.
				assertNull(grid.getAdapter());
			}

		@Test
		public void audioItemComesBackFromParcel()
			{
				final Parcel parcel = Parcel.obtain();
				// The item is created by reading from the still-empty parcel, then written into
				// it.
				parcel.writeParcelable(AudioItem.CREATOR.createFromParcel(parcel), 0);
				// Rewinds to the start so the read sees what was just written.
				parcel.setDataPosition(0);
				// The class loader lets readParcelable find AudioItem's CREATOR.
				assertTrue(parcel.readParcelable(AudioItem.class.getClassLoader()) instanceof AudioItem);
				parcel.recycle();
			}

		@Test
		public void glideFindsGlideConfigurationInTheManifest()
			{
				boolean found = false;
				// ManifestParser collects the GlideModule classes declared as meta-data in the
				// merged manifest and instantiates them.
				for (final GlideModule module : new ManifestParser(RuntimeEnvironment.getApplication()).parse())
					{
						// Once any module matches, found stays true.
						found |= module instanceof GlideConfiguration;
					}
				assertTrue(found);
			}
	}
