/*
 * Wraps the couple-house message calls. sendLeaveMessage hands its arguments and listener straight
 * to CpApi. The other three methods each launch a coroutine on the immediate main dispatcher and
 * run one CoupleApi call inside syncTransaction under its own key. Each turns the resulting (code,
 * result) pair into a callback, where code 0 means success. They differ in what they do when the
 * code is not 0 or the transaction yields null.
 */
package couple.cphouse.leavemsg

import app.request.CoupleApi
import app2.syncTransaction
import app.webapi.CpApi
import app.webapi.ResultCallback
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import common.coroutine.launchQuietly
import common.cache.Pair2
import couple.cphouse2.CpHouseLeaveMsgWrapper
import couple.cphouse2.DealCoupleMessageResult
import couple.cphouse2.SendReplyResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job

/**
 * DES:cp小屋留言数据访问层
 *
 */
class CpHouseLeaveMsgRepository {

    fun sendLeaveMessage(
        cpId: Long,
        msgContent: String,
        reportType: Int,
        userName: String,
        listener: ResultCallback<Int>,
    ) = CpApi.reportCpHouseMsg(cpId, msgContent, reportType, userName, listener)


    /**
     * 处理留言
     * @param cpId cp id
     * @param messageId 留言id
     * @param opType 操作类型
     * @param callback 异步结果
     */
    fun dealCoupleMessage(cpId: Long, messageId: Long, opType: Int, callback: SimpleCPPRequestCallback<DealCoupleMessageResult>) {
        // When syncTransaction yields null, the let block is skipped and neither onSuccess nor
        // onFail is called.
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            syncTransaction<Pair2<Int, DealCoupleMessageResult>>("TRANSACTION_KEY_DEAL_COUPLE_MESSAGE") {
                CoupleApi.dealCoupleMessage(cpId, messageId, opType)
            }?.let {
                // A non-zero first value is an error code and is passed to onFail as it stands.
                if (it.first != 0) {
                    callback.onFail(it.first)
                } else {
                    callback.onSuccess(it.second)
                }
            }
        }
    }

    /**
     * 查询留言信息
     * @param cpId cp id
     * @param lastSeqId 上次查询最后的消息id
     * @param callback 异步结果
     * @return 查询任务
     */
    fun queryCoupleMessage(cpId: Long, lastSeqId: Long, callback: SimpleCPPRequestCallback<CpHouseLeaveMsgWrapper>): Job? {
        // The launched Job is returned so the caller can keep a handle on the query.
        return GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            syncTransaction<Pair2<Int, CpHouseLeaveMsgWrapper>>("TRANSACTION_KEY_QUERY_COUPLE_MESSAGE") {
                CoupleApi.queryCoupleMessage(cpId, lastSeqId)
            }?.let {
                if (it.first != 0) {
                    callback.onFail(it.first)
                } else {
                    callback.onSuccess(it.second)
                }
            } ?: callback.onFail(-1)
        }
    }

    /**
     * 发送留言信息
     * @param cpId cp id
     * @param message 留言内容
     * @param callback 成功时执行的回调
     */
    fun sendCoupleMessage(cpId: Long, message: String, callback: SimpleCPPRequestCallback<SendReplyResult>) {
        GlobalScope.launchQuietly(Dispatchers.Main.immediate) {
            syncTransaction<Pair2<Int, SendReplyResult>>("TRANSACTION_KEY_SEND_COUPLE_MESSAGE") {
                CoupleApi.sendCoupleMessage(cpId, message)
            }?.let {
                // Only code 0 reaches the callback; non-zero codes and a null result produce no
                // callback at all.
                if (it.first == 0) {
                    callback.onSuccess(it.second)
                }
            }
        }

    }
}
