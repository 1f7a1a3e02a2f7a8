/*
 * Helpers for RecyclerView and its item layouts. One turns off change animations, one pauses image
 * loading while the list moves, and one inflates a data-binding layout into the receiver group.
 */
package com.common.ext

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.common.imageLoader.ImageLoader

//防止局部更新闪烁
fun RecyclerView.supportsChangeAnimations(){
    (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
}

//recyclerview 滚动时不加载图片
fun RecyclerView.scrollNoLoadImage() {
    addOnScrollListener(object : RecyclerView.OnScrollListener(){
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // A drag or fling pauses the loader and the idle state resumes it. Each call to this
            // function registers another listener.
            when(newState){
                RecyclerView.SCROLL_STATE_IDLE->{
                    ImageLoader.getInstance().resume(context)//恢复Glide加载图片
                }
                RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING->{
                    ImageLoader.getInstance().pause(context)//暂停Glide加载图片
                }
            }
        }
    })
}

/**
 *  快捷inflate ViewDataBinding
 */
fun <T : ViewDataBinding> ViewGroup.inflateWithBinding(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): T {
    // By default the parent supplies only layout params and the view is not attached. T is taken
    // from the call site, so the caller must name the binding type that matches layoutRes.
    return DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, this, attachToRoot)
}
