package common.ui;

public enum HeaderMode {
    /**
     * NONE hides every view controlled by the mode.
     */
    NONE,   // 不显示
    ICON,   // 图标按钮
    TEXT,   // 文本按钮 / 文本标题
    TAB     // Tab 标题
}
