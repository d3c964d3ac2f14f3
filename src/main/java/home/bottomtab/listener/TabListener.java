package home.bottomtab.listener;

/**
 * 底部选项卡监听器。
 */
public interface TabListener {
    /**
     * 当一个选项卡被选中时被调用。
     *
     * @param tabId 被选中的选项卡ID。
     */
    default void onTabSelected(int tabId)
    {

    }
}
