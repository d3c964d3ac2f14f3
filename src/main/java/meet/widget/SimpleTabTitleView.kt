/*
 * A centered, single-line text view ending in an ellipsis, which changes only its selected state
 * through its overridden callbacks and reports where its drawn text sits. The four content getters
 * place the text's box around the view's midpoint: height comes from the paint's font metrics and
 * width from the measured text. They read `width`, `height` and `left`, so they give useful
 * numbers only after layout.
 */
package meet.widget

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.b

class SimpleTabTitleView(context: Context) : AppCompatTextView(context), b {
    init { init(this.context) }
    private fun init(context: Context) {
        gravity = Gravity.CENTER
        // Whatever this call returns for 10.0 is used as equal left and right padding, while top
        // and bottom padding stay zero.
        val padding = net.lucode.hackware.magicindicator.d.b.a(context, 10.0)
        setPadding(padding, 0, padding, 0)
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
    }
    /**
     * `isSelected` is the only state these callbacks touch: `a` clears it, `c` sets it, and `b`
     * and `d` ignore their progress arguments.
     */
    override fun a(index: Int, totalCount: Int) { isSelected = false }
    override fun b(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) { }
    override fun c(index: Int, totalCount: Int) { isSelected = true }
    override fun d(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) { }
    /**
     * The box height is the full font height (bottom minus top) centered on the view's midpoint,
     * measured from the view's own top because `left` is not involved: height 100 and font height
     * 40 give top 30 and bottom 70.
     */
    override fun getContentBottom(): Int {
        val fontMetrics = paint.fontMetrics
        val contentHeight = fontMetrics.bottom - fontMetrics.top
        return (height / 2 + contentHeight / 2).toInt()
    }
    override fun getContentLeft(): Int {
        // For multi-line text, measure the longest line
        val str = if (text.toString().contains("\n")) {
            // The longest line is chosen by character count, and on a tie the first such line is
            // kept.
            val words = text.toString().split("\\n".toRegex()).toTypedArray()
            var maxWord = ""
            for (word in words) {
                if (word.length > maxWord.length) maxWord = word
            }
            maxWord
        } else {
            text.toString()
        }
        val bound = Rect()
        paint.getTextBounds(str, 0, str.length, bound)
        val contentWidth = bound.width()
        // The box is centered horizontally in parent coordinates because `left` is added, and
        // padding does not shift it: left 200, width 120 and text width 60 give 230 to 290.
        return left + width / 2 - contentWidth / 2
    }
    override fun getContentRight(): Int {
        // For multi-line text, measure the longest line
        val str = if (text.toString().contains("\n")) {
            val words = text.toString().split("\\n".toRegex()).toTypedArray()
            var maxWord = ""
            for (word in words) {
                if (word.length > maxWord.length) maxWord = word
            }
            maxWord
        } else {
            text.toString()
        }
        val bound = Rect()
        paint.getTextBounds(str, 0, str.length, bound)
        val contentWidth = bound.width()
        return left + width / 2 + contentWidth / 2
    }
    override fun getContentTop(): Int {
        val fontMetrics = paint.fontMetrics
        val contentHeight = fontMetrics.bottom - fontMetrics.top
        return (height / 2 - contentHeight / 2).toInt()
    }
}
