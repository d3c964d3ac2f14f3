/*
 * Receives the current group position and the tapped child's target position.
 */
package common.widget.groupviewpager;

/**
 * 指示器子项的点击监听接口
 */
public interface OnChildClickListener {
    public void onChildClick(int currentGroupPos, int nextGroupPos);
}
