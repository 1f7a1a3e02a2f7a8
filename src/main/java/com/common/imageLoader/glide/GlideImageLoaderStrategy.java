/*
 * Puts images into views, fetches bitmaps, and clears or pauses requests, each through Glide bound
 * to the given context. loadImage builds one request from an ImageConfigImpl: its URL, its
 * placeholder and error image, and the shape transforms that the config turns on.
 */
package com.common.imageLoader.glide;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.common.imageLoader.strategy.BaseImageLoaderStrategy;

/**
 * Loads the images with Glide.
 */
public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy<ImageConfigImpl> {

    @Override
    public void loadImage(Context context, ImageConfigImpl config) {
        RequestBuilder<?> request = Glide.with(context).load(config.getUrl())
                .placeholder(config.getPlaceholder())
                .error(config.getErrorPic());
        List<Transformation<Bitmap>> transforms = new ArrayList<>();
        if (config.isCenterCrop()) transforms.add(new CenterCrop());
        if (config.isCircle()) transforms.add(new CircleCrop());
        if (config.isImageRadius()) transforms.add(new RoundedCorners(config.getImageRadius()));
        // The chosen transforms are applied as one MultiTransformation in list order, so center
        // crop runs before circle or rounding; with crop and circle both set, the result is a
        // cropped circle.
        if (!transforms.isEmpty()) request = request.transform(new MultiTransformation<>(transforms));
        request.into(config.getImageView());
    }

    @Override
    public Bitmap loadBitmapImage(Context context, ImageConfigImpl config) {
        try {
            // Blocks on submit().get() until the bitmap arrives, so it must not run on the main
            // thread; any failure returns null.
            return Glide.with(context).asBitmap().load(config.getUrl()).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void clear(Context context, ImageConfigImpl config) {
        Glide.with(context).clear(config.getImageView());
    }

    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    public void pause(Context context) {
        Glide.with(context).pauseRequests();
    }
}
