/*
 * Callback for a tapped menu item, its cell view and its position.
 */
package common.widget.glidemenu.model;

import android.view.View;

/**
 * @Description: 分享项目的gridview点击事件
 */
public interface MenuClickListener<T extends MenuItem> {
	void onItemClick(MenuItem item, View view, int pos);
}
