/*
 * Opens help pages built from the client base URL. Sign-in help opens in the in-app browser; CP
 * room help opens in a hybrid view whose query carries the master id, a fixed c_type of 1, the app
 * version and the session id.
 */
package couple.help;

import android.content.Context;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import common.ServerUrls;
import common.ui.BrowserUI;
import common.ui.HybridUI;
import common.util.VersionManager;

import java.util.Locale;

public final class HelpLauncher {

    /**
     * 打开签到帮助页面
     */
    public static void openSignInHelp(Context context) {
        BrowserUI.openUrl(context, ServerUrls.getClientUrl() + "/help/sign_in", new BrowserUI.LaunchOptions());
    }

    public static void openCpRoomHelp(Context context) {
        String url = ServerUrls.getClientUrl() + "/help/cp_room?";
        url += String.format(Locale.US, "ywuid=%d&c_type=%d&ywver=%d&ywsid=%s",
                MasterManager.getMasterId(), 1, VersionManager.getCurrentVersion(), MasterManager.getSessionId());
        HybridUI.start(context, url, false);
    }
}
