/*
 * Checks whether the current master user may take chat room actions. It compares their level,
 * derived from cached online minutes or wealth, against a threshold from ConfigKey with a fallback
 * default. Level tables come from ConfigTableManager; if a table is missing, the check denies. A
 * dirty honor record lets the online and wealth checks pass outright. getSendImageLimitTips builds
 * the user-facing message from the same thresholds.
 */
package common.audio.session;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;

import app.AppState;

import common.base.ConfigTableManager;
import common.server.config.keys.ConfigKey;
import common.config2.GradeLevelConfig;
import common.config2.WealthLevelConfig;
import common.model2.WealthInfo;
import common.util.UserCardManager;
import common.util.UserHonorCache;

public class ChatRoomSendPermission {
    /**
     * Eagerly created singleton with no fields of its own. Every call rereads the honor cache and
     * config tables.
     */
    private static final ChatRoomSendPermission instance = new ChatRoomSendPermission();

    public static ChatRoomSendPermission getInstance() {
        return instance;
    }

    public boolean meetsOnlineLevel(ConfigKey key, int defaultLevel) {
        UserHonor honor = UserHonorCache.getHonor(MasterManager.getMasterId());
        // A dirty honor record skips the level check and allows the action. meetsRoomBgLevel and
        // isRookieLevel have no such shortcut.
        if (honor.isDirty()) {
            return true;
        }

        GradeLevelConfig gradeConfig = ConfigTableManager.INSTANCE.getTable(GradeLevelConfig.class);
        if (gradeConfig == null) {
            return false;
        }

        // Online minutes map to a level number, which is compared with the configured requirement.
        // For example, with the default of 11, level 12 passes and level 10 fails.
        int currentLevel = gradeConfig.getLevelNumberByMinutes(honor.getOnlineMinutes());
        int requiredLevel = ConfigKey.getInt(key, defaultLevel);
        return currentLevel >= requiredLevel;
    }

    public boolean canSendImageByOnline() {
        return meetsOnlineLevel(ConfigKey.CONFIG_KEY_ROOM_SEND_IMAGE_ONLINE_LEVEL_LIMIT, 11);
    }

    public boolean meetsRoomBgLevel() {
        GradeLevelConfig gradeConfig = ConfigTableManager.INSTANCE.getTable(GradeLevelConfig.class);
        if (gradeConfig == null) {
            return false;
        }

        // Same grade comparison as meetsOnlineLevel, but with no dirty-honor shortcut.
        // ROOM_BG_LIMIT defaults to 5.
        int currentLevel = gradeConfig.getLevelNumberByMinutes(UserHonorCache.getHonor(MasterManager.getMasterId()).getOnlineMinutes());
        int requiredLevel = ConfigKey.getInt(ConfigKey.ROOM_BG_LIMIT, 5);
        return currentLevel >= requiredLevel;
    }

    public boolean meetsWealthLevel(ConfigKey key, int defaultLevel) {
        UserHonor honor = UserHonorCache.getHonor(MasterManager.getMasterId());
        if (honor.isDirty()) {
            return true;
        }

        WealthLevelConfig wealthConfig = ConfigTableManager.INSTANCE.getTable(WealthLevelConfig.class);
        if (wealthConfig == null) {
            return false;
        }

        // Wealth maps to a level number. With the default requirement of 2, level 2 passes and
        // level 1 fails.
        int currentLevel = wealthConfig.getLevelNumber(honor.getWealth());
        int requiredLevel = ConfigKey.getInt(key, defaultLevel);
        return currentLevel >= requiredLevel;
    }

    public boolean canSendImageByWealth() {
        return meetsWealthLevel(ConfigKey.CONFIG_KEY_ROOM_SEND_IMAGE_WEALTH_LEVEL_LIMIT, 2);
    }

    /**
     * Delegates to isRookieLevel, as canAccessRookieFeature does.
     */
    public boolean canAccessRookieRoom() {
        return isRookieLevel();
    }

    public boolean canChatGenderAllowed() {
        // Allowed for any gender type other than 1; for type 1, the per-user permission flag
        // decides.
        return UserCardManager.getMasterCard().getGenderType() != 1
                || UserCardManager.isPermissionOpen(MasterManager.getMasterId());
    }

    public String getSendImageLimitTips() {
        ConfigTableManager configManager = ConfigTableManager.INSTANCE;

        GradeLevelConfig gradeConfig = configManager.getTable(GradeLevelConfig.class);
        String onlineLevel = "";
        if (gradeConfig != null) {
            int levelNum = ConfigKey.getInt(ConfigKey.CONFIG_KEY_ROOM_SEND_IMAGE_ONLINE_LEVEL_LIMIT, 11);
            onlineLevel = gradeConfig.getLevelByNumber(levelNum).getName();
        }

        WealthLevelConfig wealthConfig = configManager.getTable(WealthLevelConfig.class);
        String wealthLevel = "";
        if (wealthConfig != null) {
            int levelNum = ConfigKey.getInt(ConfigKey.CONFIG_KEY_ROOM_SEND_IMAGE_WEALTH_LEVEL_LIMIT, 2);
            // findLevel may return no match, in which case the wealth name stays empty.
            WealthInfo wealthInfo = wealthConfig.findLevel(levelNum);
            wealthLevel = wealthInfo != null ? wealthInfo.getName() : "";
        }

        // An empty level name is swapped for a default tip string before filling the template's
        // two placeholders. This covers a missing table or no wealth match.
        String template = AppState.getString(R.string.chat_room_send_image_limit_tips);
        return String.format(template,
                TextUtils.isEmpty(onlineLevel) ?
                        AppState.getString(R.string.chat_room_send_image_online_level_limit_default_tips) :
                        onlineLevel,
                TextUtils.isEmpty(wealthLevel) ?
                        AppState.getString(R.string.chat_room_send_image_wealth_level_limit_default_tips) :
                        wealthLevel);
    }

    public boolean isRookieLevel() {
        GradeLevelConfig gradeConfig = ConfigTableManager.INSTANCE.getTable(GradeLevelConfig.class);
        if (gradeConfig == null) {
            return false;
        }

        int currentLevel = gradeConfig.getLevelNumberByMinutes(UserHonorCache.getHonor(MasterManager.getMasterId()).getOnlineMinutes());
        // True when the online level is at least ROOKIE_LEVEL, which defaults to 5.
        int requiredLevel = ConfigKey.getInt(ConfigKey.ROOKIE_LEVEL, 5);
        return currentLevel >= requiredLevel;
    }

    public boolean canAccessRookieFeature() {
        return isRookieLevel();
    }
}
