// Stand-in written for this project, for the SmartRefreshLayout 1.x library: load-more callback.
package com.scwang.smartrefresh.layout;

public interface OnLoadMoreListener {
    void onLoadMore(SmartRefreshLayout refreshLayout);
}
