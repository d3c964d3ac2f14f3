@file:JvmName("UploadResults")

package common.upload

import java.util.concurrent.atomic.AtomicReference

/**
 * The batch result the upload tasks of one batch share, reachable from Java: a task records its
 * failure, and any recorded failure fails the batch.
 */
fun <T> recordFailure(result: AtomicReference<Result<T>>, error: Throwable) {
    result.set(Result.failure(error))
}

fun <T> hasFailed(result: AtomicReference<Result<T>>): Boolean = result.get()?.isFailure == true
