/*
 * Extension functions that load an image into an ImageView through the shared ImageLoader,
 * building an ImageConfigImpl with placeholder, error image, corner radius, crop mode and circle
 * flag. loadImage and loadCircle forward to loadUrl, which joins relative paths onto a prefix
 * first; loadCircle1 forwards to loadUri, which passes the value through unchanged. A null image
 * value skips the loader and shows the error drawable directly.
 */
package com.common.ext

import com.huawei.ywhjzb.BuildConfig
import android.content.Context
import android.widget.ImageView
import com.common.imageLoader.ImageLoader
import com.common.imageLoader.glide.ImageConfigImpl
import com.huawei.ywhjzb.R
import java.util.Locale

/**
 * Passes the background colour as both placeholder and error image, with no circle crop and centre
 * crop on.
 */
fun ImageView.loadImage(context: Context, imageUrl: Any?, prefix: String?= "${BuildConfig.SERVER}ywhjzb/",radius:Int=0) {
    loadUrl(
        context, imageUrl, R.color.bg, R.color.bg,radius,
        prefix = prefix,false,true
    )
}

/**
 * Same as the overload above except that centre crop can be turned off by the caller.
 */
fun ImageView.loadImage(context: Context, imageUrl: Any?, prefix:String?= "${BuildConfig.SERVER}ywhjzb/",radius:Int=0,isCenterCrop:Boolean=true) {
    loadUrl(
        context, imageUrl, R.color.bg, R.color.bg,radius,
        prefix = prefix,false,isCenterCrop
    )
}

/**
 * 加载头像
 * imageUrl 加载地址
 * prefix 默认前缀
 * placeHolder 默认图片
 * errorHolder 错误图片
 */
fun ImageView.loadCircle(
    context: Context, imageUrl: Any?, prefix: String?= "${BuildConfig.SERVER}ywhjzb/",
    placeHolder: Int = R.drawable.ywhjzb_shape_default_image_circle,
    errorHolder: Int = R.drawable.ywhjzb_shape_default_image_circle) {
    // No radius is passed, so the shape comes only from the circle flag.
    loadUrl(
        context, imageUrl, placeHolder, errorHolder,
        prefix = prefix,iscicle = true
    )
}

/**
 * 加载头像
 * imageUrl 加载地址
 * placeHolder 默认图片
 * errorHolder 错误图片
 */
fun ImageView.loadCircle1(
    context: Context, imageUrl: Any?,
    placeHolder: Int = R.drawable.ywhjzb_shape_default_image_circle,
    errorHolder: Int = R.drawable.ywhjzb_shape_default_image_circle) {
    // Goes through loadUri, so no prefix is added and the value's toString() is used as given.
    loadUri(
        context, imageUrl, placeHolder, errorHolder,
        iscicle = true
    )
}


/**
 * 通过url加载图片
 */
fun ImageView.loadUrl(
    context: Context, imageUrl: Any?,placeHolder: Int = R.drawable.ywhjzb_shape_default_image,
    errorHolder: Int = R.drawable.ywhjzb_shape_default_image,radius:Int=0,
    prefix: String?= "${BuildConfig.SERVER}ywhjzb/",iscicle:Boolean=false,isCenterCrop:Boolean=true
) {
    // Any non-null value is accepted; its toString() becomes the URL, so a non-string value
    // reaches the loader as its text form.
    imageUrl?.let {
        var url = it
        if (!imageUrl.toString().toLowerCase(Locale.getDefault()).startsWith("http://") &&
            !imageUrl.toString().toLowerCase(Locale.getDefault()).startsWith("https://") && prefix != null){
            url = "$prefix$imageUrl"
        }
        // Rounded corners are switched on only when radius is non-zero.
        ImageLoader.getInstance().loadImage(context, ImageConfigImpl.builder()
            .url(url.toString())
            .placeholder(placeHolder)
            .errorPic(errorHolder)
            .imageView(this)
            .isImageRadius(radius!=0)
            .imageRadius(radius)
            .isCenterCrop(isCenterCrop)
            .isCircle(iscicle)
            .build())
    } ?: run {
        //其它可能的情况
        if (errorHolder != 0) {
            // Runs only when imageUrl is null; an error holder of 0 leaves the current image in
            // place.
            setImageResource(errorHolder)
        }

    }
}

fun ImageView.loadUri(
    context: Context, imageUrl: Any?, placeHolder: Int = R.drawable.ywhjzb_shape_default_image,
    errorHolder: Int = R.drawable.ywhjzb_shape_default_image, radius: Int = 0, iscicle:Boolean=false, isCenterCrop:Boolean=true
) {
    imageUrl?.let {
        ImageLoader.getInstance().loadImage(context, ImageConfigImpl.builder()
            .url(it.toString())
            .placeholder(placeHolder)
            .errorPic(errorHolder)
            .imageView(this)
            .isImageRadius(radius!=0)
            .imageRadius(radius)
            .isCenterCrop(isCenterCrop)
            .isCircle(iscicle)
            .build())
    } ?: run {
        //其它可能的情况
        if (errorHolder != 0) {
            setImageResource(errorHolder)
        }

    }
}
