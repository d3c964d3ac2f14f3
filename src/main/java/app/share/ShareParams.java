/*
 * Builds a new map of share event parameters on each call: the five arguments under snake_case
 * keys, the current master id under ywuid and pos_id fixed at 0.
 */
package app.share;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.HashMap;

public class ShareParams {

    public static HashMap<String, Object> buildShareParams(int shareType, int shareEntry,
                                                            int shareChannel, int actionType,
                                                           String picId) {
        HashMap<String, Object> params = new HashMap<>();
        //分享类型
        params.put("share_type", shareType);
        //分享来源
        params.put("share_entry", shareEntry);
        //分享渠道
        params.put("share_channel", shareChannel);
        //事件编号
        params.put("action_type", actionType);
        //图片ID
        params.put("pic_id", picId);
        //用户ID
        params.put("ywuid", MasterManager.getMasterId());
        // This value is the same for every call; no argument sets it.
        params.put("pos_id", 0);
        return params;
    }
}
