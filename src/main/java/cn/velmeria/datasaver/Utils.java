/*
 * Decides whether data saving applies and reports it. isMasterFree() and getMasterState() test the
 * same five conditions (network type, isChinaMobile(), channel, online level, plugin activation),
 * one as a boolean for delegates and notifications, the other as status text. getMasterReason()
 * walks the checks in order to name the first that fails, and isChannelAdapted() reads the allowed
 * channel list from server config.
 */
package cn.velmeria.datasaver;

import android.text.TextUtils;

import booter.netstate.NetworkType;

import cn.velmeria.common.pluginfx.PluginEngineException;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.config.configfield.ServerConfig;
import cn.velmeria.common.torvedor.config.configtable.ConfigTableManager;
import cn.velmeria.common.torvedor.utils.AppUtils;

import common.DelegateManager;
import common.audio.session.ScreenUtils;
import common.config2.GradeLevelConfig;
import common.plugin.PluginHelper;
import common.util.UserHonorCache;

/**
 * 流量助手插件的辅助类<br/>
 *
 */
public class Utils {

    /**
     * 到场
     */
    public static boolean isMasterFree() {
        // Only network type 2 counts; any other value makes this method return false.
        boolean isInMobile = NetworkType.getNetworkType() == 2 ? true : false;
        boolean isChinaMobile = DelegateManager.isChinaMobile();
        boolean isAdapted = isChannelAdapted();
        UserHonor userHonor = UserHonorCache.getHonor(MasterManager.getMasterId());
        GradeLevelConfig levelConfigTable = common.base.ConfigTableManager.getTable(GradeLevelConfig.class);
        // Level comes from the user's online minutes; without the GradeLevelConfig table it
        // defaults to 1, which never reaches the threshold of 5, so a missing table means false.
        int level = levelConfigTable != null ? levelConfigTable.getLevelNumberByMinutes(userHonor.getOnlineMinutes()) : 1;
        boolean enoughLevel = level >= 5 ? true : false;
        boolean actived = false;
        try {
            // A PluginEngineException is printed and leaves actived false, so a failed lookup
            // counts as not activated.
            actived = PluginHelper.isPluginActivated(AppUtils.getContext(), "datasaver");
        } catch (PluginEngineException e) {
            e.printStackTrace();
        }
        // 1.不在移动网络中  2.不是中国移动  3.客户端不支持  4.在线等级不够  5.插件未启用
        if (!isInMobile || !isChinaMobile || !isAdapted || !enoughLevel || !actived) {
            return false;
        }
        return true;
    }

    /**
     * 获取到场状态<br/>
     */
    public static String getMasterState() {
        boolean isInMobile = NetworkType.getNetworkType() == 2 ? true : false;
        boolean isChinaMobile = DelegateManager.isChinaMobile();
        boolean isAdapted = isChannelAdapted();
        UserHonor userHonor = UserHonorCache.getHonor(MasterManager.getMasterId());
        GradeLevelConfig levelConfigTable = common.base.ConfigTableManager.getTable(GradeLevelConfig.class);
        int level = levelConfigTable != null ? levelConfigTable.getLevelNumberByMinutes(userHonor.getOnlineMinutes()) : 1;
        boolean enoughLevel = level >= 5 ? true : false;
        boolean actived = false;
        try {
            actived = PluginHelper.isPluginActivated(AppUtils.getContext(), "datasaver");
        } catch (PluginEngineException e) {
            e.printStackTrace();
        }

        // Same conditions as isMasterFree(); changing one without the other makes the status text
        // disagree with actual behaviour.
        if (!isInMobile || !isChinaMobile || !isAdapted || !enoughLevel || !actived) {
            return "不符合定向条件";
        }
        return "正在为您节省流量";
    }

    /**
     * 到场失败的原因<br/>
     */
    public static String getMasterReason() {
        String state;
        boolean isInMobile = NetworkType.getNetworkType() == 2 ? true : false;

        // Only the first failing check is reported, and plugin activation is not tested here, so
        // this can report savings in progress while getMasterState() does not.
        if (!isInMobile) {
            state = "当前没有使用数据网络";
        } else if (!DelegateManager.isChinaMobile()) {
            state = "仅支持中国移动数据网络";
        } else if (!isChannelAdapted()) {
            state = "客户端不支持";
        } else {
            UserHonor userHonor = UserHonorCache.getHonor(MasterManager.getMasterId());
            GradeLevelConfig levelConfigTable = common.base.ConfigTableManager.getTable(GradeLevelConfig.class);
            int level = levelConfigTable != null ? levelConfigTable.getLevelNumberByMinutes(userHonor.getOnlineMinutes()) : 1;
            boolean enoughLevel = level >= 5 ? true : false;
            if (!enoughLevel) {
                state = "您的在线等级不够";
            } else {
                state = "正在为您节省流量";
            }
        }
        return state;
    }

    public static boolean isChannelAdapted() {
        // 适配的渠道列表
        String channels = ServerConfig.getString(ServerConfig.DATASAVER_CHANNELS, "");
        // A null or empty list accepts every channel.
        if (TextUtils.isEmpty(channels)) {
            return true;
        }

        // * 表示所有渠道
        if ("*".equalsIgnoreCase(channels)) {
            return true;
        }

        // Entries are compared with the channel id as text, ignoring case and without trimming, so
        // "101,205" matches channel 205 but "101, 205" does not.
        String[] tmpChannels = channels.split(",");
        for (String chnName : tmpChannels) {
            if (String.valueOf(ScreenUtils.getChannelId()).equalsIgnoreCase(chnName)) {
                return true;
            }
        }
        return false;
    }
}
