/*
 * Keeps static registries keyed by rank type: loaders created by initPageLists for types 0 to 3,
 * and page listeners registered by callers. Every loader reports to one shared dispatchListener.
 * It forwards a loaded page to the listener registered under the same rank type and drops the page
 * when there is none. Because lookup happens per page, a listener may register before or after
 * loading starts.
 */
package couple.memo;

import android.util.SparseArray;

import couple.cphouse2.CoupleValueRecord;

import java.util.List;

public class CoupleListRegistry {
    private static final SparseArray<CoupleListLoader.PageListener> listeners = new SparseArray<>();
    //下面是CP排行榜列表
    private static final SparseArray<CoupleListLoader> pageLists = new SparseArray<>(3);

    private static CoupleListLoader.PageListener dispatchListener = new CoupleListLoader.PageListener() {
        @Override
        public void onPageLoaded(boolean result, boolean more, int rankType, int page, List<CoupleValueRecord> items) {
            if (listeners.get(rankType) != null) {
                listeners.get(rankType).onPageLoaded(result, more, rankType, page, items);
            }
        }
    };

    //注册排行榜监听器
    public static void registerListener(CoupleListLoader.PageListener listener, int rankType) {
        // If the type is already registered, append replaces the earlier listener rather than
        // adding a second one.
        listeners.append(rankType, listener);
    }

    public static CoupleListLoader getPageList(int type) {
        if (pageLists == null || pageLists.size() <= 0) {
            // Until initPageLists runs, each call returns a new loader for type 2 that is not kept
            // here but still reports through dispatchListener.
            return new CoupleListLoader(2, dispatchListener);
        }
        return pageLists.get(type);
    }

    //初始化排行榜
    public static void initPageLists() {
        for (int i = 0; i <= 3; i++) {
            switch (i) {
                case 0:
                case 1:
                case 2:
                case 3:
                    pageLists.put(i, new CoupleListLoader(i, dispatchListener));
                    break;
            }
        }
    }

    //注销排行榜
    public static void unregisterListener(int rankType) {
        listeners.remove(rankType);
    }
}
