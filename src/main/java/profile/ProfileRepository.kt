/*
 * Wraps friend and user-card calls for a profile screen. deleteBlacklist runs the removal inside
 * syncTransaction under a fixed key, in a GlobalScope coroutine started on
 * Dispatchers.Main.immediate, and reports the result to the callback. The query methods pass
 * straight on to FriendUiHelper, and updateRelation sends a chat-setting query.
 */
package profile

import app.request.FriendApi
import app.request.UserCardApi
import app2.syncTransaction
import cn.velmeria.common.torvedor.base.model.UserInfoCallback
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import common.cache.Pair2
import common.coroutine.launchQuietly
import common.ui.FriendUiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

class ProfileRepository {
    fun deleteBlacklist(
        uid: Int,
        callback: SimpleCPPRequestCallback<Pair2<Int, Int>>
    ) {
        // GlobalScope ties the work to no lifecycle, so the callback can fire after the caller is
        // gone; Main.immediate starts at once when already on the main thread.
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            syncTransaction<Pair2<Int, Int>>(
                "TRANSACTION_KEY_USER_INFO_DELETE_BLACK_LIST"
            ) {
                FriendApi.removeFromBlacklist(uid)
            }?.let {
                // first of 0 is success; any other value is passed to onFail as the code.
                if (it.first == 0)
                    callback.onSuccess(it)
                else
                    callback.onFail(it.first)
            }

        }
    }

    /**
     * update is passed on unchanged; queryUserInfoOnline always passes true.
     */
    fun queryUserInfo(uid: Int, update: Boolean, callback: UserInfoCallback) {
        FriendUiHelper.queryUserInfoCached(
            uid,
            callback,
            update
        )
    }

    fun queryUserInfoOnline(uid: Int, callback: UserInfoCallback) {
        queryUserInfo(uid, true, callback)
    }

    fun updateRelation(uid: Int, friend: Int) {
        UserCardApi.queryUserChatSetting(uid, friend)
    }
}
