/*
 * Holds a second reference to the generated AspectRatioImageView attribute index array; neither
 * class can be instantiated.
 */
package com.mivorio.dev678369.app830658;

public final class AttributeResources
	{
		private AttributeResources()
			{
			}

		public static final class Styleable
			{
				/**
				 * Indices: 0 fitAxes, 1 heightRatio, 2 ratioParent, 3 widthRatio.
				 */
				public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

				private Styleable()
					{
					}
			}
	}
