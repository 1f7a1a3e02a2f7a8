package com.huawei.ywhjzb.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2

/**
 * Moves a ViewPager2 to another page over a chosen time (duration, in ms) by a fake drag, where
 * ViewPager2's own smooth scroll has a fixed, short time.
 */
class ViewPager2SlowScrollHelper(private val viewPager: ViewPager2, private val duration: Long) {

    /**
     * With smoothScroll false the page changes at once; otherwise it slides there over duration.
     */
    fun setCurrentItem(item: Int, smoothScroll: Boolean = true) {
        // ViewPager2 refuses an item change during a fake drag, and callers make a new helper per
        // turn, so a drag left by an earlier helper is ended here and the page is set at once.
        if (viewPager.isFakeDragging) {
            viewPager.endFakeDrag()
            viewPager.setCurrentItem(item, false)
            return
        }
        if (!smoothScroll) {
            viewPager.setCurrentItem(item, false)
            return
        }
        // Already there (or already on its way there): nothing to do.
        if (item == viewPager.currentItem) return
        val pageSize = if (viewPager.orientation == ViewPager2.ORIENTATION_VERTICAL) {
            viewPager.height
        } else {
            viewPager.width
        }
        // Not laid out yet: just select the page.
        if (pageSize == 0) {
            viewPager.setCurrentItem(item, false)
            return
        }
        val distance = pageSize * (item - viewPager.currentItem)
        var dragged = 0
        val animator = ValueAnimator.ofInt(0, distance)
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            viewPager.fakeDragBy(-(value - dragged).toFloat())
            dragged = value
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                viewPager.beginFakeDrag()
            }

            override fun onAnimationEnd(animation: Animator) {
                viewPager.endFakeDrag()
            }
        })
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = duration
        animator.start()
    }
}
