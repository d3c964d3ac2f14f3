/*
 * Runs header actions on another user's profile: clearing a track, focus operations and focus-info
 * queries. Each action runs in a GlobalScope coroutine on Dispatchers.Main.immediate through
 * syncTransaction under a fixed transaction key. The result code then goes to onSuccess or onFail,
 * and a null result is reported as -1. Friend lookup reads FriendManager directly, without a
 * coroutine.
 */
package profile.property.otherheader

import cn.velmeria.common.torvedor.base.model.Friend
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback

import common.cache.Pair2
import common.model.OperationFocusResult
import common.coroutine.launchQuietly

import friend.model.RemindInfoWithFlag
import friend.focus.FriendManager

import app.request.SettingsApi
import app.request.UserCardApi

import app2.syncTransaction

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

class OtherHeaderRepository {

    fun clearTrack(userId: Int, callback: SimpleCPPRequestCallback<Int>) {
        // Main.immediate starts without a dispatch when already on the main thread. Because the
        // coroutine's context is Main, the callbacks run on the main thread.
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            syncTransaction<Int>(
                "TRANSACTION_KEY_PROFILE_CLEAR_TRACK"
            ) {
                SettingsApi.clearTrack(userId)
            }?.let {
                // clearTrack yields a plain Int code: 0 is passed to onSuccess, any other value to
                // onFail, and a null result becomes onFail(-1).
                if (it != 0) {
                    callback.onFail(it)
                } else {
                    callback.onSuccess(it)
                }
            } ?: callback.onFail(-1)
        }
    }

    /**
     * A synchronous lookup with no coroutine or callback, and its result may be null.
     */
    fun getFriend(userId: Int): Friend? {
        return FriendManager.getSpecialFriend(userId)
    }

    fun operationFocus(
        userId: Int,
        focusType: Int,
        source: Int,
        callback: SimpleCPPRequestCallback<OperationFocusResult>
    ) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            // The transaction key is a fixed string that does not include userId, unlike
            // relationCntKey in UserDetailsRepository.
            syncTransaction<OperationFocusResult>(
                "TRANSACTION_KEY_PROFILE_OTHER_HEADER"
            ) {
                UserCardApi.operationFocus(userId, focusType, source)
            }?.let {
                // Only resultCode 0 goes to onSuccess; any other code goes to onFail, and a null
                // result is reported as -1, as in clearTrack and queryFocusInfo.
                if (it.resultCode == 0) {
                    callback.onSuccess(it)
                } else {
                    callback.onFail(it.resultCode)
                }
            } ?: callback.onFail(-1)
        }
    }

    /**
     * Query focus info
     */
    fun queryFocusInfo(
        userId: Int,
        callback: SimpleCPPRequestCallback<RemindInfoWithFlag>
    ) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            // The pair's first value is the code checked against 0, and its second is the payload
            // handed to onSuccess.
            syncTransaction<Pair2<Int, RemindInfoWithFlag>>(
                "TRANSACTION_KEY_PROFILE_QUERY_FOCUS_INFO"
            ) { UserCardApi.queryFocusInfo(userId) }?.let {
                // A non-zero first value is passed to onFail, and a null result is reported as -1, so
                // exactly one callback fires.
                if (it.first == 0) {
                    callback.onSuccess(it.second)
                } else {
                    callback.onFail(it.first)
                }
            } ?: callback.onFail(-1)
        }
    }
}
