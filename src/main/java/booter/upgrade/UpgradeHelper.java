/*
 * Singleton holding per-version migration steps and the experience-update notice. AppManager's
 * handler calls onUpgrade with the old and new version codes after a version change, and calls
 * registerUpgradeCallback from its lazy initialisation.
 */
package booter.upgrade;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.webapi.ApiResult;
import app.webapi.CommonWebApi;

import common.config.AppSettings;
import common.config.UserSettings;
import common.log.LogUtil;
import common.util.LegacyDataCleaner;

import moment.loader.AllMomentLoader;

import ornament.flight.OrnamentDbCache;

import app.room.list.manager.RoomListManager;

/**
 * 升级助手
 */
public final class UpgradeHelper {

    public static final UpgradeHelper INSTANCE = new UpgradeHelper();

    private UpgradeHelper() {}

    public void onUpgrade(int from, int to) {
        LogUtil.logRecord("onUpgrade, oldVersion:" + from + ", newVersion:" + to, false);

        // The thresholds compare only the old version. Example: from 40000 sets the chat guide
        // (below 45000) and runs LegacyDataCleaner (below 136000) but skips the room-list guide.
        if (from < 39000) {
            UserSettings.setRoomListFirstGuide(true);
        }

        if (from < 45000) {
            UserSettings.setAllowShowChatMoreGuide(true);
        }

        // The market-grade counters are reset on every upgrade and the start count begins again at
        // one.
        AppSettings.setMarketGradeAppStart(0);
        AppSettings.setMarketGradeRejectTimes(0);
        AppSettings.setMarketGradeState(0);
        AppSettings.incrementMarketGradeAppStart();

        if (from < 20000) {
            RoomListManager.onNetworkChanged(true);
        }

        OrnamentDbCache.clearCache();
        AllMomentLoader.clearCache();
        if (from < 136000) {
            LegacyDataCleaner.clean();
        }
    }

    public void registerUpgradeCallback() {
        CommonWebApi.fetchExperienceUpdate(result -> {
            // A message is posted only for a successful, non-null result whose count is exactly 1,
            // five seconds later on the UI thread.
            if (result.isSuccess() && result.getResult() != null && result.getResult().getCount() == 1) {
                Dispatcher.delayRunOnUiThread(() -> sendResultMessage(result), 5000);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void sendResultMessage(ApiResult result){
        MessageProxy.sendMessage(40000049,result.getResult());
    }
}
