/*
 * Holds rounding settings for an image view: circle mode, rounding method, border, overlay,
 * padding and per-corner radii.
 */
package cn.velmeria.common.torvedor.webimage.framework.view

data class RoundParams @JvmOverloads constructor(
        var asCircle: Boolean = false,
        var method: RoundMethod = RoundMethod.BITMAP_ONLY,
        var radius: Float = 0f
) {
    var borderWidth: Float = 0f
    var borderColor: Int = 0
    var overlayColor: Int = 0

    var padding: Float = 0f

    /**
     * Corner radii copy the constructor's radius once, so changing radius later leaves the four
     * corners unchanged.
     */
    var topLeftCornerRadius: Float = radius
    var topRightCornerRadius: Float = radius
    var bottomRightCornerRadius: Float = radius
    var bottomLeftCornerRadius: Float = radius
}
