@file:JvmName("ReportUploadResults")

package accuse.report

import java.util.concurrent.atomic.AtomicReference

/**
 * A batch result holding one successful upload, for the Java upload tasks.
 */
fun <T> succeeded(value: T): AtomicReference<Result<T>> = AtomicReference(Result.success(value))
