/*
 * Queues Uploader tasks and runs them on the IO dispatcher, waiting while three uploads are
 * tracked as active, and can report when a whole batch ends. Tasks enter a locked deque through
 * submitUpload or batchUploadFile. doUpload starts a single draining coroutine, guarded by the
 * running flag, that takes the newest task first, skips tasks already done and waits for a free
 * slot. Batch completion is observed through a CountDownLatch and a result slot shared by the
 * batch's tasks.
 */
package common.upload

import common.log.LogUtil
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object UploadManager {

    private val cache = ArrayDeque<Uploader>(32)

    private val activeTasks: MutableList<Uploader> = mutableListOf()

    private val running = AtomicBoolean(false)

    private val ioScope by lazy { CoroutineScope(Dispatchers.IO) }


    /**
     * 批量上传文件，全部任务结束后回调是否全部成功
     */
    @JvmStatic
    fun <T> batchUploadFile(
        uploadTasks: List<AbstractUploadTask<T>>,
        onAllTaskFinished: (Boolean) -> Unit
    ) {
        // One count per task. With an empty list the latch starts at zero, so the await returns at
        // once and the callback gets true.
        val countDownLatch = CountDownLatch(uploadTasks.size)
        // Shared by every task of this batch. If it is still null at the end, the batch counts as
        // successful.
        val errorRecord = AtomicReference<Result<T>>(null)
        uploadTasks.forEach {
            it.setLatch(countDownLatch)
            it.setResult(errorRecord)
            addTask(it)
        }

        doUpload()

        // The callback is invoked on an IO thread, not on the caller's thread.
        ioScope.launch(Dispatchers.IO) {
            val latchResult = runCatching {
                countDownLatch.await()
            }
            if (latchResult.isFailure) {
                log("countDownLatch.await ${latchResult.exceptionOrNull()}")
            }
            val errorRecordV = errorRecord.get()?.let {
                it.isSuccess
            } ?: true
            // True only if the await was not interrupted and the stored result, if any, is a
            // success.
            val land = latchResult.isSuccess && errorRecordV
            onAllTaskFinished(land)
        }
    }

    @JvmStatic
    fun clearCache() {
        // Drops only tasks still queued. Tasks already in activeTasks keep running.
        synchronized(cache) { cache.clear() }
    }

    private fun addTask(uploadTask: Uploader) {
        synchronized(cache) { cache.addLast(uploadTask) }
    }

    /**
     * 依次取出队列中的任务上传，同时进行的上传不超过 3 个
     */
    private fun doUpload() {
        // Only one draining loop runs at a time. A call made while it runs returns here, and the
        // running loop picks up the new task.
        if (!running.compareAndSet(false, true)) return
        ioScope.launch {
            while (synchronized(cache) { cache.isNotEmpty() }) {
                // removeLastOrNull takes the most recently added task, so the queue runs
                // last-in-first-out.
                val task = synchronized(cache) { cache.removeLastOrNull() } ?: continue
                if (task.isDone()) {
                    task.release()
                    continue
                }
                waitForUploading()
                // Checked again because the task may have finished during the wait.
                if (task.isDone()) {
                    task.release()
                    continue
                }
                activeTasks.add(task)
                // The completion lambda frees the slot that waitForUploading polls.
                task.upload {
                    task.release()
                    activeTasks.remove(task)
                }
            }
            running.compareAndSet(true, false)
            // A task added after the loop's last empty check had its doUpload call turned away by
            // the flag, so this recheck restarts draining for it.
            if (synchronized(cache) { cache.isNotEmpty() }) doUpload()
        }
    }

    private suspend fun waitForUploading() {
        // Polls once per second until fewer than three tasks are tracked.
        while (activeTasks.size >= 3) {
            delay(1000)
        }
    }

    @JvmStatic
    fun log(msg: String) {
        LogUtil.e2("UploadManager", msg)
    }

    @JvmStatic
    fun submitUpload(uploadTask: Uploader) {
        addTask(uploadTask)
        doUpload()
    }
}
