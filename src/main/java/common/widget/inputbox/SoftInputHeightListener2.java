package common.widget.inputbox;

/**
 * <p>软键盘高度监听接口</p>
 * */
public interface SoftInputHeightListener2 {
    /**
     * 软键盘高度变化事件
     *
     * @param keyBoardHeight     软键盘高度
     * */
    void onSoftInputHeightChanged(int keyBoardHeight);
}
