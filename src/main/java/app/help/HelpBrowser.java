/*
 * Opens two help pages in the in-app browser over the top activity. Each URL is built from the
 * client base URL, and the app version, the local user id and whether that id is special are
 * passed along.
 */
package app.help;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import app.AppState;

import common.ServerUrls;
import common.ui.BrowserUI;
import common.util.UserCardManager;
import common.util.VersionManager;

import java.util.Locale;

public class HelpBrowser {

    public static void openHotRoomHelp() {
        // String.format gets no arguments, so the concatenated URL is used as is unless it holds a
        // percent sign.
        String url = String.format(Locale.getDefault(), ServerUrls.getClientUrl() + "/help/HotRoomHelp");
        BrowserUI.openUrlLegacy(AppState.getTopActivity(), url, false, true, VersionManager.getCurrentVersion(), MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }

    public static void openRoomCommendHelp(){
        String url = String.format(Locale.getDefault(), ServerUrls.getClientUrl() + "/help/RoomCommend");
        BrowserUI.openUrlLegacy(AppState.getTopActivity(), url, false, true, VersionManager.getCurrentVersion(), MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }

}
