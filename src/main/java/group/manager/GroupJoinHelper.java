/*
 * Sends a join request for a group id on the HTTP dispatcher thread, passing empty strings for the
 * two further arguments, then broadcasts message 40130011 once the request call returns.
 */
package group.manager;

import android.content.Context;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.log.LogUtil;

import app.request.GroupRequests;

public class GroupJoinHelper {
    public static void joinGroup(Context context, final int groupId) {
        LogUtil.d3("GroupApplyManager", "join by groupId=" + groupId);
        Dispatcher.runOnHttpThread(new Runnable() {
            @Override
            public void run() {
                GroupRequests.joinGroup(groupId, "", "");
                MessageProxy.sendMessage(40130011);
            }
        });
    }

}
