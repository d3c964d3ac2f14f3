/*
 * Choices for how rounded corners are applied to a displayed image.
 */
package cn.velmeria.common.torvedor.webimage.framework.view;

public enum RoundMethod {

    OVERLAY_COLOR,
    /** 直接裁剪圆角图形 */
    BITMAP_ONLY

}
