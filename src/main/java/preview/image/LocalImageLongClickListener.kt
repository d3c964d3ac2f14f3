/*
 * On a long-press of a preview page, opens the save menu for the image file currently shown,
 * choosing gif or jpg handling from the file's detected type.
 */
package preview.image;

import android.app.Activity;

import cn.velmeria.imagepreview.component.bigimageview.metadata.ImageInfoExtractor;
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView;
import cn.velmeria.imagepreview.listener.OnPreviewLongClickListener;
import cn.velmeria.imagepreview.model.PreviewData;
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting;

class LocalImageLongClickListener(val senderId:Int) : OnPreviewLongClickListener {

    override fun onPreviewLongClick(
        aty: Activity, hosting: IActivityHosting, view: BigImageView, position: Int, data: PreviewData
    ) {
        // No menu appears while the page has no current image file.
        val file = view.currentImageFile ?: return
        // 8 按 gif 保存, 2 按 jpg 保存
        val messageType = if (ImageInfoExtractor.getImageType(file) == 1){
            8
        } else {
            2
        }

        // senderId is passed as the menu's userId argument.
        SaveImageUtil.showImageMenuSimple(file.absolutePath,aty,messageType,senderId)
    }
}
