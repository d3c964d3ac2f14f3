/*
 * On a long-press of a preview page, opens the chat save menu for the shown image, using its file
 * or else the path FrescoHelper.getDiskCacheFilePath gives for url.
 */
package preview.image;

import android.app.Activity;

import androidx.core.net.toUri;

import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView;
import cn.velmeria.imagepreview.listener.OnPreviewLongClickListener;
import cn.velmeria.imagepreview.model.PreviewData;
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;

class UrlLongClickListener(val url: String,val type:Int) : OnPreviewLongClickListener {
    override fun onPreviewLongClick(
        aty: Activity, hosting: IActivityHosting, view: BigImageView, position: Int, data: PreviewData
    ) {

        var file = view.currentImageFile?.absolutePath ?: FrescoHelper.getDiskCacheFilePath(url.toUri())

        // The image is always handled as type 2 (jpg); type goes in as roomId and userId is 0.
        SaveImageUtil.showImageMenuForChat(file, aty, 2, type, 0)
    }
}
