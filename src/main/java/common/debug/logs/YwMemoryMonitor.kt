/*
 * Samples JVM, process and native-heap memory once a minute on a dedicated HandlerThread, logs
 * each sample to logcat and appends it to runtime.log on the log thread. The task reschedules
 * itself after every run. It also clears Fresco's memory caches when JVM use passes 80% of the
 * maximum, and appends a thread list to threads.log above 100 threads. As a thread-creation
 * listener it logs the Throwable it is handed.
 */
package common.debug.logs

import android.os.Debug
import android.os.Handler
import android.os.HandlerThread
import app.AppState
import app.FileUtil
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.device.NetworkHelper
import com.facebook.drawee.backends.pipeline.Fresco
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import common.concurrent.NamedThreadFactory
import common.model3.YwRunningInfo
import common.log.LogUtil
import common.util.StoragePaths
import common.util.VersionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.help.TimeFormatUtil

/**
 * 内存监听，每分钟一次
 */
object YwMemoryMonitor : NamedThreadFactory.ThreadCreateListener {
    private var monitorHandler: Handler? = null
    private val scope by lazy { CoroutineScope(Dispatchers.Default) }

    /**
     * 每隔一段时间去监听一次内存信息
     */
    @JvmStatic
    fun start() {
        // Creates the thread only while monitorHandler is null, so repeated calls do not start a
        // second loop; the first sample comes 60 s later.
        if (monitorHandler == null) {
            val monitorThread = HandlerThread("thread_monitor_low_memory")
            monitorThread.start()
            monitorHandler = Handler(monitorThread.looper)
            monitorHandler?.postDelayed(monitorTask, 60000)
        }
    }

    /**
     * 内存监听runnable，每分钟执行一次
     */
    private val monitorTask: Runnable = object : Runnable {
        override fun run() {
            val info = YwRunningInfo()
            info.jvmMax = Runtime.getRuntime().maxMemory()
            // Heap in use is total allocated minus its free part, not counting room the heap can
            // still grow into.
            info.jvmUsed = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
            //
            val process = readProcessStatus()
            // The multiplier 1024 is applied to the VmSize and VmRSS values (kB) the same way as to
            // the PSS figure from Debug.getPss.
            info.vss = (process["VmSize"] ?: 0L) * 1024
            info.rss = (process["VmRSS"] ?: 0L) * 1024
            info.pss = Debug.getPss() * 1024
            // Like vss and rss, this falls back to 0 when readProcessStatus found no such field,
            // for example when /proc/self/status could not be read.
            info.threadCount = (process["Threads"] ?: 0L).toInt()
            info.nativeHeapSize = Debug.getNativeHeapSize()
            info.nativeHeapFreeSize = Debug.getNativeHeapFreeSize()
            info.nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize()
            //
            info.networkConnectedType = NetworkHelper.getNetworkType(AppState.getApplication())
            info.isNetworkConnectedState = info.networkConnectedType != -1
            info.mobileAvailMemory = FileUtil.getAvailMemory(AppState.getApplication())
            val activity = AppState.getTopActivity()
            val name = if (activity != null) (activity.localClassName ?: "") else ""
            info.currentPage = name
            info.usageSeconds = AppState.getElapsedSeconds()
            info.nowTime = TimeFormatUtil.formatDateWith(System.currentTimeMillis(), SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()))

            // Compares the Long against a Double threshold; e.g. with jvmMax 512 MB the caches are
            // cleared once more than 409.6 MB is used.
            if (info.jvmUsed.compareTo(info.jvmMax * 0.8) > 0) {
                LogUtil.e2("memory-monitor", "clearMemoryCaches when memory not enough!")
                Fresco.getImagePipeline().clearMemoryCaches() //内存不足时清理缓存
            }

            logMemoryInfo(info)

            //超过100线程时输出线程列表
            if (info.threadCount > 100) dumpThreadStacks(info.nowTime)

            // Rescheduling at the end means each interval starts after the previous sample
            // finished, so samples drift by the task's own run time.
            monitorHandler?.postDelayed(this, 60000)
        }
    }

    /**
     * 日志
     */
    private fun logMemoryInfo(info: YwRunningInfo) {
        val infoText = """
            
            DateTime: ${info.nowTime}
            JvmMax: ${FileUtil.formatSize(info.jvmMax)}
            JvmUsed: ${FileUtil.formatSize(info.jvmUsed)}
            VSS: ${FileUtil.formatSize(info.vss)}
            RSS: ${FileUtil.formatSize(info.rss)}
            PSS: ${FileUtil.formatSize(info.pss)}
            ThreadCount: ${info.threadCount}
            NativeHeapSize: ${FileUtil.formatSize(info.nativeHeapSize)}
            NativeHeapFreeSize: ${FileUtil.formatSize(info.nativeHeapFreeSize)}
            NativeHeapAllocatedSize: ${FileUtil.formatSize(info.nativeHeapAllocatedSize)}
            NetworkConnected: ${info.isNetworkConnectedState}
            NetworkType: ${info.networkConnectedType}
            MobileAvailMemory: ${FileUtil.formatSize(info.mobileAvailMemory)}
            UsageSeconds: ${TimeFormatUtil.formatChineseDuration(info.usageSeconds.toLong())}
            CurrentPage: ${info.currentPage}
            AppVersion: ${VersionManager.getCurrentVersion()}
            
            """.trimIndent()
        LogUtil.d3("memory-monitor", infoText)
        // Logcat output is immediate; the file append is handed to the log thread so disk I/O
        // stays off the monitor thread.
        Dispatcher.runOnLogThread { writeRuntimeLog(infoText) }
    }

    /**
     * 写入runtime.log日志
     */
    private fun writeRuntimeLog(json: String) =
        LogUtil.writeFile(StoragePaths.getRunLogsDir(), "runtime.log", true, json)

    /**
     * 线程超过100条时，输出所有线程的名称、id和优先级
     */
    private fun dumpThreadStacks(nowTime: String) {
        val logMsg = StringBuilder()
        logMsg.append("\n=====DateTime: $nowTime")
        val threads = Thread.getAllStackTraces()
        // The stack traces are ignored; only each thread's name, id and priority (after the
        // "thread:" label) are written.
        for ((thread, _) in threads) {
            logMsg.append("\n").append(thread.name)
                .append(" id:").append(thread.id).append(" thread:").append(thread.priority)
        }
        logMsg.append("\n=====thread count:").append(threads.size).append("=====").append("\n")
        Dispatcher.runOnLogThread { LogUtil.writeFile(StoragePaths.getRunLogsDir(), "threads.log", true, logMsg.toString()) }
    }

    override fun onThreadCreated(name: String, callee: Throwable) {
        // The callee Throwable is logged as an exception report with tag thread-monitor on the
        // Default dispatcher, not thrown.
        scope.launch { LogUtil.logException(callee, "thread-monitor", false) }
    }

    /** The kB figures and thread count of /proc/self/status, by field name. */
    private fun readProcessStatus(): Map<String, Long> {
        val values = HashMap<String, Long>()
        // runCatching swallows any read error, leaving whatever lines were already parsed in the
        // map.
        runCatching {
            File("/proc/self/status").forEachLine { line ->
                val parts = line.split(":", limit = 2)
                if (parts.size == 2) {
                    // Example: "VmRSS:\t  123456 kB" splits at the first colon, trims to "123456
                    // kB" and stores VmRSS=123456; a line like "Name:\tapp" has no leading number
                    // and is skipped.
                    parts[1].trim().split(" ").first().toLongOrNull()?.let { values[parts[0]] = it }
                }
            }
        }
        return values
    }
}
