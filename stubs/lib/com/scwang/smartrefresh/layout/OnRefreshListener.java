// Stand-in written for this project, for the SmartRefreshLayout 1.x library: refresh callback.
package com.scwang.smartrefresh.layout;

public interface OnRefreshListener {
    void onRefresh(SmartRefreshLayout refreshLayout);
}
