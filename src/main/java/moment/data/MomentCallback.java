/*
 * Callbacks for moment count changes, list refreshes and single-moment updates.
 */
package moment.data;

import moment.model.MomentNews;

public interface MomentCallback {
    void onCountChanged(int size, int newsPos);

    void onRefresh();

    /**
     * 当瞬间数据有更新的时候回调
     */
    void onMomentUpdated(MomentNews info);
}
