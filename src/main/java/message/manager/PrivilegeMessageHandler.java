/*
 * Inspects a message before it is stored. A message with MedalRecvData marks the medal red dot and
 * still needs storing. A type-11 message with PrivilegeInfo entries hands them all to
 * PrivilegeDispatcher and counts as handled.
 */
package message.manager;

import java.util.ArrayList;
import java.util.List;

import common.util.RedDotManager;

import message.data.MedalRecvData;
import message.data.Message2;

import privilege.dispatch.PrivilegeDispatcher;
import privilege.data.PrivilegeInfo;

/**
 * 消息数据处理
 *
 */
public class PrivilegeMessageHandler {

    /**
     * @param message 消息内容
     * @return true:已处理，无需入库；
     * false:未处理，需要入库。
     */
    public static boolean handleMessage(Message2 message) {
        if (message.hasData(MedalRecvData.class)) {
            RedDotManager.markMedalIfNotShown();
            return false;
        }
        if (message.getMsgType() == 11 && message.hasData(PrivilegeInfo.class)) {
            List<PrivilegeInfo> list = new ArrayList<>();
            list.addAll(message.findAllData(PrivilegeInfo.class));
            PrivilegeDispatcher.dispatch(list);
            return true;
        }
        return false;
    }
}
