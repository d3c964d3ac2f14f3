package com.scwang.smartrefresh.layout.a;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface under the minified name the code
 * uses (the library is not served): e() ends a refresh, f(delay) ends a load-more after the delay.
 */
public interface j_2 {
    j_2 e();

    j_2 f(int delayMillis);
}
