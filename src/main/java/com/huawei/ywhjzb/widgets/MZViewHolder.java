package com.huawei.ywhjzb.widgets;

import android.content.Context;
import android.view.View;

/**
 * 实现ViewHolder的接口，完成实际中Banner中的View数据绑定和更新
 */
public interface MZViewHolder<T> {
    //返回页面布局文件
    View createView(Context context);

    //数据绑定
    void onBind(Context context, int position, T data);
}
