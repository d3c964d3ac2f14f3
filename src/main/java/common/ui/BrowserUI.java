/*
 * Hosts one web page in a WebView inside an activity and connects the page's scripts to native
 * screens, sharing and login data. openUrl or openUrlLegacy packs LaunchOptions into an Intent.
 * The activity then reads it in onPreInitView, sets up the WebView in onInitView and loads the
 * page in loadPage from onInitData. Outgoing URLs get version, client-type, user and session query
 * parameters through appendVersion and formatUrl. Script requests arrive as registered message
 * codes in handleMessage, which acts only while the shown page is on the opening page's host, and
 * answers flow back through window callback functions run with evaluateJavascript.
 */
package common.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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

import androidx.fragment.app.FragmentActivity;

import booter.netstate.NetworkType;
import booter.router.UrlRouterKt;

import chatroom.core.RoomOfflineInfoUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.torvedor.pushlib.rom.RomDetector;

import common.ServerUrls;
import common.log.LogUtil;
import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.audio.session.ScreenUtils;
import common.toast.ToastUtil;
import common.ui.webjs.JsBridge;
import common.util.StoragePaths;
import common.util.UserCardManager;
import common.util.VersionManager;
import common.widget.WebUserDialog;
import common.widget.dialog.base.MenuDialog;
import common.widget.dialog.base.MenuItem;

import app.AppState;
import app.FileUtil;

import app.webapi.ApiResult;
import app.webapi.CommonWebApi;
import app.webapi.MomentApi;

import home.rank2.UrlHelper;

import friend.FriendHomeUI;
import friend.FriendSelectorUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import login.UnregisterUI;

import message.ChatUI;

import moment.MomentEditUI;
import moment.MomentTopicNewUI;
import moment.model.MomentInfo;
import moment.ui.MomentDetailsNewUI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import share.ResultShareSender;
import share.ShareActionListener;
import share.ShareFileUtils;
import share.ShareSender;
import share.ShareTextUtils;
import share.ThirdPartyShareSender;
import share.WebShareTask;
import share.WechatShareSender;
import share.item.ShareItem;

import shop.BeanIncomeRecordUI;
import shop.BuyCoinUI;

import task.TaskActivity;

/**
 * 内置网页浏览器
 */
public class BrowserUI extends BaseActivity2 implements View.OnClickListener, ShareActionListener {

    private final static String TAG = "BrowserUI";
    /**
     * Set from the "showOtherControl" extra in onPreInitView, which defaults to true when the
     * extra is absent; onInitView uses it to show the back, forward and refresh bar and to add
     * 48dp top and bottom margins to the WebView.
     */
    private boolean showOtherControl = false;

    // 浏览器控制部分
    private WebView webView;
    private TextView titleView;
    private ImageButton backButton;
    private ProgressBar progressBar;

    private ImageView leftButton, rightButton, refreshButton;
    private TextView shareTextView; // 分享或积分明细
    private View closeButton;

    private String url;
    /**
     * Link handed to share dialogs as "url". It starts as the URL with only ywver and ywuid added,
     * then encodeUrl replaces it on a background thread, so a share opened before that finishes
     * gets the unshortened value.
     */
    private String fullUrl;
    /**
     * Host of the first loaded URL, taken in loadPage before any rewriting. isPageHost compares
     * against it to decide whether ywsid may be appended and whether script messages are honoured.
     */
    private String pageHost;
    /**
     * 打开网页是否具有网络
     */
    private boolean netState = false;

    /**
     * 是否自适应屏幕
     */
    private boolean adaptScreen = true;

    /**
     * 是否任务分享
     */
    private boolean taskShare = false;

    /**
     * Identity and version values copied from Intent extras in onPreInitView and appended as
     * ywuid, ywsid and ywver by formatUrl and appendVersion. When guest is true, the user ID and
     * session ID are left out.
     */
    private int userId;
    private String sessionId;
    private int curVersion;
    private boolean guest;
    private int urlFrom;

    /**
     * Storage permissions that saveImage asks for before saving a long-pressed image.
     */
    private static final String[] storagePermissions={ Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Turned on by enableShareTo when the page calls it. It keeps the share button visible and
     * makes a click use shareToData rather than the "shareTo" entry in extraParams.
     */
    private boolean shareToEnabled;
    private String shareToData;
    /**
     * Message codes registered in onCreate. handleMessage switches on exactly these values, so a
     * new script action needs an entry both here and there.
     */
    private int[] messageCodes = {40600001, 40600002,
            40600003, 40600004, 40600005, 40600006, 40600007,
            40600008, 40600009, 40600010, 40600011, 40600012,
            40600013, 40600014, 40600015, 40600016, 40600017,
            40600018, 40600019, 40600020, 40600021, 40600022,
            40600023, 40600024
    };

    /**
     * Holds a third-party share sender chosen in handleMessage so that onActivityResult can pass
     * it the result of the share activity. It is cleared after one forwarded result.
     */
    private ShareSender shareCallback;
    /**
     * Lets only the first reported load error that has a non-empty failing URL reach the default
     * WebViewClient handling; later errors are only logged.
     */
    private boolean errorReportable = true;
    /**
     * Key/value map handed to the JsBridge instance in onInitView. Its "shareTo" entry, a JSON
     * string, drives shouldShowShare and buildShareParamsFromMap.
     */
    private Map<String,String> extraParams = new HashMap<>();

    /**
     * Decides whether the header button acts as a share button. Task-share launches always show
     * it. Otherwise a non-empty "shareTo" JSON shows it unless cash_hidden is "yes". A missing
     * cash_hidden key makes getString throw, and that is caught, so such JSON still shows the
     * button, as does malformed JSON.
     */
    private boolean shouldShowShare(){
        String shareToJson = extraParams.get("shareTo");
        if (taskShare){//任务分享
            return true;
        }
        if (!TextUtils.isEmpty(shareToJson)){
            try {
                //cash_hidden 隐藏分享  yes--隐藏 no--显示
                JSONObject shareToObj = new JSONObject(shareToJson);
                String cash_hidden = shareToObj.getString("cash_hidden");
                if ("yes".equals(cash_hidden)){
                    return false;
                }
            } catch (JSONException ignore) {
            }
            return true;
        }
        return false;
    }

    /**
     * Opens the share dialog for JSON sent by the page. Empty input is ignored, and a JSON error
     * is only printed, so a bad payload shows no dialog.
     */
    private void shareWebPage(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        try {
            HashMap<String, String> params = buildShareParams(jsonString);
            new WebShareTask(BrowserUI.this, params).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 载入网页
     */

    private void loadPage() {
        if (!netState && !url.contains("file:///")) {
            ToastUtil.show(R.string.common_network_unavailable);
            finish();
            return;
        }

        if (url == null) {
            ToastUtil.show(R.string.common_wrong_url);
            finish();
            return;
        }

        // The host is captured before formatUrl rewrites url, and before the first formatUrl call
        // that uses it to decide about ywsid.
        pageHost = Uri.parse(url).getHost();

        // With adaptScreen, the wide viewport and overview mode replace the
        // setUseWideViewPort(false) default set in onInitView, so the page is scaled to fit the
        // screen width.
        if (adaptScreen) {
            WebSettings settings = webView.getSettings();
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setDomStorageEnabled(true);
        }

        // 设置支持Https要素
        enableMixedContent();

        // appendVersion runs on the raw URL, so the share link carries only ywver and ywuid and
        // never the session ID or client type that formatUrl adds next.
        fullUrl = appendVersion(url);

        // Shortening goes through a network API, so it runs on the shared background thread and
        // writes fullUrl back when done.
        Dispatcher.runOnCommonThread(this::encodeUrl);

        // Must follow the pageHost assignment: formatUrl asks isPageHost whether to add ywsid, and
        // with pageHost still null no host would match.
        url = formatUrl(url);

        // Handles navigation, errors and page events for this one activity. Link clicks are
        // rewritten so that followed links also carry the app parameters.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                log("onReceivedError  errorCode : " + errorCode + "   failingUrl : "
                        + failingUrl);
                // After the first qualifying error, errorReportable stays false for the life of
                // the activity, including for later pages.
                if (errorReportable) {
                    if (failingUrl != null && !failingUrl.equals("")) {
                        errorReportable = false;
                        super.onReceivedError(view, errorCode, description,
                                failingUrl);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String newUrl) {
                log("shouldOverrideUrlLoading : " + newUrl);
                // Links starting with the app's own scheme prefix are swallowed: returning true
                // stops the WebView from loading them, and nothing else is done with them here.
                if (newUrl.startsWith("torvedor")) {
                    return true;
                }

                // The formatted URL is only used for anchor clicks below. When false is returned,
                // the WebView loads the original, unformatted URL.
                newUrl = formatUrl(newUrl);
                log("shouldOverrideUrlLoading format url : " + newUrl);
                // The hit test tells a tapped link apart from navigations started by script or
                // redirects. Only a tap on a plain anchor is loaded manually with the app
                // parameters, and that also updates the url field.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                //判断是否点击了一个超链接，如果不是，就继续后面的代码
                //这个类里面用来存储被点击的区域
                if (hitTestResult == null) {
                    //如果被点击的是一个空的地方
                    return false;
                }
                //如果被点击的就是一个超链接
                if (hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    url = newUrl;
                    view.loadUrl(newUrl);
                    progressBar.setVisibility(View.VISIBLE);
                    return true;
                }
                return false;
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Always re-posts form data when the page is reloaded after a POST, so no
                // confirmation is ever shown.
                resend.sendToTarget();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                log("onPageFinished  url  " + url);

                // The close button only appears once there is history to go back through. With no
                // history, the header back button already finishes the activity.
                if (webView.canGoBack()) {
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    closeButton.setVisibility(View.GONE);
                }
                updateNavButtons();
                updateShareVisibility();
                // Point-store pages switch the header text to the point-detail label after
                // updateShareVisibility has run. onClick compares the text with that label to open
                // the income record screen.
                if (url.contains("client-point-store") || url.contains("point_shop")) {
                    shareTextView.setText(R.string.point_detail);
                    shareTextView.setVisibility(View.VISIBLE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                log("onLoadResource url : " + url);
                // The formatted URL is only passed to the super call and logged; the resource
                // request itself is not changed here.
                String formatUrl = formatUrl(url);
                log("onLoadResource format url : " + formatUrl);
                super.onLoadResource(view, formatUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                log("onPageStarted  url : " + url);
                String formatUrl = formatUrl(url);
                log("onPageStarted format url : " + formatUrl);
                super.onPageStarted(view, formatUrl, favicon);
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Sets the activity title to the loading text on every progress tick. The visible
                // title view is updated separately in onReceivedTitle.
                setTitle(getString(R.string.common_loading_data));
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A subclass can fix the header by overriding getCustomTitle. When it returns
                // null, the page's own title is shortened by setTitleText.
                String newTitle = getCustomTitle();
                if (newTitle != null) {
                    titleView.setText(newTitle);
                } else {
                    setTitleText(title);
                    log("onReceivedTitle  title : " + title + "  url : " + view.getUrl());
                }
            }
        });

        // The clients above are installed before this call so that the first page's events already
        // reach them.
        webView.loadUrl(url);

        progressBar.setVisibility(View.VISIBLE);
    }

    private String formatUrl(String url) {
        // Once the activity shows a local file, no URL is rewritten, whatever the argument is.
        if (this.url.contains("file:///")) {
            return url;
        }
        log("before formatUrl url = " + url);
        StringBuilder newUrl = new StringBuilder();
        // These checks are plain substring tests, so a URL that already has any of these names
        // anywhere, even inside another value, keeps what it has.
        if (!url.contains("ywver")) {
            newUrl.append("ywver=");
            newUrl.append(curVersion);
        }
        if (!url.contains("ywctype")) {
            newUrl.append("&ywctype=1");
        }
        if (!guest) {
            if (!url.contains("ywuid")) {
                newUrl.append("&ywuid=");
                newUrl.append(userId);
            }
            // The session ID is only attached to URLs on the opening page's host, so links to
            // other hosts do not receive it.
            if (!url.contains("ywsid") && isPageHost(url)) {
                newUrl.append("&ywsid=");
                newUrl.append(sessionId);
            }
        }
        // The fragment is split off first so that the parameters land in the query part and "#..."
        // stays at the end.
        String fragment = "";
        int hashIndex = url.indexOf("#");
        if (hashIndex != -1) {
            fragment = url.substring(hashIndex);
            url = url.substring(0, hashIndex);
        }
        String formatUrl;
        if (url.contains("?") && !url.endsWith("&")) {
            formatUrl = url + "&" + newUrl.toString();
        } else if (url.contains("?") && url.endsWith("&")) {
            formatUrl = url + newUrl.toString();
        } else {
            formatUrl = url + "?" + newUrl.toString();
        }
        formatUrl += fragment;
        log("formatUrl url = " + formatUrl);
        return formatUrl;
    }

    /**
     * Compares hosts case-insensitively. An unparsable target, or the string "null", has no host
     * and never matches.
     */
    private boolean isPageHost(String target) {
        String host = Uri.parse(target).getHost();
        return host != null && host.equalsIgnoreCase(pageHost);
    }

    /**
     * 对URL加上版本号和UID
     */
    private String appendVersion(String url) {
        log("url = " + url);
        StringBuilder newUrl = new StringBuilder();
        if (url.indexOf("ywver") != -1) {
            return url;
        }

        if (url.indexOf("ywuid") != -1) {
            return url;
        }

        newUrl.append("ywver=" + curVersion);

        if (!guest) {
            newUrl.append("&ywuid=" + userId);
        }

        String fragment = "";
        int hashIndex = url.indexOf("#");
        if (hashIndex != -1) {
            fragment = url.substring(hashIndex);
            url = url.substring(0, hashIndex);
        }
        if (url.indexOf("?") != -1 && !url.endsWith("&")) {
            url = url + "&" + newUrl.toString();
        } else if (url.indexOf("?") != -1 && url.endsWith("&")) {
            url = url + newUrl.toString();
        } else {
            url = url + "?" + newUrl.toString();
        }

        return url + fragment;
    }

    /**
     * Answers the friend picker. Each ID becomes {"user_id":..,"user_name":..} in a JSON array
     * passed to window.friendSelectorCallBack. A null or empty selection sends nothing, so the
     * page then gets no callback.
     */
    private void sendFriendsToJs(int[] users) {
        if (users != null && users.length > 0) {
            JSONArray array = new JSONArray();
            for (int user : users) {
                String name = UserCardManager.getUserName2(user);
                Map<String, Object> userMap = new HashMap<>();
                userMap.put("user_id", user);
                userMap.put("user_name", name);
                JSONObject userJson = new JSONObject(userMap);
                array.put(userJson);
            }
            String func = "window.friendSelectorCallBack(" + array + ")";
            webView.evaluateJavascript(func, value -> {});
        }
    }

    /**
     * Gives the page the current session ID plus the uid it asked about, by calling
     * window.getSessionIDCallBack with a quoted session string.
     */
    private void sendSessionIdToJs(int uid) {
        String func = "window.getSessionIDCallBack(" + "\"" + MasterManager.getSessionId() + "\"" + ", " + uid + ")";
        LogUtil.info("getSessionIDCallBack uid = " + uid);
        webView.evaluateJavascript(func, value -> {});
    }

    /**
     * Reports a share outcome to the page through window.getShareResultCallBack, with the session
     * ID first and the result value second.
     */
    private void sendShareResultToJs(int result) {
        String func = "window.getShareResultCallBack(" + "\"" + MasterManager.getSessionId() + "\"" + ", " + result + ")";
        LogUtil.info("getShareResultCallBack result = " + result);
        webView.evaluateJavascript(func, value -> {});
    }

    /**
     * Calls window.getUserIDCallBack with the logged-in user's ID and the uid passed by the page.
     */
    private void sendUserIdToJs(int uid) {
        String func = "window.getUserIDCallBack(" + MasterManager.getMasterId() + ", " + uid + ")";
        webView.evaluateJavascript(func, value -> {});
    }

    /**
     * Opens the friend selector with request code 1001; onActivityResult matches that code to send
     * the picked IDs back to the page.
     */
    private void pickFriends(int limit) {
        FriendSelectorUI.FriendSelectorParams params = new FriendSelectorUI.FriendSelectorParams();
        params.title = AppState.getApplication().getString(R.string.friend_select);
        params.confirmText = AppState.getApplication().getString(R.string.common_ok);
        params.isMultiple = false;
        params.selectLimit = limit;
        params.selectedIds = new ArrayList<>();

        FriendSelectorUI.launchForResult(this, params, 1001);
    }

    private void openMomentEdit() {
        MomentEditUI.startActivity(getContext());
    }

    private void openMomentTopic(String topic) {
        MomentTopicNewUI.launchByTitle(getContext(), topic);
    }

    /**
     * The share label shows when shouldShowShare allows it or the page has turned sharing on;
     * otherwise the text is cleared and the view removed from layout.
     */
    private void updateShareVisibility() {
        if (shouldShowShare() || shareToEnabled) {
            shareTextView.setText(R.string.share_to);
            shareTextView.setVisibility(View.VISIBLE);
        } else {
            shareTextView.setText("");
            shareTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Called after each finished page so the bottom bar's arrows follow the WebView history.
     */
    private void updateNavButtons(){
        leftButton.setEnabled(webView.canGoBack());
        rightButton.setEnabled(webView.canGoForward());
    }

    /**
     * Runs on the shared background thread, started from loadPage.
     */
    private void encodeUrl() {
        fullUrl = CommonWebApi.shortenUrl(fullUrl);
    }

    /**
     * Runs script requests posted under the codes in messageCodes. When the shown page is not on
     * the opening host, every message is consumed with no effect. A null WebView URL becomes the
     * string "null", which has no host, so it is ignored as well.
     */
    @Override
    @SuppressLint("DefaultLocale")
    protected boolean handleMessage(Message msg) {
        int what = msg.what;
        // The page's calls count only while the page shown is on the opened page's host
        if (!isPageHost(String.valueOf(webView.getUrl()))) {
            return true;
        }
        switch (what) {
            case 40600001:
                showActionDialog(msg.arg1);
                break;
            case 40600002://现金分享
                // Cash share needs a "shareTo" JSON with title and content; a missing key throws
                // and silently stops the share.
                String shareToJson = extraParams.get("shareTo");
                if (shareToJson != null){
                    try {
                        JSONObject shareToObj = new JSONObject(shareToJson);
                        String title = shareToObj.getString("title");
                        String body = shareToObj.getString("content");
                        // Builds the cash-share link from the site prefix, the invite code in
                        // msg.obj and the current user's ID and name, using Locale.US so that the
                        // %d stays in ASCII digits.
                        String shareUrl = String.format(Locale.US, "%sactivity_cash_pack/shared.php?invite_code=%s&user_id=%d&user_name=%s",
                                ServerUrls.getWwwPrefixUrl(), msg.obj, MasterManager.getMasterId(), MasterManager.getMasterName());
                        shareCashPacket(shareUrl, title, body);
                    } catch (JSONException ignore) {
                    }
                }
                break;
            case 40600003:
                BuyCoinUI.startActivity(getContext());
                break;
            case 40600004: //js调用多个或者单个分享接口
                if (msg.obj != null) {
                    JsBridge.ShareInfo shareInfo = (JsBridge.ShareInfo) msg.obj;
                    ShareItem item = null;

                    // Only the first requested share type is used. Types 1 and 2 need WeChat and
                    // otherwise just show a toast. Types 3 and 4 are kept in shareCallback for
                    // their activity result, and any other value leaves item null so nothing is
                    // shared.
                    switch (shareInfo.types[0]) {
                        case 1:
                            if (ShareTextUtils.isWechatInstalled()) {
                                item = new ShareItem(shareInfo.title, R.drawable.share_weichat_friends_ic_normal,
                                        new WechatShareSender.SessionSender(this));
                            }else{
                                showToast(R.string.share_toast_not_installed_wechat);
                            }
                            break;
                        case 2:
                            if (ShareTextUtils.isWechatInstalled()) {
                                item = new ShareItem(shareInfo.title, R.drawable.share_weichat_friends_ic_normal,
                                        new WechatShareSender.TimelineSender(this));
                            }else{
                                showToast(R.string.share_toast_not_installed_wechat);
                            }
                            break;
                        case 3:
                            item = new ShareItem(shareInfo.title, R.drawable.share_weichat_friends_ic_normal,
                                    new ThirdPartyShareSender.SessionSender(this, this));
                            shareCallback = item.getListener();
                            break;
                        case 4:
                            item = new ShareItem(shareInfo.title, R.drawable.share_weichat_friends_ic_normal,
                                    new ThirdPartyShareSender.TimelineSender(this, this));
                            shareCallback = item.getListener();
                            break;
                    }
                    // The app icon from raw resources is the default image; a page-supplied icon
                    // URL replaces it.
                    if (item != null) {
                        String iconUrl = ShareFileUtils.getRawResourcePath(getContext(), R.raw.app_icon, null);
                        if (!TextUtils.isEmpty(shareInfo.iconUrl)){
                            iconUrl = shareInfo.iconUrl;
                        }
                        item.getListener().share(shareInfo.title, shareInfo.content,
                                TextUtils.isEmpty(iconUrl) ? "" : iconUrl,
                                shareInfo.url);
                    }

                }

                break;
            case 40600005:
                int uid = msg.arg1;
                // A zero user ID from the page opens nothing.
                if (uid != 0) {
                    FriendHomeUI.launch(getContext(), uid, 0, 2, BrowserUI.class.getSimpleName());
                }
                break;
            case 40600006:
                int userId = msg.arg1;
                if (userId != 0) {
                    RoomOfflineInfoUI.startActivity(getContext(), userId);
                }
                break;
            case 40600007:
                UnregisterUI.startActivity(getContext());
                break;
            case 40600008:
                int id = msg.arg1;
                ChatUI.startChat(getContext(), id, false);
                break;
            case 40600009: {
                // msg.arg1 is passed to openMomentById as the owner uid and msg.obj as the moment
                // ID.
                openMomentById(msg.arg1, (String) msg.obj);
                break;
            }
            case 40600010: {
                openMomentTopic((String) msg.obj);
                break;
            }
            case 40600011: {
                openMomentEdit();
                break;
            }
            case 40600012: {
                pickFriends(msg.arg1);
                break;
            }
            case 40600013: {
                // Screenshot share: the WebView bitmap is captured here on the UI thread, written
                // to disk on the background thread, and the share dialog opens back on the UI
                // thread, which then closes this waiting dialog.
                showWaitingDialog("图片生成中...");
                final Bitmap bitmap = ViewHelper.createBitmapFromView(webView);
                ShareDialogHelper helper = new ShareDialogHelper();
                Dispatcher.runOnCommonThread(() -> saveShareBitmap(bitmap, helper));
                break;
            }
            case 40600014:
                sendUserIdToJs(msg.arg1);
                break;
            case 40600015:
                sendSessionIdToJs(msg.arg1);
                break;
            case 40600016:
                enableShareTo((String) msg.obj);
                break;
            case 40600017:
                shareFromJs((String) msg.obj);
                break;
            case 40600018:
                setTitleText((String) msg.obj);
                break;
            case 40600019:
                setShareVisibility((String) msg.obj);
                break;
            case 40600020:
                finish();
                break;
            case 40600021:
                sendShareResultToJs(msg.arg1);
                break;
            case 40600022:
                shareWebPage((String) msg.obj);
                break;
            case 40600023:
                TaskActivity.startActivity(getContext());
                break;
            case 40600024:
                // Hands a page-supplied link to the app's URL router, just as openUrl does for
                // app-scheme targets.
                UrlRouterKt.routeUrl(getContext(), (String) msg.obj);
                break;
        }

        // Every message counts as handled, including codes with no matching case.
        return true;
    }

    /**
     * Passes the share type to the page as the share result through sendShareResultToJs.
     */
    @Override
    public void onResult(int platform, int shareType, Object result) {
        sendShareResultToJs(shareType);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are not forwarded, so a pending shareCallback is kept until
        // a later successful result.
        if (resultCode == Activity.RESULT_OK) {
            // 1001 is the friend-picker request started by pickFriends; every other successful
            // result goes to the pending third-party share sender once.
            if (requestCode == 1001) {
                if (data != null) {
                    sendFriendsToJs(data.getIntArrayExtra("friend_selector_userid_list"));
                }
            } else if (shareCallback instanceof ResultShareSender) {
                ((ResultShareSender) shareCallback).onActivityResult(requestCode, resultCode, data);
                shareCallback = null;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Close finishes the activity at once, while the header back button steps back through
        // WebView history first. The right-hand text is either a share button or the point-detail
        // link.
        switch (v.getId()) {
            case R.id.brower_close:
                finish();
                break;
            case R.id.browser_header_return:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.browser_header_right_text: {//分享或积分明细
                // Share from the "shareTo" map takes priority. After it comes data the page turned
                // on with enableShareTo, and last the point-detail shortcut set in onPageFinished.
                if (shouldShowShare()){
                    try {
                        HashMap<String, String> params = buildShareParamsFromMap(extraParams);
                        String cash_hidden = params.get("cash_hidden");
                        if ("yes".equals(cash_hidden)){
                            return;
                        }
                        if (taskShare) {
                            new WebShareTask(BrowserUI.this, params).show();
                        } else {
                            new WebShareTask(this, params).show();
                        }
                        List<Map<String, String>> extraData = new ArrayList<>();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (shareToEnabled) {
                    try {
                        // Uses the JSON stored by enableShareTo; the share link defaults to
                        // fullUrl unless that JSON has its own "url".
                        HashMap<String, String> params = buildShareParams(shareToData);

                        new WebShareTask(this, params).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (shareTextView.getText().equals(getString(R.string.point_detail))) {
                    BeanIncomeRecordUI.startActivity(this);
                }
            }
            break;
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
        }
    }

    /**
     * Shows a one-item menu for a long-pressed image; choosing the item goes through
     * onSaveImageRequested to saveImage.
     */
    private void showImageMenu(WebView.HitTestResult result) {
        MenuDialog.Builder builder = new MenuDialog.Builder();
        builder.setTitle(AppState.getString(cn.velmeria.lmkit.R.string.common_prompt));
        builder.addItem(new MenuItem(AppState.getString(R.string.save_image_local), item -> onSaveImageRequested(result, item)));

        builder.show(this);
    }

    private void onSaveImageRequested(WebView.HitTestResult result, MenuItem item) {
        saveImage(result);
    }

    private void saveImage(WebView.HitTestResult result) {
        // The permission request goes to the top activity. If permission is granted, UrlHelper
        // saves the image from the hit-test result. If it is denied, a dialog is shown whose
        // button does nothing extra.
        FragmentActivity activity=AppState.getTopActivity();
        PermissionHelper.getInstance().requestPermissions(activity, storagePermissions, new PermissionCallback() {
            @Override
            public void onGranted(String permission) {
                UrlHelper.saveHitImage(result);
            }

            @Override
            public void onDenied(String permission) {
                DialogManager.getInstance().showDeniedDialog(activity, R.string.permission_denied_dialog_content, (dialog, which) -> {

                });
            }

            @Override
            public void onShowRationale(String permission) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // WebView.enableSlowWholeDocumentDraw lets a WebView draw the whole document rather than
        // only the visible part, which the screenshot share needs. It has to run before any
        // WebView exists, so it comes before setContentView. It is skipped on ROMs flagged by
        // RomDetector when running Android 8.1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && !(RomDetector.isAffectedRom() && Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1)) {
            try {
                WebView.enableSlowWholeDocumentDraw();
            } catch (Exception e) {
                LogUtil.logThrowable(e, "WebViewEnableSlowWholeDocumentDraw", true);
            }
        }

        usePlatformTheme();
        setContentView(R.layout.ui_browser);
        // Registering here, in onCreate, lets handleMessage receive the codes that the page's
        // script posts.
        registerMessages(messageCodes);
    }

    @Override
    protected void onDestroy() {
        // Syncs cookies, then drops session cookies, so session-only logins made in the page do
        // not outlive the activity.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();

        // The WebView is detached from its parent, its history is cleared and it is pointed at a
        // blank page before destroy(), so it stops working while no longer attached to the layout.
        if (null != webView) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);

            }
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();

        // Deletes the screenshot files written by saveShareBitmap; this runs on the background
        // thread after the activity is torn down.
        Dispatcher.runOnCommonThread(() -> FileUtil.deleteDir(StoragePaths.externalCacheRoot() + "/share/"));
    }

    @Override
    protected void onInitData() {
        loadPage();
    }

    /**
     * Runs on the background thread. The file is named by the current time in milliseconds inside
     * the share cache folder that onDestroy clears.
     */
    private void saveShareBitmap(Bitmap bitmap, ShareDialogHelper helper) {
        // 将截图保存到本地

        String imagePath = StoragePaths.externalCacheRoot() + "/share/" + System.currentTimeMillis() + ".jpg";

        // The bitmap is encoded as PNG even though the file name ends in ".jpg"; with the fixed
        // arguments here, the quality value 70 and the trailing true are passed straight to
        // FileUtil.
        FileUtil.saveBitmap(bitmap, imagePath, Bitmap.CompressFormat.PNG, 70, true);
        Dispatcher.runOnUiThread(() -> deliverShareImage(helper, imagePath));
    }

    /**
     * Runs on the UI thread once the file is written; dismissing here closes the waiting dialog
     * opened in handleMessage.
     */
    private void deliverShareImage(ShareDialogHelper helper, String path) {
        helper.showScreenshotShareDialog(getContext(), path);
        dismissWaitingDialog();
    }

    /**
     * 初始化界面
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onInitView() {
        // All views are looked up here, before onInitData calls loadPage, which relies on webView,
        // progressBar and the header views being set.
        webView = findViewById(R.id.browser);
        titleView = findViewById(R.id.browser_header_return_title);
        backButton = findViewById(R.id.browser_header_return);
        progressBar = findViewById(R.id.browser_progerbar);

        leftButton = findViewById(R.id.control_left);
        rightButton = findViewById(R.id.control_right);
        refreshButton = findViewById(R.id.control_refresh);
        shareTextView = findViewById(R.id.browser_header_right_text);
        closeButton = $(R.id.brower_close);
        // The bottom control bar is shown only when asked for. The WebView then gets 48dp margins
        // at top and bottom, and its layout params are replaced by match-parent RelativeLayout
        // params.
        if (showOtherControl) {
            findViewById(R.id.control_browser).setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, ViewHelper.dp2px(BrowserUI.this, 48), 0,
                    ViewHelper.dp2px(BrowserUI.this, 48));
            webView.setLayoutParams(params);
        } else {
            findViewById(R.id.control_browser).setVisibility(View.GONE);
        }

        shareTextView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Any exception while setting up the WebView is printed and skipped, so later settings in
        // this block may not be applied while the page still loads.
        try {
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.getSettings().setUseWideViewPort(false);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);

            webView.getSettings().setDomStorageEnabled(true);

            webView.getSettings().setSavePassword(false);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);

            // 增加JS支持
            webView.getSettings().setJavaScriptEnabled(true);
            // The page reaches native code through the "TorvedorJsBridge" object. It shares
            // extraParams with this activity, and that map is where the "shareTo" data is read
            // from.
            webView.addJavascriptInterface(new JsBridge(extraParams), "TorvedorJsBridge");

            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            webView.getSettings().setDisplayZoomControls(false);

            // 设置UA
            int netType;
            // NetType in the user agent is 1 when NetworkType reports 2 and 2 for any other value.
            if (NetworkType.getNetworkType() == 2) {
                netType = 1;
            } else {
                netType = 2;
            }

            // The page can read the app version, network type, client type and the UserFrom value
            // from the extended user-agent string.
            String ua = webView.getSettings().getUserAgentString();
            ua = ua + " Torvedor/" + VersionManager.getCurrentVersion();
            ua = ua + " NetType/" + netType;
            ua = ua + " Ctype/" + 1;
            ua = ua + " UserFrom/" + ScreenUtils.getUserFrom();
            webView.getSettings().setUserAgentString(ua);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Downloads are not saved in the app; DownloadStarter passes the download URL to any app
        // that can view it.
        webView.setDownloadListener(new DownloadStarter());
        webView.requestFocusFromTouch();

        leftButton.setEnabled(false);
        rightButton.setEnabled(false);

        // Long-press handling only opens the save menu for images and linked images. It returns
        // false in every case, so the WebView's own long-press behaviour still runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                WebView.HitTestResult result = ((WebView) view).getHitTestResult();
                if (null == result) {
                    return false;
                }
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                }
                //这里可以拦截很多类型，我们只处理图片类型就可以了
                switch (type) {
                    case WebView.HitTestResult.IMAGE_TYPE:   //处理长按图片的菜单项
                        showImageMenu(result);
                        return false;
                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:   //带有链接的图片类型
                        showImageMenu(result);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes back through web history first. The repeat-count check means
        // a held key steps back once, not once per repeat.
        if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onPreInitView() {
        // Hardware acceleration is set on the window before the content view is created.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        Intent intent = getIntent();

        if (intent != null) {
            showOtherControl = intent.getBooleanExtra("showOtherControl", true);
            url = intent.getStringExtra("url");
            // The "bundle" extra carries netstate and adaptScreen, as createIntent fills them.
            netState = intent.getBundleExtra("bundle").getBoolean("netstate");
            adaptScreen = intent.getBundleExtra("bundle").getBoolean("adaptScreen");

            curVersion = intent.getIntExtra("cur_version", 0);
            guest = intent.getBooleanExtra("is_guest", false);
            taskShare = intent.getBooleanExtra("is_task_share", false);
            userId = intent.getIntExtra("user_id", 0);
            urlFrom = intent.getIntExtra("url_from", 0);
            sessionId = intent.getStringExtra("session_id");
        }

        // A launch without a session ID falls back to the current logged-in session.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = MasterManager.getSessionId();
        }

        if (!url.contains("http://") && !url.contains("https://") && !url.contains("file:///")) {
            url = "http://" + url;
        }
    }

    @Override
    protected void setStatusBar() {
        //浏览器设置状态栏暗色
        setStatusBarDarkFontAndKeyboard(true, true);
    }


    /**
     * Subclasses return a fixed header title here; null lets the page title be used.
     */
    protected String getCustomTitle() {
        return null;
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError() {
    }


    /**
     * Turns a WebView download into an ACTION_VIEW intent for the URL.
     */
    private class DownloadStarter implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String
                mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Compatibility mode lets an HTTPS page load some HTTP content as the WebView chooses, instead
     * of blocking all mixed content.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void enableMixedContent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * The page can show or hide the header share text with "show" or "hide" in any letter case;
     * empty or other values leave it as it is.
     */
    private void setShareVisibility(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (value.equalsIgnoreCase("show")) {
            shareTextView.setVisibility(View.VISIBLE);
        } else if (value.equalsIgnoreCase("hide")) {
            shareTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Null becomes an empty title, and titles longer than 10 characters are cut. For example,
     * "ABCDEFGHIJKL" (12 characters) becomes "ABCDEFGHIJ...". The header view and the activity
     * title both get the result.
     */
    private void setTitleText(String title){
        if (title == null) {
            title = "";
        }

        if (title.length() > 10) {
            title = title.substring(0, 10) + "...";
        }

        titleView.setText(title);
        setTitle(title);
    }

    /**
     * Cash packets are only shared to a WeChat chat, with the app icon as the image; without
     * WeChat the user just sees a toast.
     */
    private void shareCashPacket(String url, String title, String body) {
        if (!ShareTextUtils.isWechatInstalled()){
            showToast(R.string.share_toast_not_installed_wechat);
            return;
        }
        ShareItem shareItem = new ShareItem("分享现金红包", R.drawable.share_weichat_friends_ic_normal,
                new WechatShareSender.SessionSender(this));
        String imagePath = ShareFileUtils.getRawResourcePath(getContext(), R.raw.app_icon, null);
        shareItem.getListener()
                .share(title, body, TextUtils.isEmpty(imagePath) ? "" : imagePath,
                        url);
    }

    /**
     * Fetches the moment only for a positive uid and a non-empty ID; the result comes back
     * asynchronously to showMomentDetail.
     */
    private void openMomentById(int uid, String momentId) {
        if (uid > 0 && !TextUtils.isEmpty(momentId)) {
            MomentApi.getMomentDetail(uid, momentId,
                    this::showMomentDetail);
        }
    }

    /**
     * A failed lookup shows an invalid-moment toast instead of opening the details screen.
     */
    private void showMomentDetail(ApiResult result) {
        if (result.isSuccess()) {
            MomentInfo momentInfo = (MomentInfo) result.getResult();
            MomentDetailsNewUI.Launcher launcher = new MomentDetailsNewUI.Launcher(momentInfo);
            MomentDetailsNewUI.launch(getContext(), launcher);
        } else {
            ToastUtil.show(R.string.moment_invalid);
        }
    }

    /**
     * Opens a user dialog for the target ID sent by the page; tapping outside closes it.
     */
    private void showActionDialog(int target) {
        WebUserDialog dialog = new WebUserDialog(BrowserUI.this, target);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Stores the page's share JSON and shows the share label at once. Nothing turns sharing off
     * again, although setShareVisibility can still hide the view.
     */
    private void enableShareTo(String jsonString) {
        shareToEnabled = true;
        shareToData = jsonString;
        shareTextView.setText(R.string.share_to);
        shareTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the share dialog at once for the page's JSON; a parse failure is printed and nothing
     * is shown.
     */
    private void shareFromJs(String jsonString) {
        try {
            HashMap<String, String> params = buildShareParams(jsonString);

            new WebShareTask(BrowserUI.this, params).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts with fullUrl as "url" and copies id, title, content, image and url only when
     * non-empty, so a page "url" replaces the default link. The "types" array is joined with
     * commas, so [1,2] becomes "1,2". Empty input yields just the default url.
     */
    private HashMap<String, String> buildShareParams(String jsonString)
            throws JSONException {
        HashMap<String, String> params = new HashMap<>();
        params.put("url", fullUrl);

        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject jsonRoot = new JSONObject(jsonString);
            String id = jsonRoot.optString("id");
            String title = jsonRoot.optString("title");
            String content = jsonRoot.optString("content");
            String image = jsonRoot.optString("image");
            String url = jsonRoot.optString("url");
            JSONArray types = jsonRoot.optJSONArray("types");

            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }

            if (!TextUtils.isEmpty(title)) {
                params.put("title", title);
            }

            if (!TextUtils.isEmpty(content)) {
                params.put("content", content);
            }

            if (!TextUtils.isEmpty(image)) {
                params.put("image", image);
            }

            if (!TextUtils.isEmpty(url)) {
                params.put("url", url);
            }

            if (types != null && types.length() > 0) {
                StringBuilder sb = new StringBuilder("");

                for (int i = 0; i < types.length(); i++) {
                    if (i > 0) {
                        sb.append(',');
                    }
                    sb.append(types.optInt(i));
                }

                params.put("types", sb.toString());
            }

        }
        return (params);
    }


    /**
     * Same field copying as buildShareParams, but the source is the "shareTo" entry of the given
     * map. It also adds "urlFrom" from the launch extras and has no "types" handling.
     */
    private HashMap<String, String> buildShareParamsFromMap(Map<String,String> extra) throws JSONException {
        HashMap<String, String> params = new HashMap<>();
        String jsonString = extra.get("shareTo");
        params.put("url", fullUrl);
        params.put("urlFrom", String.valueOf(urlFrom));

        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject jsonRoot = new JSONObject(jsonString);
            String id = jsonRoot.optString("id");
            String title = jsonRoot.optString("title");
            String content = jsonRoot.optString("content");
            String image = jsonRoot.optString("image");
            String url = jsonRoot.optString("url");

            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }

            if (!TextUtils.isEmpty(title)) {
                params.put("title", title);
            }

            if (!TextUtils.isEmpty(content)) {
                params.put("content", content);
            }

            if (!TextUtils.isEmpty(image)) {
                params.put("image", image);
            }

            if (!TextUtils.isEmpty(url)) {
                params.put("url", url);
            }
        }
        return params;
    }

    /**
     * Every log line goes through here so that any "ywsid=" value, up to the next "&" or "#", is
     * masked as "***" before it is written.
     */
    private void log(String info) {
        // 会话ID不写入日志
        LogUtil.debug(TAG, info.replaceAll("ywsid=[^&#]*", "ywsid=***"), false);
    }

    /**
     * Builder for launch extras. User ID, session ID and version default to the current login and
     * app version at construction time; adaptScreen defaults to true, and the other flags to false
     * or 0.
     */
    public static class LaunchOptions {
        private boolean adaptScreen = true;
        private boolean showOtherControl = false;
        private boolean taskShare = false;

        private int userId = MasterManager.getMasterId();
        private String sessionId = MasterManager.getSessionId();
        private int curVersion = VersionManager.getCurrentVersion();
        private boolean guest = false;
        private int urlFrom = 0;

        /**
         * Network state is sampled here, when the Intent is built. loadPage later trusts this
         * value rather than checking again.
         */
        private Intent createIntent(Context context, String url) {
            Intent intent = new Intent(context, BrowserUI.class);

            Bundle bundle = new Bundle();
            bundle.putBoolean("netstate", NetworkHelper.isConnected(context));
            bundle.putBoolean("adaptScreen", adaptScreen);

            intent.putExtra("url", url);
            intent.putExtra("showOtherControl", showOtherControl);
            intent.putExtra("bundle", bundle);
            intent.putExtra("is_task_share", taskShare);

            intent.putExtra("user_id", userId);
            intent.putExtra("session_id", sessionId);
            intent.putExtra("cur_version", curVersion);
            intent.putExtra("is_guest", guest);
            intent.putExtra("url_from", urlFrom);

            intent.putExtra("c_type", 1);
            return intent;
        }

        public LaunchOptions setAdaptScreen(boolean adaptScreen) {
            this.adaptScreen = adaptScreen;
            return this;
        }
        public LaunchOptions setGuest(boolean guest){
            this.guest = guest;
            return this;
        }

        public LaunchOptions setShowOtherControl(boolean showOtherControl) {
            this.showOtherControl = showOtherControl;
            return this;
        }

        public LaunchOptions setTaskShare(boolean taskShare) {
            this.taskShare = taskShare;
            return this;
        }

        public LaunchOptions setUrlFrom(int urlFrom) {
            this.urlFrom = urlFrom;
            return this;
        }

        public LaunchOptions setUserId(int userId) {
            this.userId = userId;
            return this;
        }

        public LaunchOptions setCurVersion(int curVersion) {
            this.curVersion = curVersion;
            return this;
        }
    }

    /**
     * Open a url directly, with customize options.
     *
     * @param target        may be normal url or schemas like {@code torvedor://...}.
     * @param launchOptions customize options for launching browser ui.
     */
    public static void openUrl(Context context, String target, LaunchOptions launchOptions) {
        // A null target or context returns silently, while a null launchOptions throws right
        // below.
        if (target == null || context == null) {
            return;
        }
        Objects.requireNonNull(launchOptions);
        if (!NetworkHelper.isConnected(context) && !target.contains("file:///")) {
            ToastUtil.show(R.string.common_network_unavailable);
            return;
        }

        // Surrounding whitespace is dropped, and a target that is then empty opens nothing.
        String fixedTarget = target.trim();
        if (TextUtils.isEmpty(fixedTarget)) {
            return;
        }

        // App-scheme links never open the browser; they go straight to the URL router.
        if (fixedTarget.startsWith("torvedor://")) {
            UrlRouterKt.routeUrl(context, fixedTarget);
            return;
        }

        context.startActivity(launchOptions.createIntent(context, fixedTarget));
    }

    @Deprecated
    public static void openUrlLegacy(Context context,
                               String url,
                               boolean showOtherControl,
                               boolean adaptScreen,
                               int curVersion,
                               int userId, boolean guest) {
        // Maps the old argument list onto LaunchOptions. Task share is forced off, while the
        // session ID and urlFrom keep their defaults.
        LaunchOptions launchOptions = new LaunchOptions();
        launchOptions.setAdaptScreen(adaptScreen);
        launchOptions.setShowOtherControl(showOtherControl);
        launchOptions.setTaskShare(false);

        launchOptions.setUserId(userId);
        launchOptions.setCurVersion(curVersion);
        launchOptions.setGuest(guest);
        openUrl(context, url, launchOptions);
    }
}
