/*
 * Footer item whose state tells the load-more holder whether to start loading.
 */
package common.widget.recyclerview;

public interface LoadMoreItem extends RecyclerItem {

    boolean isLoading();

    void setLoading(boolean loading);

    LoadMoreState getState();

    boolean hasMore();

    interface LoadMoreState {

        boolean shouldLoad();
    }
}
