/*
 * Contract for reacting to a pull-to-refresh on the given layout.
 */
package profile.base;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface SwipeRefreshBinder {
    void onRefresh(SwipeRefreshLayout swipeRefresh);
}
