/*
 * Defines the strategy contract that lets image-loading back ends load an image, return a bitmap,
 * or clear a task from a config.
 */
package com.common.imageLoader.strategy;

import android.content.Context;
import android.graphics.Bitmap;

import com.common.imageLoader.ImageConfig;

/**
 * 图片加载策略
 * 这里使用了策略者模式，不同的实现可以对应不同的图片加载库
 */

public interface BaseImageLoaderStrategy<T extends ImageConfig> {
    /**
     * 加载图片
     *
     * @param config
     */
    void loadImage(Context context, T config);

    /**
     * Returns the image as a Bitmap instead of loading it into the config's target.
     */
    Bitmap loadBitmapImage(Context context, T config);

    /**
     * 停止任务，清理资源
     *
     * @param config
     */
    void clear(Context context, T config);
}
