package common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.screen.ViewPaddingUtil;
import common.model.HybridHostJsScope;

import friend.FriendHomeUI;

import jsbridge.web.chrome.HybridWebChromeClient;

public class HybridUI extends BaseActivity2 {
    private TextView titleView;
    private WebView webView;
    private ProgressBar progressBar;
    private boolean showProgress = true;
    private String url;

    public static void start(Context context, String url, boolean showProgress) {
        if (!NetworkHelper.isConnected(context) && url != null && !url.contains("file:///")) {
            ToastUtil.showToast(R.string.common_network_unavailable);
            return;
        }

        url = url == null ? null : url.trim();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, HybridUI.class);
        intent.putExtra("url", url);
        intent.putExtra("can_show_progress", showProgress);
        context.startActivity(intent);
    }

    /**
     * Back steps through the WebView's own history first and closes the screen only when there is
     * no earlier page.
     */
    private void goBackOrFinish(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Registered in onCreate; handleMessage reacts to no other id.
     */
    private final int[] messageIds = {
            11000
    };

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // request to open a user's home page
            case 11000:
                // arg1 is passed on as the user to open; 0 means no user and nothing opens. Every
                // path returns false.
                if (msg.arg1 != 0) {
                    FriendHomeUI.openFriendHomeFrom(getContext(), msg.arg1, 0, 2, HybridUI.class.getSimpleName());
                }
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sticky immersive mode hides the navigation bar until the user swipes it back.
        getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        usePlatformTheme();
        setContentView(R.layout.ui_hybrid);
        registerMessages(messageIds);
    }

    @Override
    protected void onDestroy() {
        // webView is only assigned in onInitView, hence the null check. It is detached from its
        // parent and switched to about:blank before destroy, so the page stops and the view is not
        // destroyed while still attached.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(webView);
            }
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
        }

        super.onDestroy();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onInitView() {
        ViewPaddingUtil.applyStatusBarPadding((FrameLayout) $(R.id.v5_common_header));
        webView = findViewById(R.id.browser);
        progressBar = (ProgressBar) $(R.id.loading_progressbar);
        // showProgress comes from the "can_show_progress" extra read in onPreInitView.
        progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);

        titleView = (TextView) $(R.id.browser_title);
        $(R.id.browser_header_return).setOnClickListener(view -> goBackOrFinish(view));

        try {
            // Settings are wrapped so that a failure is only logged and the page still loads.
            // setUseWideViewPort is called twice, and the later call with true is the one in
            // effect.
            WebSettings webSetting = webView.getSettings();
            webSetting.setDefaultTextEncodingName("UTF-8");
            webSetting.setUseWideViewPort(false);
            webSetting.setSupportZoom(false);
            webSetting.setBuiltInZoomControls(true);
            webSetting.setDomStorageEnabled(true);
            webSetting.setJavaScriptEnabled(true);
            webSetting.setUseWideViewPort(true);
            webSetting.setLoadWithOverviewMode(true);
            webSetting.setDomStorageEnabled(true);
            webSetting.setDisplayZoomControls(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.requestFocusFromTouch();
        // Setting any WebViewClient makes link navigation stay inside this WebView instead of
        // handing URLs to another app.
        webView.setWebViewClient(new WebViewClient());
        // Installs the JS bridge under the name "HostApp", with HybridHostJsScope as the class the
        // bridge is built from.
        webView.setWebChromeClient(new JsBridgeChromeClient("HostApp", HybridHostJsScope.class));
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.loadUrl(url);
    }

    @Override
    protected void onPreInitView() {
        Intent intent = getIntent();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // When the extra is absent, the progress bar defaults to shown.
        showProgress = intent.getBooleanExtra("can_show_progress", true);
        url = intent.getStringExtra("url");
        // A missing URL closes the screen; the return skips the scheme fix-up.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if (!url.contains("http://") && !url.contains("https://") && !url.contains("file:///"))
            url = "http://" + url;
    }

    /**
     * Leaves alerts and prompts to HybridWebChromeClient. It drives the progress bar and replaces
     * the header title with the page title.
     */
    class JsBridgeChromeClient extends HybridWebChromeClient {

        public JsBridgeChromeClient(String key, Class object) {
            super(key, object);
        }

        @Override
        public boolean onJsAlert(android.webkit.WebView webView, java.lang.String url, java.lang.String message, android.webkit.JsResult jsResult) {
            return super.onJsAlert(webView, url, message, jsResult);
        }

        @Override
        public boolean onJsPrompt(android.webkit.WebView webView, java.lang.String url, java.lang.String message, java.lang.String defaultValue, android.webkit.JsPromptResult jsPromptResult) {
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        }

        @Override
        public void onProgressChanged(android.webkit.WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            // At 100 the bar is hidden after a 500 ms delay. Below 100 it is shown again if
            // progress is enabled and the bar is hidden, for example when a new page starts
            // loading. The value is applied in both cases.
            if (progress == 100) {
                Dispatcher.delayRunOnUiThread(() -> hideProgressBar(), 500);
            } else {
                if (showProgress && progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(progress);
        }

        private void hideProgressBar() {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // An empty title, or one equal to the fixed string below, is handed to the parent
            // class and the header text stays unchanged. Any other title is shown in the header.
            if (TextUtils.isEmpty(title) || title.equalsIgnoreCase("陪伴详情")) {
                super.onReceivedTitle(view, title);
            } else {
                titleView.setText(title);
            }
        }
    }

}
