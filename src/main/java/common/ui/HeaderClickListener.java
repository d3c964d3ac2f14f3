/*
 * Callbacks through which HeaderView and HeaderTabs report left, right, title and tab-index taps.
 */
package common.ui;

import android.view.View;

public interface HeaderClickListener {
    // 左侧按钮点击
    void onHeaderLeftButtonClick(View view);

    // 右侧按钮点击
    void onHeaderRightButtonClick(View view);

    // Tab 点击
    void onHeaderTabClick(int index);

    // 标题点击
    void onHeaderTitleClick(View view);
}
