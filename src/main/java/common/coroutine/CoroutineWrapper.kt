/*
 * Helpers that turn failures into null: one starts a coroutine, one runs a suspend block.
 */
package common.coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 启动协程并捕获启动时的异常，失败时返回null
 */
fun CoroutineScope.launchQuietly(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit,
): Job? {
    var job: Job? = null
    try {
        // Only exceptions thrown by launch itself are caught; failures inside block follow the
        // job's own handling.
        job = this.launch(context, start, block)
    } catch (e: Throwable) {
        // 忽略异常
    }
    return job
}

/**
 * 执行挂起代码块并捕获异常，失败时返回null
 */
suspend fun <R> runSuspendQuietly(
    block: suspend () -> R,
): R? {
    // CancellationException is caught too, yielding null.
    return try {
        block()
    } catch (e: Throwable) {
        null
    }
}
