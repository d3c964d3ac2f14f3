/*
 * Runs a fixed sequence of network and device checks on a background thread and streams each
 * result into a scrolling text view, then uploads the whole text as an event log. Each check
 * method calls reportResult, which posts a message carrying a title, a text and a progress
 * percentage; handleMessage receives it, updates the progress bar and appends the text. The shared
 * running flag and the runGeneration counter let a check sequence stop early: after every step the
 * worker thread checks both and quits once the user stops or a newer run has begun. Message 245
 * ends a run and starts the upload, and message 246 reports that the upload has finished.
 */
package common.debug.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.webapi.ReportApi;

import app.AppContextHolder;
import app.FileUtil;

import cn.velmeria.common.support.transmgr.SyncInvoker;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;
import common.config.AppSettings;
import common.location.LocationInfo;
import common.location.LocationListener2;
import common.location.LocationServiceHub;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.util.StoragePaths;
import common.util.VersionManager;

import app.device.HashUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class NetworkDiagnosticsUI extends BaseActivity2 {
    /**
     * Registered in onCreate and unregistered in onDestroy. Every value here has a matching case
     * in handleMessage, so adding a new message code requires a change in both places.
     */
    private int[] messageIds = {
            225,
            226,
            227,
            228,
            229,
            230,
            231,
            232,
            233,
            234,
            235,
            236,
            237,
            238,
            239,
            241,
            242,
            243,
            244,
            245,
            246};
    /**
     * These three values come from the intent extras that startActivity puts in and onInitData
     * reads back. They are fixed for the life of the screen.
     */
    private String proxyHost;
    private int proxyPort;
    private boolean isOnline;

    /**
     * Each check returns this flag, and the worker thread stops at the next step once it is false.
     * It is set false by the stop button, by message 245 and by onDestroy.
     */
    private boolean running;
    /**
     * Incremented at the start of every run and captured by that run's worker. A worker whose
     * captured value no longer matches stops, so an older thread can neither report further steps
     * nor send its final 245 after a newer run has started.
     */
    private volatile int runGeneration;
    private Button startButton;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView resultView;

    /**
     * 进行网络诊断
     */
    public static void startActivity(Context context) {
        // The extra keys must match those read in onInitData. The proxy port is the master's port
        // plus one, e.g. a master port of 8000 gives 8001.
        Intent intent = new Intent(context, NetworkDiagnosticsUI.class);
        intent.putExtra("proxy_host", MasterManager.getMaster().getPesAddr());
        intent.putExtra("proxy_port", MasterManager.getMaster().getPesPort() + 1);
        intent.putExtra("is_online", MasterManager.isUserOnline());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        usePlatformTheme();
        setContentView(R.layout.ui_network_info);
        // Registering here, before any run can start, means no result message is posted before the
        // activity listens for it.
        registerMessages(messageIds);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag makes a worker that is still running stop at its next check boundary
        // instead of working after the screen is gone.
        running = false;
        unregisterMessages(messageIds);
    }

    @Override
    protected void onInitData() {
        proxyHost = getIntent().getStringExtra("proxy_host");
        // If the extra is missing, the port defaults to 0 and the online flag to false.
        proxyPort = getIntent().getIntExtra("proxy_port", 0);
        isOnline = getIntent().getBooleanExtra("is_online", false);
        running = false;
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.debug_diagnostics);

        resultView = findViewById(R.id.check_content_view);
        resultView.setMovementMethod(ScrollingMovementMethod.getInstance());
        resultView.setVisibility(View.GONE);
        startButton = findViewById(R.id.check_network);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultView.setVisibility(View.VISIBLE);
                // While a run is active, the same button stops it. Sending 245 immediately uploads
                // whatever has been collected so far, and the worker will not send its own 245
                // because it returns as soon as it sees running is false.
                if (running) {
                    running = false;
                    MessageProxy.sendEmptyMessage(245);
                } else {
                    // Clears the results of the previous run so the new run's log starts empty.
                    resultView.setText("");
                    startDiagnostics();
                }
            }
        });
        progressBar = findViewById(R.id.check_network_bar);
        progressText = findViewById(R.id.check_network_percent);
    }

    /**
     * 检测网络类型
     */
    private boolean checkNetworkType() {
        Application application = AppContextHolder.getApplication();
        boolean isWifi = NetworkHelper.isWifiConnected(application);
        boolean isMobile = NetworkHelper.isMobileConnected(application);
        // Wi-Fi is tested first, so if both connections report true, the type is shown as Wi-Fi.
        if (isWifi) {
            reportResult(225, "获取网络类型", "网络类型：WIFI", 5);
        } else {
            if (isMobile) {
                reportResult(225, "获取网络类型", "网络类型：移动数据流量",5);
            } else {
                reportResult(225, "获取网络类型", "网络类型：无",5);
            }
        }
        return running;
    }

    /**
     * 检测DNS解析
     */
    private boolean checkDns() {
        // An empty or null address from the lookup is reported as a DNS failure.
        String addr = NetworkHelper.host2ip(ServerUrls.entryHost);
        if (!TextUtils.isEmpty(addr)) {
            reportResult(226, "DNS解析中...", "DNS解析成功：" + addr, 10);
        } else {
            reportResult(226, "DNS解析中...", "DNS解析失败",10);
        }
        return running;
    }

    /**
     * 检测客户端时间
     */
    private boolean checkTime() {
        long time = System.currentTimeMillis();
        reportResult(227, "获取时间", "时间：" + DateUtil.formatDateStr(new Date(time), "yyyy-MM-dd HH:mm:ss"), 15);
        return running;
    }

    /**
     * 获取客户端IP
     */
    private boolean checkLocalIp() {
        reportResult(228, "获取IP", "IP：" + NetworkHelper.getLocalIp(), 20);
        return running;
    }

    /**
     * 获取客户端位置信息
     */
    private boolean checkLocation() {
        // Blocks the worker thread until the listener fires or 20 seconds pass. The listener
        // removes itself on its first callback, so only one location update is counted.
        final SyncInvoker<Boolean> syncInvoker = new SyncInvoker<>();
        final LocationListener2 l = new LocationListener2() {
            @Override
            public void onLocationChanged(LocationInfo loc) {
                LocationServiceHub.getInstance().removeListener(this);
                // A null location and a location carrying an exception both count as failure.
                if (loc == null || loc.hasException()) {
                    syncInvoker.getCallback().run(false);
                } else {
                    syncInvoker.getCallback().run(true);
                }
            }
        };

        LocationServiceHub.getInstance().addListener(l);
        // waitFor returns false on timeout. A timeout and a failed fix produce the same report
        // text.
        boolean timeout = !syncInvoker.waitFor(20 * 1000);
        if (timeout) {
            reportResult(229, "获取位置", "获取位置失败",25);
        } else {
            if (syncInvoker.getResult()) {
                reportResult(229, "获取位置", "获取位置成功", 25);
            } else {
                reportResult(229, "获取位置", "获取位置失败", 25);
            }
        }
        return running;
    }

    /**
     * 检测客户端版本
     */
    private boolean checkClientVersion() {
        int ver = HashUtil.getVersionCode(AppContextHolder.getApplication());
        reportResult(230, "获取客户端版本号", "版本：" + VersionManager.formatVersion("", ver), 30);
        return running;
    }

    /**
     * 检测Android系统版本
     */
    private boolean checkAndroidVersion() {
        reportResult(231, "Android系统版本号", "版本：" + Build.VERSION.RELEASE, 35);
        return running;
    }

    /**
     * 检测被测试用户id
     */
    private boolean checkUserId() {
        reportResult(232, "获取语玩号", "语玩号：" + AppSettings.getLastLoginId(), 40);
        return running;
    }

    /**
     * 检测被测试用户登录状态
     */
    private boolean checkLoginStatus() {
        reportResult(233, "获取登录状态", "登录状态：" + isOnline, 45);
        return running;
    }

    /**
     * 检测和重要站点的连接
     */
    private boolean checkBaiduConnection() {
        // checkHttp returns a plain success flag, and each of these connection checks turns it
        // into either the success text or the failure text.
        boolean result = NetworkHelper.checkHttp("http://www.baidu.com");
        if (result) {
            reportResult(234, "测试连接 www.baidu.com", "连接成功", 50);
        } else {
            reportResult(234, "测试连接 www.baidu.com", "连接失败", 50);
        }
        return running;
    }

    private boolean checkHomepageConnection() {
        boolean result = NetworkHelper.checkHttp("http://www.app-home.example");
        if (result) {
            reportResult(235, "测试连接 www.app-home.example", "连接成功", 55);
        } else {
            reportResult(235, "测试连接 www.app-home.example", "连接失败", 55);
        }
        return running;
    }

    /**
     * 检测WiFi网络的网关可达性
     */
    private boolean checkGatewayReachable() {
        // Runs only on Wi-Fi. On other networks no result is posted, so the progress jumps from 55
        // straight to 65.
        if (NetworkHelper.isWifiConnected(this)) {
            String addr = NetworkHelper.getGatewayAddr(this);
            String result = runPing(addr);
            reportResult(236, "测试网络可达性", result, 60);
        }
        return running;
    }

    /**
     * 检测和服务器的可达性，并把ping结果写入文件
     */
    private boolean pingGateway() {
        // Pings the entry host, not the Wi-Fi gateway. The output is also written to the three
        // files that checkFileUpload sends later, so this step must come before the upload step.
        String result = runPing(ServerUrls.entryHost);
        reportResult(237, "测试网络可达性", result, 65);

        FileUtil.writeToFile(StoragePaths.externalCacheRoot() + "/ping1.txt", new ByteArrayInputStream(result.getBytes()));
        // The files hold one, two and three copies of the same ping output. This gives the upload
        // test three payloads of growing size.
        FileUtil.writeToFile(StoragePaths.externalCacheRoot() + "/ping2.txt", new ByteArrayInputStream((result + "\n" + result).getBytes()));
        FileUtil.writeToFile(StoragePaths.externalCacheRoot() + "/ping3.txt", new ByteArrayInputStream((result + "\n" + result + "\n" + result).getBytes()));
        return running;
    }

    /**
     * 和代理连接测试
     */
    private boolean checkProxyConnection() {
        // Tests a raw TCP connect to the proxy host and port passed in through the intent.
        boolean result = NetworkHelper.telnet(proxyHost, proxyPort);
        if (result) {
            reportResult(238, "测试连接代理", "连接成功", 70);
        } else {
            reportResult(238, "测试连接代理", "连接失败", 70);
        }
        return running;
    }

    /**
     * 和API连接测试
     */
    private boolean checkApiConnection() {
        boolean result = NetworkHelper.checkHttp(ServerUrls.getBlogClientUrl());
        if (result) {
            reportResult(239, "测试连接API", "连接成功", 75);
        } else {
            reportResult(239, "测试连接API", "连接失败", 75);
        }
        return running;
    }

    /**
     * 和CDN连接测试
     */
    private boolean checkCdnConnection() {
        boolean result = NetworkHelper.checkHttp(ServerUrls.getCdnBaseUrl());
        if (result) {
            reportResult(241, "测试连接CDN", "连接成功", 80);
        } else {
            reportResult(241, "测试连接CDN", "连接失败", 80);
        }
        return running;
    }

    /**
     * 测试上传文件
     */
    private boolean checkFileUpload() {
        // Each of the three uploads reports under the same message code with rising progress (83,
        // 85, 87). A failure does not stop the later uploads.
        String file = StoragePaths.externalCacheRoot() + "/ping1.txt";
        boolean result = ReportApi.uploadLogFile(AppSettings.getLastLoginId(), file);
        if (result) {
            reportResult(242, "测试文件上传", file + "\n成功", 83);
        } else {
            reportResult(242, "测试文件上传", file + "\n失败", 83);
        }

        file = StoragePaths.externalCacheRoot() + "/ping2.txt";
        result = ReportApi.uploadLogFile(AppSettings.getLastLoginId(), file);
        if (result) {
            reportResult(242, "测试文件上传", file + "\n成功", 85);
        } else {
            reportResult(242, "测试文件上传", file + "\n失败", 85);
        }

        file = StoragePaths.externalCacheRoot() + "/ping3.txt";
        result = ReportApi.uploadLogFile(AppSettings.getLastLoginId(), file);
        if (result) {
            reportResult(242, "测试文件上传", file + "\n成功", 87);
        } else {
            reportResult(242, "测试文件上传", file + "\n失败", 87);
        }
        return running;
    }

    /**
     * 测试文件下载
     */
    private boolean checkFileDownload() {
        // The url variable keeps the last URL that was built. If building the second URL throws,
        // the second report shows the first URL.
        boolean hasSmallFile = false;
        String url = "";
        try {
            JSONObject param = new JSONObject();
            // The request parameters are JSON, URL-encoded in UTF-8 and passed as the json query
            // parameter. Any exception, including a failed download, leaves the flag at its
            // earlier value.
            param.put("op_type", 3003);
            param.put("user_id", AppSettings.getLastLoginId());
            url = ServerUrls.getAvatarPackUrl() + "?json=" + URLEncoder.encode(param.toString(), "UTF-8");
            Bitmap bitmap = Http.getBitmap(url);
            hasSmallFile = bitmap != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hasSmallFile) {
            reportResult(243, "测试文件下载", url + "\n成功", 90);
        } else {
            reportResult(243, "测试文件下载", url + "\n失败", 90);
        }

        // 出错时沿用上一次的结果
        boolean hasMediumFile = hasSmallFile;
        try {
            JSONObject param = new JSONObject();
            param.put("op_type", 3004);
            param.put("user_id", AppSettings.getLastLoginId());
            url = ServerUrls.getAvatarPackUrl() + "?json=" + URLEncoder.encode(param.toString(), "UTF-8");
            Bitmap bitmap = Http.getBitmap(url);
            hasMediumFile = bitmap != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hasMediumFile) {
            reportResult(243, "测试文件下载", url + "\n成功", 93);
        } else {
            reportResult(243, "测试文件下载", url + "\n失败", 93);
        }
        return running;
    }

    /**
     * 测试从CDN下载文件
     */
    private boolean checkCdnDownload() {
        boolean hasBigFile1;
        // Locale.US keeps the %d digits in ASCII whatever the device locale. With a base of "B/",
        // the first URL is "B/7002/<last login id>/0".
        Locale locale = Locale.US;
        String url = String.format(locale, ServerUrls.getCdnBaseUrl() + "%d/%d/%d", 7002, AppSettings.getLastLoginId(), 0);
        Bitmap bitmap = Http.getBitmap(url);
        // Success means only that the response decoded as a bitmap. Any other outcome counts as a
        // failure.
        hasBigFile1 = bitmap != null;
        if (hasBigFile1) {
            reportResult(244, "测试文件下载(CDN)", url + "\n成功", 95);
        } else {
            reportResult(244, "测试文件下载(CDN)", url + "\n失败", 95);
        }

        boolean hasBigFile2;
        String url2 = String.format(Locale.US, ServerUrls.getCdnBaseUrl() + "%d/%d/%d", 7003, AppSettings.getLastLoginId(), 0);
        Bitmap bitmap2 = Http.getBitmap(url2);
        hasBigFile2 = bitmap2 != null;
        if (hasBigFile2) {
            reportResult(244, "测试文件下载(CDN)", url2 + "\n成功", 100);
        } else {
            reportResult(244, "测试文件下载(CDN)", url2 + "\n失败", 100);
        }
        return running;
    }

    /**
     * 开始网络诊断
     */
    private void startDiagnostics() {
        // setRunning changes views, so it is called here on the calling thread before the worker
        // starts.
        setRunning(true);
        // The pre-increment gives this run a new number, and the worker compares every later step
        // against it.
        final int generation = ++runGeneration;

        Dispatcher.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each step runs only if the previous one returned true (still running) and
                    // this run is still the newest. Returning from inside the try skips the final
                    // 245, because a stop has already sent it.
                    if (!checkNetworkType() || generation != runGeneration) {
                        return;
                    }
                    if (!checkDns() || generation != runGeneration) {
                        return;
                    }
                    if (!checkTime() || generation != runGeneration) {
                        return;
                    }
                    if (!checkLocalIp() || generation != runGeneration) {
                        return;
                    }
                    if (!checkLocation() || generation != runGeneration) {
                        return;
                    }
                    if (!checkClientVersion() || generation != runGeneration) {
                        return;
                    }
                    if (!checkAndroidVersion() || generation != runGeneration) {
                        return;
                    }
                    if (!checkUserId() || generation != runGeneration) {
                        return;
                    }
                    if (!checkLoginStatus() || generation != runGeneration) {
                        return;
                    }
                    if (!checkBaiduConnection() || generation != runGeneration) {
                        return;
                    }
                    if (!checkHomepageConnection() || generation != runGeneration) {
                        return;
                    }
                    if (!checkGatewayReachable() || generation != runGeneration) {
                        return;
                    }
                    if (!pingGateway() || generation != runGeneration) {
                        return;
                    }
                    if (!checkProxyConnection() || generation != runGeneration) {
                        return;
                    }
                    if (!checkApiConnection() || generation != runGeneration) {
                        return;
                    }
                    if (!checkCdnConnection() || generation != runGeneration) {
                        return;
                    }
                    if (!checkFileUpload() || generation != runGeneration) {
                        return;
                    }
                    if (!checkFileDownload() || generation != runGeneration) {
                        return;
                    }
                    if (!checkCdnDownload() || generation != runGeneration) {
                        return;
                    }
                } catch (Exception ignore) {
                }
                // Only the newest run may finish the session. This stops a replaced worker from
                // triggering a second upload.
                if (generation == runGeneration) {
                    MessageProxy.sendEmptyMessage(245);
                }
            }
        });
    }

    /**
     * 运行ping获取信息
     */
    private String runPing(String domain) {
        StringBuilder result = new StringBuilder();
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            // Sends four echo requests. The returned text is the command's standard output, or an
            // empty or partial string if it fails.
            String cmd = "/system/bin/ping -c 4 " + domain;
            process = Runtime.getRuntime().exec(cmd);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
                result.append("\n");
            }
            // The output is read to the end before waiting, so the process cannot block on a full
            // output pipe.
            process.waitFor();
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // The checks store their progress in arg1 and a CheckResult in obj, both set through
        // reportResult.
        switch (msg.what) {
            case 225:
            case 226:
            case 227:
            case 228:
            case 229:
            case 230:
            case 231:
            case 232:
            case 233:
            case 234:
            case 235:
            case 236:
            case 237:
            case 238:
            case 239:
            case 241:
            case 242:
            case 243:
            case 244:
                updateProgress(msg.arg1);
                appendResult((CheckResult) msg.obj);
                break;
            case 245:
                setRunning(false);
                // The log text is read here and then uploaded on another thread. When the upload
                // ends, 246 closes the waiting dialog and shows a confirmation toast.
                showWaitingDialog(R.string.debug_network_diagnostics_submiting);
                final String text = resultView.getText().toString();
                Dispatcher.runOnNewThread(new Runnable() {
                    @Override
                    public void run() {
                        ReportApi.uploadEventLog(AppSettings.getLastLoginId(), text);
                        MessageProxy.sendEmptyMessage(246);
                    }
                });
                break;
            case 246:
                dismissWaitingDialog();
                showToast(R.string.debug_network_diagnostics_submited);
                break;
        }
        return false;
    }

    /**
     * 报告结果
     *
     * @param msgId    消息码
     * @param title    结果标题
     * @param message  结果消息
     * @param progress 进度
     */
    private void reportResult(int msgId, String title, String message, int progress) {
        CheckResult result = new CheckResult();
        result.title = title;
        result.message = message;
        // handleMessage reads the progress back from arg1 and this object back from obj.
        MessageProxy.sendMessage(msgId, progress, result);
    }

    /**
     * 刷新进度
     */
    private void updateProgress(int progress) {
        // Because the maximum is 100, each progress value is a percentage, e.g. 65 fills the bar
        // to 65 percent and the label gets "65%".
        progressBar.setMax(100);
        progressBar.setProgress(progress);
        progressText.setText(String.format(getString(R.string.debug_network_diagnostics_progress), progress + "%"));
    }

    /**
     * 设置开始/停止状态
     */
    private void setRunning(boolean isRunning) {
        // Progress widgets are shown only while a run is active, and the button label switches
        // between start and stop to match.
        running = isRunning;
        if (running) {
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            startButton.setText(R.string.debug_network_diagnostics_stop);
        } else {
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);

            startButton.setText(R.string.debug_network_diagnostics_start);
        }
    }

    /**
     * 显示结果到界面上
     */
    private void appendResult(CheckResult result) {
        StringBuilder sb = new StringBuilder("");
        sb.append(result.title);
        sb.append("\n");
        sb.append(result.message);

        String old;
        // The first entry is set without a separator. Later entries are placed after three
        // newlines, e.g. "A\nB" plus a new title C with message D gives "A\nB\n\n\nC\nD".
        if ((old = resultView.getText().toString()) == null || old.equals("")) {
            resultView.setText(sb.toString());
        } else {
            resultView.setText(old + "\n\n\n" + sb.toString());
        }
    }

    /**
     * A title and message pair passed from the worker thread to handleMessage through the message
     * object.
     */
    private class CheckResult {
        String title;
        String message;
    }
}
