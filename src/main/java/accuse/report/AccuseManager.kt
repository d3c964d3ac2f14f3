/*
 * Files a report against another user and publishes the outcome through accuseResult. With no
 * pictures, startAccuse reports straight away. Otherwise it compresses the pictures into the
 * report directory, uploads them all through NetworkHelper2, and reports with the returned URLs.
 * accuseTextPic assembles the report from the reported user's card and honor, plus messages
 * queried from ChatListRegistry, and waits on ReportApi. cropImages and deleteFilesInBackground
 * let callers prepare and discard picture files; cropImages refuses to run on the UI thread.
 */
package accuse.report

import accuse.content.AccusePicItem
import accuse.content.MsgAccuseContent
import accuse.content.TextPicAccuseContent
import androidx.lifecycle.MutableLiveData
import app.AppState
import app.FileUtil
import app2.syncRequest
import app.webapi.ApiResult
import app.webapi.ReportApi
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.common.torvedor.compress.luban.Luban
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.utils.ImageUtil
import common.SingleEvent
import common.coroutine.launchQuietly
import common.log.LogUtil
import common.ui.FriendUiHelper
import common.upload.NetworkHelper2
import common.util.StoragePaths
import friend.focus.FriendManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import message.data.AttachmentData
import message.data.ExpectFileData
import message.data.Message2
import message.data.TextData
import message.data.VideoAttachmentData
import message.manager.ChatListRegistry

object AccuseManager {

    /**
     * Carries one event per finished attempt: the report call's integer result, or -1 when
     * compression, upload or the report call yields nothing. It is set with postValue because it
     * is written from background work.
     */
    val accuseResult = MutableLiveData<SingleEvent<Int>>()

    /**
     * Turns two callback APIs into sequential suspending calls. The user query resolves to a
     * result only when both card and honor are non-null. The report call's result is returned as
     * is, and startAccuse maps null to -1.
     */
    private suspend fun accuseTextPic(images: List<String>, accuseUserId: Int, proof: String): Int? {
        val userDetails = syncRequest<Pair<UserCard, UserHonor>> { callback ->
            FriendUiHelper.queryUserInfo(accuseUserId) { card: UserCard?, honor: UserHonor? ->
                if (card == null || honor == null) {
                    callback.onResult(ApiResult(false))
                } else {
                    callback.onResult(ApiResult<Pair<UserCard, UserHonor>>(true).apply {
                        result = Pair(card, honor)
                    })
                }
            }
        }
        val textPtAccuse = userDetails?.let {
            val (userCard, userHonor) = it
            TextPicAccuseContent().apply {
                reportedId = accuseUserId
                gender = userHonor.gender
                grade = userHonor.onlineMinutes
                // Relation is encoded as 1 for a friend and 2 for anyone else.
                relation = if (FriendManager.isFriend(accuseUserId)) 1 else 2
                reportedName = userCard.userName ?: ""
                wealth = userHonor.wealth
                // When MasterManager.isNormal() is false, the reporter is named with a fixed
                // placeholder instead of the master name.
                userName = if (!MasterManager.isNormal()) "GuestName" else MasterManager.getMasterName()
                userId = MasterManager.getMasterId()
                userFrom = 0
                msgList = loadMessages(accuseUserId).toAccuseMsgItems()
                // this@apply is required here: inside run, `this` is the proof string, so a plain
                // `proof` would not reach the content field.
                proof?.run {
                    this@apply.proof = this
                }
                // images holds upload URLs in picture order, and may contain "" for uploads that
                // produced no URL.
                imgList = images.toAccusePicItems()
            }
        }
        return syncRequest { callback ->
            ReportApi.reportUserDetails(textPtAccuse, callback)
        }
    }

    /**
     * Each file is written to the report directory under a name like "0_image_<millis>". Its path
     * is recorded before compression, so an exception in any file clears the whole list. An empty
     * result therefore means failure and is all-or-nothing. Compression runs on the caller's
     * thread.
     */
    private fun compressPics(sourcePics: List<String>): List<String> {
        val compressPics = ArrayList<String>()
        try {
            sourcePics.forEachIndexed { index, file ->
                val compressFile = buildFilePath("${index}_image_${System.currentTimeMillis()}")
                compressPics.add(compressFile)

                Luban.with(AppState.getApplication())
                        .load(file)
                        .setFilePath(compressFile)
                        .get()
            }
        } catch (e: Exception) {
            logInfo("[compressPics] error = ${e.message}")
            compressPics.clear()
        }

        return compressPics

    }

    /**
     * Missing paths are skipped; delete results are not checked.
     */
    private fun deleteFiles(list: List<String>) {
        list.forEach {
            val file = File(it)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * Index 0 gives "<accuse dir>/0_crop_<millis>", keeping crop outputs apart from compressed
     * files, which use "_image_".
     */
    private fun cropPath(name: String): String {
        return buildFilePath(name + "_crop_" + System.currentTimeMillis())
    }

    /**
     * A null or empty query yields a fresh empty list. Otherwise the queried list, of at most
     * count entries (five by default), is returned after being reversed in place.
     */
    private fun loadMessages(userId: Int, count: Int = 5): List<Message2> {
        val messages = ArrayList<Message2>()
        val loadMessages = ChatListRegistry.queryMessages(userId, count)
        if (loadMessages.isNullOrEmpty()) {
            return messages
        }

        loadMessages.reverse()
        return loadMessages
    }

    private fun logInfo(msg: String) {
        LogUtil.e2("AccuseManager", msg)
    }

    private fun buildFilePath(name: String): String {
        return StoragePaths.getAccuseDir() + '/' + name
    }

    private fun List<String>.toAccusePicItems(): List<AccusePicItem> {
        val images = ArrayList<AccusePicItem>()
        this.forEach {
            val picItem = AccusePicItem(it)
            images.add(picItem)
        }
        return images
    }

    /**
     * Maps each message to one report item. Text comes from TextData. An attachment takes
     * precedence over ExpectFileData and is named "writePath#fileName", using the video-specific
     * fields for video attachments. An expected file puts its file name in both name and text with
     * type 10. A message with neither keeps "" and type 0.
     */
    private fun List<Message2>.toAccuseMsgItems(): List<MsgAccuseContent> {
        val msgList = ArrayList<MsgAccuseContent>()
        this.forEach {
            var text = ""
            var attachName = ""
            var attachType = 0
            if (it.hasData(TextData::class.java)) {
                val msgText = it.findData(TextData::class.java).text
                text = msgText
            }

            if (it.hasData(AttachmentData::class.java)) {
                val attachmentData = it.findData(AttachmentData::class.java)
                val mediaPath = if (attachmentData is VideoAttachmentData) {
                    "${attachmentData.videoWritePath}#${attachmentData.videoFileName}"
                } else {
                    "${attachmentData.writePath}#${attachmentData.fileName}"
                }

                attachName = mediaPath
                attachType = attachmentData.attachmentType
            } else if (it.hasData(ExpectFileData::class.java)) {
                val expectFileData = it.findData(ExpectFileData::class.java)
                attachName = expectFileData.fileName
                text = expectFileData.fileName
                attachType = 10
            }

            val accuseContent = MsgAccuseContent(attachName, attachType, text, it.smsId)
            msgList.add(accuseContent)
        }
        return msgList
    }

    /**
     * Compression happens synchronously on the calling thread before any coroutine starts. Only
     * the report calls run on Dispatchers.IO.
     */
    fun startAccuse(coroutineScope: CoroutineScope, accuseUserId: Int, proof: String
                    , sourPaths: List<String>, cropPaths: List<String>) {
        logInfo("start accuse!")
        if (sourPaths.isEmpty()) {
            coroutineScope.launchQuietly(Dispatchers.IO) {
                val result = accuseTextPic(emptyList(), accuseUserId, proof)
                accuseResult.postValue(SingleEvent(result ?: -1))
            }
        } else {
            val compressPics = compressPics(sourPaths)
            // sourPaths is non-empty here, so an empty list can only mean compression failed.
            if (compressPics.isEmpty()) {
                accuseResult.postValue(SingleEvent(-1))
                return
            }
            // Tasks are created in compressed-file order, so uploadResults below line up index for
            // index with the pictures.
            val taskList = ArrayList<ReportUploadTask>(compressPics.size)
            compressPics.forEach {
                taskList.add(ReportUploadTask(accuseUserId, it))
            }

            NetworkHelper2.uploadAll(taskList) { uploadStatus ->
                if (!uploadStatus) {
                    // A single failed upload aborts the whole report; compressed files are left on
                    // disk.
                    logInfo("has file upload fail!")
                    accuseResult.postValue(SingleEvent(-1))
                } else {
                    //上传的结果筛选出来，调用阻塞的accuse 上传一系列的数据
                    val uploadResults = ArrayList<String>(taskList.size)
                    taskList.forEach {
                        // A task without a result, or with a failed one, contributes "" so later
                        // positions keep their picture.
                        val result = it.result?.get()?.fold(
                                onSuccess = { url -> url },
                                onFailure = { "" }
                        ) ?: ""
                        uploadResults.add(result)
                    }

                    coroutineScope.launchQuietly(Dispatchers.IO) {
                        val result = accuseTextPic(uploadResults, accuseUserId, proof)

                        // Temporary files are removed only when the report call returned a value.
                        // Compressed files go through FileUtil, and crop files through
                        // deleteFiles.
                        if (result != null) {
                            compressPics.forEach {
                                FileUtil.deleteFile(it)
                            }

                            deleteFiles(cropPaths)
                        }
                        //返回原来数据，删除压缩过的file
                        accuseResult.postValue(SingleEvent(result ?: -1))
                    }
                }
            }
        }
    }

    /**
     * Crops each source into a fresh path and pairs it with its source. For example, with three
     * sources where the second crop fails, the result is an empty list even though the other crops
     * were written. Empty input returns an empty list as success.
     */
    fun cropImages(srcPaths: List<String>, width: Int, height: Int, keepOriginSize: Boolean): List<Pair<String, String>> {
        if (Dispatcher.isOnUiThread())
            throw IllegalStateException("cropImg function need call in work thread!")

        val cropImgs = ArrayList<Pair<String, String>>()
        val cropResult = ArrayList<Boolean>()
        srcPaths.forEachIndexed { index, file ->
            val dstFile = cropPath(index.toString())
            cropImgs.add(Pair(file, dstFile))

            val cropSuc = ImageUtil.cropImage(file, dstFile, width, height, keepOriginSize)
            cropResult.add(cropSuc)
        }
        return if (cropResult.isEmpty() || cropResult.all { it }) {
            cropImgs
        } else {
            emptyList()
        }
    }

    /**
     * Returns immediately; deletion happens on a newly started thread, and nothing reports when it
     * finishes.
     */
    fun deleteFilesInBackground(paths: List<String>) {
        Dispatcher.runOnNewThread {
            paths.forEach { path ->
                val file = File(path)
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }
}
