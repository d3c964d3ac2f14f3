package search.adapter;

/**
 *  数据改变
 */
public interface DataChangeListener {
    <T> void onDataChanged(T data);
}
