/*
 * Opens a fixed help page, built from the client base URL, in a BrowserUI subclass with a custom
 * title. It also reveals a bottom bar whose button launches another installed app's launcher
 * activity. startActivity repeats the network and URL checks of the other launch helpers before
 * adding the browser extras.
 */
package common.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;
import common.toast.ToastUtil;
import common.util.UserCardManager;
import common.util.VersionManager;

public class SignWechatUI extends BrowserUI {
    public static void startActivity(Context context) {
        String url = ServerUrls.getClientUrl() + "/help/OfficialAccountsFollow";
        Intent intent = new Intent(context, SignWechatUI.class);
        if (!NetworkHelper.isConnected(context) && !url.contains("file:///")) {
            ToastUtil.showToast(R.string.common_network_unavailable);
            return;
        }
        url = url.trim();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The bundle records the connection state at launch time and asks for screen adaptation;
        // the other extras carry the signed-in user's id, session, app version and guest flag.
        Bundle bundle = new Bundle();
        bundle.putBoolean("netstate", NetworkHelper.isConnected(context));
        bundle.putBoolean("adaptScreen", true);
        intent.putExtra("url", url);
        intent.putExtra("showOtherControl", false);
        intent.putExtra("bundle", bundle);
        intent.putExtra("user_id", MasterManager.getMasterId());
        intent.putExtra("session_id", MasterManager.getSessionId());
        intent.putExtra("cur_version", VersionManager.getCurrentVersion());
        intent.putExtra("is_guest", UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
        context.startActivity(intent);
    }

    @Override
    protected String getCustomTitle() {
        return getString(R.string.task_wechat_sign);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the inherited layout holding the bottom bar and button
        // already exists.
        findViewById(R.id.fl_bottom).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_open_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An explicit component with MAIN and LAUNCHER opens that app's entry screen.
                    // If it is not installed, startActivity throws and the catch shows a "not
                    // installed" toast.
                    Intent intent = new Intent();
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction("android.intent.action.MAIN");
                    intent.addCategory("android.intent.category.LAUNCHER");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showToast(R.string.share_toast_not_installed_wechat);
                }
            }
        });
    }
}
