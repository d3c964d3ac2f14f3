/*
 * Builds preview lists for chat images and opens them in YWImagePreviewActivity. previewChatImage
 * moves to a common worker thread. There, an expression message yields one entry found by its
 * smsId, and any other message yields every image of the sender's session plus the tapped one's
 * position. buildImageUris turns each message into a triple of smsId, display URI and original
 * URI. prepareAndShow turns those into PreviewData with a transition view, then posts to the UI
 * thread to launch the preview.
 */
package preview.image;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.core.net.toUri;

import chatroom.daodao.image.DaoDaoImageHelper;

import cn.velmeria.common.NumberKt;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.imagepreview.ImagePreview;
import cn.velmeria.imagepreview.model.PreviewData;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.widget.emoji.core.EmojiImageLoader;
import common.widget.inputbox.core.KeywordStore;

import database.FunctionDb;
import database.cache.MessageTable;

import message.data.ExpectFileData;
import message.data.Message2;
import message.data.PictureAttachmentData;
import message.data.TextData2;
import message.manager.MessageManager;

import app.FileUtil;

import preview.YWImagePreviewActivity;
import preview.indicator.EmptyShowIndicator;

/**
 * 聊天界面的图片预览
 */
object ChatPreviewUtil {



    @JvmStatic
    fun buildImageUris(msg: Message2): Pair<Uri, Uri> {
        // Stays Uri.EMPTY for expressions, keyword emojis and local attachments of type 8; only
        // the other local pictures and all web pictures get an original URI.
        var originalUri = Uri.EMPTY
        val smallUri: Uri = when {
            //  表情包,
            msg.mediaType == 34 -> {
                val expressionData: ExpectFileData = msg.findData(ExpectFileData::class.java)
                val emojiPath = EmojiImageLoader.instance.getEmojiPath(expressionData.fileName)
                emojiPath.toUri()
            }
            // 从关键字中获取的表情
            msg.mediaType == 29 -> {
                val expressionData = msg.findData(TextData2::class.java)
                KeywordStore.buildKeywordUrl(expressionData.textId).toUri()
            }
            //  本地图片, 网络图片,Gif
            else -> {

                val pictureData = msg.findData(PictureAttachmentData::class.java)


                val localPath = pictureData.localPath
                // A file present at localPath is used in preference to the web location built from
                // writePath and fileName.
                val uri: Uri = if (FileUtil.exists(localPath)) {

                    // 本地路径

                    if (pictureData.attachmentType == 8) {
                        DaoDaoImageHelper.getLocalUri(localPath)

                    } else {
                        originalUri = group.image.ImageDisplayHelper.getOriginalPictureLocalUri(localPath)
                        group.image.ImageDisplayHelper.getLargePictureLocalUri(localPath)

                    }


                } else {
                    // 网络路径
                    originalUri = group.image.ImageDisplayHelper.getOriginalPictureWebUri(pictureData.writePath, pictureData.fileName)

                    group.image.ImageDisplayHelper.getLargePictureWebUri(pictureData.writePath, pictureData.fileName)

                }

                uri
            }
        }



        // First is the display URI, second the original; callers destructure them as small and
        // large.
        return Pair(smallUri, originalUri)
    }


    /**
     * Always returns a single-entry list; if the message row is missing, both URIs are Uri.EMPTY
     * and an error is logged, so prepareAndShow still receives one entry.
     */
    private fun getImageUrisBySmsId(smsId: Long): MutableList<Triple<Long, Uri, Uri>> {
        val list = mutableListOf<Triple<Long, Uri, Uri>>()

        // A null data table is treated the same as a missing message.
        val single = DatabaseManager.getDataTable(FunctionDb::class.java, MessageTable::class.java)
            ?.queryMessageBySmsId(smsId)
        if (single != null) {
            val (small, large) = buildImageUris(single)
            list.add(Triple(smsId, small, large))
        } else {
            list.add(Triple(smsId, Uri.EMPTY, Uri.EMPTY))
            LogUtil.e("PreviewChatUtil", "getImageUriBySmsId database no exist msg: $smsId")
        }

        return list
    }

    /**
     * 从会话缓存中获取图片data列表及当前消息的位置
     */
    private fun getIndexAndImageUrls(senderId: Int, msg: Message2): Pair<Int, MutableList<Triple<Long, Uri, Uri>>> {
        val list = mutableListOf<Triple<Long, Uri, Uri>>()

        // Only the session's picture messages (media types 2 and 27) come back from the query.
        val allImages = MessageManager.getMessages(senderId)

        var index = 0
        // Every message gets an entry. index ends at the position of the last entry whose smsId
        // matches the tapped message, and stays 0 if none does. Example: if the tapped message is
        // third of five, index is 2.
        allImages.forEach {
            val smsId = it.smsId

            val (small, large) = buildImageUris(it)

            list.add(Triple(smsId, small, large))
            if (smsId == msg.smsId) {
                index = NumberKt.getMinZero(list.lastIndex)
            }
        }

        LogUtil.e("PreviewChatUtil", "getIndexAndImageUrls allImages size is ${allImages.size}, resultList size is ${list.size}, resultIndex is $index")
        return Pair(index, list)
    }


    /**
     * Starts from createBuilder, replaces its page indicator with EmptyShowIndicator and sets the
     * moment placeholder. It then applies the caller's block last, so the block can override any
     * of these. The builder is started right away and also returned.
     */
    @JvmStatic
    fun showImagePreview(
        ctx: Context, unit: ImagePreview.Builder.() -> Unit
    ): ImagePreview.Builder = ImagePreviewHelper.createBuilder(ctx).
    setShowIndicator(EmptyShowIndicator::class.java).setFailurePlaceHolder(R.drawable.moment_default_pic).also(unit).also {
            // The non-null assertion throws if start hands back a null builder.
            it.start { _, previewBuilder -> YWImagePreviewActivity.start(ctx, previewBuilder!!) }
    }


    private fun showPreviewWithData(
        ctx: Context, senderId: Int, index: Int, list: MutableList<PreviewData>
    ) {
        LogUtil.e("PreviewChatUtil", "preview images size is ${list.size}, index is $index")

        // A long-press on any page opens the local save menu for this senderId.
        showImagePreview(ctx, unit = {
            setIndex(index).setPreviewData(list)
                .setTransitionsViewRadius(ViewHelper.dp2px(32f).toFloat())
                .setOnPreviewLongClickListener(LocalImageLongClickListener(senderId))
        })
    }

    private fun prepareAndShow(
        ctx: Context, senderId: Int, index: Int, list: MutableList<Triple<Long, Uri, Uri>>, getBindView: (Long) -> View
    ) {
        val previewDataList = mutableListOf<PreviewData>()
        // getBindView is called once per entry on the thread running prepareAndShow, which from
        // previewChatImage is the common worker thread.
        list.forEach {

            // 获取view 跳转动画使用
            val view = getBindView(it.first)

            ImagePreviewHelper.createPreviewData(it.second, it.third, view).also {
                previewDataList.add(it)
            }

        }

        // Launching happens on the UI thread after every PreviewData has been built.
        Dispatcher.runOnUiThread {
            showPreviewWithData(ctx, senderId, index, previewDataList)
        }

    }

    /**
     * 可以预览任意数量的图片 表情包,Gif
     * @param msg 要预览的消息
     * @param getBindView 按消息id获取跳转动画使用的view
     */
    @JvmStatic
    fun previewChatImage(
        ctx: Context, senderId: Int, msg: Message2, getBindView: (Long) -> View
    ) {


        // Message lookups and URI building run off the UI thread; prepareAndShow later posts the
        // preview itself back to the UI thread.
        Dispatcher.runOnCommonThread {
            LogUtil.e("PreviewChatUtil", "preview start run")
            if (msg.hasData(ExpectFileData::class.java)) {
                // 本地表情单独处理,直接仅显示一张
                val triples = getImageUrisBySmsId(msg.smsId)
                prepareAndShow(ctx, senderId, 0, triples, getBindView)
            } else {
                // 其他展示指定session下的所有图片
                val (index, triples) = getIndexAndImageUrls(senderId, msg)
                prepareAndShow(ctx, senderId, index, triples, getBindView)
            }
        }

    }
}
