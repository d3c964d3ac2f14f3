/*
 * Callback that receives a loaded list of items of type T.
 */
package common.base;

import java.util.List;

/**
 * 列表回调
 */
public interface ListCallback<T> {
    void onListLoaded(List<T> list);
}
