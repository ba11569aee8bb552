/*
 * Base activity that fixes the order of setup every screen goes through. onCreate applies detail
 * theme overrides, inflates through the subclass's setContentView, installs the toolbar and
 * enables Up; a home press then goes to the class that ParentResolver picks from
 * getParentClassNamesArray. Subclasses supply the abstract hooks that steer each step.
 */
package com.mivorio.dev678369.app830658;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of the app's screens: theme overrides, content view, toolbar and Up navigation.
 */
public abstract class MivorioActivity extends AppCompatActivity
	{
		/**
		 * Finds this section's parent screen among the class names that an activity lists.
		 */
		public static class ParentResolver
			{
				/**
				 * The first listed class, other than the activity's own, that loads; null when
				 * there is none.
				 */
				public Class<?> resolve(final MivorioActivity activity)
					{
						// Order matters: the first usable entry wins. With the own class, a name
						// that does not load and the index screen listed, the result is the index
						// screen.
						for (final String className : activity.getParentClassNamesArray())
							{
								// Skipping the activity's own class keeps Up from reopening the
								// same screen.
								if (className.equals(activity.getClass().getName()))
									{
										continue;
									}
								try
									{
										// A name that does not load is passed over and the loop
										// tries the next.
										return Class.forName(className);
									}
								catch (ClassNotFoundException ignored)
									{
									}
							}
						return null;
					}

				/**
				 * The result depends only on whether resolve finds a class.
				 */
				public boolean isReachable(final MivorioActivity activity, final String section)
					{
						return resolve(activity) != null;
					}
			}

		public abstract String[] getParentClassNamesArray();

		protected abstract String getActivityTitleForAnalytics();

		protected abstract String getActivityTypeForAnalytics();

		protected abstract boolean getHandleCustomWindowColor();

		protected abstract boolean isDetailActivity();

		/**
		 * Gates only the Up arrow in onCreate; a home press still navigates whenever resolve finds
		 * a parent.
		 */
		protected abstract boolean isParentReachable();

		protected abstract boolean isToolbarEnabled();

		protected abstract void setContentView();

		protected int getDetailOverridesResId()
			{
				return R.style.DetailOverrides_UnpinnedNoImage;
			}

		@Override
		protected void onCreate(final Bundle savedInstanceState)
			{
				if (isDetailActivity())
					{
						// Applied before super.onCreate and before any view is inflated, with
						// force true so these values replace the theme's own.
						getTheme().applyStyle(getDetailOverridesResId(), true);
					}
				super.onCreate(savedInstanceState);
				// Must run before the toolbar lookup, since R.id.toolbar comes from the content
				// view.
				setContentView();
				if (isToolbarEnabled())
					{
						// Without this, getSupportActionBar returns the theme's action bar or
						// null.
						setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
					}
				final ActionBar actionBar = getSupportActionBar();
				// Null when the theme has no action bar and the toolbar is off; the Up arrow is
				// then skipped.
				if (actionBar != null && isParentReachable())
					{
						actionBar.setDisplayHomeAsUpEnabled(true);
					}
			}

		@Override
		public boolean onOptionsItemSelected(final MenuItem item)
			{
				if (item.getItemId() == android.R.id.home)
					{
						// Resolved again on each press rather than stored.
						final Class<?> parent = new ParentResolver().resolve(this);
						if (parent != null)
							{
								// CLEAR_TOP reuses an instance of the parent already in the task
								// and drops the screens above it, instead of stacking a new copy.
								startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
								// Finishing as well removes this screen even when the parent was
								// not in the task.
								finish();
								return true;
							}
					}
				// Home with no resolvable parent, and every other item, goes to the framework's
				// handling.
				return super.onOptionsItemSelected(item);
			}

		/**
		 * Called by the ad service once it is ready to show ads later than onCreate.
		 */
		public void onDelayedAdLoad()
			{
			}

		protected void setToolbarTitle(final int resId)
			{
				setTitle(resId);
			}
	}
