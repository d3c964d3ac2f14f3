/*
 * Drives the couple-house ornament screen: it loads a couple's info, the ornament catalogue, and
 * the bought and in-use ornaments, and exposes them to the UI through LiveData. requestCoupleBean
 * starts the chain. Its result triggers requestOrnamentConfig, which first restores the catalogue
 * and in-use map from AppSettings and then registers for a fresh catalogue. The catalogue handler
 * groups details by ornament type. Depending on params.jumpType, it then loads bought ornaments
 * before the in-use list, or goes straight to the in-use list. Ids missing from the catalogue are
 * fetched with requestOrnaments and merged in before the groups are rebuilt. The per-type groups,
 * the in-use map and the selection map are mutated in place by callbacks and broadcast messages,
 * so the wrappers the UI receives are the same objects those handlers change.
 */
package couple.cphouse.house

import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import app2.GsonHolder
import app.request.CoupleApi
import app.webapi.ApiResult
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import cn.velmeria.pengpeng.R
import common.SingleEvent
import common.config.AppSettings
import common.config.UserSettings
import common.coroutine.launchQuietly
import common.toast.ToastUtil
import com.google.gson.reflect.TypeToken
import couple.cphouse.CpHouseUI
import couple.cphouse.viewmodel.CpHouseBaseViewModel
import couple.cphouse.viewmodel.CpHouseViewModelFactory
import couple.cphouse2.CpHouseInfo
import couple.cphouse2.CpHouseOrnament
import couple.cphouse2.CpHouseOrnamentConfig
import couple.cphouse2.CpHouseOrnamentDetail
import couple.cphouse2.CpHouseOrnamentDetailWrapper
import couple.cphouse2.CpHouseOrnamentType
import couple.cphouse2.CpHouseOrnamentTypeWrapper
import couple.cphouse2.CpHouseSpecialOrnamentConfig
import couple.cphouse2.CpHouseUsingOrnament
import couple.cphouse2.CpHouseUsingOrnamentWrapper
import couple.cphouse2.CpValueChange
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.ConcurrentHashMap

/**
 * params (userId, otherUserId, jumpType) and the message dispatch come from CpHouseBaseViewModel;
 * this class only overrides which message ids it registers and how it handles them.
 */
class CpHouseViewModel : CpHouseBaseViewModel() {

    /**
     * Every network call goes through this repository, and each result comes back through a
     * callback or listener rather than a return value.
     */
    private val requestManager = CpHouseRepository()
    /**
     * Flat catalogue of every known ornament detail. The filterUnowned checks match against it by
     * id and type, and it grows when fetched configs for unknown ids are appended.
     */
    private val ornamentConfigs = mutableListOf<CpHouseOrnamentDetail>()
    /**
     * Ornament type to that type's wrappers, kept in display order. cacheOrnamentConfigs rebuilds
     * it from scratch, creating new wrappers, so flags set on earlier wrappers are lost after each
     * rebuild.
     */
    private val mOrnamentDetailCacheMap = ConcurrentHashMap<Int, MutableList<CpHouseOrnamentDetailWrapper>>()
    /**
     * Ornament type to the wrapper currently in use. Because it is keyed by type, each type holds
     * at most one entry; the map is persisted as JSON per cpId by cacheUsingOrnamentsToSp.
     */
    private val usingOrnamentMap = ConcurrentHashMap<Int, CpHouseOrnamentDetailWrapper>()
    /**
     * The bought list last applied, kept so it can be applied again after a catalogue rebuild.
     */
    private var boughtOrnaments: List<CpHouseOrnament> = emptyList()

    /**
     * Type wrappers ordered by showLevel, while ornamentTypeListData holds the same wrapper
     * objects ordered by orderId.
     */
    private val ornamentTypeWrappers = MutableLiveData<List<CpHouseOrnamentTypeWrapper>>()
    private val ornamentTypeListData = MutableLiveData<List<CpHouseOrnamentTypeWrapper>>()
    private val selectedTypeData = MutableLiveData<CpHouseOrnamentTypeWrapper>()
    /**
     * Pairs a type id with the group list for that type; the list is the live group from
     * mOrnamentDetailCacheMap, not a copy.
     */
    private val ornamentGroupData = MutableLiveData<Pair<Int, List<CpHouseOrnamentDetailWrapper>>>()
    /**
     * Ornament type to the wrapper last passed to postSelectedDetail; selectDetail clears it so
     * only one selection survives.
     */
    private val selectedOrnamentDetails = ConcurrentHashMap<Int, CpHouseOrnamentDetailWrapper>()
    private val detailData = MutableLiveData<CpHouseOrnamentDetailWrapper>()
    private val ornamentDetailListData = MutableLiveData<List<CpHouseOrnamentDetailWrapper>>()
    private val selectedDetailData = MutableLiveData<CpHouseOrnamentDetailWrapper>()
    /**
     * Stays true until the first dispatchInit call, so the automatic first-type selection runs at
     * most once per ViewModel.
     */
    private var initialLoad = true
    private val coupleBeanData = MutableLiveData<CpHouseInfo>()
    private val applyResultData = MutableLiveData<SingleEvent<Boolean>>()
    private val unlockResultData = MutableLiveData<SingleEvent<Boolean>>()
    private val canSaveData = MutableLiveData<SingleEvent<Boolean>>()
    /**
     * Starts at 0, so updateOrnamentCount measures its first delta against 0 if no count has been
     * posted yet.
     */
    private val ornamentCountData = MutableLiveData(0)
    private val ornamentSetData = MutableLiveData<SingleEvent<Int>>()
    private val unlockFlagData = MutableLiveData<SingleEvent<Boolean>>()

    companion object {
        // The owner must also be a CpHouseUI or the cast throws ClassCastException;
        // ViewModelProvider returns the same instance for repeated calls with the same store
        // owner.
        fun get(viewModelStoreOwner: ViewModelStoreOwner) =
            ViewModelProvider(viewModelStoreOwner, CpHouseViewModelFactory(viewModelStoreOwner as CpHouseUI)).get(CpHouseViewModel::class.java)
    }

    //region LiveData Getters
    fun getUnlockFlagData(): LiveData<SingleEvent<Boolean>> = unlockFlagData
    fun getOrnamentTypeWrappers(): LiveData<List<CpHouseOrnamentTypeWrapper>> = ornamentTypeWrappers
    fun getOrnamentTypeListData(): LiveData<List<CpHouseOrnamentTypeWrapper>> = ornamentTypeListData
    fun getSelectedTypeData(): LiveData<CpHouseOrnamentTypeWrapper> = selectedTypeData
    fun getOrnamentGroupData(): LiveData<Pair<Int, List<CpHouseOrnamentDetailWrapper>>> = ornamentGroupData
    fun getOrnamentDetailListData(): LiveData<List<CpHouseOrnamentDetailWrapper>> = ornamentDetailListData
    fun getSelectedDetailData(): LiveData<CpHouseOrnamentDetailWrapper> = selectedDetailData
    fun getCoupleBeanData(): LiveData<CpHouseInfo> = coupleBeanData
    fun getApplyResultData(): LiveData<SingleEvent<Boolean>> = applyResultData
    fun getDetailData(): LiveData<CpHouseOrnamentDetailWrapper> = detailData
    fun getCanSaveData(): LiveData<SingleEvent<Boolean>> = canSaveData
    fun getUnlockResultData(): LiveData<SingleEvent<Boolean>> = unlockResultData
    fun getOrnamentSetData(): LiveData<SingleEvent<Int>> = ornamentSetData
    fun getOrnamentCountData(): LiveData<Int> = ornamentCountData
    //endregion

    //region Event Handlers
    fun postUnlockResult(success: Boolean) {
        // These posters use postValue, so they may be called from network callbacks or IO
        // coroutines; delivery to observers happens later on the main thread.
        unlockResultData.postValue(SingleEvent(success))
    }

    private fun postSetResult(flag: Int) {
        ornamentSetData.postValue(SingleEvent(flag))
    }

    fun postApplyResult() {
        applyResultData.postValue(SingleEvent(true))
    }

    fun postCanSave(canSave: Boolean) {
        canSaveData.postValue(SingleEvent(canSave))
    }
    //endregion

    fun postOrnamentCount(count: Int) {
        ornamentCountData.postValue(count)
    }

    //region Type Selection
    fun selectOrnamentType(typeWrapper: CpHouseOrnamentTypeWrapper) {
        // The type id is used both to look up the group and as the key for selectOrnamentById,
        // whose maps are keyed by ornament type; a type never cached posts an empty group.
        val typeId = typeWrapper.ornamentTypeData.ornamentType
        postDetailGroup(typeId, mOrnamentDetailCacheMap[typeId] ?: emptyList())
        selectOrnamentById(typeId)
    }

    /**
     * Recomputes the pending-unlock ids of every type, then saves the chosen type's pending ids to
     * UserSettings and blanks them. The next updateUnlockState then finds those ids cached and
     * keeps that type blank. A null typeWrapper only recomputes and posts a null selection.
     */
    fun selectType(typeWrapper: CpHouseOrnamentTypeWrapper?) {
        val typeList = ornamentTypeListData.value ?: emptyList()
        updateUnlockState(typeList, mOrnamentDetailCacheMap)
        typeWrapper?.let {
            if (it.canUnlockOrnamentIds.isNotBlank()) {
                // cpId falls back to 0L when no couple bean has been received, so ids saved then
                // land under key 0.
                UserSettings.setCpHouseUnlockOrnamentIds(coupleBeanData.value?.cpId ?: 0L,
                    it.ornamentTypeData.ornamentType, it.canUnlockOrnamentIds)
                it.canUnlockOrnamentIds = ""
            }
        }
        // canSave is true while any type other than the one just handled still has pending ids.
        postCanSave(typeList.any { it.canUnlockOrnamentIds.isNotBlank() })
        postTypeList(typeList)
        selectedTypeData.postValue(typeWrapper)
    }
    //endregion

    //region Ornament Selection
    fun selectCurrentDetail() {
        // With no type selected this looks up type 0; when nothing is in use there, an empty
        // wrapper is selected.
        val typeId = selectedTypeData.value?.ornamentTypeData?.ornamentType ?: 0
        val usingOrnament = usingOrnamentMap[typeId]
        selectDetail(usingOrnament ?: CpHouseOrnamentDetailWrapper())
    }

    private fun selectDetail(detailWrapper: CpHouseOrnamentDetailWrapper) {
        // Clearing first means postSelectedDetail leaves only this wrapper in
        // selectedOrnamentDetails.
        selectedOrnamentDetails.clear()
        postSelectedDetail(detailWrapper)
    }

    fun selectDetailWrapper(detailWrapper: CpHouseOrnamentDetailWrapper) {
        // Uses setValue, so LiveData requires this call on the main thread.
        selectedDetailData.value = detailWrapper
    }

    private fun selectOrnamentById(ornamentId: Int) {
        // A selection made earlier in this session for the type wins over the in-use ornament;
        // with neither, an empty wrapper is posted.
        val detail = selectedOrnamentDetails[ornamentId] ?: usingOrnamentMap[ornamentId]
        postSelectedDetail(detail ?: CpHouseOrnamentDetailWrapper())
    }
    //endregion

    //region Couple Bean
    fun requestCoupleBean() {
        requestManager.queryCouple(params.userId, params.otherUserId, object : SimpleCPPRequestCallback<CpHouseInfo>() {
            override fun onSuccess(value: CpHouseInfo) {
                // Responses whose userId differs from params.userId are dropped, so neither the
                // couple LiveData nor the catalogue request is touched.
                if (value.userId != params.userId) return
                notifyCoupleBean(value)
                requestOrnamentConfig(value)
            }
        })
    }

    private fun notifyCoupleBean(coupleBean: CpHouseInfo) {
        postCoupleBean(coupleBean)
    }

    private fun postCoupleBean(coupleBean: CpHouseInfo) {
        coupleBeanData.postValue(coupleBean)
    }
    //endregion

    //region Ornament Configuration
    fun requestOrnamentConfig(coupleBean: CpHouseInfo) {
        // The cached state is restored before the listener is registered, so stored data can reach
        // the UI before the fresh catalogue arrives.
        viewModelScope.launchQuietly(Dispatchers.IO) {
            dispatchCachedCouple(coupleBean)
            dispatchCoupleBean(coupleBean)
        }
    }

    private fun queryCoupleOrnaments(coupleBean: CpHouseInfo) {
        // Every result delivered to this listener is routed to onCoupleDetailReceived with the
        // couple bean captured here.
        requestManager.registerListener { onCoupleDetailReceived(coupleBean, it) }
    }

    private fun handleCoupleDetail(coupleBean: CpHouseInfo, config: CpHouseOrnamentConfig) {
        // Types are posted by showLevel, then groups are rebuilt and sorted, and then the
        // orderId-sorted list is posted. With jumpType 1 the bought list is loaded first, and that
        // path loads the in-use list afterwards; any other jumpType loads the in-use list
        // directly.
        val typeWrappers = toTypeWrappers(config.ornamentTypeList)
        postSortedTypes(typeWrappers)
        cacheOrnamentConfigs(config.ornamentDetailList)
        sortDetailGroups()
        sortAndPostTypes(typeWrappers)
        if (params.jumpType == 1) {
            requestMatchedOrnaments(coupleBean.cpId)
        } else {
            requestUsingOrnaments(coupleBean.cpId)
        }
    }

    /**
     * Clears ornamentConfigs before copying from configs, so callers that rebuild from the
     * catalogue itself must pass a copy, or the source would be emptied first.
     */
    private fun cacheOrnamentConfigs(configs: List<CpHouseOrnamentDetail>) {
        ornamentConfigs.clear()
        ornamentConfigs.addAll(configs)
        mOrnamentDetailCacheMap.clear()
        for (config in ornamentConfigs) {
            var group = mOrnamentDetailCacheMap[config.ornamentType]
            if (group == null) {
                group = mutableListOf()
                mOrnamentDetailCacheMap[config.ornamentType] = group
            }
            // unlockType 0 gives unlockState 0 and any other type gives 1. For example, unlockType
            // 3 gives state 1 with a condition of 3 or 4 from computeOrnamentState.
            val unlockState = if (config.unlockType == 0) 0 else 1
            val unlockCondition = computeOrnamentState(config)
            group.add(CpHouseOrnamentDetailWrapper(unlockState, unlockCondition, config, 0))
        }
    }

    /**
     * Restores only when both the global catalogue JSON and this cpId's in-use JSON are non-blank;
     * otherwise nothing is posted from cache.
     */
    private fun restoreFromCache(coupleBean: CpHouseInfo) {
        val configJson = AppSettings.getCpHouseOrnamentConfig()
        val usingJson = AppSettings.getCpHouseUsingOrnaments(coupleBean.cpId)
        if (configJson.isNullOrBlank() || usingJson.isNullOrBlank()) return
        val config = GsonHolder.gson.fromJson(configJson, CpHouseOrnamentConfig::class.java)
        val typeWrappers = toTypeWrappers(config.ornamentTypeList)
        postSortedTypes(typeWrappers)
        cacheOrnamentConfigs(config.ornamentDetailList)
        sortDetailGroups()
        // Unlike handleCoupleDetail, the cached path computes pending-unlock ids before posting
        // the type list.
        updateUnlockState(typeWrappers, mOrnamentDetailCacheMap)
        sortAndPostTypes(typeWrappers)
        // The TypeToken keeps the keys as Int, matching usingOrnamentMap.
        val usingMap = GsonHolder.gson.fromJson<HashMap<Int, CpHouseOrnamentDetailWrapper>>(
            usingJson, object : TypeToken<HashMap<Int, CpHouseOrnamentDetailWrapper>>() {}.type
        )
        usingOrnamentMap.clear()
        usingOrnamentMap.putAll(usingMap)
        postUsingOrnaments()
    }

    private fun sortDetailGroups() {
        for (entry in mOrnamentDetailCacheMap) {
            if (entry.value.size > 1) {
                // Groups of one need no sort. sortWith is stable, so details with equal orderId
                // keep their catalogue order.
                entry.value.sortWith(OrnamentDetailComparator())
            }
        }
    }

    private fun refreshDetailFlags() {
        for (entry in mOrnamentDetailCacheMap) {
            for (detail in entry.value) {
                // Reevaluates every wrapper with the current couple value and coin count;
                // unlockState is left unchanged.
                detail.unlockCondition = computeOrnamentState(detail.ornamentDetail)
            }
        }
    }

    private fun postDetailGroup(typeId: Int, details: List<CpHouseOrnamentDetailWrapper>) {
        ornamentGroupData.postValue(Pair(typeId, details))
    }

    private fun postTypeList(typeWrappers: List<CpHouseOrnamentTypeWrapper>) {
        ornamentTypeListData.postValue(typeWrappers)
    }

    private fun postSortedTypes(typeWrappers: List<CpHouseOrnamentTypeWrapper>) {
        // sortedWith returns a new list but keeps the same wrapper objects, so both type LiveData
        // share wrappers.
        postOrnamentTypes(typeWrappers.sortedWith(OrnamentTypeSortComparator()))
    }

    private fun sortAndPostTypes(typeWrappers: List<CpHouseOrnamentTypeWrapper>) {
        postTypeList(typeWrappers.sortedWith(OrnamentTypeIdComparator()))
    }

    private fun toTypeWrappers(types: List<CpHouseOrnamentType>): List<CpHouseOrnamentTypeWrapper> {
        // Each wrapper starts with blank canUnlockOrnamentIds, meaning no pending unlock.
        return types.map { CpHouseOrnamentTypeWrapper("", it) }
    }

    /**
     * Per type, this reads the cached id list (a parse failure leaves it empty) and collects
     * locked details whose condition is 3, 4, 5, 9 or 10. If any collected id is not cached, the
     * whole list becomes pending JSON. Example: collected [11, 12] with cached [11] gives
     * "[11,12]". Collected [11] with cached [11, 12] gives blank, and an empty collection is
     * always blank.
     */
    private fun updateUnlockState(typeWrappers: List<CpHouseOrnamentTypeWrapper>, detailMap: Map<Int, List<CpHouseOrnamentDetailWrapper>>) {
        for (typeWrapper in typeWrappers) {
            val cacheJson = UserSettings.getCpHouseUnlockOrnamentIds(
                coupleBeanData.value?.cpId ?: 0L, typeWrapper.ornamentTypeData.ornamentType
            )
            var cachedIds: List<Int> = ArrayList()
            if (cacheJson.isNotBlank()) {
                try {
                    cachedIds = GsonHolder.gson.fromJson(cacheJson, object : TypeToken<List<Int>>() {}.type)
                } catch (_: Exception) {}
            }
            val details = detailMap[typeWrapper.ornamentTypeData.ornamentType] ?: emptyList()
            // Locked ornaments whose unlock condition is currently met
            val unlockedIds = details
                .filter {
                    it.unlockState == 1 && (
                        it.unlockCondition == 5 ||
                            it.unlockCondition == 3 ||
                            it.unlockCondition == 4 ||
                            it.unlockCondition == 9 ||
                            it.unlockCondition == 10
                        )
                }
                .map { it.ornamentDetail.ornamentId }
            val needSave = unlockedIds.any { it !in cachedIds }
            if (needSave) {
                typeWrapper.canUnlockOrnamentIds = GsonHolder.gson.toJson(unlockedIds)
            } else {
                typeWrapper.canUnlockOrnamentIds = ""
            }
        }
    }

    // Maps the unlock type and the current coins / cp value to a display state code
    private fun computeOrnamentState(ornamentDetail: CpHouseOrnamentDetail): Int {
        // The couple value is truncated to Int, and a missing couple bean counts as 0.
        val cpValue = coupleBeanData.value?.coupleValue?.toInt() ?: 0
        val totalCoins = MasterManager.getMaster().totalCoinCount
        // Worked example: unlockType 2 with unlockCoinVal 300 and unlockCpVal 50, 500 coins and cp
        // 20, gives 7; with cp 60 it gives 10. An unlockType outside 0 to 5 returns 0.
        return when (ornamentDetail.unlockType) {
            0 -> 2
            1 -> {
                if (cpValue >= ornamentDetail.unlockCpVal) 5
                else 6
            }
            2 -> {
                when {
                    totalCoins >= ornamentDetail.unlockCoinVal && cpValue >= ornamentDetail.unlockCpVal -> 10
                    totalCoins >= ornamentDetail.unlockCoinVal -> 7
                    cpValue >= ornamentDetail.unlockCpVal -> 9
                    else -> 8
                }
            }
            3 -> {
                if (totalCoins >= ornamentDetail.unlockCoinVal) 3
                else 4
            }
            4 -> 11
            5 -> 12
            else -> 0
        }
    }

    private fun updateUnlockBadge() {
        // With jumpType 0 the badges and save flag are never recomputed here.
        if (params.jumpType == 0) return
        val typeList = ornamentTypeListData.value ?: emptyList()
        updateUnlockState(typeList, mOrnamentDetailCacheMap)
        postCanSave(typeList.any { it.canUnlockOrnamentIds.isNotBlank() })
        postTypeList(typeList)
    }
    //endregion

    //region Using Ornaments
    fun requestUsingOrnaments(cpId: Long) {
        requestManager.queryCoupleCurOrnamentList(cpId, object : SimpleCPPRequestCallback<CpHouseUsingOrnamentWrapper>() {
            override fun onSuccess(value: CpHouseUsingOrnamentWrapper) {
                // The warm value is posted before dispatchInit, so the count is set before the
                // first type is selected.
                postOrnamentCount(value.warmValue)
                dispatchInit()
                dispatchUsing(cpId, value.ornamentList)
            }
        })
    }

    private fun updateOrnamentCount(newWarmValue: Int) {
        val currentCount = ornamentCountData.value ?: 0
        // Example: a current count of 10 with a new value of 15 posts 15 and a set event of 5; an
        // equal value posts nothing.
        val delta = newWarmValue - currentCount
        if (delta != 0) {
            postOrnamentCount(newWarmValue)
            postSetResult(delta)
        }
    }

    private fun usingOrnamentMapToList(): List<CpHouseOrnamentDetailWrapper> {
        // A snapshot of the values; ConcurrentHashMap gives no ordering, so the list order is not
        // by type.
        return usingOrnamentMap.values.toList()
    }

    private fun postUsingOrnaments() {
        postDetailList(usingOrnamentMapToList())
    }

    fun postDetailList(details: List<CpHouseOrnamentDetailWrapper>) {
        ornamentDetailListData.postValue(details)
    }

    private fun cacheUsingOrnamentsToSp() {
        // cpId is read on the calling thread before the launch; the map is serialized later on IO,
        // so it includes any changes made in between.
        val cpId = coupleBeanData.value?.cpId ?: 0L
        viewModelScope.launchQuietly(Dispatchers.IO) {
            val json = GsonHolder.gson.toJson(getUsingOrnamentMap())
            AppSettings.setCpHouseUsingOrnaments(cpId, json)
        }
    }

    fun getUsingOrnamentMap(): ConcurrentHashMap<Int, CpHouseOrnamentDetailWrapper> {
        // Returns the live map, not a copy, so callers' changes become view-model state.
        return usingOrnamentMap
    }

    private fun cacheUsingOrnament(detail: CpHouseOrnamentDetailWrapper) {
        // Replaces any earlier in-use wrapper of the same type.
        usingOrnamentMap[detail.ornamentDetail.ornamentType] = detail
    }

    fun postSelectedDetail(ornamentDetail: CpHouseOrnamentDetailWrapper) {
        // Uses setValue, so this must run on the main thread; the wrapper's type becomes its
        // selection key.
        selectedOrnamentDetails[ornamentDetail.ornamentDetail.ornamentType] = ornamentDetail
        detailData.value = ornamentDetail
    }

    private fun postOrnamentTypes(typeWrappers: List<CpHouseOrnamentTypeWrapper>) {
        ornamentTypeWrappers.postValue(typeWrappers)
    }
    //endregion

    //region Matched Ornaments
    private fun applyBoughtOrnaments(matchedList: List<CpHouseOrnament>) {
        // Each bought entry found in its group is marked state 0, condition 1 with rounded-up
        // days, and moved to the front, sorted by orderId among the bought ones. Entries whose
        // type or id is not cached are skipped. Example: group [A1, B2, C3] with bought [C, B]
        // becomes [B, C, A].
        boughtOrnaments = matchedList
        val selectedMap = HashMap<Int, MutableList<CpHouseOrnamentDetailWrapper>>()
        for (matched in matchedList) {
            val group = mOrnamentDetailCacheMap[matched.ornamentType] ?: continue
            val matchedDetail = group.find { it.ornamentDetail.ornamentId == matched.ornamentId } ?: continue
            matchedDetail.unlockState = 0
            matchedDetail.unlockCondition = 1
            matchedDetail.days = toDays(matched.duration)
            var selected = selectedMap[matched.ornamentType]
            if (selected == null) {
                selected = mutableListOf()
                selectedMap[matched.ornamentType] = selected
            }
            selected.add(matchedDetail)
            group.remove(matchedDetail)
        }
        for (entry in selectedMap) {
            if (entry.value.size > 1) {
                entry.value.sortWith(OrnamentDetailGroupComparator())
            }
            val group = mOrnamentDetailCacheMap[entry.key] ?: continue
            group.addAll(0, entry.value)
        }
    }

    private fun toDays(seconds: Int): Int {
        // Rounds up: 90000 gives 1 with a positive remainder, so 2; 172800 gives exactly 2; 0
        // gives 0.
        var days = seconds / 86400
        if (seconds % 86400 > 0) days++
        return days
    }
    //endregion

    private fun selectFirstOrnamentType() {
        val typeList = ornamentTypeListData.value
        if (typeList.isNullOrEmpty()) return
        // Keeps the current selection if there is one; otherwise it takes the lowest orderId type.
        selectType(selectedTypeData.value ?: typeList.first())
    }

    private fun dispatchInit() {
        // The flag is cleared on every call, so later in-use reloads never auto-select.
        if (params.jumpType == 1 && initialLoad) {
            selectFirstOrnamentType()
        }
        initialLoad = false
    }

    private fun dispatchCachedCouple(coupleBean: CpHouseInfo) {
        restoreFromCache(coupleBean)
    }

    private fun dispatchCoupleBean(coupleBean: CpHouseInfo) {
        queryCoupleOrnaments(coupleBean)
    }

    private fun dispatchUsing(cpId: Long, usingOrnaments: List<CpHouseUsingOrnament>) {
        // In-use ids absent from the catalogue are fetched first; the full list is still applied
        // afterwards in onOrnamentsQueried.
        val unknownUsing = filterUnownedUsing(usingOrnaments)
        if (unknownUsing.isNotEmpty()) {
            val ids = unknownUsing.map { it.ornamentId }
            requestManager.requestOrnaments(ids) { onOrnamentsQueried(usingOrnaments, it) }
        } else {
            refreshUsingOrnaments(usingOrnaments)
        }
    }

    private fun filterUnownedUsing(usingOrnaments: List<CpHouseUsingOrnament>): List<CpHouseUsingOrnament> {
        return usingOrnaments.filter { using ->
            ornamentConfigs.none {
                // A catalogue entry counts only when both id and type match, so the same id under
                // another type is treated as unknown.
                it.ornamentId == using.ornamentId && it.ornamentType == using.ornamentType
            }
        }
    }

    private fun refreshUsingOrnaments(usingOrnaments: List<CpHouseUsingOrnament>) {
        // The map is rebuilt from scratch. Entries whose type or id is not cached are dropped;
        // found ones are marked state 0, then persisted and posted.
        usingOrnamentMap.clear()
        for (usingOrnament in usingOrnaments) {
            val group = mOrnamentDetailCacheMap[usingOrnament.ornamentType] ?: continue
            val configId = usingOrnament.ornamentId
            val configWrapper = group.find { it.ornamentDetail.ornamentId == configId }
            if (configWrapper != null) {
                configWrapper.unlockState = 0
                getUsingOrnamentMap()[usingOrnament.ornamentType] = configWrapper
            }
        }
        cacheUsingOrnamentsToSp()
        postUsingOrnaments()
    }

    fun requestMatchedOrnaments(cpId: Long) {
        // The query takes no cpId, so cpId is only carried through for the follow-up in-use
        // request.
        requestManager.queryCoupleOrnamentList(object : SimpleCPPRequestCallback<List<CpHouseOrnament>>() {
            override fun onSuccess(value: List<CpHouseOrnament>) {
                dispatchMatched(cpId, value)
            }
        })
    }

    private fun dispatchMatched(cpId: Long, matchedList: List<CpHouseOrnament>) {
        val unknownOrnaments = filterUnownedOrnaments(matchedList)
        if (unknownOrnaments.isNotEmpty()) {
            // Either path ends in applyBoughtOrnaments followed by requestUsingOrnaments.
            queryMatchedOrnaments(cpId, matchedList, unknownOrnaments)
        } else {
            applyBoughtOrnaments(matchedList)
            requestUsingOrnaments(cpId)
        }
    }

    private fun filterUnownedOrnaments(matchedList: List<CpHouseOrnament>): List<CpHouseOrnament> {
        return matchedList.filter { matched ->
            ornamentConfigs.none {
                it.ornamentId == matched.ornamentId && it.ornamentType == matched.ornamentType
            }
        }
    }

    private fun queryMatchedOrnaments(cpId: Long, matchedList: List<CpHouseOrnament>, unownedList: List<CpHouseOrnament>) {
        // Only the unknown ids are fetched, but the full matched list is carried so that every
        // bought entry is applied afterwards.
        val ids = ArrayList<Int>(unownedList.size)
        for (matched in unownedList) {
            ids.add(matched.ornamentId)
        }
        requestManager.requestOrnaments(ids) { onMatchedOrnamentsQueried(matchedList, cpId, it) }
    }

    fun findTypeById(typeId: Int): CpHouseOrnamentTypeWrapper? {
        // Returns null before the type list is posted or when no type has that id.
        return ornamentTypeListData.value?.find { it.ornamentTypeData.ornamentType == typeId }
    }

    fun showMessage(ornamentId: Int) {
        // Delegates straight to CoupleApi.buyCoupleOrnament; no result is observed here.
        CoupleApi.buyCoupleOrnament(ornamentId)
    }

    fun setOrnament(ornamentId: Int) {
        requestManager.setCpOrnament(ornamentId, object : SimpleCPPRequestCallback<CpHouseUsingOrnament>() {
            override fun onSuccess(value: CpHouseUsingOrnament) {
                // The success toast is shown on every successful response, even when applyResult
                // finds no cached wrapper.
                dispatchSetOrnament(value)
                ToastUtil.showToast(R.string.cp_house_ornament_set_success)
            }
        })
    }

    private fun dispatchSetOrnament(usingOrnament: CpHouseUsingOrnament) {
        applyResult(usingOrnament)
    }

    private fun applyResult(usingOrnament: CpHouseUsingOrnament) {
        // If the id is not in its type's cached group, nothing is updated, including the count.
        val oldDetail = findUsingOrnament(usingOrnament.ornamentId, usingOrnament.ornamentType)
        oldDetail?.let {
            cacheUsingOrnament(it)
            postSelectedDetail(it)
            postDetailList(listOf(oldDetail))
            updateOrnamentCount(usingOrnament.warmValue)
        }
    }

    private fun findUsingOrnament(ornamentId: Int, ornamentType: Int): CpHouseOrnamentDetailWrapper? {
        return mOrnamentDetailCacheMap[ornamentType]?.find { it.ornamentDetail.ornamentId == ornamentId }
    }

    //region Request Callbacks
    private fun onOrnamentsQueried(usingOrnaments: List<CpHouseUsingOrnament>, specialOrnamentConfig: ApiResult<CpHouseSpecialOrnamentConfig>) {
        if (specialOrnamentConfig.isSuccess) {
            specialOrnamentConfig.result?.let {
                // The extra configs are appended to the catalogue and the groups rebuilt, so they
                // become findable. The rebuild resets the flags, so bought ones are applied again.
                ornamentConfigs.addAll(it.ornamentDetailList)
                // The copy is required because cacheOrnamentConfigs clears ornamentConfigs before
                // reading its argument.
                cacheOrnamentConfigs(ornamentConfigs.toList())
                sortDetailGroups()
                applyBoughtOrnaments(boughtOrnaments)
            }
        }
        // Runs whether or not the fetch succeeded; entries still unknown are dropped by
        // refreshUsingOrnaments.
        refreshUsingOrnaments(usingOrnaments)
    }

    private fun onCoupleDetailReceived(coupleBean: CpHouseInfo, apiResult: ApiResult<CpHouseOrnamentConfig>) {
        // A failed or empty result is ignored, so no type list, groups or ornament lists are
        // loaded for it.
        if (apiResult.isSuccess) {
            apiResult.result?.let { handleCoupleDetail(coupleBean, it) }
        }
    }

    private fun onMatchedOrnamentsQueried(matchedList: List<CpHouseOrnament>, cpId: Long, apiResult: ApiResult<CpHouseSpecialOrnamentConfig>) {
        // On failure the unknown ornaments are skipped, and the using ornaments are still
        // loaded.
        if (apiResult.isSuccess) {
            apiResult.result?.let {
                // Same rebuild as onOrnamentsQueried; the bought flags are applied afterwards from
                // matchedList.
                ornamentConfigs.addAll(it.ornamentDetailList)
                cacheOrnamentConfigs(ornamentConfigs.toList())
                sortDetailGroups()
            }
        }
        applyBoughtOrnaments(matchedList)
        requestUsingOrnaments(cpId)
    }
    //endregion

    //region Register Messages
    override fun getRegisterMessages(): IntArray = intArrayOf(
        40710017,
        40710010
    )
    //endregion

    //region Handle Messages
    override fun handleMessage(msg: Message): Boolean {
        // Both registered ids are routed here, and super.handleMessage always runs afterwards and
        // supplies the return value.
        when (msg.what) {
            40710010 -> handleClockMessage(msg)
            40710017 -> handleUseOrnamentMessage(msg)
        }
        return super.handleMessage(msg)
    }

    private fun handleClockMessage(msg: Message) {
        // msg.obj must be a CpValueChange or the cast throws. The change is added in place to the
        // current CpHouseInfo, and the assignment is skipped when no couple bean exists.
        val clockInfo = msg.obj as CpValueChange
        coupleBeanData.value?.coupleValue = (coupleBeanData.value?.coupleValue ?: 0) + clockInfo.value
        // Conditions are recomputed first so that the badge check and the reselect see the new
        // couple value.
        refreshDetailFlags()
        updateUnlockBadge()
        selectType(selectedTypeData.value)
    }

    /**
     * msg.obj must be a CpHouseUsingOrnament. The ornament is marked state 0, condition 1 with
     * days. Every wrapper with state 0 in its group is then moved to the front, sorted by orderId,
     * before the group, selection, list and count are posted.
     */
    private fun handleUseOrnamentMessage(msg: Message) {
        val usingOrnament = msg.obj as CpHouseUsingOrnament

        val oldDetail = findUsingOrnament(usingOrnament.ornamentId, usingOrnament.ornamentType)
        oldDetail?.let {
            it.unlockState = 0
            it.unlockCondition = 1
            it.days = toDays(usingOrnament.duration)

            // This return leaves handleUseOrnamentMessage itself, since let is inline, so nothing
            // after it runs.
            val ornamentGroup = mOrnamentDetailCacheMap[usingOrnament.ornamentType] ?: return
            // Iterating a copy allows removal from the live group during the loop.
            val groupCopy = ornamentGroup.toList()
            val unLockedList = mutableListOf<CpHouseOrnamentDetailWrapper>()
            for (ornamentWrapper in groupCopy) {
                if (ornamentWrapper.unlockState == 0) {
                    ornamentGroup.remove(ornamentWrapper)
                    unLockedList.add(ornamentWrapper)
                }
            }
            if (unLockedList.size > 1) {
                unLockedList.sortWith(OrnamentOrderComparator())
            }
            // Example: [A(state 1, order 1), B(state 0, order 3), C(state 0, order 2)] becomes [C,
            // B, A].
            ornamentGroup.addAll(0, unLockedList)

            val selectedGroup = mOrnamentDetailCacheMap[usingOrnament.ornamentType] ?: emptyList()
            postDetailGroup(usingOrnament.ornamentType, selectedGroup)
            cacheUsingOrnament(it)
            postSelectedDetail(it)
            postDetailList(listOf(it))
            updateOrnamentCount(usingOrnament.warmValue)
        }
    }
    //endregion

    //region Comparators
    private class OrnamentOrderComparator<T> : Comparator<T> {
        /**
         * T is unchecked, so these comparators throw ClassCastException on any other element type;
         * compareValues places null before non-null.
         */
        override fun compare(item: T, item2: T): Int {
            val detail1 = (item as CpHouseOrnamentDetailWrapper).ornamentDetail
            val detail2 = (item2 as CpHouseOrnamentDetailWrapper).ornamentDetail
            return compareValues(detail1.orderId, detail2.orderId)
        }
    }

    private class OrnamentTypeSortComparator<T> : Comparator<T> {
        override fun compare(item: T, item2: T): Int {
            val type1 = (item as CpHouseOrnamentTypeWrapper).ornamentTypeData
            val type2 = (item2 as CpHouseOrnamentTypeWrapper).ornamentTypeData
            // Orders types by showLevel ascending for the showLevel-ordered LiveData.
            return compareValues(type1.showLevel, type2.showLevel)
        }
    }

    private class OrnamentTypeIdComparator<T> : Comparator<T> {
        override fun compare(item: T, item2: T): Int {
            val type1 = (item as CpHouseOrnamentTypeWrapper).ornamentTypeData
            val type2 = (item2 as CpHouseOrnamentTypeWrapper).ornamentTypeData
            // Orders by orderId ascending, which is the order that selectFirstOrnamentType's first
            // element depends on.
            return compareValues(type1.orderId, type2.orderId)
        }
    }

    private class OrnamentDetailComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val detail1 = (o1 as CpHouseOrnamentDetailWrapper).ornamentDetail
            val detail2 = (o2 as CpHouseOrnamentDetailWrapper).ornamentDetail
            // Used for whole groups after a rebuild; it orders the same way as the bought-only
            // comparator below.
            return compareValues(detail1.orderId, detail2.orderId)
        }
    }

    private class OrnamentDetailGroupComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val detail1 = (o1 as CpHouseOrnamentDetailWrapper).ornamentDetail
            val detail2 = (o2 as CpHouseOrnamentDetailWrapper).ornamentDetail
            // Orders only the bought wrappers placed at the front by applyBoughtOrnaments.
            return compareValues(detail1.orderId, detail2.orderId)
        }
    }
    //endregion
}
