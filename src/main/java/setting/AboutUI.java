/*
 * Runs the About screen in settings: it shows the installed version, a red dot for a pending
 * update and an update check, and it opens the agreement, privacy, rating, feedback and home-page
 * links. Clicking the update row disables it and starts a check. When the session mode is not
 * 80001, the check sends an HTTP request and arms a 30-second timeout message; the reply updates
 * VersionManager, and checkUpdate then decides whether to ask for full version info.
 * VersionCallBackListener hands that info to the UI thread, which either posts the show-upgrade
 * message or restores the idle row. The message codes are registered in onCreate and dropped in
 * onDestroy.
 */
package setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.session.SessionCommands;

import common.ServerUrls;
import common.config.AppSettings;
import common.config.RedDotSettings;
import common.log.LogUtil;
import common.model.VersionInfo;
import common.audio.session.ScreenUtils;
import common.stat.MessageRegistrar;
import common.ui.BaseActivity;
import common.ui.BrowserUI;
import common.ui.HeaderMode;
import common.util.UserCardManager;
import common.util.VersionManager;

import app.device.HashUtil;
import device.MarketUtils;

import message.OfficialChatUI;

import app.AppState;

import java.util.List;

/**
 * 设置界面-关于
 */
public class AboutUI extends BaseActivity implements View.OnClickListener {

    private TextView betaTextView;


    private TextView currentVersionView;
    private TextView latestVersionView;
    private ImageView redDotView;
    private View updateLayout;
    private View waitingTipsLayout;
    private boolean useHttpCheck;
    private VersionInfo updateInfo;

    /**
     * Codes registered for the whole life of the screen; handleMessage also handles codes that are
     * registered only while a check is running.
     */
    private int[] messageIds = new int[]{
            40000024, // 红点刷新

            40080003, // 检查失败
            40080001, // 检查超时
            40080002, // 获取到版本信息
            40080004  // 显示新版本
    };


    /**
     * 检查更新
     */
    private void checkUpdate() {

        VersionManager.formatVersion("", VersionManager.getNewVersion());
        // The three branches compare the installed version with the cached newest and minimum
        // codes. For example, with current 105, newest 110 and minimum 100, the first two tests
        // fail and the last one logs the codes and requests version info; with current 110 or
        // higher the row just returns to idle.
        if (VersionManager.getCurrentVersion() >= VersionManager.getNewVersion()) {
            showToast(R.string.update_version_latest_version_toast);
            updateUI();
            return;
        } else if (VersionManager.getCurrentVersion() < VersionManager.getMinVersion()) {
            // When the installed version is below the minimum, version info is requested without
            // logging.
            VersionManager.requestVersion(this, new VersionCallBackListener());
        } else if (VersionManager.getCurrentVersion() < VersionManager.getNewVersion()) {
            LogUtil.d3("CheckUpdateUI", "当前版本：:" + VersionManager.getCurrentVersion() + "-----最新版本：：" + VersionManager.getNewVersion());
            VersionManager.requestVersion(this, new VersionCallBackListener());
        }
    }

    /**
     * 请求版本信息
     */
    private void fetchUpdateInfo() {
        VersionManager.requestVersion(this, new VersionCallBackListener());
    }

    /**
     * 检查更新
     */
    private void startHttpCheck() {
        // A reply or an earlier timeout unregistered these codes, so they are listened for again.
        registerMessages(40080001, 40080002);
        // The timeout is armed before the request goes out, so a hung request still ends in the
        // timeout branch of handleMessage after 30 s.
        MessageProxy.sendEmptyMessageDelay(40080001, 30 * 1000);
        // The request runs on the HTTP thread; its result comes back later as message 40080002.
        Dispatcher.runOnHttpThread(SessionCommands::getLatestVersion);
    }


    /**
     * 开始检查更新版本
     */
    private void startUpdateCheck() {
        // The waiting tips replace the latest-version text until updateUI or the failure branch
        // swaps them back.
        waitingTipsLayout.setVisibility(View.VISIBLE);
        latestVersionView.setVisibility(View.GONE);
        // useHttpCheck is set in onInitData, so this method must not run before that method.
        if (useHttpCheck) {
            startHttpCheck();
        } else {
            fetchUpdateInfo();
        }
    }


    /**
     * 更新版本小红点
     */
    private void updateRedDot() {
        if (redDotView != null) {
            // Follows the stored update flag; the null check covers a refresh message arriving
            // before onInitView has found the view.
            redDotView.setVisibility(RedDotSettings.getUpdate() ? View.VISIBLE : View.GONE);
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AboutUI.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returns false in every case; the codes are handled here only for their side effects.
        switch (msg.what) {
            case 40000024:
                updateRedDot();
                break;

            case 40080003:
                waitingTipsLayout.setVisibility(View.GONE);
                latestVersionView.setVisibility(View.VISIBLE);
                showToast(R.string.update_fail_check);
                updateLayout.setClickable(true);
                break;
            case 40080001:
                // Timeout branch: both HTTP codes are dropped so a late reply is ignored, and the
                // row is re-enabled with a failure toast.
                unregisterMessages(40080002);
                unregisterMessages(40080001);
                updateUI();
                showToast(R.string.update_fail_check);
                break;
            case 40080002:
                // A reply arrived in time: the timeout code is unregistered and any queued
                // 40080001 is removed from this handler, so the failure toast cannot follow a
                // successful reply.
                unregisterMessages(40080001);
                getHandler().removeMessages(40080001);
                VersionInfo serverVerInfo = (VersionInfo) msg.obj;
                LogUtil.d3("CheckUpdateUI", serverVerInfo.toString());
                // The server's version code and level become the newest and minimum codes that
                // checkUpdate compares against.
                VersionManager.setNewVersion(serverVerInfo.getVersionCode());
                VersionManager.setMinVersion(serverVerInfo.getLevel());
                checkUpdate();
                break;

            case 40080004:
                //有新版本
                updateUI();
                VersionManager.showUpgradeDialog(this, updateInfo);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Each web link passes the current version, the master id and the special-user flag on to
        // BrowserUI.
        switch (v.getId()) {
            case R.id.layout_user_protocol://用户服务协议
                BrowserUI.openUrlLegacy(this, getString(R.string.setting_user_protocol_url), false, false, VersionManager.getCurrentVersion(), MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
                break;
            case R.id.layout_mark://点击软件评分
                MessageRegistrar.reportEvent(getContext(), "setting_software_sore", "点击设置页软件评分");
                MarketUtils.openMarket(this, getPackageName());
                break;
            case R.id.layout_update://点击应用更新
                // When the network is unavailable, the row stays clickable and no check starts.
                if (showNetworkUnavailableIfNeed()) {
                    return;
                }
                // The row stays disabled until updateUI or the failure branch re-enables it, which
                // blocks overlapping checks.
                updateLayout.setClickable(false);
                redDotView.setVisibility(View.GONE);
                // The dialog-shown flag is set before the check starts; a notice on 40080006 is
                // then sent to whatever listens for it.
                VersionManager.setDialogShown(true);
                MessageProxy.sendEmptyMessage(40080006);
                startUpdateCheck();
                break;
            case R.id.layout_feedback:
                OfficialChatUI.startActivity(this, true);
                break;

            case R.id.layout_home_page:
                openUrl((String) getText(R.string.customer_service_url_content));
                break;
            case R.id.tv_user_agreement:
                // Special channels open a URL string bundled with the app; other channels append
                // the agreement path to the server's web base URL.
                if (VersionManager.isSpecialChannel()) {
                    BrowserUI.openUrlLegacy(this, getString(R.string.customer_user_agreement_url), false, false,VersionManager.getCurrentVersion(), MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
                } else {
                    BrowserUI.openUrlLegacy(getContext(), ServerUrls.getWwwBaseUrl() + AppState.getString(R.string.user_agreement_web_address), false, false,VersionManager.getCurrentVersion(), MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
                }
                break;
            case R.id.tv_privacy_policy:
                if (VersionManager.isSpecialChannel()) {
                    BrowserUI.openUrlLegacy(this, getString(R.string.customer_privacy_policy_url), false, false,VersionManager.getCurrentVersion(), MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
                } else {
                    BrowserUI.openUrlLegacy(getContext(), ServerUrls.getWwwBaseUrl() + AppState.getString(R.string.privacy_policy_web_address), false, false,VersionManager.getCurrentVersion(), MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.ui_setting_about);
        registerMessages(messageIds);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running check and stores the newest code it found, so the value survives after
        // this screen closes.
        VersionManager.interruptCheck();
        AppSettings.setNewVersionCode(VersionManager.getNewVersion());
        unregisterMessages(messageIds);
    }

    @Override
    protected void onInitData() {

        // The current version is shown with a "v" prefix.
        currentVersionView.setText(VersionManager.formatVersion("v", VersionManager.getCurrentVersion()));
        updateRedDot();
        //设置最新版本信息
        if (VersionManager.getCurrentVersion() >= VersionManager.getNewVersion()) {
            latestVersionView.setText(R.string.setting_current_newest_version);
        } else {
            latestVersionView.setText(R.string.setting_click_check_update);
        }
        // Session mode 80001 uses only the VersionManager request; every other mode goes through
        // the HTTP path first.
        if (ScreenUtils.getSessionMode() != 80001) {
            useHttpCheck = true;
        } else {
            useHttpCheck = false;
        }
        //更新配置信息压入内存
        AppSettings.setNewVersionCode(VersionManager.getNewVersion());
        VersionManager.formatVersion("", VersionManager.getNewVersion());
        currentVersionView.setText(VersionManager.formatVersion("v", VersionManager.getCurrentVersion()));
        LogUtil.d3("AboutUI", "缓存中最新版本::" + VersionManager.getNewVersion() + "缓存中限制版本：：" + VersionManager.getMinVersion() + "当前版本：" + VersionManager.getCurrentVersion());
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.setting_about);
        redDotView = findViewById(R.id.version_red_dot);
        currentVersionView = findViewById(R.id.current_version);
        betaTextView = findViewById(R.id.version_beta_text);
        latestVersionView = findViewById(R.id.tv_latest_version_name);
        waitingTipsLayout = findViewById(R.id.layout_waiting_tips);

        updateLayout = findViewById(R.id.layout_update);
        updateLayout.setOnClickListener(this);
        findViewById(R.id.layout_mark).setOnClickListener(this);
        findViewById(R.id.layout_home_page).setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        findViewById(R.id.layout_feedback).setOnClickListener(this);
        findViewById(R.id.layout_user_protocol).setOnClickListener(this);

        // In silent-update mode the manual update row is hidden completely.
        if (VersionManager.isSilentUpdate()) {
            updateLayout.setVisibility(View.GONE);
        }
        latestVersionView.setVisibility(View.VISIBLE);
        waitingTipsLayout.setVisibility(View.GONE);
        // The beta label appears only in session mode 80002.
        betaTextView.setVisibility(ScreenUtils.getSessionMode() == 80002 ? View.VISIBLE : View.GONE);
    }

    public void openUrl(String url) {
        BrowserUI.openUrlLegacy(AboutUI.this, url, true, true, VersionManager.getCurrentVersion(), MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }

    /**
     * Returns the update row to idle: tips hidden, label chosen by the version comparison, and the
     * row clickable again.
     */
    public void updateUI() {
        waitingTipsLayout.setVisibility(View.GONE);
        latestVersionView.setVisibility(View.VISIBLE);
        if (VersionManager.getCurrentVersion() >= VersionManager.getNewVersion()) {
            latestVersionView.setText(R.string.setting_current_newest_version);
        } else {
            latestVersionView.setText(R.string.setting_click_check_update);
        }
        updateLayout.setClickable(true);
    }

    @Override
    public void startActivity(Intent intent) {
        // Before launching a mailto intent, it checks that some activity can handle it and shows a
        // toast instead when none can, because starting an intent with no handler throws
        // ActivityNotFoundException.
        if (intent.toString().indexOf("mailto") != -1) {
            List<ResolveInfo> answer = getPackageManager().queryIntentActivities(intent, 0);
            if (answer == null || answer.size() == 0) {
                showToast(R.string.customer_service_mail_activity_not_found);
                return;
            }
        }
        super.startActivity(intent);
    }

    /**
     * VersionManager may call back from another thread; every result is moved onto the UI thread
     * before any view is touched.
     */
    class VersionCallBackListener implements VersionManager.VersionCallback {
        @Override
        public void onResult(final VersionInfo info) {
            //需要在主线程操作UI
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (info != null) {
                        LogUtil.d3("AboutUI", info.toString());
                        // On the HTTP path a non-null result always leads to the upgrade dialog,
                        // because checkUpdate has already found a newer code.
                        if (useHttpCheck) {
                            AboutUI.this.updateInfo = info;
                            MessageProxy.sendEmptyMessage(40080004);
                        } else {
                            AboutUI.this.updateInfo = info;
                            // On the direct path the dialog opens only if the package version code
                            // is below info.getFlags() and the APK size is non-zero. For example,
                            // code 120 with flags 125 and size 3000000 opens the dialog, while a
                            // size of 0 shows the up-to-date toast.
                            if (HashUtil.getAppVersionCode(AboutUI.this) < info.getFlags() && info.getApkSize() != 0) {
                                MessageProxy.sendEmptyMessage(40080004);
                            } else {
                                showToast(R.string.update_version_latest_version_toast);
                                AboutUI.this.updateUI();
                            }
                        }

                    } else {
                        //没有版本信息
                        updateUI();
                    }

                }
            });
        }
    }


}
