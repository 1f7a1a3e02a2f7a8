/*
 * Holds Glide's settings for one image, filled in by a Builder that writes straight into the
 * fields of the config it returns. Next to the inherited url, view, placeholder and error image
 * sit the corner radius and the center-crop and circle flags, which GlideImageLoaderStrategy turns
 * into transforms.
 */
package com.common.imageLoader.glide;

import android.widget.ImageView;

import com.common.imageLoader.ImageConfig;

/**
 * Glide's configuration of one image: rounded corners, circle and crop besides the common part.
 */
public class ImageConfigImpl extends ImageConfig {
    /**
     * The radius is used only while this flag is set, so setting imageRadius alone changes
     * nothing.
     */
    private boolean isImageRadius;
    /**
     * The corner radius in pixels, passed unchanged to RoundedCorners.
     */
    private int imageRadius;
    private boolean isCenterCrop;
    private boolean isCircle;

    public static Builder builder() {
        return new Builder();
    }

    public boolean isImageRadius() {
        return isImageRadius;
    }

    public int getImageRadius() {
        return imageRadius;
    }

    public boolean isCenterCrop() {
        return isCenterCrop;
    }

    public boolean isCircle() {
        return isCircle;
    }

    public static final class Builder {
        /**
         * Each builder holds one config, and build returns that same object, so a setter called
         * after build changes the config already handed out.
         */
        private final ImageConfigImpl config = new ImageConfigImpl();

        public Builder url(String url) {
            config.url = url;
            return this;
        }

        public Builder placeholder(int placeholder) {
            config.placeholder = placeholder;
            return this;
        }

        public Builder errorPic(int errorPic) {
            config.errorPic = errorPic;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            config.imageView = imageView;
            return this;
        }

        public Builder isImageRadius(boolean isImageRadius) {
            config.isImageRadius = isImageRadius;
            return this;
        }

        public Builder imageRadius(int imageRadius) {
            config.imageRadius = imageRadius;
            return this;
        }

        public Builder isCenterCrop(boolean isCenterCrop) {
            config.isCenterCrop = isCenterCrop;
            return this;
        }

        public Builder isCircle(boolean isCircle) {
            config.isCircle = isCircle;
            return this;
        }

        public ImageConfigImpl build() {
            return config;
        }
    }
}
