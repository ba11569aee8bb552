/*
 * Callback that receives the position of a clicked list item.
 */
package com.mivorio.dev678369.app830658;

public interface ItemClickListener
	{
		void onItemClick(int position);
	}
