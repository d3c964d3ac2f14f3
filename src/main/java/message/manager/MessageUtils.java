/*
 * Supplies message ids and common message helpers. The sequence counter seqId lives in memory
 * under seqLock. initSeqId seeds it from TableMessageSeq and the AppSettings base value,
 * refreshMaxSeqId can raise it from the stored message tables, and each generateSeqId increments
 * and persists it. Until initSeqId runs, the counter starts from 0. generateMessageId hands out
 * separate, descending local smsIds kept in UserSettings.
 */
package message.manager;

import api.cpp.response.MessageResponse;

import app.AppState;
import app.ClipboardUtils;
import app.FileUtil;

import cn.velmeria.common.torvedor.base.db.TableMessageSeq;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;
import common.config.UserSettings;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.model2.OfficialChatItem;

import database.DbConfig;
import database.FunctionDb;
import database.cache.GroupMessageTable;
import database.cache.MessageTable;

import message.data.LongTextAttachmentData;
import message.data.Message2;
import message.data.TextData;
import message.data.TipsData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageUtils {
    private static int seqId;
    private static final Object seqLock = new Object();

    public static Message2 createBlackListTip(int uid, int sendTime) {
        Message2 message = new Message2();
        message.setSenderId(uid);
        message.setMediaType(8);
        message.setSmsId(MessageUtils.generateMessageId());
        message.setSmsType(0);
        message.setSmsState(2);
        // The tip is timed one second after sendTime.
        message.setSendtime(sendTime + 1);
        TipsData tipsData = new TipsData();
        tipsData.setTipType(9);
        tipsData.setContent(AppState.getApplication().getString(R.string.message_in_black_list_remove_tips));
        message.addData(tipsData);
        return message;
    }

    /**
     * 发送至系统会话消息
     */
    public static void sendSystemMessage(OfficialChatItem infoStore) {
        try {
            JSONObject json = new JSONObject();
            // With no system-chat messages yet, the time is ten minutes before now. Otherwise it
            // is one second after the last message, so a last message at 1000 gives 1001.
            long curTime = System.currentTimeMillis() / 1000 - 600;
            List<Message2> msgList = ChatListRegistry.getMessages(10002);
            long sendTime = msgList.isEmpty() ? curTime : (msgList.get(msgList.size() - 1).getSendtime() + 1);
            json.put("_leaveDT", sendTime);//时间戳
            json.put("_senderID", 10002);
            json.put("_seqID", System.currentTimeMillis());  //客户端自动根据时间加seq
            json.put("_senderName", 10002);
            json.put("_smsID", System.nanoTime()); //唯一
            json.put("_smsType", 0);
            json.put("_mediaType", 11);
            JSONObject infoJson = new JSONObject(infoStore.toJson());
            infoJson.put("uid", MasterManager.getMasterId());
            json.put("_exInfo", infoJson);
            json.put("_smsState", 0);
            // The JSON enters through MessageResponse.onRecvMsg with code 0 on the common thread,
            // the same entry used for received messages.
            Dispatcher.runOnCommonThread(new Runnable() {
                @Override
                public void run() {
                    MessageResponse.onRecvMsg(0, json.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void refreshMaxSeqId() {
        // It queries the database, so it returns at once when called on the UI thread.
        if (Dispatcher.isOnUiThread()) {
            return;
        }
        MessageTable messageTable = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
        if (messageTable != null) {
            int messageSeqId = messageTable.queryMaxSeqId();
            GroupMessageTable groupMessageTable = DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class);
            if (groupMessageTable != null) {
                int groupMessageSeqId = groupMessageTable.getMaxSeqId();
                // The larger maximum of the two tables is used. A stored max of 50 with a counter
                // of 40 sets the counter to 51; a counter of 60 is left alone.
                messageSeqId = groupMessageSeqId > messageSeqId ? groupMessageSeqId : messageSeqId;
            }
            synchronized (MessageUtils.seqLock) {
                LogUtil.e3("initSeqId: realMaxSeqId = " + messageSeqId + ", sSeqId = " + MessageUtils.seqId);
                if (messageSeqId > MessageUtils.seqId) {
                    MessageUtils.seqId = messageSeqId + 1;
                }
            }
        }
    }

    public static void copyMessageText(Message2 message) {
        String copyStr = "";
        // TextData takes priority over LongTextAttachmentData, whose text is read from its file.
        // With neither, an empty string is copied and the toast still shows.
        if (null != message.findData(TextData.class)) {
            copyStr = message.findData(TextData.class).getText();
        } else if (null != message.findData(LongTextAttachmentData.class)) {
            String filePath = message.findData(LongTextAttachmentData.class).getFilePath();
            String fileContent = FileUtil.readText(filePath);
            copyStr = fileContent;
        }
        ClipboardUtils.copyToClipboard("message", copyStr);
        ToastUtil.showToast(R.string.message_copy_tip);
    }

    public static String getSendGroupMessageKey(int messageId) {
        return "sendGroupMessage_" + messageId;
    }

    public static String getSendMessageKey(int uid) {
        return "sendMessage_" + uid;
    }

    public static int generateSeqId() {
        synchronized (MessageUtils.seqLock) {
            MessageUtils.seqId++;
            LogUtil.d4("initSeqId: generateSeqId = " + MessageUtils.seqId);
            final int finalSeqId = MessageUtils.seqId;
            // The settings copy is written synchronously, while the table write is queued on the
            // DB thread. After a restart the settings value can therefore be ahead of the table,
            // and initSeqId takes the larger of the two.
            AppSettings.setBaseMessageSeqId(finalSeqId);
            Dispatcher.runOnDBSingleThread(new Runnable() {
                @Override
                public void run() {
                    TableMessageSeq messageSeq = DatabaseManager.getDataTable(DbConfig.class, TableMessageSeq.class);
                    messageSeq.updateMaxSeqId(finalSeqId);
                }
            });
            return MessageUtils.seqId;
        }
    }

    /**
     * This locks the class, not seqLock. The last id defaults to -10000, so the first call returns
     * -10001 and the next -10002.
     */
    public static synchronized long generateMessageId() {
        int sSmsId = UserSettings.getLastGenerateSmsIdDefault(-10000);
        sSmsId--;
        UserSettings.setLastGenerateSmsId(sSmsId);
        return sSmsId;
    }

    public static void initSeqId() {
        synchronized (MessageUtils.seqLock) {
            TableMessageSeq messageSeq = DatabaseManager.getDataTable(DbConfig.class, TableMessageSeq.class);
            seqId = messageSeq.getMaxSeqId();
            LogUtil.e3("initSeqId: messageSeqId read from TableMessageSeq is " + seqId);
            int baseSeqId = AppSettings.getBaseMessageSeqId();
            // For example, a table value of 30 and a base of 45 start the counter at 45.
            if (seqId < baseSeqId) {
                LogUtil.e3("initSeqId: sSeqId = " + seqId + " < baseSeqId = " + baseSeqId);
                seqId = baseSeqId;
            }
            if (seqId <= 0) {
                DatabaseManager.getDataTable(DbConfig.class, TableMessageSeq.class).insertIfneed();
            }
        }
    }
}
