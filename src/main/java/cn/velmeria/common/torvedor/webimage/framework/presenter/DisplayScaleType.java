/*
 * Scale modes for fitting an image into its view; the commented constants describe their
 * stretching, cropping or blank-margin behaviour.
 */
package cn.velmeria.common.torvedor.webimage.framework.presenter;

public enum DisplayScaleType {

    /** 缩放并填充，当比例不一致时会导致图片被拉伸 */
    FIT_XY,
    FIT_START,
    FIT_CENTER,
    FIT_END,
    /** 不进行缩放，只是居中对齐，当ImageView比图片尺寸小时则会被边框裁剪掉一部分 */
    CENTER,
    /** 保持比例，缩放至短边填充满ImageView然后居中对齐，当比例不一致时会出现裁剪 */
    CENTER_CROP,
    /** 保持比例，缩放至完整显示图片，短边和边框中间会留下空白 */
    CENTER_INSIDE

}
