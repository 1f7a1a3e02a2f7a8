/*
 * Sends image loading, pausing and resuming to one shared Glide strategy through a single static
 * instance.
 */
package com.common.imageLoader;

import android.content.Context;

import com.common.imageLoader.glide.GlideImageLoaderStrategy;
import com.common.imageLoader.strategy.BaseImageLoaderStrategy;

/**
 * Loads images through one strategy (Glide).
 */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final GlideImageLoaderStrategy strategy = new GlideImageLoaderStrategy();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * The double cast lets any ImageConfig type through, but the config must be an ImageConfigImpl
     * because the Glide strategy reads its fields.
     */
    public <T extends ImageConfig> void loadImage(Context context, T config) {
        ((BaseImageLoaderStrategy<T>) (BaseImageLoaderStrategy<?>) strategy).loadImage(context, config);
    }

    public void resume(Context context) {
        strategy.resume(context);
    }

    public void pause(Context context) {
        strategy.pause(context);
    }
}
