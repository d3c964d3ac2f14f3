/*
 * Shows a web page in a WebView, with a title bar, a back button and a help button.
 * Companion.openNoble starts the activity with a "url" extra, and onPreInitView copies that extra
 * into the url field. onInitView needs that field set; it wires the buttons and calls initWebView.
 * initWebView configures the settings and user agent, installs the clients, and loads the url
 * after formatUrl adds version, client type, master id and session id query parameters. These
 * three values come from lazy providers, which resolve once per activity on first use.
 */
package noble;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import booter.netstate.NetworkType;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;
import common.log.LogUtil;
import common.audio.session.ScreenUtils;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.util.VersionManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NobleActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * Each lazy runs its provider once, on first access, so the ids and version stay fixed for
     * this activity instance.
     */
    private final Lazy masterIdLazy = LazyKt.lazy(MasterIdProvider.INSTANCE);
    private final Lazy sessionIdLazy = LazyKt.lazy(SessionIdProvider.INSTANCE);
    private final Lazy versionCodeLazy = LazyKt.lazy(VersionCodeProvider.INSTANCE);
    /**
     * Set in onPreInitView, as an empty string when the extra is missing. Reading it before then
     * throws an uninitialized-property exception.
     */
    private String url;
    private TextView titleView;
    private ImageView helpButton;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public final void logUrl(String msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            LogUtil.info("noble_url", msg);
        }

        public final void openNoble(Context context, String url) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(url, "url");
            if (!NetworkHelper.isConnected(context) && !StringsKt.contains(url, "file:///", false)) {
                ToastUtil.showToast(R.string.common_network_unavailable);
                return;
            }
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent(context, NobleActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }

        /**
         * Ignores its argument. It lets the static field build the companion while the no-argument
         * constructor stays private.
         */
        public Companion(Object marker) {
            this();
        }
    }

    private final String formatUrl(String url) {
        // Local file urls are returned as they are and are not logged.
        if (StringsKt.contains(url, "file:///", false)) {
            return url;
        }
        Companion.logUrl(Intrinsics.stringPlus("before formatUrl url = ", maskSessionId(url)));
        StringBuilder sb = new StringBuilder();
        // Each parameter is added only when its name appears nowhere in the url, using a plain
        // substring check. Example: url "p" with none present, version V, master id M and session
        // id S becomes "p?ywver=V&ywctype=1&ywuid=M&ywsid=S".
        if (!StringsKt.contains(url, "ywver", false)) {
            sb.append("ywver=");
            sb.append(getVersionCode());
        }
        if (!StringsKt.contains(url, "ywctype", false)) {
            sb.append("&ywctype=1");
        }
        if (!StringsKt.contains(url, "ywuid", false)) {
            sb.append("&ywuid=");
            sb.append(getMasterId());
        }
        if (!StringsKt.contains(url, "ywsid", false)) {
            sb.append("&ywsid=");
            sb.append(getSessionId());
        }
        String formatted;
        // The separator depends on the url. A url with a query that does not end in "&" gets "&"
        // before the added text. One that ends in "&" gets nothing. A url without "?" gets "?".
        if (StringsKt.contains(url, "?", false) && !StringsKt.endsWith(url, "&", false)) {
            formatted = url + "&" + sb;
        } else if (StringsKt.contains(url, "?", false) && StringsKt.endsWith(url, "&", false)) {
            formatted = Intrinsics.stringPlus(url, sb);
        } else {
            formatted = url + "?" + sb;
        }
        Companion.logUrl(Intrinsics.stringPlus("formatUrl url = ", maskSessionId(formatted)));
        return formatted;
    }

    // Keeps the session id out of the log output
    private String maskSessionId(String text) {
        // Reading the session id here may be its first lazy resolution. With no id the text comes
        // back unchanged; otherwise every occurrence becomes ***.
        String sessionId = getSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            return text;
        }
        return text.replace(sessionId, "***");
    }

    private final String getSessionId() {
        return (String) this.sessionIdLazy.getValue();
    }

    private final int getVersionCode() {
        // The lazies hold boxed values, so these getters cast and unbox them.
        return ((Number) this.versionCodeLazy.getValue()).intValue();
    }

    private final int getMasterId() {
        return ((Number) this.masterIdLazy.getValue()).intValue();
    }

    private final void initWebView(final WebView webView) {
        String pageUrl;
        try {
            WebSettings webSettings = webView.getSettings();
            Intrinsics.checkNotNullExpressionValue(webSettings, "webView.settings");
            webSettings.setDefaultTextEncodingName("UTF-8");
            // The later setUseWideViewPort(true) call overrides this one.
            webSettings.setUseWideViewPort(false);
            webSettings.setSupportZoom(false);
            // Zoom support is off. The built-in zoom controls are enabled, but their on-screen
            // display is turned off below.
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDisplayZoomControls(false);
            // Sends 1 when NetworkType.getNetworkType() returns 2, and 2 for every other value.
            int netType = NetworkType.getNetworkType() != 2 ? 2 : 1;
            String userAgent = webSettings.getUserAgentString();
            Intrinsics.checkNotNullExpressionValue(userAgent, "webSettings.userAgentString");
            String withVersion = userAgent + " Torvedor/" + VersionManager.getCurrentVersion();
            // Example result: the default agent followed by " Torvedor/<version> NetType/<n>
            // Ctype/1 UserFrom/<value>".
            webSettings.setUserAgentString(Intrinsics.stringPlus(withVersion + " NetType/" + netType, " Ctype/1") + " UserFrom/" + ScreenUtils.getUserFrom());
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.requestFocusFromTouch();
        webView.setWebViewClient(new WebViewClient() {
            @Override // android.webkit.WebViewClient
            public void onLoadResource(WebView view, String url) {
                NobleActivity nobleActivity = NobleActivity.this;
                Intrinsics.checkNotNull(url);
                // The formatted url goes only to the superclass callback. formatUrl logs every
                // non-file url reported here and in onPageStarted. A null url throws at
                // checkNotNull.
                super.onLoadResource(view, nobleActivity.formatUrl(url));
            }

            @Override // android.webkit.WebViewClient
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                NobleActivity nobleActivity = NobleActivity.this;
                Intrinsics.checkNotNull(url);
                super.onPageStarted(view, nobleActivity.formatUrl(url), favicon);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override // android.webkit.WebChromeClient
            public void onReceivedTitle(WebView view, String title) {
                // titleView can still be null here, because onInitView assigns it only after
                // initWebView returns.
                TextView it = NobleActivity.this.titleView;
                if (it != null) {
                    it.setText(title);
                }
                NobleActivity.this.setTitle(title);
                super.onReceivedTitle(view, title);
            }
        });
        // Color 0 makes the WebView background transparent.
        webView.setBackgroundColor(0);
        String storedUrl = this.url;
        if (storedUrl != null) {
            pageUrl = storedUrl;
        } else {
            // Throws when url was never set. onPreInitView always sets it, to an empty string if
            // the extra is missing.
            Intrinsics.throwUninitializedPropertyAccessException("url");
            throw null;
        }
        webView.loadUrl(formatUrl(pageUrl));
    }

    /**
     * Goes back through the WebView's history first, and closes the activity only when there is
     * nothing left to go back to.
     */
    private static final void onBackClicked(WebView webView, NobleActivity activity, View view) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Integer id;
        if (v == null) {
            id = null;
        } else {
            id = v.getId();
        }
        // Only the help button is handled; a null view or any other id is ignored. The rule page
        // opens in a new instance through openNoble, so the network check applies there too.
        if (id != null && id.intValue() == R.id.btnHelp) {
            String helpUrl = Intrinsics.stringPlus(ServerUrls.getClientUrl(), "/nobleService/RuleNoble");
            Companion.openNoble(this, helpUrl);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returns false for every message, so no message is handled here.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noble);
    }

    @Override
    protected void onInitData() {
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onInitView() {
        String pageUrl;
        this.helpButton = findViewById(R.id.btnHelp);
        ImageView helpButton = this.helpButton;
        if (helpButton != null) {
            helpButton.setOnClickListener(this);
        }
        String storedUrl = this.url;
        if (storedUrl != null) {
            pageUrl = storedUrl;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("url");
            throw null;
        }
        // On the rule page itself the help button is hidden, so it cannot open another copy of the
        // same page.
        if (StringsKt.contains(pageUrl, "/nobleService/RuleNoble", false)) {
            if (helpButton != null) {
                helpButton.setVisibility(View.GONE);
            }
        }
        View webViewById = findViewById(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(webViewById, "findViewById(R.id.webView)");
        WebView webView = (WebView) webViewById;
        initWebView(webView);
        this.titleView = findViewById(R.id.tvTitle);
        View backButton = findViewById(R.id.btnBack);
        Intrinsics.checkNotNullExpressionValue(backButton, "findViewById(R.id.btnBack)");
        ((ImageView) backButton).setOnClickListener(view -> onBackClicked(webView, this, view));
    }

    @Override
    protected void onPreInitView() {
        String stringExtra;
        // Turns on hardware acceleration for the whole window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        String it = getIntent().getStringExtra("url");
        // A missing extra becomes "", so later reads of url do not throw. formatUrl then turns it
        // into just "?" followed by the added parameters.
        if (it == null) {
            stringExtra = "";
        } else {
            stringExtra = it;
        }
        this.url = stringExtra;
    }

    @Override
    protected void setStatusBar() {
        // Both status bar hooks make the same call.
        initStatusAndNavigationBar(false);
    }

    @Override
    protected void setStatusBarLowVersion() {
        initStatusAndNavigationBar(false);
    }
}
