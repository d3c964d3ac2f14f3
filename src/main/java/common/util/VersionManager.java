/*
 * Checks the server for a newer app version, shows upgrade dialogs and downloads, verifies and
 * installs the APK. checkForUpdate compares the stored version codes and starts a
 * VersionCheckThread, which runs checkVersion (fetchVersionInfo, then parseVersionXml).
 * checkVersion fills shared static state such as versionInfo, downloadUrl, updateTips and
 * buildNumber, then calls back. ShowNoticeCallback then shows the upgrade dialog on the UI thread.
 * Accepting it runs startDownload, which starts downloadApk on the HTTP thread, while
 * showNoticeDialog and startProgressThread poll the shared downloading, downloadActive and
 * downloadProgress fields. A check must finish before a download starts, because the download
 * reads the URL and size stored by the check.
 */
package common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.AppContextHolder;
import app.FileUtil;

import booter.app.AppManager;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;
import common.audio.session.ScreenUtils;
import common.config.AppSettings;
import common.config.UserSettings;
import common.file.FileUriHelper;
import common.log.LogUtil;
import common.model.VersionInfo;
import common.security2.CryptoUtils;
import common.toast.ToastUtil;
import common.widget.UpdateNoticeDialog;
import common.widget.dialog.AlertDialog2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VersionManager {

    /**
     * Version codes in the integer form produced by parseVersionCode (1.5.3 is 105030). They are
     * set from outside and compared in checkForUpdate and in the dialogs.
     */
    private static int currentVersion;
    private static int newVersion;
    private static int minVersion;

    /**
     * A percentage from 0 to 100, written by the download thread and read by the progress thread.
     */
    private static int downloadProgress;
    private static String updateTips = "";
    private static long downloadedBytes;
    private static FileOutputStream outputStream;
    private static InputStream downloadStream;
    /**
     * downloading stays true for the whole download loop, including while paused. downloadActive
     * is false while paused. Clearing downloading ends both the download loop and the progress
     * thread.
     */
    private static boolean downloading;
    private static boolean downloadActive = true;
    private static VersionCheckThread checkThread;


    private static boolean dialogShown;
    /**
     * Last version info and download URL set by checkVersion. downloadApk and fetchRemoteLength
     * read them.
     */
    private static VersionInfo versionInfo;
    private static String downloadUrl = "";
    /**
     * Build number from the manifest, used only on channel 80001 for the download URL and the file
     * name.
     */
    private static int buildNumber;

    /**
     * Kept static so that a newer dialog can cancel one that is still showing.
     */
    private static UpdateNoticeDialog noticeDialog;
    private static UpdateNoticeDialog downloadDialog;

    /**
     * Views of the progress dialog, looked up after it is shown and updated only from posts to the
     * main thread.
     */
    private static Button pauseButton;
    private static ProgressBar progressBar;
    private static TextView progressText;


    public static int getNewVersion() {
        return newVersion;
    }

    //下载apk
    private static void downloadApk(Context context) {
        File apkFile = null;
        try {
            downloading = true;
            downloadActive = true;
            File downloadFile = new File(StoragePaths.externalCacheRoot());
            long apkSize = 0;
            // A size of 0 from the server means unknown, so the Content-Length of the download URL
            // is asked for instead. That lookup can return -2.
            if (versionInfo.getApkSize() != 0) {
                apkSize = versionInfo.getApkSize();
            } else {
                apkSize = fetchRemoteLength();
            }

            String downloadFileName;
            // New version 105030 names the file TorveDor_1.5.3.apk; on channel 80001, build 57
            // gives TorveDor_57.apk. Fixed names let a later run find and resume the same file.
            if (ScreenUtils.getChannelType() != 80001) {
                downloadFileName = "TorveDor_" + VersionManager.formatVersion("", VersionManager.getNewVersion()) + ".apk";
            } else {
                downloadFileName = "TorveDor_" + buildNumber + ".apk";
            }
            apkFile = new File(downloadFile.getAbsolutePath(), downloadFileName);
            if (apkFile.exists()) {//若文件已经存在，进行断点下载，判断是否已经下载完成
                FileInputStream fInputStream = new FileInputStream(apkFile);
                // The bytes already on disk become the resume offset. If they equal the expected
                // size, both flags are cleared, the network is skipped and the file goes straight
                // to the MD5 check.
                downloadedBytes = fInputStream.available();
                fInputStream.close();
                if (apkSize == downloadedBytes) { // 本地文件已经存在且下载完毕
                    downloading = false;
                    downloadActive = false;
                }
            } else { // 初次下载，或文件已经删除
                downloadedBytes = 0;
                downloadProgress = 0;
                apkFile.createNewFile();
            }

            byte[] buffer = new byte[256]; // 输入缓冲区
            int bytesRead = 0;

            // The streams are opened only when more bytes are needed. When the file is already
            // complete they stay null and the loop below never touches them.
            if (downloadActive) {
                URL url = new URL(downloadUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("User-Agent", "NetFox");
                // The range header asks the server for the bytes from the current offset onward,
                // and the file is opened in append mode so they land after the existing part.
                conn.setRequestProperty("RANGE", "bytes=" + downloadedBytes + "-");
                downloadStream = conn.getInputStream();

                //以追加方式写入文件
                outputStream = new FileOutputStream(apkFile, true);

            }
            //循环下载文件，暂停时继续等待直到恢复或取消
            do {
                // While paused, the loop keeps cycling without reading until the pause button sets
                // downloadActive again or resetDownload clears downloading.
                if (downloadActive) {
                    bytesRead = downloadStream.read(buffer);
                    if (bytesRead > 0) {
                        downloadedBytes += bytesRead;
                        // For example, 5,242,880 of 10,485,760 bytes gives 50.
                        downloadProgress = (int) (downloadedBytes / (double) apkSize * 100);
                        outputStream.write(buffer, 0, bytesRead);
                    } else {
                        // A read of -1 marks the end of the stream and ends the loop.
                        downloading = false;
                        break;
                    }
                }
            } while (downloading);
            if (downloadedBytes > apkSize) {//下载的内容过大直接删除重新下载
                apkFile.delete();
                downloadProgress = 0;
                downloadedBytes = 0;
                return;
            } else if (downloadedBytes == apkSize) { //下载完成
                downloadedBytes = 0;
                String apkMd5 = CryptoUtils.hashFile(apkFile);

                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.cancel();
                }
                String expectedMd5 = versionInfo != null ? versionInfo.getMd5() : null;
                // Outside channel 80001 the hash must match. On channel 80001 it is checked only
                // when the manifest supplied one; otherwise the file is installed as is. The
                // comparison ignores case.
                if (ScreenUtils.getChannelType() != 80001 || (expectedMd5 != null && !expectedMd5.isEmpty())) {
                    if (expectedMd5 != null && expectedMd5.equalsIgnoreCase(apkMd5)) { //md5核对
                        //安装程序包
                        openApk(context, apkFile);
                    } else {
                        // A mismatch deletes the file, so the next attempt downloads it fresh
                        // instead of resuming the same bytes.
                        apkFile.delete();
                        downloadProgress = 0;
                        downloadedBytes = 0;
                        ToastUtil.showToast(R.string.update_analysis_apk_error);
                    }
                } else {
                    openApk(context, apkFile);
                }
            }
        } catch (Exception e) {
            // Any failure removes the partial file, so the next attempt starts at offset zero
            // instead of resuming.
            if (apkFile != null && apkFile.exists()) {
                apkFile.delete();
            }
            if (downloadDialog != null && downloadDialog.isShowing()) {
                downloadDialog.cancel();
            }
            logInfo(e.toString());
        } finally {
            // Cleanup runs after success, failure and the early return alike. Nulling the streams
            // keeps a later run from finding closed ones in the shared fields.
            try {
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                    logInfo("sFileOutputStream closed");
                }

                if (downloadStream != null) {
                    downloadStream.close();
                    downloadStream = null;
                    logInfo("sInputStream closed");
                }

                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.cancel();
                }
                downloadDialog = null;
            } catch (Exception e2) {
                logInfo(e2.toString());
            }
            // Clearing the flag here also ends the progress thread's loop.
            downloading = false;
        }
    }

    /**
     * 获取服务端最高保存版本信息
     */
    private static VersionInfo fetchVersionInfo(Context context) {
        String url;
        // Outside channel 80001 the URL is built from the CDN root and the new version code, so
        // 105030 gives the root plus "7008/1/105030". Channel 80001 uses a fixed manifest URL.
        if (ScreenUtils.getChannelType() != 80001) {
            url = ServerUrls.getCdnRootUrl() + "7008" + "/" + 1 + "/" + newVersion;
        } else {
            url = ServerUrls.getUpdateManifestUrl();
        }
        logInfo("version info url req : " + url);
        HttpURLConnection conn = null;
        try {
            URL requestUrl = new URL(url);
            conn = (HttpURLConnection) requestUrl.openConnection();
            conn.setRequestProperty("Connection", "close");
            // Any status other than 200 is treated as no update information.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }

            // parseVersionXml closes the stream. A malformed size or build value throws
            // NumberFormatException there, which lands in the catch below and also yields null.
            return parseVersionXml(conn.getInputStream(), context);
        } catch (Exception e) {
            logInfo(e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    public static boolean isSpecialChannel() {
        // Only channel 81026 counts as special.
        if (ScreenUtils.getChannelType() == 81026) {
            return true;
        }

        return false;
    }

    private static void logInfo(String message) {
        LogUtil.debug("VersionManager", message, false);
    }

    /**
     * 打开下载的APK
     */
    private static void openApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required when starting an activity from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = FileUriHelper.getUriForFile(context, file);
        LogUtil.e3("openFile " + uri.toString());
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Lets the package installer read the content URI returned by FileUriHelper.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 检查当前版本
     *
     * @param context 上下文
     * @param cn      版本检查回调
     */
    private static void checkVersion(Context context, VersionCallback cn) {
        // Null arguments end the check without any callback.
        if (context == null || cn == null) {
            return;
        }

        VersionInfo versionInfo;
        long apkSize = 0;
        // Channel 80001 is handled in the else branch, keyed by build number instead of version
        // code.
        if (ScreenUtils.getChannelType() != 80001) {
            versionInfo = fetchVersionInfo(context);
            VersionManager.versionInfo = versionInfo;
            if (versionInfo == null) {
                cn.onResult(null);
                return;
            }

            String feature = versionInfo.getVersionFeature();
            String md5 = versionInfo.getMd5();
            // downloadUrl is the shared field that downloadApk and fetchRemoteLength read later.
            downloadUrl = versionInfo.getDownloadUrl();
            apkSize = versionInfo.getApkSize();

            // A missing size is asked from the server, and the -2 failure value is clamped to 0.
            if (apkSize == 0) {
                apkSize = fetchRemoteLength();
                if (apkSize < 0) {
                    apkSize = 0;
                }
            }

            int appVersionCode = AppSettings.getNewVersionCode();
            int newVersionCode = VersionManager.getNewVersion();
            // The new version's details are persisted only when the stored code differs or was
            // never set, so repeated checks for the same version leave the settings unchanged.
            if (appVersionCode != newVersionCode || appVersionCode == 0) {
                AppSettings.setNewVersionCode(newVersionCode);
                AppSettings.setNewVersionName(formatVersion("", VersionManager.getNewVersion()));
                AppSettings.setLimitVersion(VersionManager.getMinVersion());
                AppSettings.setApkSize(apkSize);
                AppSettings.setFeature(versionInfo.getVersionFeature());
                AppSettings.setMd5(versionInfo.getMd5());
            }

            // The stored info is rebuilt from the new version code, feature, size and MD5. The
            // download URL is kept separately in downloadUrl.
            versionInfo = new VersionInfo(newVersion, feature, apkSize, md5);
            VersionManager.versionInfo = versionInfo;
            // The size is shown in megabytes with two decimals: 15,728,640 bytes gives "15.00".
            updateTips = String.format(context.getString(R.string.update_normal_tips), formatVersion("", versionInfo.getVersionCode()),
                    String.format("%.2f", (float) versionInfo.getApkSize() / 1024 / 1024));
            // A non-empty feature text is appended on its own line below the tips.
            if (versionInfo.getVersionFeature() != null && !feature.equals("")) {
                updateTips = updateTips + "\n" + feature;
            }
        } else {

            VersionInfo enterpriseInfo = fetchVersionInfo(context);
            versionInfo = enterpriseInfo;
            VersionManager.versionInfo = enterpriseInfo;

            if (versionInfo != null) {
                // The build number completes the download URL: build 57 makes it the base URL
                // followed by "57.apk".
                buildNumber = versionInfo.getFlags();
                downloadUrl = versionInfo.getDownloadUrl() + buildNumber + ".apk";

                updateTips = String.format(context.getString(R.string.update_enterprise_tips), versionInfo.getFlags(),
                        String.format("%.2f", (float) versionInfo.getApkSize() / 1024 / 1024));
                if (versionInfo.getVersionFeature() != null && !versionInfo.getVersionFeature().equals("")) {
                    updateTips = updateTips + "\n" + versionInfo.getVersionFeature();
                }

            }
        }
        // On channel 80001 a failed fetch reaches this call with null, so callbacks must accept a
        // null result.
        cn.onResult(versionInfo);
    }

    /**
     * 解析版本信息
     *
     * @param inputStrean 输入流
     */
    private static VersionInfo parseVersionXml(InputStream inputStrean, Context context) {
        XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
        VersionInfo info = new VersionInfo();
        try {
            parser.setInput(inputStrean, "utf-8");    //设置输入流 并指明编码方式
            int eventType = parser.getEventType();
            // Walks the events until the end of the document. Elements other than the listed ones
            // are ignored.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String nodeName = parser.getName();
                        // Tag names match case-insensitively, and nextText moves the parser past
                        // the element's end tag.
                        if ("feature".equalsIgnoreCase(nodeName)) {
                            //解析新版本特征信息
                            info.setVersionFeature(parser.nextText());
                        } else if ("md5".equalsIgnoreCase(nodeName)) {
                            //解析新版本MD5信息
                            info.setMd5(parser.nextText());
                        } else if ("url".equalsIgnoreCase(nodeName)) {
                            //解析新版本下载链接
                            info.setDownloadUrl(parser.nextText());
                        } else if ("version".equalsIgnoreCase(nodeName)) {
                            //解析新版本说明信息
                            info.setNote(parser.nextText());
                        } else if ("size".equalsIgnoreCase(nodeName)) {
                            //解析新版本apk包大小信息
                            info.setApkSize(Long.parseLong(parser.nextText()));
                        } else if ("build".equalsIgnoreCase(nodeName)) {
                            //解析新版本构建号
                            info.setFlags(Integer.valueOf(parser.nextText()));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        nodeName = parser.getName();
                        // The closing android element ends parsing early with the fields collected
                        // so far.
                        if (nodeName.equalsIgnoreCase("android")) {
                            return info;
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
            // A document with no android element still returns whatever was read.
            return info;
        } catch (XmlPullParserException e) {
            logInfo(e.toString());
        } catch (IOException e) {
            logInfo(e.toString());
        } finally {
            if (inputStrean != null) {
                try {
                    inputStrean.close();
                    logInfo("inputStrean.close");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an XML or IO error.
        return null;
    }

    /**
     * 设置当前版本
     **/
    public static void setCurrentVersion(int version) {
        currentVersion = version;
    }

    /**
     * 设置限制版本
     **/
    public static void setMinVersion(int version) {
        minVersion = version;
    }

    /**
     * 设置可更新版本
     **/
    public static void setNewVersion(int version) {
        newVersion = version;
    }

    public static void setDialogShown(boolean flag) {
        dialogShown = flag;
    }

    public static boolean isDialogShown() {
        return dialogShown;
    }

    public static void ignoreVersion(int version) {
    }

    /**
     * 检测可用更新版本
     */
    public static void checkForUpdate() {
        // Channel 80001 never runs this automatic check.
        if (ScreenUtils.getChannelType() == 80001) {
            return;
        }
        if (isSilentUpdate()) {                            //静默更新时不执行本次检测
            return;
        }

        // The pending red dot is cleared first and set again only when the new version is above
        // the running one.
        RedDotManager.setPendingFlag(false);
        if (getNewVersion() > getCurrentVersion()) {
            RedDotManager.setPendingFlag(true);
            RedDotManager.markSettingAndAbout();
        }

        // A version newer than both the stored code and the running one resets the dialog-shown
        // setting, so the upgrade dialog can appear again for it.
        if (getNewVersion() > AppSettings.getNewVersionCode() && getNewVersion() > getCurrentVersion()) {
            RedDotManager.markSettingAndAbout();
            AppSettings.setNewVersionDlgState(false);
            UserSettings.setMessageTipShowForMySetting(true);
        } else if (getCurrentVersion() >= getNewVersion()) {//若当前使用的是最新版本
            RedDotManager.markInvitationRead();
        }

        // The in-memory flag mirrors the persisted setting, which both upgrade dialog buttons set
        // to true.
        setDialogShown(AppSettings.isNewVersionDlgState());

        logInfo("Current Version : " + getCurrentVersion() + "   New Version" + getNewVersion());

        if (getCurrentVersion() >= getNewVersion()) {
            logInfo("已是最新版本");
        }

        // Below the minimum version, a check starts whether or not the dialog was shown before.
        if (getCurrentVersion() < getMinVersion()) {
            logInfo("当前版本为限制版本");
            requestVersion(AppContextHolder.getTopActivity(), new ShowNoticeCallback());
        }

        if (getCurrentVersion() < getNewVersion()) {
            logInfo("是否已经弹出过更新对话框 : " + isDialogShown());
            if (!isDialogShown()) {
                requestVersion(AppContextHolder.getTopActivity(), new ShowNoticeCallback());
            }
        }

    }

    /**
     * 显示下载进度对话框
     */
    private static void showNoticeDialog(final Context context) {
        UpdateNoticeDialog.Builder builder = new UpdateNoticeDialog.Builder(context);
        builder.setTitle(null);
        builder.setLayout(R.layout.update_dialog_download);
        builder.setMessage(updateTips);
        // The dialog is cancelable only above the minimum: current 105030 with minimum 105030 is
        // not.
        builder.setCancelable((currentVersion > minVersion));

        builder.setCloseButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDownloadCancel();
                // Below the minimum version, closing the progress dialog also exits the app.
                if (currentVersion < minVersion) {
                    onExitClick();
                }
            }
        });

        builder.setNegativeButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDownloadCancel();
                if (currentVersion < minVersion) {
                    onExitClick();
                }
            }
        });

        builder.setPauseButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling downloadActive pauses or resumes both the download loop and the
                // progress updates. The button switches between its pause and continue looks.
                downloadActive = !downloadActive;
                if (downloadActive) {
                    pauseButton.setText(context.getString(R.string.update_dialog_download_pause_btn));
                    pauseButton.setBackgroundResource(R.drawable.update_pause_btn_bg);
                    pauseButton.setPadding(ViewHelper.dp2px(context, 40), 0, 0, 0);
                } else if (!downloadActive) {
                    pauseButton.setText(context.getString(R.string.update_dialog_download_continue_btn));
                    pauseButton.setBackgroundResource(R.drawable.update_play_btn_bg);
                    pauseButton.setPadding(ViewHelper.dp2px(context, 40), 0, 0, 0);
                }
            }
        });

        // Only one progress dialog is kept; one that is still showing is cancelled first.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.cancel();
        }

        downloadDialog = builder.create(R.style.NoticeDialog);
        downloadDialog.show();

        //设置进度
        progressBar = downloadDialog.findViewById(R.id.update_progress);
        progressText = downloadDialog.findViewById(R.id.update_progress_text);
        pauseButton = downloadDialog.findViewById(R.id.pauseButton);
        progressText.setText(Html.fromHtml("已下载  <font color=\"#ff0000\">0%</font>"));
        // The polling thread relies on downloading already being true, which startDownload sets
        // before this dialog is shown.
        startProgressThread();
    }

    /**
     * 开启线程显示进度
     */
    private static void startProgressThread() {
        Dispatcher.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                Handler handler = new Handler(Looper.getMainLooper());
                try {
                    // Runs until downloadApk or resetDownload clears downloading. Every 100 ms it
                    // posts the current percentage to the main thread; while paused it posts
                    // nothing.
                    while (downloading) {
                        if (downloadActive) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setProgress(downloadProgress);
                                    // A percentage of 0 leaves the initial 0% text in place.
                                    if (downloadProgress > 0) {
                                        progressBar.setProgress(downloadProgress);
                                        progressText.setText(Html.fromHtml("已下载  <font color=\"#ff0000\">" + downloadProgress + "%</font>"));
                                    }
                                }
                            });
                            Thread.sleep(100);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as an interrupt during the sleep, cancels the progress
                    // dialog.
                    downloadDialog.cancel();
                }

            }
        });
    }

    /**
     * 检测版本号
     *
     * @param context 上下文
     * @param cn      版本响应回调
     */
    public static void requestVersion(Context context, VersionCallback cn) {

        // The check runs on its own thread with the application context, and only the latest
        // thread is kept for interruptCheck.
        checkThread = new VersionCheckThread(AppContextHolder.getApplication(), cn);
        checkThread.start();
    }

    /**
     * 版本回调接口
     */
    public static interface VersionCallback {
        void onResult(VersionInfo version);
    }

    static class VersionCheckThread extends Thread {
        private VersionCallback callback;
        private Context context;

        public VersionCheckThread(Context context, VersionCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Runs the network check off the main thread, where Android forbids network calls.
            checkVersion(context, callback);
        }
    }

    /**
     * 中断版本检查
     */
    public static void interruptCheck() {
        try {
            if (checkThread != null) {
                checkThread.interrupt();
            }
        } catch (Exception e) {
            logInfo(e.toString());
        }
    }


    /**
     * 是否静默升级
     */
    public static boolean isSilentUpdate() {
        return false;
    }


    /**
     * 显示升级对话框
     *
     * @param activity    相关Activity
     * @param versionInfo 版本信息
     */
    public static void showUpgradeDialog(final Activity activity, final VersionInfo versionInfo) {


        UpdateNoticeDialog.Builder builder = new UpdateNoticeDialog.Builder(activity);
        builder.setTitle(null);
        builder.setLayout(R.layout.common_notice_dialog);
        builder.setMessage(updateTips);
        builder.setCancelable(false);
        builder.setPositiveButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons record that the upgrade dialog was answered, so checkForUpdate does
                // not show it again for this version.
                AppSettings.setNewVersionDlgState(true);
                noticeDialog.cancel();
                // The download starts before the progress dialog, so downloading is already true
                // when the progress thread begins polling.
                startDownload(activity, versionInfo);

                //显示下载提示框
                showNoticeDialog(activity);

                if (noticeDialog != null && noticeDialog.isShowing()) {
                    noticeDialog.cancel();
                }
                noticeDialog = null;
            }
        });

        builder.setCloseButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettings.setNewVersionDlgState(true);
                // Below the minimum version, closing quits the app instead of just dismissing the
                // dialog.
                if (currentVersion < minVersion) {
                    onExitClick();
                } else {
                    if (noticeDialog != null && noticeDialog.isShowing()) {
                        noticeDialog.cancel();
                    }
                }
                noticeDialog = null;
            }
        });


        // A previous notice dialog is cancelled only while the activity is still running.
        if (noticeDialog != null && ActivityHelper.isActivityRunning(activity)) {
            noticeDialog.cancel();
        }

        noticeDialog = builder.create(R.style.NoticeDialog);
        noticeDialog.show();

    }

    public static void showVersionTooLow(final Context context, final VersionInfo versionInfo) {
        // The context must be an Activity, and nothing is shown once it is no longer running.
        if (!ActivityHelper.isActivityRunning((Activity) context)) {
            return;
        }

        Dispatcher.runOnUiThread(() -> {
            AlertDialog2.AlertDialogBuilder alertDialogBuilder = new AlertDialog2.AlertDialogBuilder();
            alertDialogBuilder.setTitleRes(R.string.update_version_lower_tips);
            alertDialogBuilder.setPositiveButtonRes(R.string.update_version_lower_immediately, (view, isCheck) -> {
                startDownload(context, versionInfo);
                showNoticeDialog(context);
            });
            alertDialogBuilder.setNegativeButtonRes(R.string.update_version_lower_exit_update, (view, isCheck) -> {
                VersionManager.exitApp();
            });

            alertDialogBuilder.build(false).showSafely(AppContextHolder.getTopActivity(), "alert_version_too_low");
        });
    }

    static void onExitClick() {
        exitApp();
    }

    static void onDownloadCancel() {
        resetDownload();
    }

    /**
     * 重置下载进度
     */
    private static void resetDownload() {
        // Clearing both flags stops the download loop and the progress thread; downloadApk's
        // finally block then closes the streams.
        downloading = false;
        downloadActive = false;
        // Below the minimum version, a cancelled download quits the app.
        if (getCurrentVersion() < getMinVersion()) {
            exitApp();
        }

        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.cancel();
        }
        downloadedBytes = 0;
        downloadDialog = null;
    }

    /**
     * 获取版本对应int
     * 如 1.5.3 分别取进制 100000 1000 10 即为105030
     *
     * @param version eg：1.5.3
     * @return 版本对应生成int
     */
    public static int parseVersionCode(String version) {
        String[] intArray = version.split("\\.");
        // Fewer than three dot-separated parts throws ArrayIndexOutOfBoundsException, and
        // non-numeric parts throw NumberFormatException. A minor or patch above 99 spills into the
        // next field.
        return Integer.valueOf(intArray[0]) * 100000 + Integer.valueOf(intArray[1]) * 1000 + Integer.valueOf(intArray[2]) * 10;
    }

    /**
     * 根据int版本号拼接成字符串 eg：int-->105030  return 1.5.3
     *
     * @param tag  前缀
     * @param code 版本号
     * @return 版本字符串 1.5.3
     */
    public static String formatVersion(String tag, int code) {
        int major = code / 100000;
        int rest = code % 100000;
        int minor = rest / 1000;
        // The last digit is dropped by the division by 10, so 105039 also gives 1.5.3.
        int patch = rest % 1000 / 10;
        return tag + major + "." + minor + "." + patch;
    }

    /**
     * 开始下载
     */
    private static void startDownload(final Context context, final VersionInfo versionInfo) {

        // When there is not enough free space for the announced size, a toast is shown and the
        // method returns before any flag is set.
        if (!FileUtil.hasEnoughSpace(versionInfo.getApkSize())) {
            //磁盘剩余容量不足
            ToastUtil.showToast(R.string.common_sdcardsize_notenough);
            return;
        }

        //开启下载
        downloading = true;
        // The flags are set before the HTTP thread starts, so the progress thread launched right
        // after sees an active download.
        downloadActive = true;
        Dispatcher.runOnHttpThread(new Runnable() {
            @Override
            public void run() {
                downloadApk(context);
            }
        });
    }

    /**
     * 退出应用
     */
    private static void exitApp() {
        try {
            // Failures while exiting are only logged.
            AppManager.exitApp();
        } catch (Exception e) {
            e.toString();
            logInfo("VersionManager exitApp Error : " + e.toString());
        }
    }

    public static int getCurrentVersion() {
        return currentVersion;
    }

    /**
     * 获取文件长度
     */
    private static long fetchRemoteLength() {
        long lenght = -2;
        try {
            URL url = new URL(downloadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("User-Agent", "NetFox");

            // Any 4xx or 5xx status counts as an unknown size.
            if (conn.getResponseCode() >= 400) {
                return -2;
            }

            String headerKey;
            // Header keys are scanned from index 1, because index 0 is the status line, which has
            // no key. The scan stops at the first null key, and both spellings of Content-Length
            // are accepted.
            for (int i = 1; ; ++i) {
                headerKey = conn.getHeaderFieldKey(i);

                if (headerKey != null) {
                    if ("Content-Length".equals(headerKey)) {
                        return Long.parseLong(conn.getHeaderField(headerKey));
                    } else if ("content-length".equals(headerKey)) {
                        return Long.parseLong(conn.getHeaderField(headerKey));
                    }
                } else {
                    break;
                }
            }

        } catch (Exception e) {
            logInfo(e.toString());
        }
        // -2 signals that no length was found.
        return lenght;
    }

    public static int getMinVersion() {
        return minVersion;
    }

    private static class ShowNoticeCallback implements VersionCallback {
        @Override
        public void onResult(VersionInfo version) {
            Dispatcher.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // By the time this runs, the top activity may have changed or finished, so it
                    // is checked on the UI thread before showing anything.
                    FragmentActivity activity = AppContextHolder.getTopActivity();
                    if (!ActivityHelper.isActivityRunning(activity)) {
                        return;
                    }
                    // A null result from a failed check shows nothing and leaves dialogShown
                    // unchanged.
                    if (version != null) {
                        showUpgradeDialog(activity, version);
                        setDialogShown(true);
                    }
                }
            });
        }
    }
}
