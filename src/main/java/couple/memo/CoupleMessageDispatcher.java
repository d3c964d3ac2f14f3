/*
 * Writes couple messages into chat storage and notifies listeners. updateMessageState pushes an
 * apply decision into the open chat, if there is one. It also rewrites the action flag of every
 * stored media message for that user that carries TipsData: active for status 1, none otherwise.
 * saveAndNotifyMessage saves a built message and broadcasts 40070001 with its user id.
 * sendNoticeMessage hands an interaction notice to PendingManager. Both ignore null.
 */
package couple.memo;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import database.FunctionDb;
import database.cache.MessageTable;

import java.util.List;

import message.chat.PendingManager;
import message.data.Message2;
import message.data.RankedItem;
import message.data.TipsData;
import message.manager.ChatListRegistry;
import message.manager.ChatMessageList;
import message.manager.MessageManager;

public class CoupleMessageDispatcher {
    //更新消息状态
    public static void updateMessageState(int userId, int status) {
        // Only a chat that is already open is touched, so no chat is created just for a status
        // change.
        if (ChatListRegistry.hasChat(userId)) {
            ChatMessageList chat = ChatListRegistry.getOrCreateChat(userId);
            chat.updateStatus1200(status);
        }

        MessageTable table = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
        List<Message2> messages = table.queryMediaMessages(userId);

        for (Message2 message : messages) {
            TipsData tipsData = message.findData(TipsData.class);
            if (tipsData != null) {
                tipsData.setActionFlag(status == 1 ? MessageFactory.STATE_ACTIVE : MessageFactory.STATE_NONE);//状态更改
                table.saveMessage(message);
            }
        }
    }

    //保存并提醒，更新消息
    public static void saveAndNotifyMessage(Message2 message) {
        if (message == null) {
            return;
        }
        MessageManager.saveReceivedMessage(message);

        MessageProxy.sendMessage(40070001, message.getUserId());
    }

    //互动通知消息发送
    public static void sendNoticeMessage(RankedItem message) {
        if (message == null) {
            return;
        }
        PendingManager.onInteractionNotify(message);
    }
}
