// Stand-in (stubs/) for SmartRefreshLayout 1.x, which no registry here serves; see README "stubs/".
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.a.j_2;

/** Stand-in for SmartRefreshLayout 1.x's refresh listener (the library is not served). */
public interface OnRefreshListener {
    void onRefresh(j_2 refreshLayout);
}
