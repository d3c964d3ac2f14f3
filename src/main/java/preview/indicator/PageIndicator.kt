/*
 * Draws a row of page dots, one for each page, and highlights the current page. getView inflates
 * the binding and builds the dots, then onChangePage recolors them. Dots are keyed from 1, while
 * onChangePage receives a zero-based index.
 */
package preview.indicator

import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater
import cn.velmeria.imagepreview.indicator.AbsShowIndicator
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ImagePreviewShowIndicatorBinding

class PageIndicator : AbsShowIndicator() {
    private var binding: ImagePreviewShowIndicatorBinding? = null

    private val dotViews by lazy { mutableMapOf<Int, View>() }

    private fun refreshDots() {
        // Does nothing before getView has created the binding.
        val layout = binding?.layout ?: return
        layout.removeAllViews()
        (1..total).forEach {
            val view = View(layout.context)
            layout.addView(
                view,
                ViewGroup.MarginLayoutParams(ViewHelper.dp2px(6f), ViewHelper.dp2px(6f))
            )
            if (it != 1) {
                view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = ViewHelper.dp2px(4f)
                }
            }
            dotViews[it] = view
        }
    }

    override fun onChangePage(index: Int) {
        dotViews.forEach {
            // For example, index 0 makes dot 1 orange and all the others grey.
            if (it.key == index + 1) {
                it.value.setBackgroundResource(R.drawable.shape_emoji_view_point_orange)
            } else {
                it.value.setBackgroundResource(R.drawable.shape_emoji_view_point_gry)
            }
        }
    }

    override fun getView(parent: ViewGroup): View {
        binding = ImagePreviewShowIndicatorBinding.inflate(LayoutInflater.from(parent.context))
        refreshDots()
        return binding!!.root
    }

}
