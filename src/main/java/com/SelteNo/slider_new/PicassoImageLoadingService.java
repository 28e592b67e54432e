/*
 * Each call starts an asynchronous load on the shared Picasso.get() instance into the slider's
 * ImageView, so the image appears some time after the call returns.
 */
package com.SelteNo.slider_new;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

/**
 * Loads the slider's images with Picasso.
 */
public class PicassoImageLoadingService implements ImageLoadingService {

    public PicassoImageLoadingService(Context context) {
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        Picasso.get().load(url).into(imageView);
    }
}
