package common.widget.glidemenu.model;

/**
 * 分享项目接口
 */
public interface MenuItem {

	/**
	 * Shown as the text of the grid cell.
	 */
	String getName();

	/**
	 * Drawable resource id for the cell icon.
	 */
	int getIconResId();

	/**
	 * 手动排序用的序号
	 */
	int getSortOrder();

	/**
	 * 图片的角标状态，0 不显示角标，1、2 显示对应的角标
	 */
	int getState();
}
