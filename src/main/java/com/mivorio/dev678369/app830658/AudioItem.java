/*
 * Parcelable value with no state: writing adds nothing to the parcel and reading creates a fresh
 * empty instance, so every unparcelled item is the same.
 */
package com.mivorio.dev678369.app830658;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable
		{
			// Parcelable Creator

			public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>()
			{
				@Override
				public AudioItem createFromParcel(final Parcel source)
					{
						AudioItem audioItem = new AudioItem();
						return audioItem;
					}

				@Override
				public AudioItem[] newArray(final int size)
					{
						return new AudioItem[size];
					}
			};

			/**
			 * Private, so instances come only from CREATOR.
			 */
			private AudioItem()
				{

				}

			@Override
			public int describeContents()
				{
					return 0;
				}

			@Override
			public void writeToParcel(final Parcel dest, final int flags)
				{

				}
		}
