/*
 * Splash screen that shows an optional splash ad and then forwards to the main framework, the
 * guide or the permission screen. Navigation goes through gotoNextPage, which is called by the ad
 * or splash timer, the close button, message 40000002 and the protocol dialog callback. It
 * proceeds only once the protocol is accepted, AppManager is ready and adReady is set, and the
 * navigated flag lets it run just once. Clicking the ad only records its URL, which is passed to
 * FrameworkUI when the timer fires.
 */
package booter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import app.device.ShortcutHelper;
import app.image.WebImageFacade;
import app.session.AccountApi;

import booter.app.AppManager;

import call.control.TelephonyStateManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.debug.TimeLineLogger;
import cn.velmeria.pengpeng.R;

import common.audio.session.AppEnvUtil;
import common.audio.session.ScreenUtils;
import common.config.AppSettings;
import common.debug.ui.DebugUI;
import common.ui.BaseActivity2;
import common.util.ScreenUtil;
import common.util.SplashManager;

import home.FrameworkUI;

import image.view.WebImageProxyView;

import java.util.concurrent.TimeUnit;

import login.GuideUI;
import login.PermissionUI;
import login.widget.UserProtocolDialog;

public class SplashUI extends BaseActivity2 {

    private WebImageProxyView rootView;
    private ImageView logoView, topImage;
    private TextView closeButton;

    /**
     * Message ids passed to registerMessages each time startupTasks runs.
     */
    private final int[] messageIds = {
            40000002,
            40000035
    };
    /**
     * Sent as extra_ad_url; it stays empty unless the ad was clicked, and the close button resets
     * it.
     */
    private String adUrl = "";
    /**
     * Set by either timer or by the close button; gotoNextPage refuses to navigate while it is
     * false.
     */
    private boolean adReady = false;
    /**
     * Set on the first navigation and never cleared, so every later gotoNextPage call returns at
     * once.
     */
    private boolean navigated = false;
    /**
     * Lets ensureLoggedIn open the protocol dialog only on its first call.
     */
    private boolean firstCheck = true;

    /**
     * Returns true only when SplashManager has a non-empty current image path; it then
     * center-crops that image over the root view, hides the logo and top image and shows the close
     * button.
     */
    private boolean showSplashAd() {
        String adPic = SplashManager.getCurrentSplashPath();
        String adUrl = SplashManager.getCurrentSplashUrl();
        if (adPic != null && !TextUtils.isEmpty(adPic)) {
            closeButton.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.GONE);
            topImage.setVisibility(View.GONE);
            DisplayOptions options = new DisplayOptions();
            options.setScaleType(DisplayScaleType.CENTER_CROP);
            WebImageFacade.getImageDisplayHelper().display(adPic, rootView, options);
            // The lambda captures the local adUrl rather than the field; onAdClicked copies it
            // into the field and does not navigate.
            rootView.setOnClickListener(v -> onAdClicked(adUrl, v));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Because the guards and the navigated flag are checked under this lock, triggers arriving
     * together still navigate at most once.
     */
    private synchronized void gotoNextPage() {
        if (ensureLoggedIn()) return;
        if (!AppManager.isReady()) return;
        if (!adReady) return;
        if (navigated) return;
        navigated = true;
        // A normal master opens FrameworkUI with the ad URL and the forwarded extra_intent
        // parcelable. Otherwise a user who logged in before is logged out and sent to the guide,
        // and a new user goes to the permission screen if it is flagged, or else to the guide.
        if (MasterManager.isNormal()) {
            Intent intent = new Intent(this, FrameworkUI.class);
            intent.putExtra("extra_ad_url", adUrl);
            intent.putExtra("extra_intent", (Parcelable) getIntent().getParcelableExtra("extra_intent"));
            startActivity(intent);
            AppSettings.clearNeedRequestPermissions();
        } else {
            if (AppSettings.isLoginOnce()) {
                AppSettings.clearNeedRequestPermissions();
                AppSettings.setLoginOnce(false);
                AccountApi.logout(MasterManager.getMasterId());
                GuideUI.startActivity(this);
            } else {
                if (AppSettings.isNeedRequestPermissions()) {
                    PermissionUI.startActivity(this);
                    AppSettings.clearNeedRequestPermissions();
                } else {
                    GuideUI.startActivity(this);
                }
            }

        }
        // Turns off the transition animation, then finishes so that Back cannot return to the
        // splash.
        overridePendingTransition(0, 0);
        finish();
    }

    private void startDelayedJump() {
        if (showSplashAd()) {
            // An ad stays up for 2000 ms and a plain splash for 300 ms; both timers only set
            // adReady and retry navigation.
            getHandler().postDelayed(this::onAdTimeout, 2000);
        } else {
            getHandler().postDelayed(this::onSplashTimeout, 300);
        }
    }

    /**
     * 尚未同意用户协议时返回true, 首次调用时弹出协议对话框
     */
    private boolean ensureLoggedIn() {
        if (!AppSettings.isUserProtocolDialogShown() && !AppSettings.isLoginOnce()) {
            // The dialog opens once with gotoNextPage as its callback, so closing it reruns every
            // guard; later calls keep returning true without reopening it.
            if (firstCheck) {
                firstCheck = false;
                UserProtocolDialog.showDialog(this, this::gotoNextPage);
            }
            return true;
        }
        return false;
    }

    /**
     * 校验企业版是否过期
     */
    private void checkEnterpriseExpire() {
        if (AppEnvUtil.isAccountExpired(this)) {
            showToast(R.string.app_enterprise_expire);
            // The kill runs one second later on the scheduled thread, after the toast has been
            // requested.
            Dispatcher.runOnScheduledThread(() -> android.os.Process.killProcess(android.os.Process.myPid()), 1, TimeUnit.SECONDS);
        }
    }

    /**
     * 初始化桌面快捷方式
     */
    private void createShortcut() {
        /*
         * 避免桌面快捷方式多次创建
         */
        if (!AppSettings.isCreateShort()) {
            // The flag is set before the shortcut is created, so creation is attempted only once
            // even if it fails.
            AppSettings.setCreateShort(true);
            ShortcutHelper.create(this, SplashUI.class, R.drawable.app_icon, R.string.app_name);
        }
    }

    /**
     * Runs from onInitData and again from onRestart, so every restart registers the messages again
     * and restarts the jump timer.
     */
    private void startupTasks() {
        TimeLineLogger.end("alu-permission");
        registerMessages(messageIds);
        createShortcut();
        checkEnterpriseExpire();
        startDelayedJump();
        try {
            TelephonyStateManager.register();
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
        }
    }

    /**
     * Closing skips the ad: it clears any clicked URL and marks the ad ready so navigation can
     * happen at once.
     */
    private void onCloseClicked(View v) {
        adUrl = "";
        adReady = true;
        gotoNextPage();
    }

    private void openDebugUI(View v) {
        startActivity(new Intent(this, DebugUI.class));
    }

    private void onAdClicked(String url, View v) {
        if (!TextUtils.isEmpty(url)) {
            this.adUrl = url;
        }
    }

    private void onAdTimeout() {
        adReady = true;
        gotoNextPage();
    }

    private void onSplashTimeout() {
        adReady = true;
        gotoNextPage();

    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Only 40000002 retries navigation, because the readiness guards may pass by then; every
        // message returns false.
        switch (msg.what) {
            case 40000002:
                gotoNextPage();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the launcher starts it inside an existing task, the splash finishes at once and
        // leaves the running task on top.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null && Intent.ACTION_MAIN.equals(mainIntent.getAction()) && mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                finish();
                return;
            }
        }
        // Night mode is set before setContentView so the layout inflates in the chosen mode.
        AppCompatDelegate.setDefaultNightMode(AppSettings.getDarkMode());
        setContentView(R.layout.ui_splash);
    }

    @Override
    protected void onInitData() {
        startupTasks();
    }

    @Override
    protected void onInitView() {
        logoView = findViewById(R.id.splash_app_logo);
        rootView = findViewById(R.id.splash_root);
        topImage = findViewById(R.id.splash_top_image);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // The root view's height is set to the second element of the ScreenUtil.getScreenSize
        // array.
        layoutParams.height = ScreenUtil.getScreenSize(this)[1];
        rootView.setLayoutParams(layoutParams);

        closeButton = findViewById(R.id.close);
        closeButton.setBackgroundResource(R.drawable.ad_close_bg);
        closeButton.setOnClickListener(this::onCloseClicked);
        // Tapping the logo opens DebugUI only when DebugConfig is enabled.
        if (DebugConfig.isEnabled()) {
            logoView.setOnClickListener(this::openDebugUI);
        }

        // Login type 80002 selects the _test bottom image; any other value uses the normal one.
        if (ScreenUtils.getLoginType() == 80002) {
            logoView.setImageResource(R.drawable.splash_bottom_image_test);
        } else {
            logoView.setImageResource(R.drawable.splash_bottom_image);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        startupTasks();
    }

    @Override
    protected void setStatusBar() {
        setStatusBarDarkFont(true);
    }
}
