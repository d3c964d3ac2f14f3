package preview.indicator

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.view.LayoutInflater
import cn.velmeria.imagepreview.component.bigimageview.indicator.ProgressIndicator
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.databinding.ImagePreviewProgressIndicatorBinding

/**
 * Loading view of a preview page: a round progress spinner centred in the page's
 * image_preview_progress_indicator frame, shown from onStart until onFinish.
 */
class PreviewProgressIndicator : ProgressIndicator {

    private var progressBar: ProgressBar? = null

    override fun getView(parent: BigImageView): View {
        val binding = ImagePreviewProgressIndicatorBinding.inflate(LayoutInflater.from(parent.context))
        val size = ViewHelper.dp2px(36f)
        val bar = ProgressBar(parent.context).apply {
            isIndeterminate = true
            visibility = View.GONE
        }
        binding.root.addView(bar, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
        progressBar = bar
        return binding.root
    }

    override fun onStart() {
        progressBar?.visibility = View.VISIBLE
    }

    override fun onProgress(progress: Int) {
        // A spinner has no steps; it only stays visible until the load is done.
        if (progress in 0 until 100) {
            progressBar?.visibility = View.VISIBLE
        }
    }

    override fun onFinish() {
        progressBar?.visibility = View.GONE
    }
}
