/*
 * Sizes an ImageView so its drawable keeps its intrinsic aspect ratio, deriving the height from
 * the width, the width from the height, or both. The constructor reads the fit flags, an optional
 * ancestor id and two ratios once. onMeasure first caps the usable size by that ancestor's size
 * times the ratios, then hands exact specs to ImageView's own measure. If a needed intrinsic
 * dimension is not positive, or no drawable is set, the incoming specs pass through unchanged.
 */
package com.mivorio.dev678369.app830658;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView
		{			
			public AspectRatioImageView(final Context context, final AttributeSet attrs)
				{
					this(context, attrs, 0);
				}
			
			public AspectRatioImageView(final Context context, final AttributeSet attrs, final int defStyle)
				{
					super(context, attrs, defStyle);
					
					//See if we need to use parent resize - use passed in layout attributes
					final TypedArray a = context.obtainStyledAttributes(attrs, AttributeResources.Styleable.AspectRatioImageView, defStyle, 0);
					// Attribute 0 is a bit set: bit 1 turns on width fitting and bit 2 height
					// fitting, so 3 turns on both and the default 0 neither.
					fitWidth = (a.getInt(0, 0) & 1) == 1;
					fitHeight = (a.getInt(0, 0) & 2) == 2;
					// -1 means no ancestor is named and turns off the ancestor cap in onMeasure.
					ratioParentId = a.getResourceId(2, -1);
					// Ratios default to 1; attribute 3 scales the ancestor's width and attribute 1
					// its height.
					widthRatio = a.getFloat(3, 1);
					heightRatio = a.getFloat(1, 1);
					a.recycle();
				}
			
			private final boolean fitWidth;
			private final boolean fitHeight;
			private final int ratioParentId;
			private final double widthRatio;
			private final double heightRatio;
				
			@Override
			protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
				{
					final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
					final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
					final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
					final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
					
					final int paddingWidth = getPaddingLeft() + getPaddingRight();
					final int paddingHeight = getPaddingTop() + getPaddingBottom();
					
					double measX = MeasureSpec.getSize(widthMeasureSpec) - paddingWidth;
					double measY = MeasureSpec.getSize(heightMeasureSpec) - paddingHeight;
					
					// With both ratios at 1 the ancestor is not searched at all, even if an id is
					// set.
					if (ratioParentId != -1 && (widthRatio != 1 || heightRatio != 1))
						{
							ViewParent parentIter = getParent();
							// The walk ends at the window root, whose parent is no view.
							while (parentIter instanceof View)
								{
									View vParent = (View)parentIter;
									// Only the nearest ancestor with this id is used; the loop
									// stops there whether or not it has layout params.
									if (vParent.getId() == ratioParentId)
										{
											//We have found out target viewgroup
											ViewGroup.LayoutParams lp = vParent.getLayoutParams();
											if (lp != null)
												{
													// A positive fixed layout width wins; MATCH_PARENT
													// and WRAP_CONTENT are negative, so the ancestor's
													// last measured width is used instead. Example:
													// width 1000, ratio 0.5 and padding 20 give a cap of
													// 480, which only ever shrinks measX.
													final double maxWidth = (lp.width > 0 ? lp.width : vParent.getMeasuredWidth()) * widthRatio - paddingWidth;
													final double maxHeight = (lp.height > 0 ? lp.height : vParent.getMeasuredHeight()) * heightRatio - paddingHeight;
													if (maxWidth > 0 && measX > maxWidth) measX = maxWidth;
													if (maxHeight > 0 && measY > maxHeight) measY = maxHeight;
												}
											break;
										}
									parentIter = parentIter.getParent();
								}
						}
					
					//Work out best fit
					final Drawable d = getDrawable();
					if (d != null)
						{
							if (fitWidth && fitHeight)
								{
									final double w = d.getIntrinsicWidth();
									final double h = d.getIntrinsicHeight();
									if (w > 0 && h > 0)
										{
											final double xScale = Math.abs(measX / w);
											final double yScale = Math.abs(measY / h);
											// The smaller scale makes the whole drawable fit.
											// Example: 300x400 available and a 200x100 drawable
											// give scales 1.5 and 4, so 1.5 and a 300x150 content
											// size.
											final double scale = Math.min(xScale, yScale);
											
											// Adding 0.5 before the int cast rounds to the nearest
											// pixel; padding is added back because the spec covers
											// the whole view.
											final int newWidth = (int)(w * scale + 0.5) + paddingWidth;
											final int newHeight = (int)(h * scale + 0.5) + paddingHeight;
											super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
										}
									else
										{
											super.onMeasure(widthMeasureSpec, heightMeasureSpec);
										}
								}
							else if (fitWidth)
								{
									final double w = d.getIntrinsicWidth();
									if (w > 0)
										{
											final double h = d.getIntrinsicHeight();
											// The width spec is kept and the height follows the
											// ratio, e.g. a 200x100 drawable in 300 pixels of
											// width gets 150.
											final int newHeight = (int)(h * measX / w + 0.5) + paddingHeight;
											super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
										}
									else
										{
											super.onMeasure(widthMeasureSpec, heightMeasureSpec);
										}
								}
							else if (fitHeight)
								{
									final double h = d.getIntrinsicHeight();
									if (h > 0)
										{
											final double w = d.getIntrinsicWidth();
											final int newWidth = (int)(w * measY / h + 0.5) + paddingWidth;
											super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
										}
									else
										{
											super.onMeasure(widthMeasureSpec, heightMeasureSpec);
										}
								}
							else
								{
									super.onMeasure(widthMeasureSpec, heightMeasureSpec);
								}
						}
					else
						{
							//No drawable to work out aspect ratio
							super.onMeasure(widthMeasureSpec, heightMeasureSpec);
						}
				}
		}
