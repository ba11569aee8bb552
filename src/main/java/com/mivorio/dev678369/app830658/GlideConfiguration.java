package com.mivorio.dev678369.app830658;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * ARGB_8888 costs four bytes per pixel, twice the two of RGB_565.
 */
public class GlideConfiguration implements a {
   @Override
   public final void a(f_2 builder) {
      builder.g = DecodeFormat.PREFER_ARGB_8888;
   }
}
