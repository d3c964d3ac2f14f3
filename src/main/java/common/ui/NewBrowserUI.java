/*
 * Hosts a web page whose address and options arrive in the launching Intent, and tags the URLs it
 * loads with version and device-type query parameters, plus user and session parameters for
 * signed-in users on the starting host. onPreInitView reads the extras and normalises the address,
 * onInitView wires the views and WebView settings, and onInitData calls loadBrowserPage, which
 * installs the clients that keep the header, navigation buttons and share button in step with the
 * page. A JavaScript bridge fills the shared shareParams map, which the share button turns into an
 * Intent together with the last finished page URL. Pause and resume reach the WebView by
 * reflection, and destruction clears cookies, cache and history, then ends the process.
 */
package common.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.webjs.JsBridge;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewBrowserUI extends BaseActivity implements View.OnClickListener {

    /**
     * Query keys added by appendParams; the presence of any one of them anywhere in a URL makes
     * appendParams leave that URL untouched, and logDebug masks the value after sid_key.
     */
    private final String uid_key = "ywuid";
    private final String version_key = "ywver";
    private final String ctype_key = "ywctype";
    private final String sid_key = "ywsid";
    private WebView webView;
    private TextView headerTitle, headerShareText;
    private ImageButton headerReturn;
    private ProgressBar progressBar;
    private ImageView controlLeft, controlRight, controlRefresh;
    private View closeView;
    /**
     * 链接地址
     */
    private String url;
    /**
     * Identity and version values read from the Intent in onPreInitView and written into URLs by
     * appendParams.
     */
    private String sessionId;
    private int userId;
    private int curVersion;
    private boolean isGuest;
    private boolean showOtherControl = false;
    /**
     * Last finished page URL with parameters added; buildShareParams sends it as the shared link,
     * and it stays null until the first onPageFinished.
     */
    private String pageUrl;
    /**
     * Host of the starting URL; isSameHost compares other URLs against it to decide whether user
     * and session values may be attached.
     */
    private String baseHost;

    /**
     * 是否可以上报
     */
    private boolean canReportError = true;
    /**
     * 是否有网络
     */
    private boolean hasNetWork = false;

    /**
     * 是否适配屏幕
     */
    private boolean isAdaptScreen = true;

    /**
     * Shared with JsBridge so page script can fill it; this class reads only the "shareTo" entry.
     */
    private Map<String, String> shareParams = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        usePlatformTheme();
        setContentView(R.layout.ui_browser);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onPreInitView() {
        Intent intent = getIntent();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Controls are shown by default when the extra is absent.
        showOtherControl = intent.getBooleanExtra("showOtherControl", true);
        url = intent.getStringExtra("url");
        // Requires the Intent to carry a Bundle under "bundle"; missing keys inside it read as
        // false, so network is assumed absent and screen adaptation off.
        hasNetWork = intent.getBundleExtra("bundle").getBoolean("netstate");
        isAdaptScreen = intent.getBundleExtra("bundle").getBoolean("adaptScreen");
        curVersion = intent.getIntExtra("cur_version", 0);
        isGuest = intent.getBooleanExtra("is_guest", false);
        userId = intent.getIntExtra("user_id", 0);
        sessionId = intent.getStringExtra("session_id");
        // Falls back to the manager's session when the caller passed none or an empty one.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = MasterManager.getSessionId();
        }
        if (!url.contains("http://") && !url.contains("https://") && !url.contains("file:///")) {
            url = "http://" + url;
        }
        baseHost = Uri.parse(url).getHost();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onInitView() {
        webView = findViewById(R.id.browser);
        headerTitle = findViewById(R.id.browser_header_return_title);
        headerReturn = findViewById(R.id.browser_header_return);
        progressBar = findViewById(R.id.browser_progerbar);
        controlLeft = findViewById(R.id.control_left);
        controlRight = findViewById(R.id.control_right);
        controlRefresh = findViewById(R.id.control_refresh);
        headerShareText = findViewById(R.id.browser_header_right_text);
        closeView = $(R.id.brower_close);
        // With the control bar visible, the WebView gets 48dp margins above and below; otherwise
        // the bar is removed from layout.
        if (showOtherControl) {
            findViewById(R.id.control_browser).setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            int width = ViewHelper.dp2px(this, 48.0F);
            int height = ViewHelper.dp2px(this, 48.0F);
            layoutParams.setMargins(0, width, 0, height);
            webView.setLayoutParams(layoutParams);
        } else {
            findViewById(R.id.control_browser).setVisibility(View.GONE);
        }

        // Every clickable view routes to the single onClick switch.
        headerShareText.setOnClickListener(this);
        headerReturn.setOnClickListener(this);
        controlLeft.setOnClickListener(this);
        controlRight.setOnClickListener(this);
        controlRefresh.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // Settings are applied inside try so a failing setter leaves the remaining defaults; wide
        // viewport starts off and may be switched on in loadBrowserPage.
        try {
            WebSettings webSettings = webView.getSettings();
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setUseWideViewPort(false);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setSavePassword(false);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setJavaScriptEnabled(true);
            // 注册js和Java代码的交互
            webView.addJavascriptInterface(new JsBridge(shareParams), "TorvedorJsBridge");
            // Keeps pinch zoom from setBuiltInZoomControls while hiding the on-screen zoom
            // buttons, available from API 11.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webSettings.setDisplayZoomControls(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // File downloads are handed to another app instead of being fetched here.
        webView.setDownloadListener(new DownloadStarter());
        // 使能可以得到焦点和触摸焦点
        webView.requestFocusFromTouch();
        // Both arrows stay disabled until the first onPageFinished calls updateNavButtons.
        controlLeft.setEnabled(false);
        controlRight.setEnabled(false);
    }

    /**
     * Runs after each page finishes, so the share text appears only once the page has supplied a
     * non-empty "shareTo" value.
     */
    private void updateShareButton() {
        if (hasShareTo()) {
            headerShareText.setText(R.string.share);
            headerShareText.setVisibility(View.VISIBLE);
        } else {
            headerShareText.setText("");
            headerShareText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onInitData() {
        // Loading starts only after onInitView, since loadBrowserPage needs webView and
        // progressBar.
        loadBrowserPage();
    }

    /**
     * 刷新页面前进后退按钮
     */
    private void updateNavButtons() {
        controlLeft.setEnabled(webView.canGoBack());
        controlRight.setEnabled(webView.canGoForward());
    }

    private void loadBrowserPage() {
        if (!hasNetWork && !url.contains("file:///")) {
            Toast.makeText(this, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (url != null) {
            // Overrides the wide-viewport setting made in onInitView so pages scale to the screen
            // width.
            if (isAdaptScreen) {
                WebSettings webSettings = webView.getSettings();
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setDomStorageEnabled(true);
            }
            allowMixedContent();

            url = appendParams(url);
            webView.loadUrl(url);
            // 显示progressbar
            progressBar.setVisibility(View.VISIBLE);
            // 加载网页
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String formatUrl) {
                    // Returning true tells the WebView not to load formatUrl itself.
                    boolean handled = true;
                    logDebug("shouldOverrideUrlLoading : " + formatUrl);
                    // 如果是请求的yuwan协议,则直接拦截
                    if (formatUrl.startsWith("torvedor")) {
                        return handled;
                    }

                    formatUrl = appendParams(formatUrl);
                    logDebug("shouldOverrideUrlLoading format url : " + formatUrl);
                    // 当点击WebView中的链接时,在当前页面打开
                    WebView.HitTestResult hit = view.getHitTestResult();
                    if (hit == null) {
                        return false;
                    } else {
                        int type = hit.getType();
                        if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                            view.loadUrl(formatUrl);
                            url = formatUrl;
                            view.loadUrl(formatUrl);
                            progressBar.setVisibility(View.VISIBLE);
                        } else {
                            handled = false;
                        }
                    }
                    return handled;
                }

                @Override
                public void onLoadResource(WebView view, String formatUrl) {
                    logDebug("onLoadResource url : " + formatUrl);
                    // The tagged string is only logged and passed to super.
                    formatUrl = appendParams(formatUrl);
                    logDebug("onLoadResource format url : " + formatUrl);
                    super.onLoadResource(view, formatUrl);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description,
                        String failingUrl) {
                    logDebug("onReceivedError  errorCode : " + errorCode + "   failingUrl : "
                            + failingUrl);
                    // canReportError acts as a one-shot latch: only the first error with a
                    // non-empty failing URL reaches super, and later errors are only logged.
                    if (canReportError && failingUrl != null && !failingUrl.equals("")) {
                        canReportError = false;
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }
                }

                @Override
                public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                    // Form data is always resent on reload without asking the user.
                    resend.sendToTarget();
                }

                @Override
                public void onPageFinished(WebView view, String formatUrl) {
                    super.onPageFinished(view, formatUrl);
                    logDebug("onPageFinished  url  " + formatUrl);
                    // The close button appears once there is history, so the user can leave in one
                    // tap instead of stepping back page by page.
                    if (webView.canGoBack()) {
                        closeView.setVisibility(View.VISIBLE);
                    } else {
                        closeView.setVisibility(View.GONE);
                    }
                    updateNavButtons();
                    updateShareButton();
                    // Stored with parameters so the shared link carries them too.
                    pageUrl = appendParams(formatUrl);
                    super.onPageFinished(view, formatUrl);
                }

                @Override
                public void onPageStarted(WebView view, String formatUrl, Bitmap favicon) {
                    logDebug("onPageStarted  url : " + formatUrl);
                    formatUrl = appendParams(formatUrl);
                    logDebug("onPageStarted format url : " + formatUrl);
                    super.onPageStarted(view, formatUrl, favicon);
                }

            });
            // Tracks load progress and page titles for the header.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // 设置标题为正在加载
                    setTitle(getString(R.string.common_loading_data));
                    // 如果进度达到100%,隐藏ProgressBar
                    if (newProgress >= 100) {
                        // Hides the bar at 100 percent; the screen title stays set to the loading
                        // text until onReceivedTitle replaces it.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // Titles longer than 10 characters are cut: a 14-character title becomes its
                    // first 10 characters plus "...", 13 in all.
                    if (title.length() > 10) {
                        title = title.substring(0, 10) + "...";
                    }
                    headerTitle.setText(title);
                    setTitle(title);
                    logDebug("onReceivedTitle  title : " + title + "  url : " + view.getUrl());
                    super.onReceivedTitle(view, title);
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.common_wrong_url), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    // this code only be targeted when running on Android Lollipop (API level 21) or higher.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void allowMixedContent() {
        // Lets HTTPS pages load some HTTP content on API 21 and later; older versions keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Returns the input unchanged if any key appears as a substring, even inside the path or
     * another value; otherwise it adds version and ctype=1, then user and session only for a
     * non-guest on the starting host. formatUrl must be non-null.
     */
    private String appendParams(String formatUrl) {
        logDebug("url = " + formatUrl);
        StringBuilder paramBuilder = new StringBuilder();
        // 链接中未带版本号、用户id等参数时，才添加
        int nIndex = formatUrl.indexOf(version_key);
        int nTypeIndex = formatUrl.indexOf(ctype_key);
        int nUserIdIndex = formatUrl.indexOf(uid_key);
        int nSessionIdIndex = formatUrl.indexOf(sid_key);
        if (nIndex != -1 || nTypeIndex != -1 || nUserIdIndex != -1 || nSessionIdIndex != -1) {
            return formatUrl;
        }
        // 添加版本号
        paramBuilder.append(version_key + "=" + curVersion);
        // 添加设备类型
        paramBuilder.append("&" + ctype_key + "=" + 1);
        // 游客不添加用户ID，且只对与初始页面同一主机的链接添加
        if (!isGuest && isSameHost(formatUrl)) {
            paramBuilder.append("&" + uid_key + "=" + userId);
            paramBuilder.append("&" + sid_key + "=" + sessionId);
        }
        String fragment = "";
        int hashIndex = formatUrl.indexOf("#");
        if (hashIndex != -1) {
            fragment = formatUrl.substring(hashIndex);
            formatUrl = formatUrl.substring(0, hashIndex);
        }
        if (formatUrl.indexOf("?") != -1 && !formatUrl.endsWith("&")) {
            formatUrl += "&" + paramBuilder.toString();
        } else if (formatUrl.indexOf("?") != -1 && formatUrl.endsWith("&")) {
            formatUrl += paramBuilder.toString();
        } else {
            formatUrl += "?" + paramBuilder.toString();
        }
        return formatUrl + fragment;
    }

    /**
     * Compares hosts case-insensitively; two null hosts count as the same, and a single null as
     * different.
     */
    private boolean isSameHost(String formatUrl) {
        String host = Uri.parse(formatUrl).getHost();
        if (baseHost == null || host == null) {
            return baseHost == null && host == null;
        }
        return baseHost.equalsIgnoreCase(host);
    }

    /**
     * 当Activity销毁时，清除会话Cookie、缓存和历史记录，并结束进程
     */
    @Override
    protected void onDestroy() {
        // CookieSyncManager must be created before getInstance is called; removeSessionCookie
        // drops cookies that carry no expiry.
        CookieSyncManager.createInstance(NewBrowserUI.this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
        }
        super.onDestroy();
        // 杀掉应用程序进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 重写按键事件类
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 来处理webview的backhistory如果当webview有历史记录并且按键为"回退键",进行显示历史的url
        if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        invokeWebView("onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        invokeWebView("onResume");
        super.onResume();
    }

    /**
     * WebView.onPause and onResume are looked up by name at run time; a missing method or a
     * failure inside the call is logged and the lifecycle continues.
     */
    private void invokeWebView(String methodName) {
        if (webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException e) {
                logDebug(methodName + "  " + e.toString());
            } catch (IllegalAccessException e) {
                logDebug(methodName + "  " + e.toString());
            } catch (InvocationTargetException e) {
                logDebug(methodName + "  " + e.toString());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Steps back through page history first, closing the screen only when no history is
            // left.
            case R.id.browser_header_return: {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            }
            case R.id.brower_close: {
                finish();
                break;
            }
            // A shareTo value that is not valid JSON throws JSONException, which is printed, and
            // no share screen is started.
            case R.id.browser_header_right_text: {
                if (hasShareTo()) {
                    try {
                        HashMap<String, String> params = buildShareParams(shareParams);
                        Intent shareIntent = new Intent(
                                "pengpeng.intent.action.browser");
                        shareIntent.putExtra("data_string", params);
                        startActivity(shareIntent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case R.id.control_left:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.control_right:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.control_refresh:
                webView.reload();
                break;

            default:
                break;
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returns true for every message without acting on it.
        return true;
    }

    private void logDebug(String message) {
        // 日志中隐藏会话ID
        if (message != null) {
            // Replaces the session value, up to the next "&" or "#", with stars: "...&ywsid=abc#x"
            // is logged as "...&ywsid=***#x".
            message = message.replaceAll(sid_key + "=[^&#]*", sid_key + "=***");
        }
        AppLogger.d("BrowserUI", message, false);
    }

    /**
     * 当webview需要下载文件时,传递给intent浏览器进行处理
     */
    private class DownloadStarter implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                String mimetype, long contentLength) {
            Uri downloadUri = Uri.parse(url);
            Intent downloadIntent = new Intent(Intent.ACTION_VIEW, downloadUri);
            startActivity(downloadIntent);
        }
    }

    /**
     * shareTo must hold a JSON object; optString yields an empty string for missing keys, so only
     * non-empty id, title, content and image are copied, while "url" is always set from pageUrl,
     * even when that is null.
     */
    private HashMap<String, String> buildShareParams(Map<String, String> shareParams)
            throws JSONException {
        HashMap<String, String> mparam = new HashMap<String, String>();
        String shareTo = shareParams.get("shareTo");
        if (!TextUtils.isEmpty(shareTo)) {
            JSONObject json = new JSONObject(shareTo);
            String id = json.optString("id");
            String title = json.optString("title");
            String content = json.optString("content");
            String imageUrl = json.optString("image");
            if (!TextUtils.isEmpty(id)) {
                mparam.put("id", id);
            }
            if (!TextUtils.isEmpty(title)) {
                mparam.put("title", title);
            }
            if (!TextUtils.isEmpty(content)) {
                mparam.put("content", content);
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                mparam.put("image", imageUrl);
            }
        }
        mparam.put("url", pageUrl);
        return mparam;

    }

    /**
     * True only when the page has stored a non-empty "shareTo" value through the bridge.
     */
    private boolean hasShareTo() {
        String text = shareParams.get("shareTo");
        return !TextUtils.isEmpty(text);
    }

}
