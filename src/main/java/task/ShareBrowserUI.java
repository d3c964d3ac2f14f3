/*
 * Shows the "url" extra in a WebView with its own title bar, progress bar and return button.
 * onPreInitView turns on hardware acceleration and adds a scheme to the URL when it has none.
 * onInitView then configures the WebView, extends its user agent, installs BrowserChromeClient
 * with HybridHostJsScope under the name "HostApp" and loads the page. A 11000 message with a
 * non-zero arg1 opens that friend's home page.
 */
package task;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import booter.netstate.NetworkType;
import common.audio.session.ScreenUtils;
import common.model.HybridHostJsScope;
import common.ui.BaseActivity2;
import common.util.VersionManager;

import friend.FriendHomeUI;

public class ShareBrowserUI extends BaseActivity2 {

    private WebView webView;
    private String url;
    private TextView titleView;
    private ProgressBar progressBar;
    /**
     * Registered in onCreate; only 11000 is handled.
     */
    private int[] messageIds = {11000};

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 11000: {
                // arg1 carries the id to open. A value of 0 is ignored.
                int masterId = msg.arg1;
                if (masterId != 0) {
                    FriendHomeUI.openFriendHomeFrom(getContext(), masterId, 0, 2, ShareBrowserUI.class.getSimpleName());
                }
            }
            break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive sticky mode hides the navigation bar, which returns only briefly after a
        // swipe.
        getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        usePlatformTheme();
        setContentView(R.layout.ui_hybrid);
        registerMessages(messageIds);
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onInitView() {
        webView = findViewById(R.id.browser);
        progressBar = (ProgressBar) $(R.id.loading_progressbar);
        titleView = (TextView) $(R.id.browser_title);

        findViewById(R.id.browser_share_to).setVisibility(View.VISIBLE);
        findViewById(R.id.browser_share_to).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Goes back through WebView history first and finishes only when there is no page left to
        // return to.
        $(R.id.browser_header_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        // Settings failures are only logged, so the page still loads with whatever settings were
        // applied.
        try {
            WebSettings settings = webView.getSettings();
            settings.setDefaultTextEncodingName("UTF-8");
            // Wide viewport is set twice. The later call at 573 wins, so it ends up enabled. DOM
            // storage is likewise enabled twice.
            settings.setUseWideViewPort(false);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(true);
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setDomStorageEnabled(true);
            settings.setDisplayZoomControls(false);
            // The user agent reports NetType 1 when getNetworkType returns 2, and 2 for any other
            // value.
            int netType = NetworkType.getNetworkType() == 2 ? 1 : 2;
            // Appends tokens to the default agent string, for example "<default>
            // Torvedor/<version> NetType/1 Ctype/1 UserFrom/<value>".
            String userAgent = settings.getUserAgentString() + " Torvedor/" + VersionManager.getCurrentVersion() + " " + "NetType/" + netType + " Ctype/1" + " UserFrom/" + ScreenUtils.getUserFrom();
            settings.setUserAgentString(userAgent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.requestFocusFromTouch();
        webView.setWebChromeClient(new BrowserChromeClient("HostApp", HybridHostJsScope.class));
        // 0 is fully transparent in ARGB, so the layout behind the WebView shows through.
        webView.setBackgroundColor(0);
        // A missing or empty URL leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onPreInitView() {
        Intent intent = getIntent();
        int flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        getWindow().addFlags(flags);
        url = intent.getStringExtra("url");
        if (url != null && !url.contains("http://") && !url.contains("https://") && !url.contains("file:///")) {
            url = "http://" + url;
        }
    }

    /**
     * Bridges JavaScript to the host through the HybridWebChromeClient base class and drives the
     * progress bar and title. The alert and prompt overrides only delegate.
     */
    class BrowserChromeClient extends jsbridge.web.chrome.HybridWebChromeClient {


        public BrowserChromeClient(String jsName, Class sclass) {
            super(jsName, sclass);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // On 100, the bar is hidden after a 500 ms delay. Any lower value makes it visible
            // again. The progress value is set in both cases.
            if (newProgress == 100) {
                Dispatcher.delayRunOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                }, 500);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Uses any non-empty page title except one fixed string, which is compared without
            // regard to case. Otherwise it falls back to the base handling and leaves titleView as
            // it is.
            if (!TextUtils.isEmpty(title) && !title.equalsIgnoreCase("陪伴详情")) {
                titleView.setText(title);
            } else {
                super.onReceivedTitle(view, title);
            }
        }
    }
}
