/*
 * Wraps three Glide load calls behind one lazily created shared instance: a general image with a
 * placeholder, an admin image with an error drawable, center crop and cross-fade that also toggles
 * its view's visibility, and a user picture with its own placeholder. Each call ties the request
 * to the given context's lifecycle through Glide.with and targets the given ImageView.
 */
package com.zenvozo.live.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zenvozo.live.R;

/**
 * Utility class to manage images using Glide library
 */

public class ImageLoaderUtils {
    private static ImageLoaderUtils imageLoaderUtils;
    /**
     * Creates singleton of this class instance
     */
    public static ImageLoaderUtils getInstance() {
        // The instance is created on the first call and reused after that; the class holds no
        // other state, so the instance only groups the methods.
        if (imageLoaderUtils == null) {
            imageLoaderUtils = new ImageLoaderUtils();
        }
        return imageLoaderUtils;
    }

    public void showImage(Context context, String imageUrl, ImageView imageView) {

        // show placeholder while loading
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeholder_img);

        Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    public void showAdminImage(Context context, String imageUrl, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        // Unlike showImage, no placeholder is set here; a failed load falls back to this drawable,
        // and a successful one is scaled with center crop.
        options.error(R.drawable.placeholder_img)
               .centerCrop();

        Glide.with(context)
                .load(imageUrl)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide still apply the error drawable, but the view
                        // is now GONE so nothing shows. A later successful load on the same view
                        // makes it VISIBLE again in onResourceReady.
                        imageView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageView.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public void showUserDp(Context context, String imageUrl, ImageView imageView) {

        // show placeholder while loading
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.user_placeholder);

        Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .into(imageView);
    }
}
