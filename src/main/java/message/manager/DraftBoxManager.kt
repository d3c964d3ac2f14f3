/*
 * Keeps chat drafts in an in-memory map keyed by "id_type", fills it from the draft table and
 * writes edits back to that table. loadDraftBox fills the map from the database. saveDraft and
 * deleteDraftBoxData update both the map and the table, then post a change message. findDraft,
 * getDraftSendTime and initEditDraftBoxData read only the map, so they find nothing until a load
 * or save has filled it. processPendingEventWhenDraft adds list entries for drafts that have no
 * conversation item. Refer ranges are stored as a JSON string in the draft's title, written by
 * toReferJson and read by parseReferList.
 */
package message.manager

import android.graphics.Color
import android.text.TextUtils
import android.widget.EditText
import cn.velmeria.common.torvedor.utils.AppUtils
import chatroom.core.model.ReferInfo
import chatroom.core.room.ReferHelper
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.db.DatabaseManager
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import common.log.LogUtil
import database.FunctionDb
import database.cache.DraftBoxTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import message.chat.ChatListItem
import message.chat.ChatOfficialMessage
import message.chat.ChatSessionMessage
import message.chat.GroupConversation
import message.data.Message2
import message.data.MediaInfo
import message.data.ParcelableMessageData
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object DraftBoxManager {

    //缓存键值为 "${messageId}_${messageType}"，值为MediaInfo对象实体
    private val draftCache = ConcurrentHashMap<String, MediaInfo>()

    /**
     * Set for the length of one load. While it is set, loadDraftBox returns false at once instead
     * of loading a second time.
     */
    private var loading = false

    /**
     * Copies every stored draft for the current master id into the map and overwrites entries with
     * the same key. It returns true even when the table or its drafts are null, so true means the
     * call was not skipped, not that drafts were found.
     */
    @Synchronized
    @JvmStatic
    fun loadDraftBox(): Boolean {
        if (loading) return false
        loading = true
        val table = DatabaseManager.getDataTable(FunctionDb::class.java, DraftBoxTable::class.java)
        val drafts = table?.getDrafts(MasterManager.getMasterId())
        drafts?.run { cacheAll(toList()) }
        loading = false
        return true
    }

    /**
     * 删除草稿
     */
    @JvmStatic
    fun deleteDraftBoxData(m: ChatListItem?) {
        // Builds the item's key from its kind plus a type suffix: 3 for official, 2 for group, 1
        // for session. Any other item type gets the bare kind, which cannot match a cache key
        // because every cache key contains an underscore.
        if (m == null) return
        var key = m.kind.toString()
        if (m is ChatOfficialMessage) {
            key = "${key}_3"
        } else if (m is GroupConversation) {
            key = "${key}_2"
        } else if (m is ChatSessionMessage) {
            key = "${key}_1"
        }
        // The entry leaves the map at once, but the database delete runs later on the IO
        // dispatcher, so the change message can be posted before the row is gone.
        if (draftCache.containsKey(key)) {
            val entity = draftCache.remove(key)
            GlobalScope.launch(Dispatchers.IO) {
                val table =
                    DatabaseManager.getDataTable(FunctionDb::class.java, DraftBoxTable::class.java)
                table?.deleteDraft(entity)
            }
            notifyDraftChanged()
        }
    }

    /**
     * 获取草稿最新时间
     */
    @JvmStatic
    fun getDraftSendTime(masterId: Int, m: Message2?): Long {
        // Returns the later of the message's leaveTime and the draft time, both in seconds. For
        // example, leaveTime 500 and a draft timestamp of 600000 ms gives 600, which is returned.
        // A null message gives 0.
        if (m == null) return 0
        val entity = findDraft(masterId, m)
        var sendTime: Int = m.leaveTime
        if (entity != null) {
            val draftDate = (entity.timestamp / 1000).toInt()
            if (draftDate > sendTime) {
                sendTime = draftDate
            }
        }
        return sendTime.toLong()
    }

    /**
     * 在内存中查询草稿数据
     */
    @JvmStatic
    fun findDraft(masterId: Int, m: Message2?): MediaInfo? {
        // Group data keeps its id in firstValue, so calculateUserId picks that field. Note that
        // getCachedMediaInfo puts its first argument in the type slot of the key.
        return if (m == null) null else getCachedMediaInfo(masterId, calculateUserId(m))
    }

    /**
     * 填充聊天输入框内容并弹出软键盘
     */
    @JvmStatic
    fun initEditDraftBoxData(editText: EditText?, masterId: Int, userId: Int): Boolean {
        // The spannable is built on the IO dispatcher and only set on the Main dispatcher. The
        // keyboard is shown and true is returned before the text arrives, and the cursor is moved
        // to the end once it does.
        val entity = getCachedMediaInfo(masterId, userId)
        if (entity != null && editText != null) {
            GlobalScope.launch(Dispatchers.IO) {
                val draftData = entity.label
                val referInfoList = parseReferList(entity.title)
                val spannableString = ReferHelper.buildReferSpannable(
                    draftData,
                    referInfoList,
                    -236169,
                    Color.BLACK
                )
                val spannableStringBuilder = if (spannableString != null) {
                    ParseIOSEmoji.getContainFaceString(
                        AppUtils.getContext(),
                        spannableString, ParseIOSEmoji.EmojiType.SMALL
                    )
                } else {
                    ParseIOSEmoji.getContainFaceString(
                        AppUtils.getContext(),
                        draftData, ParseIOSEmoji.EmojiType.SMALL
                    )
                }
                withContext(Dispatchers.Main) {
                    editText.setText(spannableStringBuilder)
                    editText.setSelection(spannableStringBuilder.length)
                }
            }
            ActivityHelper.showSoftInput(editText.context, editText)
            return true
        }
        return false
    }

    /**
     * 填充草稿列表
     */
    @Synchronized
    @JvmStatic
    fun processPendingEventWhenDraft(messages: MutableList<ChatListItem>?): MutableList<ChatListItem>? {
        // A null list with a non-empty cache yields a new list. When the cache is empty, the input
        // is returned as it is, even if it is null.
        LogUtil.e3("DraftBoxManager processPendingEventWhenDraft")
        if (isDraftBoxEmpty()) return messages

        val m = messages ?: mutableListOf()
        val tempMessages = mutableListOf<ChatListItem>()

        val alreadyExistsList = mutableListOf<String>()
        m.forEach {
            var key = it.kind.toString()
            if (it is ChatOfficialMessage) {
                key = "${key}_3"
            } else if (it is GroupConversation) {
                key = "${key}_2"
            } else if (it is ChatSessionMessage) {
                key = "${key}_1"
            }
            alreadyExistsList.add(key)
        }

        // A draft gets a synthetic entry only if its key is not among the item keys built above.
        // Drafts that toMessage rejects (bad id or unknown type) are skipped.
        draftCache.forEach {
            if (!alreadyExistsList.contains(it.key)) {
                val e = toMessage(it.value)
                if (e != null) {
                    tempMessages.add(e)
                }
            }
        }
        m.addAll(tempMessages)
        // Sorting uses the items' natural order, so synthetic draft entries land wherever their
        // leaveTime and other fields place them.
        m.sort()
        return m
    }

    /**
     * Adds a "refer" array of {s, e, n, i} objects to the given object, or to a new one, and
     * returns it as a string. A null or empty list leaves the object unchanged.
     */
    @JvmStatic
    fun toReferJson(jsonObject: JSONObject?, referInfoList: List<ReferInfo>?): String {
        val jsonObj = jsonObject ?: JSONObject()
        if (!referInfoList.isNullOrEmpty()) {
            try {
                val jsonArray = JSONArray()
                referInfoList.forEach {
                    val item = JSONObject()
                    item.put("s", it.start)
                    item.put("e", it.end)
                    item.put("n", it.name)
                    item.put("i", it.index)
                    jsonArray.put(item)
                }
                jsonObj.put("refer", jsonArray)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return jsonObj.toString()
    }

    /**
     * 存储草稿
     */
    @JvmStatic
    fun saveDraft(masterId: Int, userId: Int, msg: String, refer: String? = null) {
        // Ids of zero or below are ignored. Text that is empty after trimming spaces and control
        // characters counts as clearing the draft: any existing draft is deleted from table and
        // cache, and nothing happens if none existed.
        if (userId <= 0) return
        val table = DatabaseManager.getDataTable(FunctionDb::class.java, DraftBoxTable::class.java)
        var mediaInfo = getCachedMediaInfo(masterId, userId)
        val isEmpty = TextUtils.isEmpty(msg) || TextUtils.isEmpty(msg.trim { it <= ' ' })
        if (isEmpty) {
            if (mediaInfo != null) {
                table?.deleteDraft(mediaInfo)
                removeFromCache(mediaInfo)
                notifyDraftChanged()
            }
        } else {
            // For an existing draft, the timestamp moves forward only when the text changed.
            // Saving the same text with a new refer string updates the title but keeps the draft's
            // time and list position.
            val now = System.currentTimeMillis()
            if (mediaInfo == null) {
                mediaInfo = MediaInfo(MasterManager.getMasterId(), userId, masterId, msg, now)
                mediaInfo.title = refer
                cacheDraft(mediaInfo)
            } else {
                val isUpdate: Boolean = mediaInfo.label != msg
                mediaInfo.label = msg
                if (isUpdate) {
                    mediaInfo.timestamp = now
                }
                mediaInfo.title = refer
            }
            // Unlike deleteDraftBoxData, the table write here runs on the calling thread.
            table?.saveDraft(mediaInfo)
            notifyDraftChanged()
        }
    }

    /**
     * 存储草稿文字
     */
    @JvmStatic
    fun saveDraftText(masterId: Int, userId: Int, msg: String) {
        // Passes no refer, so the saved draft's title is set to null and drops any refer data it
        // had.
        saveDraft(masterId, userId, msg)
    }

    /**
     *  清除内存中的草稿缓存
     */
    @JvmStatic
    fun clearCache() {
        LogUtil.d4("DraftBoxManager clearCache")
        // The table is untouched. Lookups return null until loadDraftBox or saveDraft fills the
        // map again.
        draftCache.clear()
    }

    @JvmStatic
    fun isDraftBoxEmpty(): Boolean {
        LogUtil.e3("DraftBoxManager isDraftBoxEmpty:" + draftCache.isEmpty())
        return draftCache.isEmpty()
    }

    private fun calculateUserId(m: Message2): Int {
        return if (m is ParcelableMessageData) m.firstValue else m.userId
    }

    /**
     * Every key has the form "id_type". For example, id 42 and type 2 give "42_2".
     */
    private fun getCachedKey(messageId: Int, messageType: Int): String {
        return "${messageId}_$messageType"
    }

    /**
     * Puts messageId first and masterId second, so masterId fills the type slot that cacheDraft
     * fills from draft.kind.
     */
    private fun getCachedMediaInfo(masterId: Int, messageId: Int): MediaInfo? {
        val key = getCachedKey(messageId, masterId)
        return draftCache[key]
    }

    private fun cacheDraft(draft: MediaInfo) {
        val key = getCachedKey(draft.index, draft.kind)
        draftCache.put(key, draft)
    }

    private fun removeFromCache(draft: MediaInfo) {
        val key = getCachedKey(draft.index, draft.kind)
        draftCache.remove(key)
    }

    /**
     * 通知草稿发生改变
     */
    private fun notifyDraftChanged() {
        // Posts a bare message with this what code; listeners get no details about which draft
        // changed.
        MessageProxy.sendEmptyMessage(40000025)
    }

    private fun cacheAll(mediaInfos: List<MediaInfo>) {
        mediaInfos.forEach {
            val key = getCachedKey(it.index, it.kind)
            draftCache[key] = it
        }
    }

    /**
     * Malformed JSON or a missing "refer" array yields an empty list. A non-object element throws,
     * and the exception ends parsing, so only the entries read before it are kept.
     */
    private fun parseReferList(referJsonString: String?): List<ReferInfo> {
        val referInfoList = mutableListOf<ReferInfo>()
        if (referJsonString != null) {
            try {
                val referList = JSONObject(referJsonString)
                    .optJSONArray("refer")
                if (referList != null) {
                    var i = 0
                    val size = referList.length()
                    if (size > 0) {
                        // The do-while runs only because size was checked to be above zero, so
                        // index i stays below size.
                        do {
                            val referInfo = referList.getJSONObject(i++)
                                ?: continue
                            // Missing fields fall back to optInt and optString defaults instead of
                            // throwing.
                            val start = referInfo.optInt("s")
                            val end = referInfo.optInt("e")
                            val index = referInfo.optInt("i")
                            val name = referInfo.optString("n").toString()
                            referInfoList.add(ReferInfo(start, end, index, name))
                        } while (i < size)
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return referInfoList
    }

    /**
     * 将草稿转换成会话列表项
     */
    private fun toMessage(entity: MediaInfo?): ChatListItem? {
        // Ids of zero or below and kinds other than 1, 2 or 3 give null. Each result carries the
        // draft text as its description and the draft time in seconds as leaveTime.
        if (entity == null) return null
        if (entity.index <= 0) return null
        when (entity.kind) {
            1 -> {
                val m = Message2().apply {
                    mediaType = 0
                    description = entity.label
                    leaveTime = (entity.timestamp / 1000).toInt()
                    userId = entity.index
                }
                return ChatSessionMessage(m)
            }
            2 -> {
                // Group entries store the id through setFirstValue, matching what calculateUserId
                // reads back for this type.
                val m = ParcelableMessageData().apply {
                    mediaType = 0
                    description = entity.label
                    setFirstValue(entity.index)
                    leaveTime = (entity.timestamp / 1000).toInt()
                }
                return GroupConversation(m)
            }
            3 -> {
                val m = Message2().apply {
                    mediaType = 0
                    description = entity.label
                    leaveTime = (entity.timestamp / 1000).toInt()
                    userId = entity.index
                }
                return ChatOfficialMessage(m)
            }
        }
        return null
    }
}
