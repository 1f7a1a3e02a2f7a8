/*
 * Short View helpers for click listeners and the three visibility states.
 */
package com.common.ext

import android.view.View

fun View.click(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}
