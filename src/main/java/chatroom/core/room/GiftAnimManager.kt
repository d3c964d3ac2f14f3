/*
 * Downloads and plays chat-room gift animations, keeping each one in a local file so it can be
 * reused. Doll gifts (contribution 1) go through DollManager, which supplies the video URL and
 * cache path. Other gifts build the URL with GiftApi and the path with StoragePaths, both keyed by
 * status, userId and a timestamp. Pre-download runs on a shared IO coroutine scope and only on
 * Wi-Fi. Playback passes the same URL and path to Mp4AnimManager, so a file fetched earlier can be
 * found.
 */
package chatroom.core.room

import torvavan.EmptyPlayerAction
import torvavan.VideoGiftView
import torvavan.Mp4AnimManager
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import app.AppContextHolder
import app.webapi.GiftApi
import chatroom.core.model.RoomSummary
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.device.NetworkHelper
import common.download.DownloadListenerAdapter
import common.download.DownloadManager
import common.download.DownloadTask
import common.util.StoragePaths
import gift.model.GiftRankMember
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import message.data.GiftNotifyData

object GiftAnimManager {

    /**
     * Created on first use; every pre-download batch launches here on the IO dispatcher.
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.IO)
    }

    interface DownloadCallback {
        fun onSuccess()
        fun onFailure(errorMsg: String)
    }

    fun downloadAnimFile(
        url: String,
        filePath: String,
        isReDownload: Boolean,
        callback: DownloadCallback? = null
    ) {
        // getGiftFilePath returns an empty path for unsupported types; the method returns early
        // and the callback gets neither success nor failure.
        if (filePath.isNullOrBlank()) {
            return
        }
        // An existing file counts as success before isReDownload is looked at, so a cached file is
        // never fetched again through this method.
        if (File(filePath).exists()) {
            callback?.onSuccess()
            return
        }
        DownloadManager.getInstance()
            .startDownload(url, filePath, isReDownload, object : DownloadListenerAdapter() {
                override fun onFinish(task: DownloadTask?) {
                    callback?.onSuccess()
                }

                override fun onFail(task: DownloadTask) {
                    // The failure message is the task's target path, or an empty string when it
                    // has none.
                    callback?.onFailure(task.targetPath ?: "")
                }
            })
    }

    /**
     * 预下载礼物动画
     */
    fun predownloadGift(product: GiftRankMember) {
        // Contribution 1 with rankScore 0 falls through to the plain gift path, where the status
        // decides whether anything is downloaded.
        if (product.contribution == 1 && product.rankScore > 0) {
            downloadDollAnimations(product, false)
        } else {
            downloadGiftAnimation(product, false)
        }
    }

    /**
     * 预下载礼物动画
     */
    fun preDownloadGiftAnimations(productList: List<GiftRankMember>) {
        val context = AppContextHolder.getApplication()
        // Wi-Fi is checked once, before launching; without it the whole list is skipped.
        if (!NetworkHelper.isWifiConnected(context)) {
            return
        }
        scope.launch {
            productList.forEach { predownloadGift(it) }
        }
    }

    private fun downloadGiftAnimation(
        product: GiftRankMember,
        isReDownload: Boolean,
        callback: DownloadCallback? = null
    ) {
        val status = product.status
        // Only status 1 (svga) and status 2 (mp4) have a URL and path.
        if (!isDownloadableType(status)) return

        val userId = product.userId.toString()
        val extension = getFileExtension(status)
        val timestamp = getGiftTimestamp(product)

        val url = GiftApi.getGiftAnimateUrl(userId, extension, timestamp)
        // Example: status 2, userId 42, lastSendTime 1000 gives extension "mp4", timestamp 1000
        // and path getGiftMP4ById(42, 1000).
        val filePath = getGiftFilePath(status, product.userId, timestamp)

        downloadAnimFile(url, filePath, isReDownload, callback)
    }

    private fun downloadDollAnimations(product: GiftRankMember, isReDownload: Boolean) {
        // A null doll or null item list downloads nothing; among the items, only those with count
        // 2 are fetched, with no callback.
        DollManager.loadDoll(product.rankScore, false) { doll ->
            doll?.items?.let { items ->
                items.forEach { item ->
                    if (item.count == 2) {
                        val filePath = item.dollFilePath
                        val url = DollManager.getDollVideoUrl2(item.code)
                        Log.i("alu-blinkbox", "downloadAnimationFile: $url save to $filePath")
                        downloadAnimFile(url, filePath, isReDownload, null)
                    }
                }
            }
        }
    }

    /**
     * 播放礼物
     */
    fun playGiftVideo(
        lifecycleOwner: LifecycleOwner,
        videoGiftView: VideoGiftView,
        product: GiftRankMember,
        gift: GiftNotifyData,
        playerAction: EmptyPlayerAction,
    ) {
        // Doll playback looks up the config by the notification's itemSubId, not by rankScore, and
        // posts startAnimation to the UI thread because the result arrives in a callback.
        if (product.contribution == 1) {
            DollManager.loadDollCfg(gift.itemSubId, false) { doll ->
                if (doll != null) {
                    val url = DollManager.getDollVideoUrl2(doll.code)
                    val filePath = doll.dollFilePath
                    Dispatcher.runOnUiThread {
                        Mp4AnimManager.startAnimation(
                            lifecycleOwner,
                            videoGiftView,
                            url,
                            filePath,
                            4,
                            playerAction, false
                        )
                    }
                } else {
                    // Ends the player action when no doll config is found.
                    playerAction.endAction()
                }
            }
            return
        }
        val timestamp = product.lastSendTime

        // Always mp4 with lastSendTime, the same URL and path that pre-download builds for status
        // 2.
        val url = GiftApi.getGiftAnimateUrl(product.userId.toString(), "mp4", timestamp)
        val filePath = getGiftFilePath(2, product.userId, timestamp)
        Mp4AnimManager.startAnimation(
            lifecycleOwner, videoGiftView, url, filePath, 4,
            playerAction, false
        )
    }

    /**
     * 获取娃娃动画文件保存路径
     */
    private val RoomSummary.dollFilePath: String
        get() {
            // The cache path depends on both code and extra.
            return StoragePaths.getDollMP4(this.code, this.extra)
        }

    /**
     * 获取礼物动画文件保存路径
     */
    private fun getGiftFilePath(type: Int, productId: Int, timestamp: Long): String =
        when (type) {
            // Any type other than 1 or 2 yields an empty path.
            1 -> StoragePaths.getGiftSVGAById(productId, timestamp)
            2 -> StoragePaths.getGiftMP4ById(productId, timestamp)
            else -> ""
        }

    private fun getGiftTimestamp(product: GiftRankMember): Long =
        when (product.status) {
            // Status 1 uses hourGift as its timestamp; unsupported statuses get 0.
            1 -> product.hourGift
            2 -> product.lastSendTime
            else -> 0
        }

    private fun isDownloadableType(type: Int): Boolean = type == 1 || type == 2

    private fun getFileExtension(type: Int): String =
        when (type) {
            1 -> "svga"
            2 -> "mp4"
            else -> ""
        }

}
