/*
 * Keeps a couple house's pet state in step with pet messages and turns them into one-shot LiveData
 * events for the UI. handleMessage routes the registered codes to handlers. These re-query state
 * through PetRequests, cache the latest exp info and detail, and emit show, clear, hide, feed and
 * layout events. A state message for the current house fetches the pet detail through
 * MessageHelper and then checks resources through PetResManager before the show event fires. Until
 * coupleInfo is set, the room handlers return early and a state message only emits the hide event.
 */
package couple.cphouse.house.pet

import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.request.PetRequests
import common.SingleEvent
import couple.cphouse.viewmodel.CpHouseBaseViewModel
import couple.cphouse2.CpHouseInfo
import app.pet.MessageHelper
import app.pet.PetResManager
import app.pet2.PetMessageInfo as PetBackNotify
import app.pet2.PetDetailInfo
import app.pet2.PetFeedInfo as PetFeed
import app.pet2.PetExpInfo as PetSateInfo

class PetDataViewModel : CpHouseBaseViewModel() {

    /**
     * Carries the cached exp and detail pair. Only postPetState writes it, and only when both
     * caches are non-null.
     */
    private val _petStateData = MutableLiveData<SingleEvent<Pair<PetSateInfo, PetDetailInfo>>>()
    /**
     * Holds the pet id taken from message arg1 together with its feed info. It is exposed as
     * actionResultEvent.
     */
    private val _petFeedData = MutableLiveData<SingleEvent<Pair<Int, PetFeed>>>()
    private val _loadingData = MutableLiveData<SingleEvent<Boolean>>()
    private val _feedResultData = MutableLiveData<SingleEvent<Boolean>>()
    private val _actionResultData = MutableLiveData<SingleEvent<Boolean>>()

    /**
     * House context: cpId is the room id used for pet queries and the value that state messages
     * are matched against.
     */
    var coupleInfo: CpHouseInfo? = null
    /**
     * Latest state accepted for this house. It is set before the detail arrives, so it can be
     * newer than petDetailInfo.
     */
    var petExpInfo: PetSateInfo? = null
    var petDetailInfo: PetDetailInfo? = null
    // 宠物状态与详情都已知时的布局更新
    val petLayoutEvent: LiveData<SingleEvent<Pair<PetSateInfo, PetDetailInfo>>>
        get() = _petStateData
    // 消耗性事件, 用于喂食监听
    val actionResultEvent: LiveData<SingleEvent<Pair<Int, PetFeed>>>
        get() = _petFeedData

    // 消耗性事件: 宠物资源就绪, 显示宠物
    val showPetEvent: LiveData<SingleEvent<Boolean>>
        get() = _loadingData

    // 消耗性事件: 没有宠物, 清除宠物
    val clearPetEvent: LiveData<SingleEvent<Boolean>>
        get() = _feedResultData


    // 消耗性事件: 已有宠物, 隐藏领取提示
    val hidePetEvent: LiveData<SingleEvent<Boolean>>
        get() = _actionResultData

    /**
     * Each code listed here has a branch in handleMessage. A code added here without a branch
     * would be received and ignored.
     */
    override fun getRegisterMessages(): IntArray =
        intArrayOf(40320020, 40320011, 40320001,
            40320010, 40320012, 40320018, 40320002)



    private fun notifyFeedResult() {
        _feedResultData.value = SingleEvent(true)
    }

    private fun notifyLoadingDone() {
        _loadingData.value = SingleEvent(true)
    }

    private fun notifyActionResult() {
        _actionResultData.value = SingleEvent(true)
    }

    /**
     * Emits nothing until both caches are filled, so the layout never gets a half-known pet.
     */
    private fun postPetState() {
        val expInfo = petExpInfo
        val detailInfo = petDetailInfo
        if (expInfo != null && detailInfo != null) {
            _petStateData.value = SingleEvent(Pair(expInfo, detailInfo))
        }

    }

    private fun handlePetBack(msg: Message) {
        val cpHouse = coupleInfo?: return
        // Only jump type 1 with reason 0 triggers a fresh state query. Any other combination drops
        // the notification.
        val type = params.jumpType
        if (type == 1) {
            val reason = (msg.obj as PetBackNotify).reason
            if (reason == 0) {
                val roomId = cpHouse.cpId
                PetRequests.queryPetState(roomId)
            }
        }
    }

    private fun handlePetFeed(msg: Message) {
        val petId = msg.arg1
        postPetFeed(petId, msg.obj as PetFeed)
    }

    private fun handleLoading() {
        notifyLoadingDone()
    }

    private fun handleRoomRefresh() {
        coupleInfo?.let {
            PetRequests.queryPetState(it.cpId)
        }
    }

    private fun handlePetStateMessage(msg: Message) {
        // Example: with totalExp equal to cpId, arg1 0 and level 3, the state is stored, the hide
        // event fires and detail is requested for level 3. With level 0 or a non-zero arg1, the
        // clear event fires instead.
        val petState = msg.obj as PetSateInfo
        val roomId = petState.totalExp
        val cpHouse = coupleInfo
        // With no house to match against, the state is dropped after the hide event.
        if (cpHouse == null) {
            notifyActionResult()
            return
        }
        if (roomId == cpHouse.cpId) {    // 是否自己房间状态更新的消息
            if (msg.arg1 == 0) {
                petExpInfo = petState            // 赋值为最新的state
                if (petState.level > 0) {       // 查询petFeed
                    notifyActionResult()
                    MessageHelper.getPetInfo(petState.level, true) { petDetail ->
                        onPetStateResult(petState, petDetail)
                    }
                } else {
                    notifyFeedResult()
                }
            } else {
                notifyFeedResult()
            }
        } else {
            notifyActionResult()
        }
    }

    private fun onPetStateResult(petState: PetSateInfo, detailInfo: PetDetailInfo?) {
        // A null detail leaves petDetailInfo unchanged and emits nothing.
        detailInfo?.let { petDetail ->
            petDetailInfo = petDetail

            // A currentExp of 2 skips the resource check and marks the pet ready at once.
            if (petState.currentExp == 2) {
                notifyLoadingDone()
            } else {
                // 检查资源版本, 需要时下载
                PetResManager.checkResVersion(petState.nextLevelExp, petDetail.rank) {
                    // The callback value is forced non-null. True leads to a download, false to
                    // the show event.
                    onSoundCheckResult(petState, petDetail, it!!)
                }
            }
        }
    }

    private fun onSoundCheckResult(petState: PetSateInfo, petDetail: PetDetailInfo, isNeedUpdate: Boolean) {
        // On the download path no show event is emitted here.
        if (isNeedUpdate) {
            PetResManager.downloadPetRes(petState.nextLevelExp, petDetail.rank)
        } else {
            notifyLoadingDone()
        }
    }

    private fun handleRoomMessage(msg: Message) {
        val roomId = msg.arg1
        val cpHouse = coupleInfo ?: return
        // Matching compares params.userId with arg1, but the query uses the house cpId, not arg1.
        if (params.userId == roomId) {
            PetRequests.queryPetState(cpHouse.cpId)
        }
    }

    private fun handleRoomChanged(msg: Message) {
        val roomId = msg.arg1
        // Re-emits the cached pair without a new query, so the UI gets the last accepted state.
        if (params.userId == roomId) {
            postPetState()
        }
    }

    /**
     * Queries by the given id directly and does not need coupleInfo.
     */
    fun sendRoomId(roomId: Long) {
        PetRequests.queryPetState(roomId)
    }


    /**
     * Also reached from pet feed messages, with arg1 as the pet id.
     */
    fun postPetFeed(petId: Int, petFeed: PetFeed) {
        _petFeedData.value = SingleEvent(Pair(petId, petFeed))
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            40320018 -> handleRoomMessage(msg)
            40320012 -> handleRoomRefresh()
            40320001 -> handlePetStateMessage(msg)
            40320010 -> handleLoading()
            40320011 -> handlePetFeed(msg)
            40320002 -> handlePetBack(msg)
            40320020 -> handleRoomChanged(msg)
        }
        // Dispatch here never consumes the message; the base class decides the return value.
        return super.handleMessage(msg)
    }

}
