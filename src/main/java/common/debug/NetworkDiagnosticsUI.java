/*
 * Runs a fixed chain of network and device checks on a background thread and shows each result in
 * a scrolling text view as it arrives. Each check posts its title, message and a progress
 * percentage through MessageProxy, and handleMessage applies them on the UI side. Each check
 * returns the shared `running` flag, so clearing it stops the chain after the current check. When
 * the chain ends or the user stops it, message 245 submits the collected text through FeedbackApi
 * on another thread, and 246 closes the waiting dialog. checkPing writes the temp files that
 * checkFileUpload later uploads, so their order matters.
 */
package common.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velmeria.common.support.transmgr.SyncInvoker;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.device.PackageHelper;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderStyle;

import cn.velmeria.common.torvedor.config.configfield.ServerConfig;
import app.account.UserSession;
import app.location.LocationCallback;
import common.location.LocationInfo;
import common.location.LocationService;
import app.util.PathUtil;
import app.util.StringUtil;

import feedback.net.FeedbackApi;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Function:网络诊断
 */
public class NetworkDiagnosticsUI extends BaseActivity {

    /**
     * Set on the UI thread by the button, setRunning and onDestroy, and read by the worker thread
     * after every check to decide whether the chain goes on.
     */
    private boolean  running;
    /**
     * Message ids registered in onCreate and unregistered in onDestroy, so handleMessage receives
     * the per-check results plus 245 (finish and submit) and 246 (submit done).
     */
    private int []   diagnosticCodes = {                // 诊断网络消息
            225, 226, 227, 228, 229, 230, 231, 232, 233, 234,
            235, 236, 237, 238, 239, 241, 242, 243, 244,
            245, 246
    };

    private TextView       contentView;
    private Button         checkButton;
    private ProgressBar    progressBar;
    private TextView       percentText;

    /**
     * Filled from the launching intent in onInitData; the proxy endpoint is what checkProxy
     * probes.
     */
    private String  proxyHost;
    private int     proxyPort;
    private boolean isOnline;

    /**
     * 起动网络诊断功能的Activity
     */
    public static void startActivity(Context context) {
        // The extra keys here must match the ones onInitData reads back.
        Intent intent = new Intent(context, NetworkDiagnosticsUI.class);
        intent.putExtra("proxy_host", MasterManager.getMaster().getPesAddr());
        // The probed port is one above the master's port, e.g. 8000 becomes 8001.
        intent.putExtra("proxy_port", MasterManager.getMaster().getPesPort() + 1);
        intent.putExtra("is_online", MasterManager.isUserOnline());
        context.startActivity(intent);
    }

    /**
     * 获取网络类型
     */
    private boolean checkNetworkType() {
        // Wi-Fi is tested first, so if both transports report connected the result says WIFI.
        Context context = AppUtils.getContext();
        boolean isWifi = NetworkHelper.isWifiConnected(context);
        boolean isMobile = NetworkHelper.isMobileConnected(context);
        if (isWifi) { // 如果当前是wifi连接方式
            sendResult(225, "获取网络类型", "网络类型：WIFI", 5);
        } else if (isMobile) {
            sendResult(225, "获取网络类型", "网络类型：移动数据流量", 5);
        } else {
            sendResult(225, "获取网络类型", "网络类型：无", 5);
        }
        return running;
    }

    /**
     * DNS 解析
     */
    private boolean checkDns() {
        // A null or empty address from the lookup counts as a DNS failure.
        String ip = NetworkHelper.host2ip(ServerConfig.DNS_SERVER);
        if (!TextUtils.isEmpty(ip)) {
            sendResult(226, "DNS解析中...", "DNS解析成功：" + ip, 10);
        } else {
            sendResult(226, "DNS解析中...", "DNS解析失败", 10);
        }
        return running;
    }

    /**
     * 获取时间
     */
    private boolean checkTime() {
        long curTime = System.currentTimeMillis();
        sendResult(227, "获取时间", "时间：" + DateUtil.formatDateStr(new Date(curTime), "yyyy-MM-dd HH:mm:ss"), 15);
        return running;
    }

    /**
     * 获取IP
     */
    private boolean checkIp() {
        sendResult(228, "获取IP", "IP：" + NetworkHelper.getLocalIp(), 20);
        return running;
    }

    /**
     * 获取位置
     */
    private boolean checkLocation() {
        // The invoker blocks this worker thread until the location callback fires or the wait
        // times out.
        SyncInvoker<Boolean> invoker = new SyncInvoker<Boolean>();
        LocationService.getInstance().addListener(new LocationCallback() {
            @Override
            public void onLocationResult(LocationInfo info) {
                // Removing the listener on the first callback makes it report only once into the
                // invoker.
                LocationService.getInstance().removeListener(this);
                if (null != info && !info.isInvalid()) {
                    invoker.getCallback().run(true);
                } else {
                    invoker.getCallback().run(false);
                }
            }
        });
        // Waits up to 20 * 1000 = 20000 ms; a timeout is reported as the same failure as a null or
        // invalid location.
        if (invoker.waitFor( 20 * 1000)) {
            if (invoker.getResult()) {
                sendResult(229, "获取位置", "获取位置成功", 25);
            } else {
                sendResult(229, "获取位置", "获取位置失败", 25);
            }
        } else {
            sendResult(229, "获取位置", "获取位置失败", 25);
        }
        return running;
    }

    /**
     * 获取版本号
     */
    private boolean checkClientVersion() {
        sendResult(230, "获取客户端版本号", "版本：" + StringUtil.formatVersion(PackageHelper.getVersionName(AppUtils.getContext())), 30);
        return running;
    }

    /**
     * 获取android系统版本号
     */
    private boolean checkAndroidVersion() {
        sendResult(231, "Android系统版本号", "版本：" + android.os.Build.VERSION.RELEASE, 35);
        return running;
    }

    /**
     * 获取用户号
     */
    private boolean checkUserId() {
        sendResult(232, "获取乐享号", "乐享号：" + UserSession.getUserId(), 40);
        return running;
    }

    /**
     * 获取登录态
     */
    private boolean checkLoginState(){
        // Reports the online state captured when the activity was launched, not the current one.
        sendResult(233,"获取登录状态","登录状态："+isOnline,45);
        return running;
    }

    /**
     * 连接百度, 判断公网能否链接
     */
    private boolean checkBaiduConnection() {
        if (NetworkHelper.checkhttp("http://www.baidu.com")) {
            sendResult(234, "测试连接 www.baidu.com", "连接成功", 50);
        } else {
            sendResult(234, "测试连接 www.baidu.com", "连接失败", 50);
        }
        return running;
    }

    /**
     * 测试连接站点
     */
    private boolean checkSiteConnection() {
        if (NetworkHelper.checkhttp("http://www.company-site.example")) {
            sendResult(235, "测试连接 www.company-site.example", "连接成功", 55);
        } else {
            sendResult(235, "测试连接 www.company-site.example", "连接失败", 55);
        }
        return running;
    }

    /**
     * 测试网络可达性
     */
    private boolean checkGateway() {
        // Only runs on Wi-Fi; otherwise no 236 result is posted and the progress jumps from 55 to
        // 65.
        if (NetworkHelper.isWifiConnected(NetworkDiagnosticsUI.this)) {
            String gatewayResult = runPing(NetworkHelper.getGatewayAddr(NetworkDiagnosticsUI.this));
            sendResult(236, "测试网络可达性", gatewayResult, 60);
        }
        return running;
    }

    /**
     * 测试网络可达性
     */
    private boolean checkPing() {

        // The raw ping output becomes the result message and the content of the three temp files
        // below.
        String res = runPing(ServerConfig.DNS_SERVER);
        sendResult(237, "测试网络可达性", res, 65);

        //----------------------------------//测试写文件//-------------------------------------
        StorageUtil.write(PathUtil.getTempDir() + "/ping1.txt", new ByteArrayInputStream(res.getBytes()));
        // Along with ping1, this writes files holding the ping output once, twice and three times.
        // checkFileUpload uploads them from the same paths, so this check must run before it.
        StorageUtil.write(PathUtil.getTempDir() + "/ping2.txt", new ByteArrayInputStream(((res + "\n" + res).getBytes())));
        StorageUtil.write(PathUtil.getTempDir() + "/ping3.txt", new ByteArrayInputStream(((res + "\n" + res + "\n" + res).getBytes())));
        return running;
    }

    /**
     * 测试连接代理
     */
    private boolean checkProxy() {
        // If the launching intent had no port extra, proxyPort is 0 here.
        if (NetworkHelper.telnet(proxyHost, proxyPort)) {
            sendResult(238, "测试连接代理", "连接成功", 70);
        } else {
            sendResult(238, "测试连接代理", "连接失败", 70);
        }
        return running;
    }

    /**
     * 测试接入API
     */
    private boolean checkApi() {
        if (NetworkHelper.checkhttp(ServerConfig.getApiUrl())) {
            sendResult(239, "测试连接API", "连接成功", 75);
        } else {
            sendResult(239, "测试连接API", "连接失败", 75);
        }
        return running;
    }

    /**
     * 测试接入CDN
     */
    private boolean checkCdn() {
        if (NetworkHelper.checkhttp(ServerConfig.getCdnUrl())) {
            sendResult(241, "测试连接CDN", "连接成功", 80);
        } else {
            sendResult(241, "测试连接CDN", "连接失败", 80);
        }
        return running;
    }

    /**
     * 测试文件上传
     */
    private boolean checkFileUpload() {
        // All three uploads post under id 242 with progress 83, 85 and 87, so each gets its own
        // entry.
        String filePath1 = PathUtil.getTempDir() + "/ping1.txt";
        if (FeedbackApi.uploadFile(UserSession.getUserId(), filePath1)) {
            sendResult(242, "测试文件上传", filePath1 + "\n" + "成功", 83);
        } else {
            sendResult(242, "测试文件上传", filePath1 + "\n" + "失败", 83);
        }
        String filePath2 = PathUtil.getTempDir() + "/ping2.txt";
        if (FeedbackApi.uploadFile(UserSession.getUserId(), filePath2)) {
            sendResult(242, "测试文件上传", filePath2 + "\n" + "成功", 85);
        } else {
            sendResult(242, "测试文件上传", filePath2 + "\n" + "失败", 85);
        }
        String filePath3 = PathUtil.getTempDir() + "/ping3.txt";
        if (FeedbackApi.uploadFile(UserSession.getUserId(), filePath3)) {
            sendResult(242, "测试文件上传", filePath3 + "\n" + "成功", 87);
        } else {
            sendResult(242, "测试文件上传", filePath3 + "\n" + "失败", 87);
        }
        return running;
    }

    /**
     * 测试文件下载
     */
    private boolean checkFileDownload() {
        // The URL starts empty so the result line can still be built if building the URL throws.
        String url = "";
        boolean isOk = false;
        try {
            // Builds {"op_type":3003,"user_id":...} and URL-encodes it into the json query
            // parameter; a non-null bitmap counts as success, and an exception before that leaves
            // isOk false.
            JSONObject jo = new JSONObject();
            jo.put("op_type", 3003);
            jo.put("user_id", UserSession.getUserId());
            url = ServerConfig.getFileServerUrl() + "?json=" + URLEncoder.encode(jo.toString(), "UTF-8");
            if (Http.getBitmap(url) != null) {
                isOk = true;
            } else {
                isOk = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isOk) {
            sendResult(243, "测试文件下载", url + "\n" + "成功", 90);
        } else {
            sendResult(243, "测试文件下载", url + "\n" + "失败", 90);
        }

        // A second request with op_type 3004, reported at progress 93.
        try {
            JSONObject jo = new JSONObject();
            jo.put("op_type", 3004);
            jo.put("user_id", UserSession.getUserId());
            url = ServerConfig.getFileServerUrl() + "?json=" + URLEncoder.encode(jo.toString(), "UTF-8");
            if (Http.getBitmap(url) != null) {
                isOk = true;
            } else {
                isOk = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isOk) {
            sendResult(243, "测试文件下载", url + "\n" + "成功", 93);
        } else {
            sendResult(243, "测试文件下载", url + "\n" + "失败", 93);
        }
        return running;
    }

    /**
     * 测试文件下载CDN
     */
    private boolean checkCdnDownload() {
        // The CDN base URL is followed by three path parts; for user id 12345 the suffix is
        // "7002/12345/0".
        String url = String.format(Locale.getDefault(), ServerConfig.getCdnUrl() +"%d/%d/%d", 7002, UserSession.getUserId(), 0);
        if (Http.getBitmap(url) != null) {
            sendResult(244, "测试文件下载(CDN)", url + "\n" + "成功", 95);
        } else {
            sendResult(244, "测试文件下载(CDN)", url + "\n" + "失败", 95);
        }

        // Same request with 7003 as the first path part; this is the last check and takes progress
        // to 100.
        url = String.format(Locale.getDefault(), ServerConfig.getCdnUrl() +"%d/%d/%d", 7003, UserSession.getUserId(), 0);
        if (Http.getBitmap(url) != null) {
            sendResult(244, "测试文件下载(CDN)", url + "\n" + "成功", 100);
        } else {
            sendResult(244, "测试文件下载(CDN)", url + "\n" + "失败", 100);
        }

        return running;
    }

    /**
     * 开始执行诊断,检测网络相关数据
     */
    private void startDiagnosis() {
        // Runs on the UI thread before the worker starts, so the button already reads stop and the
        // progress views show.
        setRunning(true);
        // Any check returning false ends the chain without sending 245, because the stop click has
        // already sent it.
        Dispatcher.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!checkNetworkType()) {
                        return;
                    }

                    if (!checkDns()) {
                        return;
                    }

                    if (!checkTime()) {
                        return;
                    }

                    if (!checkIp()) {
                        return;
                    }

                    if (!checkLocation()) {
                        return;
                    }

                    if (!checkClientVersion()) {
                        return;
                    }

                    if (!checkAndroidVersion()) {
                        return;
                    }

                    if (!checkUserId()) {
                        return;
                    }

                    if (!checkLoginState()) {
                        return;
                    }

                    if (!checkBaiduConnection()) {
                        return;
                    }

                    if (!checkSiteConnection()) {
                        return;
                    }

                    if (!checkGateway()) {
                        return;
                    }

                    if (!checkPing()) {
                        return;
                    }

                    if (!checkProxy()) {
                        return;
                    }

                    if (!checkApi()) {
                        return;
                    }

                    if (!checkCdn()) {
                        return;
                    }

                    if (!checkFileUpload()) {
                        return;
                    }

                    if (!checkFileDownload()) {
                        return;
                    }

                    if (!checkCdnDownload()) {
                        return;
                    }

                } catch (Exception e) {
                }

                // 诊断完成
                MessageProxy.sendEmptyMessage(245);
            }
        });
    }

    /**
     * 添加一项结果
     */
    private void appendResult(DiagnosticResult result) {
        // Each entry is the title on one line and the message below it.
        StringBuilder sb = new StringBuilder("");
        sb.append(result.title);
        sb.append("\n");
        sb.append(result.message);

        String oldText = contentView.getText().toString();
        // Entries are separated by two blank lines; when the view is empty, the first entry is set
        // without a separator.
        if (null != oldText && !oldText.equals("")) {
            oldText += "\n\n\n" + sb.toString();
            contentView.setText(oldText);
        } else {
            contentView.setText(sb.toString());
        }
    }

    /**
     * 实现ping的功能
     */
    private String runPing(String hostIp) {
        // Runs four pings and returns their standard output line by line; on IOException or
        // InterruptedException it returns whatever was read, possibly an empty string.
        Process process = null;
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try {
            String ping = "/system/bin/ping -c 4 " + hostIp;
            process = Runtime.getRuntime().exec(ping);
            br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            while (null != (line = br.readLine())) {
                sb.append(line);
                sb.append("\n");
            }
            // All output is read before waiting, so the process cannot stall on a full output
            // pipe.
            process.waitFor();
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Carries one entry from a check to handleMessage as the message object.
     */
    private class DiagnosticResult {
        private String title;
        private String message;
    }

    /**
     * 发送诊断结果
     */
    private void sendResult(int msgId, String title, String message, int progress) {
        DiagnosticResult result = new DiagnosticResult();
        result.title = title;
        result.message = message;
        // handleMessage reads msgId as what, progress from arg1 and this result from obj.
        MessageProxy.sendMessage(msgId, progress, result);
    }

    /**
     * Progress runs from 0 to 100; 65 is shown as the string "65%" inside the localized format.
     */
    private void updateProgress(int progress) {
        progressBar.setMax(100);
        progressBar.setProgress(progress);
        percentText.setText(String.format(getString(R.string.debug_network_diagnostics_progress), progress + "%"));
    }

    /**
     * Touches views, so it is called only on the UI thread: from the click path through
     * startDiagnosis and from handleMessage.
     */
    private void setRunning(boolean running) {
        this.running = running;
        if (running) {
            progressBar.setVisibility(View.VISIBLE);
            percentText.setVisibility(View.VISIBLE);
            checkButton.setText(R.string.debug_network_diagnostics_stop);
        } else {
            progressBar.setVisibility(View.GONE);
            percentText.setVisibility(View.GONE);
            checkButton.setText(R.string.debug_network_diagnostics_start);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // All per-check ids share one branch: update the bar, then append the entry.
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
                appendResult((DiagnosticResult) msg.obj);
                break;

            // 诊断完成, 提交结果
            case 245:
                // The text is read here on the UI thread and handed to the background thread as a
                // final copy.
                setRunning(false);
                showWaitingDialog(R.string.debug_network_diagnostics_submiting);
                final String content = contentView.getText().toString();
                Dispatcher.runOnNewThread(new Runnable() {
                    @Override
                    public void run() {
                        FeedbackApi.submitDiagnostics(UserSession.getUserId(), content);
                        // Posting 246 returns control to the UI thread to close the dialog.
                        MessageProxy.sendEmptyMessage(246);
                    }
                });
                break;

            // 提交完成
            case 246:
                dismissWaitingDialog();
                showToast(R.string.debug_network_diagnostics_submited);
                break;
        }
        // Returns false for every message, handled or not.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        usePlatformTheme();
        setContentView(R.layout.ui_network_info);
        // Registering here comes before the button exists, so no result message can arrive
        // unregistered.
        registerMessages(diagnosticCodes);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A worker still in the chain sees false after its current check and stops.
        running = false;
        unregisterMessages(diagnosticCodes);
    }

    @Override
    protected void onInitData() {
        // A missing port extra defaults to 0 and a missing online extra to false.
        proxyHost = getIntent().getStringExtra("proxy_host");
        proxyPort = getIntent().getIntExtra("proxy_port", 0);
        isOnline  = getIntent().getBooleanExtra("is_online",false);
        running = false;
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.NONE);
        getHeader().getTitleView().setText(R.string.debug_diagnostics);

        contentView = (TextView) findViewById(R.id.check_content_view);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Stays hidden until the first button click.
        contentView.setVisibility(View.GONE);

        checkButton = (Button) findViewById(R.id.check_network);
        checkButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        contentView.setVisibility(View.VISIBLE);
                        // Stop clears the flag and sends 245 at once, so submission begins while
                        // the worker finishes its current check; start clears the previous run's
                        // text first.
                        if (running) {
                            running = false;
                            MessageProxy.sendEmptyMessage(245);
                        } else {
                            contentView.setText("");
                            startDiagnosis();
                        }
                    }
                });

        // Assigned after the click listener is set; they are first used only when a click starts a
        // run.
        progressBar = (ProgressBar) findViewById(R.id.check_network_bar);
        percentText = (TextView) findViewById(R.id.check_network_percent);
    }
}
