package com.mivorio.dev678369.app830658.ads;

/**
 * Stand-in for the ad service's placements, which is not rebuilt here: where on a screen an ad
 * would go.
 */
public enum AdPlacement
	{
		CONTENT
	}
