/*
 * Contract for an item whose checked state can be read and set.
 */
package chatroom.core.model;

/**
 * 界面名称：模型---状态变换项
 */
public interface SwitchableItem {

    boolean isChecked();

    void setChecked(boolean checked);

}
