/*
 * Continues a group picture emoji upload after Fresco has prefetched the image to disk. On success
 * it resolves a local path from the stored attachment and passes it, with the saved resolver and
 * callback, to dispatchUpload. Failure and cancel leave the callback uncalled.
 */
package common.widget.emoji.custom

import android.content.ContentResolver
import android.graphics.Bitmap
import chatroom.daodao.image.DaoDaoImageHelper
import cn.velmeria.lmkit.graphics.fresco.FrescoBitmapCallback
import message.data.PictureAttachmentData

class MessagePathRetryCallback(
    private val data: PictureAttachmentData,
    private val resolver: ContentResolver,
    private val callback: CustomEmojiUploadHelper.UploadCallback?,
) : FrescoBitmapCallback<Bitmap?> {

    override fun onSuccess(uri: String?, bitmap: Bitmap?) {
        val retryPath = DaoDaoImageHelper.getImagePath(data)
        CustomEmojiUploadHelper.dispatchUpload(resolver, retryPath, callback)
    }

    override fun onFailure(uri: String?, throwable: Throwable?) {
    }

    override fun onCancel(uri: String?) {
    }
}
