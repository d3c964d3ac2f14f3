/*
 * Uploads a local image as a custom emoji and reports a result code to an UploadCallback: 0 on
 * success, -1 when the upload fails, -2 when an unchanged upload exceeds the size limits, and -3
 * when re-encoding fails. Four entry points each find a local file for their source: a file path,
 * a DaoDao picture message, an expression, or a group picture message. When no cached copy exists,
 * the image is first prefetched to disk through Fresco, and the file then goes to dispatchUpload.
 * GIFs are uploaded unchanged after a limits check; other images are decoded, rotated from EXIF,
 * scaled into 450x450, saved as JPEG and uploaded. Every result code is posted to the UI thread.
 */
package common.widget.emoji.custom

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.FileUtil
import chatroom.core.model.Room
import chatroom.core.room.ChatRoomManager2
import chatroom.daodao.image.DaoDaoImageHelper
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.graphics.fresco.FrescoBitmapCallback
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper
import cn.velmeria.lmkit.utils.ImageUtil
import cn.velmeria.lmkit.widget.crop.CropUtil
import common.coroutine.launchQuietly
import common.util.StoragePaths
import common.widget.emoji.download.EmojiRepository
import common.widget.inputbox.core.KeywordStore
import group.image.ImageDisplayHelper
import app.webapi.ApiResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import message.data.Message2
import message.data.ParcelableItem
import message.data.PictureAttachmentData
import message.data.TextData2
import java.io.File
import java.io.IOException
import java.io.OutputStream

object CustomEmojiUploadHelper {

    /**
     * Gets one integer result per upload attempt. It is not called when the download before the
     * upload fails or is cancelled.
     */
    interface UploadCallback {
        fun onResult(code: Int)
    }

    @JvmStatic
    fun isWithinUploadLimits(imagePath: String): Boolean {
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds only the header is read, so outWidth and outHeight are filled in
        // without allocating pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, options)
        // Passes only if both sides are at most 450 and the file is at most 5 MiB (5,242,880
        // bytes).
        return options.outWidth <= 450 &&
                options.outHeight <= 450 &&
                FileUtil.getFileSize(imagePath) <= (5 * 1024 * 1024)
    }

    /**
     * 以 450x450 为基准缩放
     */
    private fun scaleBitmap(bm: Bitmap?): Bitmap? {
        if (bm == null) return null
        val baseWidth = 450
        val baseHeight = 450
        var w = bm.width
        var h = bm.height
        // A bitmap already inside 450x450 comes back as is. Only a larger one is fitted into the
        // box, keeping its aspect ratio and rounding the derived side.
        val notInBaseRange = w > baseWidth || h > baseHeight
        if (notInBaseRange) {
            val wh = w.toFloat() / h
            // For example, 900x600 gives a ratio of 1.5, which is not below the box ratio of 1, so
            // the width becomes 450 and the height 450/1.5 = 300. For 600x900 the ratio is 0.667,
            // so the height becomes 450 and the width about 300.
            if (baseWidth.toFloat() / baseHeight > wh) {
                h = baseHeight
                w = (h * wh + 0.5f).toInt()
            } else {
                w = baseWidth
                h = (w / wh + 0.5f).toInt()
            }
            return ImageUtil.decodeSampledBitmap(bm, w, h, false)
        }
        return bm
    }

    private fun loadRotatedBitmap(resolver: ContentResolver, filePath: String): Bitmap? {
        // A missing file yields null, which scaleBitmap passes through, so compressAndUpload
        // reports -3.
        val bitmap = if (FileUtil.fileExists(filePath)) {
            var bmp = BitmapFactory.decodeFile(filePath)
            val uri = CropUtil.getFromMediaUri(resolver, Uri.fromFile(File(filePath)))
            // The EXIF rotation is applied to the pixels here because the later JPEG encode does
            // not carry the EXIF orientation over.
            val degree = CropUtil.getExifRotation(uri)
            if (degree > 0) {
                bmp = ImageUtil.rotate(bmp, degree)
            }
            bmp
        } else {
            null
        }
        return scaleBitmap(bitmap)
    }

    /**
     * GIFs are uploaded from the original file, so their frames are kept; any other format is
     * decoded and re-encoded first. The DaoDao, group-message and local-file paths call this from
     * a background coroutine or from a prefetch success callback.
     */
    internal fun dispatchUpload(resolver: ContentResolver, filePath: String, callback: UploadCallback?) {
        when {
            ImageUtil.isGifImage(filePath) -> uploadFromPath(filePath, callback) // 表情Gif直接上传
            ImageUtil.isGif(filePath) -> uploadFromPath(filePath, callback) // 表情Gif直接上传
            else -> compressAndUpload(resolver, filePath, callback) // 非GIF直接压缩上传
        }
    }

    /**
     * #表情工坊 - 表情来源: 本地图片
     */
    @JvmStatic
    fun cropUploadCustomEmoji(contentResolver: ContentResolver, localPath: String, callback: UploadCallback?) {
        // Runs on the IO dispatcher because dispatchUpload decodes, reads and writes files.
        GlobalScope.launchQuietly(Dispatchers.IO) {
            dispatchUpload(contentResolver, localPath, callback)
        }
    }

    /**
     * #表情工坊 - 表情来源: 道道消息
     */
    @JvmStatic
    fun cropUploadCustomEmojiByDaoDaoMessage(contentResolver: ContentResolver, message: ParcelableItem, callback: UploadCallback?) {
        GlobalScope.launchQuietly(Dispatchers.IO) {
            val data = message.findData(PictureAttachmentData::class.java)
            // The current room id is only needed to build the remote URI when there is no local
            // copy. If the message has no picture attachment, nothing runs and the callback is
            // never called.
            val room: Room = ChatRoomManager2.getCurrentRoom()
            data?.let {
                val path = DaoDaoImageHelper.getImagePath(it)
                if (path.isNullOrBlank()) {
                    // 本地无缓存时先下载到磁盘，下载成功后再上传
                    val uri = DaoDaoImageHelper.getImageUri(room.id, it.fileName).toString()
                    // After the download, DaoDaoPathRetryCallback looks the local path up again
                    // and continues with dispatchUpload.
                    FrescoHelper.prefetchImageToDisk(uri, null, DaoDaoPathRetryCallback(it, contentResolver, callback))
                } else {
                    dispatchUpload(contentResolver, path, callback)
                }
            }
        }
    }

    /**
     * #表情工坊 - 表情来源: 表情数据
     */
    @JvmStatic
    fun cropUploadCustomEmojiByExpression(contentResolver: ContentResolver, expressionData: TextData2, callback: UploadCallback?) {
        // Unlike the other entry points, this one launches no coroutine, so when a cached path
        // exists the decode and upload start on the calling thread.
        val url = KeywordStore.buildKeywordUrl(expressionData.textId)
        val cachePath = FrescoHelper.getDiskCacheFilePath(Uri.parse(url))
        if (cachePath.isNullOrBlank()) {
            FrescoHelper.prefetchImageToDisk(url, null, object : FrescoBitmapCallback<Bitmap?> {
                override fun onSuccess(uri: String?, bitmap: Bitmap?) {
                    // The cache path is looked up again because the prefetch only stores the file.
                    // If it still cannot be found, or the prefetch fails or is cancelled, no
                    // result is reported.
                    val cachePathAgain = FrescoHelper.getDiskCacheFilePath(Uri.parse(url))
                    if (!cachePathAgain.isNullOrBlank()) {
                        dispatchUpload(contentResolver, cachePathAgain, callback)
                    }
                }

                override fun onFailure(uri: String?, throwable: Throwable?) {
                }

                override fun onCancel(uri: String?) {
                }
            })
        } else {
            dispatchUpload(contentResolver, cachePath, callback)
        }
    }

    /**
     * #表情工坊 - 表情来源: 普通群消息
     */
    @JvmStatic
    fun cropUploadCustomEmojiByMessage(contentResolver: ContentResolver, message: Message2, callback: UploadCallback?) {
        GlobalScope.launchQuietly(Dispatchers.IO) {
            val data = message.findData(PictureAttachmentData::class.java)
            data?.let {
                // Returns a thumbnail or full cached file when one exists; a blank result triggers
                // the download below.
                val path = ImageDisplayHelper.getAttachmentCachePathWithThumb(it)
                if (path.isNullOrBlank()) {
                    // 本地无缓存时先下载到磁盘，下载成功后再上传
                    val uri = ImageDisplayHelper.getRemoteUri(it.writePath, it.fileName).toString()
                    // After the download, MessagePathRetryCallback resolves the local file and
                    // continues the upload.
                    FrescoHelper.prefetchImageToDisk(uri, null, MessagePathRetryCallback(it, contentResolver, callback))
                } else {
                    dispatchUpload(contentResolver, path, callback)
                }
            }
        }
    }

    private fun compressAndUpload(resolver: ContentResolver, fileName: String, callback: UploadCallback?) {
        val bitmap = loadRotatedBitmap(resolver, fileName)
        // Both a missing source file and a failed save end up as a blank path here, which is
        // reported as -3.
        val checkExist = bitmap?.let { saveBitmapToFile(resolver, it) }
        when {
            checkExist.isNullOrBlank() -> Dispatcher.runOnUiThread { callback?.onResult(-3) }
            else -> uploadFile(checkExist, ImageUtil.getPictureWidthHeightRatio(checkExist), callback)
        }
    }

    private fun saveBitmapToFile(resolver: ContentResolver, bmp: Bitmap): String {
        // Each call writes to the same path from customEmojiDir, replacing the previous output.
        val fileFullPath = StoragePaths.customEmojiDir()
        var os: OutputStream? = null
        val uri = Uri.fromFile(File(fileFullPath))
        try {
            os = resolver.openOutputStream(uri)
            if (os != null) {
                // Quality 100 keeps the re-encode close to the source; file size stays bounded by
                // the earlier 450x450 scaling.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, os)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        } finally {
            CropUtil.closeSilently(os)
            // The bitmap is recycled whether or not writing succeeded, so callers must not touch
            // it after this call.
            bmp.recycle()
        }
        return fileFullPath
    }

    private fun uploadFile(filePath: String, heightRatio: Int, callback: UploadCallback?) {
        // The repository's completion goes to handleUploadResult, which switches to the UI thread
        // before notifying.
        EmojiRepository.INSTANCE.loadFile(filePath, heightRatio) { result ->
            handleUploadResult(callback, result)
        }
    }

    private fun handleUploadResult(callback: UploadCallback?, result: ApiResult<*>) {
        Dispatcher.runOnUiThread {
            notifyUploadResult(result, callback)
        }
    }

    private fun notifyUploadResult(result: ApiResult<*>, callback: UploadCallback?) {
        if (result.isSuccess) {
            // A successful upload triggers a refresh of the emoji list before 0 is reported.
            EmojiRepository.fetchEmojiList()
            callback?.onResult(0)
        } else {
            callback?.onResult(-1)
        }
    }

    private fun uploadFromPath(path: String, callback: UploadCallback?) {
        // Unchanged uploads must meet the same 450x450 and 5 MiB limits because they are never
        // rescaled. Otherwise -2 is posted to the UI thread.
        if (isWithinUploadLimits(path)) {
            val heightRatio = ImageUtil.getPictureWidthHeightRatio(path)
            uploadFile(path, heightRatio, callback)
        } else {
            Dispatcher.runOnUiThread {
                notifyInvalidImage(callback)
            }
        }
    }

    private fun notifyInvalidImage(callback: UploadCallback?) {
        callback?.onResult(-2)
    }

}
