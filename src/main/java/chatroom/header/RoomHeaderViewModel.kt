/*
 * Holds the chat room header's observable state in private MutableLiveData fields and exposes each
 * one read-only through a LiveData getter. State arrives in two ways. Registered message ids are
 * routed by handleMessage to small on* handlers that read arg1, arg2 or obj. Public refresh
 * methods pull values from ChatRoomManager2 and push them through private setters. Every write
 * uses LiveData.value, so all of these paths must run on the main thread.
 */
package chatroom.header

import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.velmeria.common.torvedor.utils.AppUtils
import app.chatroom.cache.DataCache
import app.request.UserCardApi
import chatroom.core.model.MemberInfo
import chatroom.core.model.Room
import chatroom.core.room.ChatRoomManager
import chatroom.core.room.ChatRoomManager2
import cn.velmeria.common.architecture.viewmodel.BaseViewModel
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import common.audio.ServiceLocator
import friend.model.RemindInfoWithFlag

class RoomHeaderViewModel : BaseViewModel() {

    private val members = MutableLiveData<List<MemberInfo>>()
    private val loading = MutableLiveData<Boolean>()
    private val seatIndex = MutableLiveData<Int>()
    private val currentUser = MutableLiveData<RemindInfoWithFlag>()

    private val muted = MutableLiveData<Boolean>()
    private val messageCount = MutableLiveData<Int>()
    private val roomNameText = MutableLiveData<CharSequence>()

    private val rank = MutableLiveData<Int>()
    private val coinCount = MutableLiveData<Int>()
    private val charmCount = MutableLiveData<Int>()
    private val popularity = MutableLiveData<Int>()
    private val interruptTip = MutableLiveData<String>()

    fun getCurrentUser(): LiveData<RemindInfoWithFlag> = currentUser

    fun getCoinCount(): LiveData<Int> = coinCount
    fun getCharmCount(): LiveData<Int> = charmCount
    fun getPopularity(): LiveData<Int> = popularity

    fun getMembers(): LiveData<List<MemberInfo>> = members

    fun getRank(): LiveData<Int> = rank

    fun getSeatIndex(): LiveData<Int> = seatIndex

    /**
     * Each id here has a matching branch in handleMessage, so adding a message means changing both
     * places.
     */
    override fun getRegisterMessages(): IntArray {
        return intArrayOf(
            40120225,
            40120062,
            40120274,
            40120354,
            40030034,
            40030035,
            40120343,
            40120419,
            40120297
        )
    }

    fun getMessageCount(): LiveData<Int> = messageCount

    /**
     * Ids with no branch fall through without effect. The result always comes from the base
     * implementation, so nothing handled here consumes the message on its own.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            40120225 -> onRoomEntered()
            40120062 -> onRoomUpdate()
            40120274 -> onMessageCountMessage(msg)
            40120354 -> onMuteMessage(msg)
            40030034 -> onUserMessage(msg)
            40030035 -> onSeatMessage(msg)
            40120297 -> refreshMembers()
            40120419 -> onMembersMessage(msg)
            40120343 -> onRoomReady()
        }
        return super.handleMessage(msg)
    }

    private fun onMembersMessage(msg: Message) {
        // The sender must put a List<MemberInfo> in obj, because this cast is not checked.
        val updated = msg.obj as List<MemberInfo>
        setMembers(updated)
    }

    fun updateSeat() {
        // getCurrentRoomOrEmpty avoids a null check; outside a room the owner id comes from the
        // empty room.
        val userId = ChatRoomManager2.getCurrentRoomOrEmpty().ownerId
        UserCardApi.queryFocusInfo(userId)
    }

    /**
     * Ignored when the local user owns the room. Otherwise the seat is published only when arg1
     * equals the current owner id. For example, arg1 equal to the owner id and arg2=3 sets
     * seatIndex to 3.
     */
    private fun onSeatMessage(msg: Message) {
        if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
            return
        }

        val anchorId = msg.arg1
        val seatIndex = msg.arg2
        if (anchorId == ChatRoomManager2.getCurrentRoomOrEmpty().ownerId) {
            setSeatIndex(seatIndex)
        }
    }

    private fun onUserMessage(msg: Message) {
        if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
            return
        }
        (msg.obj as? RemindInfoWithFlag)?.let {
            setCurrentUser(it)
        }
    }

    fun refreshCoinCount() {
        setCoinCount(ChatRoomManager2.getRoomLevel())
    }

    fun refreshCharmCount() {
        setCharmCount(ChatRoomManager2.getRoomCount())
    }

    /**
     * Re-emits the current list so observers get a fresh value; before any list exists, it
     * publishes an empty list.
     */
    private fun refreshMembers() {
        val value = members.value
        setMembers(value ?: emptyList());
    }

    private fun setCurrentUser(value: RemindInfoWithFlag) {
        currentUser.value = value
    }

    private fun setCoinCount(value: Int) {
        coinCount.value = value
    }

    private fun setCharmCount(value: Int) {
        charmCount.value = value
    }

    private fun setMembers(value: List<MemberInfo>) {
        // Copies into a new ArrayList, so later changes to the caller's list do not reach
        // observers.
        val newValue = ArrayList<MemberInfo>()
        if (value.size > 3) {
            newValue.addAll(value.subList(0, 2))
        } else {
            newValue.addAll(value)
        }
        members.value = newValue
    }

    private fun onRoomUpdate() {
        refreshRoomInfo()
    }


    private fun setRank(value: Int) {
        rank.value = value
    }

    fun refreshRank() {
        setRank(ChatRoomManager2.getRoomSeatLimit());
    }

    fun refreshRoomInfo() {
        val room = ChatRoomManager2.getCurrentRoom()
        // Rank and both counts refresh only while a current room exists; with no room, the
        // previous values stay.
        if (room != null) {
            refreshRank()
            refreshCharmCount()
            refreshCoinCount()
        }
    }

    private fun setSeatIndex(value: Int) {
        seatIndex.value = value
    }

    fun clearMembers() {
        // Assigns the snapshot directly, bypassing the copy made in setMembers.
        members.value = DataCache.snapshot()
    }

    private fun onMessageCountMessage(msg: Message) {
        setMessageCount(msg.arg1)
    }

    private fun setMessageCount(value: Int) {
        messageCount.value = value
    }

    fun getMuted(): LiveData<Boolean> = muted

    fun getLoading(): LiveData<Boolean> = loading

    private fun setMuted(value: Boolean) {
        muted.value = value
    }

    private fun onMuteMessage(msg: Message) {
        // Only arg1 == 1 means muted; any other value, including 0, publishes false.
        setMuted(msg.arg1 == 1)
    }

    private fun showLoading() {
        loading.value = true
    }

    private fun onRoomEntered() {
        refreshRoomName()
    }

    private fun onRoomReady() {
        showLoading()
    }

    fun getRoomName(): LiveData<CharSequence> {
        return roomNameText
    }

    fun getInterruptTip(): LiveData<String> = interruptTip

    fun refreshRoomName() {
        val room = ChatRoomManager2.getCurrentRoomOrEmpty()
        // An invalid room leaves the previously published name in place rather than clearing it.
        if (!room.isValid) {
            return
        }
        setRoomName(room)
    }

    fun setRoomName(room: Room) {
        // The name is passed through ParseIOSEmoji with the small emoji type before publishing,
        // which is why the LiveData holds a CharSequence rather than a String.
        val roomName: CharSequence = ParseIOSEmoji.getContainFaceString(
            AppUtils.getContext(),
            room.name,
            ParseIOSEmoji.EmojiType.SMALL
        )
        roomNameText.value = roomName
    }

    fun setInterruptTip(room: Room) {
        val isPlaying =
            ServiceLocator.getPInstance().isAudioInterrupted()
        val roomName = StringBuilder()
        if (isPlaying) {
            roomName.append(AppUtils.getContext().getString(R.string.audio_has_interrupted))
        }
        // The tip is the interrupted-audio string when the audio service reports an interruption,
        // and an empty string otherwise.
        interruptTip.value = roomName.toString()
    }
}
