/*
 * Builds timestamped diagnostic text and writes it to files under StoragePaths.runLogsDir(). The
 * text covers settings, device details, alarms, OOM notes, network pings and thread notes. Every
 * write goes through writeLog, which hands the file write to Dispatcher's log thread. Each method
 * either replaces its file to keep only the latest snapshot or appends to keep a running history.
 * The network methods build their whole text on the log thread as well.
 */
package common.debug.logs;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.utils.DateUtil;

import app.AppState;
import app.FileUtil;
import app.NetUtils;

import common.ServerUrls;
import common.config.AppSettings;
import common.config.UserSettings;
import common.log.LogUtil;
import common.audio.session.ScreenUtils;
import common.util.StoragePaths;
import common.util.VersionManager;

import java.util.Arrays;
import java.util.Date;

/**
 * 日志的格式统一定义和输出
 */

public class AppLogger {
    /**
     * With append false the file is replaced; with true the text is added to its end. The caller
     * returns before the write happens.
     */
    private static void writeLog(String fileName, boolean append, String log) {
        Dispatcher.runOnLogThread(() -> LogUtil.writeFile(StoragePaths.runLogsDir(), fileName, append, log));
    }

    /**
     * 记录应用全局设置
     */
    public static void logAppSettings() {
        String now = DateUtil.formatDateStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
        // Overwrites the file, so it holds only the most recent settings dump.
        writeLog("/app_settings.log", false, "\nDateTime: "
                + now + AppSettings.dumpAll());
    }

    /**
     * 记录设备信息
     */
    public static void logDeviceInfo() {
        StringBuilder builder = new StringBuilder();
        String now = DateUtil.formatDateStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
        // All of these values are read on the calling thread; only the file write is deferred.
        builder.append("\nDateTime: ").append(now)
                .append("\nOS Version: ")
                .append(android.os.Build.VERSION.RELEASE)
                .append("\nAppVersion: ")
                .append(VersionManager.getCurrentVersion())
                .append("\nModel: ")
                .append(android.os.Build.MODEL)
                .append("\nManufacture: ")
                .append(android.os.Build.MANUFACTURER)
                .append("\nDPI: ")
                .append(ScreenUtils.getDensityDpi())
                .append("\nDensity: ")
                .append(ScreenUtils.getDensity())
                .append("\nResolution: ")
                .append(ScreenUtils.getScreenWidth())
                .append(" x ")
                .append(ScreenUtils.getScreenHeight())
                .append("\nTotalMemory: ")
                .append(FileUtil.formatSize(FileUtil.getTotalMemory(AppState.getApplication())))
                .append("\nCPU ABI: ")
                .append(Arrays.toString(Build.SUPPORTED_ABIS));
        // Overwritten on each call, keeping only the latest device snapshot.
        writeLog("device.log", false, builder.toString());
    }

    /**
     * 记录警报信息
     * @param log 警报信息内容
     */
    public static void logAlarm(String log) {
        String now = DateUtil.formatDateStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
        StringBuilder builder = new StringBuilder();
        builder.append("\nDateTime: ")
                .append(now)
                .append("\n")
                .append(log);
        // Overwrites alarm.log, so each alarm replaces the one before it.
        writeLog("alarm.log", false, builder.toString());
    }

    /**
     * OOM错误记录
     */
    public static void logOom(String log) {
        // Appends, so OOM entries build up, each framed by newlines.
        writeLog("oom.log", true, "\n" + log + "\n");
    }

    /**
     * 打印网络信息
     */
    public static void logNetworkPing() {
        // The whole body, pings included, runs as one task on the log thread. From there, writeLog
        // queues each write as a further task on that thread.
        Dispatcher.runOnLogThread(() -> {
            String now = DateUtil.formatDateStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
            StringBuilder builder = new StringBuilder();
            builder.append("\nDateTime: ")
                    .append(now)
                    .append("\nNetworkType: ")
                    .append("\nDNS: ")
                    .append("\nIP: ")
                    .append("\n\n ============== Web Ping ================= ");
            writeLog("network.log", true, builder.toString());

            String[] urls = {
                    ServerUrls.getHostConfig().getMtdsCdnUrl(),
                    ServerUrls.getHostConfig().getMtsUrl(),
                    ServerUrls.getHostConfig().getLogUrl(),
                    ServerUrls.getHostConfig().getClientUrl(),
                    ServerUrls.getCdnBaseUrl(),
                    ServerUrls.getWwwRootUrl(),
                    ServerUrls.getAmxIndexUrl(),
                    ServerUrls.getEnvironmentName(),
                    "http://www.baidu.com"
            };

            // A fresh builder means the second write holds only the ping lines, each with its own
            // timestamp.
            builder = new StringBuilder();
            for (String url : urls) {
                Uri uri = Uri.parse(url);
                now = DateUtil.formatDateStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
                builder.append("\nDateTime: ")
                        .append(now)
                        .append("\nping ")
                        .append(uri.getHost())
                        .append(" result: ")
                        .append(NetUtils.ping(uri.getHost()));
            }
            writeLog("network.log", true, builder.toString());
        });
    }

    /**
     * Records a ping done elsewhere. The URL is written as given, not reduced to its host.
     */
    public static void logPingResult(String pingUrl, String pingResult) {
        Dispatcher.runOnLogThread(() -> {
            String now = DateUtil.formatDateStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
            StringBuilder builder = new StringBuilder();
            builder.append("\nDateTime: ")
                    .append(now)
                    .append("\nping ")
                    .append(pingUrl)
                    .append(" result: ")
                    .append(pingResult);
            writeLog("network.log", true, builder.toString());
        });
    }

    /**
     * 打印ping 新的ip过程
     * @param serverName 服务器名称
     * @param from 从哪里进行的
     */
    public static void logPingTestStart(String serverName, String from) {
        // Writes the header for a run of ping results for serverName. The network type and the
        // master's PES address are read when the task runs, not when this method is called.
        Dispatcher.runOnLogThread(() -> {
            String now = DateUtil.formatDateStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
            StringBuilder builder = new StringBuilder();
            builder.append("\n============== New Ping Test For ")
                    .append(serverName)
                    .append(" Server ================= ")
                    .append("\nDateTime: ")
                    .append(now)
                    .append("\nNetworkType: ")
                    .append(NetworkHelper.getNetworkType(AppState.getApplication()))
                    .append("\nCurrent PES IP: ")
                    .append(MasterManager.getMaster().getPesAddr())
                    .append("\nFrom: ")
                    .append(from)
                    .append("\n\n ============== Begin Ping ")
                    .append(serverName)
                    .append(" Server ================= ");
            writeLog("network.log", true, builder.toString());
        });
    }

    /**
     * 输出线程信息
     * @param log 线程信息
     */
    public static void logThread(String log) {
        // Appends the text unchanged, with no timestamp or newline added, so callers supply their
        // own separators.
        writeLog("thread.log", true, log);
    }

    @SuppressLint("DefaultLocale")
    public static void logUserSettings() {
        String now = DateUtil.formatDateStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
        // One file per master id, overwritten on each call.
        writeLog("/"  + MasterManager.getMasterId() + "_user_settings.log", false, "\nDateTime: "
                + now + UserSettings.dumpSettings());
    }
}
