@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("b")

package kotlinx.coroutines.undispatched

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_RETRY
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs [block] right away in the current thread, with the thread context of [completion] applied,
 * and resumes [completion] with its result unless it suspended.
 */
internal fun <R, T> a(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
    // Report creation against completion, since block runs against it directly without an
    // intermediate coroutine.
    probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The context is applied only around the first run of block, up to its first suspension;
        // finally restores it even if block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, completion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous throw from block goes to completion, not to the caller of this function.
        completion.resumeWith(Result.failure(e))
        return
    }
    // On suspension, completion is resumed later by whoever resumes block.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        completion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs [block] right away on [coroutine] and returns its completed state,
 * or [COROUTINE_SUSPENDED] when it has not finished yet.
 */
internal fun <T, R> b(
    coroutine: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
) : Any? {
    // Link to the parent job before block runs, so cancellation of the parent reaches it.
    coroutine.initParentJob()
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // COMPLETING_RETRY and COMPLETING_WAITING_CHILDREN are reported as suspended; the final state then arrives through coroutine's
    // own completion.
    val state = coroutine.makeCompletingOnce(result)
    return when {
        state === COMPLETING_RETRY -> COROUTINE_SUSPENDED
        state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        state is CompletedExceptionally -> {
            val cause = state.cause
            val uCont = coroutine.uCont
            throw when {
                // A failure is rethrown to the caller, with stack recovery against uCont when
                // enabled.
                RECOVER_STACK_TRACES && uCont is CoroutineStackFrame -> recoverStackTrace(cause, uCont)
                else -> cause
            }
        }
        else -> @Suppress("UNCHECKED_CAST") (state.unboxState() as T)
    }
}
