/*
 * Turns callback-based APIs into suspending calls that return null instead of a value when they
 * fail. syncTransaction registers a listener through TransactionManager.newTransaction and resumes
 * on completion or timeout. syncRequest gives block a ResultCallback and resumes on its first
 * call. Both run inside runSuspendQuietly.
 */
package app2

import app.webapi.ResultCallback
import cn.velmeria.common.support.transmgr.ClientTransaction
import cn.velmeria.common.support.transmgr.TransactionManager
import common.coroutine.runSuspendQuietly
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 创建事务并挂起，事务完成时返回结果，超时返回 null。
 * 事务为重复事务时不执行 block。
 */
suspend inline fun <T : Any> syncTransaction(
    name: String,
    timeout: Long = 3000L,
    crossinline onCreated: (Any, Boolean) -> Unit = { _, _ -> },
    crossinline onCompleted: (Any, T?) -> Unit = { _, _ -> },
    crossinline onTimeout: (Any) -> Unit = {},
    crossinline block: () -> Unit
): T? = runSuspendQuietly {
    // The lock is a fresh object per call. It makes the isActive check and resume atomic when
    // completion and timeout race, so the continuation is resumed only once.
    suspendCancellableCoroutine { continuation ->
        val lock: Any = Any()
        TransactionManager.newTransaction(name, true, timeout, object : ClientTransaction.TransactionListener {
            override fun onTransactionCreated(key: Any, repeated: Boolean) {
                onCreated.invoke(key, repeated)
            }

            override fun onTransactionCompleted(key: Any, value: Any?) {
                // The cast is unchecked because T is not reified.
                onCompleted.invoke(key, value as T?)
                if (continuation.isActive) {
                    synchronized(lock) {
                        if (continuation.isActive) {
                            continuation.resume(value as T?)
                        }
                    }
                }
            }

            override fun onTransactionTimeout(key: Any) {
                onTimeout.invoke(key)
                if (continuation.isActive) {
                    synchronized(lock) {
                        if (continuation.isActive) {
                            // A timeout returns null, the same as a completion whose value is
                            // null.
                            continuation.resume(null)
                        }
                    }
                }
            }
        }).run {
            // On cancellation, the callback of the transaction object returned by newTransaction
            // is set to null.
            continuation.invokeOnCancellation {
                callback = null
            }
            // For a repeated transaction, block is skipped, but the coroutine still suspends until
            // this continuation is resumed or cancelled.
            if (!isRepeated) {
                block.invoke()
            }
        }
    }
}

/**
 * 挂起直到回调返回，成功且结果非空时返回结果，否则返回 null。
 */
suspend inline fun <T> syncRequest(
    crossinline block: (ResultCallback<T>) -> Unit
): T? = runSuspendQuietly {
    suspendCancellableCoroutine { continuation ->
        block {
            val result = it.result
            // Calls that arrive after resume or cancellation are ignored. There is no lock here,
            // unlike syncTransaction.
            if (continuation.isActive) {
                // A successful callback with a null result still returns null.
                if (it.isSuccess && result != null) {
                    continuation.resume(result)
                } else {
                    continuation.resume(null)
                }
            }
        }
    }
}
