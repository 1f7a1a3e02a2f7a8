package com.common.utils;

import android.view.View;

/**
 * A click on one item of a list: its position, the item and the clicked view.
 */
public interface OnItemClickListener<T> {
    void onItemClick(int position, T item, View view);
}
