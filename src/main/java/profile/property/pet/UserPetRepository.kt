/*
 * Wraps pet feeding, pet info and pet state lookups for callers that use callbacks. Both request
 * methods launch on the main dispatcher and run their request inside syncTransaction under a fixed
 * key. A code of 0 goes to onSuccess, and any other code goes to onFail. A null transaction result
 * calls neither one.
 */
package profile.property.pet

import app.pet.MessageHelper
import app.pet2.PetExpInfo
import app.pet2.PetFeedInfo
import app.request.PetRequests
import app2.syncTransaction
import common.cache.Pair2
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import common.coroutine.launchQuietly
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

class UserPetRepository {

    fun feedPet(
        petId: Int,
        feedType: Int,
        userName: String,
        callback: SimpleCPPRequestCallback<Pair<Int?, PetFeedInfo?>?>
    ) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            syncTransaction<Pair2<Int, PetFeedInfo>>("TRANSACTION_KEY_PROFILE_FEED_PET") {
                PetRequests.feedPet(petId, feedType, userName)
            }?.let {
                // On this branch first is always 0, so the Int half of the Pair only repeats that
                // the call succeeded.
                if (it.first == 0) {
                    callback.onSuccess(Pair(it.first, it.second))
                } else {
                    callback.onFail(it.first)
                }
            }
        }
    }

    /**
     * Passes straight through to MessageHelper, with no transaction key or result-code check.
     */
    fun getPetInfo(petId: Int, isNeedAvatar: Boolean, callback: MessageHelper.PetInfoCallback) {
        MessageHelper.getPetInfo(petId, isNeedAvatar, callback)
    }

    // 查询宠物状态
    fun queryPetState(petId: Int, callback: SimpleCPPRequestCallback<PetExpInfo?>) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            syncTransaction<Pair2<Int, PetExpInfo>>("TRANSACTION_KEY_PROFILE_QUERY_PET_STATE") {
                PetRequests.queryPetState(petId.toLong())
            }?.let {
                if (it.first == 0) {
                    callback.onSuccess(it.second)
                } else {
                    callback.onFail(it.first)
                }
            }
        }
    }
}
