package preview.indicator

import android.view.View
import android.view.ViewGroup
import cn.velmeria.imagepreview.indicator.AbsShowIndicator

/**
 * Page indicator that shows nothing: previews that pass it (room and chat images) get no page
 * dots or "1/3" text. The preview host adds the returned view to its root, so a hidden,
 * zero-sized view is returned instead of null.
 */
class EmptyShowIndicator : AbsShowIndicator() {

    override fun getView(parent: ViewGroup): View {
        return View(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(0, 0)
            visibility = View.GONE
        }
    }

    override fun onChangePage(position: Int) {
        // Nothing is shown, so a page change has nothing to update.
    }
}
