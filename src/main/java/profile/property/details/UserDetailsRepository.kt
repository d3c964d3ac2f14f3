/*
 * Fetches profile details for a user. Relation counts and visitor scores are each requested in a
 * GlobalScope coroutine on Dispatchers.Main.immediate, through syncTransaction or syncRequest, and
 * passed to the caller's callback. State events come from the shared ProfileEvents live data.
 */
package profile.property.details

import androidx.lifecycle.LiveData

import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback

import common.SingleEvent
import common.cache.Pair2
import common.coroutine.launchQuietly

import app.request.FriendApi
import app.request.UserCardApi
import app.webapi.ResultCallback
import app.webapi.ApiResult
import app.webapi.VisitorApi

import app2.syncRequest
import app2.syncTransaction

import home.rank.RelationCountBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

import profile.model.RankScore

class UserDetailsRepository {

    companion object {
        // Transaction key for a user's relation count request
        fun relationCntKey(userId: Int): String {
            // The user id is part of the key, so requests for different users get distinct
            // transaction keys.
            return "TRANSACTION_KEY_GET_RELATION_CNT_${userId}"
        }
    }

    fun resetRelationCnt(userId: Int) {
        FriendApi.getFriendOnlineState(userId)
    }

    fun getStateLiveData(): LiveData<SingleEvent<Boolean>> {
        // Every repository instance returns the same ProfileEvents.INSTANCE live data.
        return ProfileEvents.INSTANCE.liveData
    }

    fun getRelationCnt(userId: Int, callback: SimpleCPPRequestCallback<RelationCountBean>) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            syncTransaction<Pair2<Int, RelationCountBean>>(relationCntKey(userId)) {
                UserCardApi.getRelationCnt(userId)
            }?.let {
                // The callback fires only when the first value is 0. A non-zero first value or a
                // null result produces no callback at all.
                if (it.first == 0) {
                    callback.onSuccess(it.second)
                }
            }
        }
    }

    fun getUserVisitor(userId: Int, callback: ResultCallback<RankScore>) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            syncRequest<RankScore> {
                VisitorApi.getUserVisitorCount(userId, it)
            }?.let {
                // A non-null score is wrapped in an ApiResult built with true. A null result skips
                // onResult entirely.
                val apiResult = ApiResult<RankScore>(true)
                apiResult.result = it
                callback.onResult(apiResult)
            }
        }
    }
}
