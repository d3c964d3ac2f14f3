package message.manager;

import android.text.TextUtils;

import app.AppState;
import app.webapi.ReportApi;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;

import common.util.StoragePaths;

import database.FunctionDb;
import database.cache.MessageTable;

import java.io.File;

import message.chat.PendingManager;
import message.data.LongTextAttachmentData;
import message.data.Message2;
import message.data.PictureAttachmentData;
import message.data.TextData;

/**
 * Sends what the app reports about itself: event codes, the run logs (with the code of what
 * asked for them), and the messages the user writes to the official account, which go to the
 * server as feedback.
 */
public final class ClientInfoReporter {

    private ClientInfoReporter() {
    }

    /**
     * Reports one event code.
     */
    public static void report(int code) {
        Dispatcher.runOnHttpThread(() -> ReportApi.uploadEventLog(code, "event=" + code));
    }

    /**
     * Uploads every run log file when the device is online; code tells why.
     */
    public static void uploadLogsIfConnected(int code) {
        if (!NetworkHelper.isConnected(AppState.getApplication())) {
            return;
        }
        Dispatcher.runOnHttpThread(() -> {
            File[] files = new File(StoragePaths.runLogsDir()).listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file.isFile() && file.length() > 0) {
                    ReportApi.uploadLogFile(code, file.getPath());
                }
            }
        });
    }

    /**
     * A message the user wrote in the chat with chatId (the official account): it is stored and
     * shown as sent, and its text (or picture) goes to the server as feedback; it shows failed
     * (state 3) when that fails.
     */
    public static void sendClientInfo(int chatId, Message2 message) {
        message.setSmsId(MessageUtils.generateMessageId());
        message.setSeqId(MessageUtils.generateSeqId());
        message.setUserId(chatId);
        message.setIoType(0);
        message.setState(1);
        message.setLeaveTime((int) (System.currentTimeMillis() / 1000L));
        ChatListRegistry.addMessage(chatId, message);
        PendingManager.onNewMessage(message);
        PictureAttachmentData picture = message.findData(PictureAttachmentData.class);
        if (picture != null) {
            Dispatcher.runOnHttpThread(() -> onSent(chatId, message, ReportApi.uploadLogFile(chatId, picture.getLocalPath())));
            return;
        }
        String text = textOf(message);
        if (TextUtils.isEmpty(text)) {
            onSent(chatId, message, false);
            return;
        }
        ReportApi.submitFeedback(text, result ->
                onSent(chatId, message, result.isSuccess() && Boolean.TRUE.equals(result.getResult())));
    }

    private static void onSent(int chatId, Message2 message, boolean sent) {
        message.setState(sent ? 0 : 3);
        Dispatcher.runOnCommonThread(() -> {
            MessageTable table = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
            if (table != null) {
                table.saveMessage(message);
            }
            MessageProxy.sendMessage(40070001, chatId);
        });
    }

    private static String textOf(Message2 message) {
        TextData text = message.findData(TextData.class);
        if (text != null) {
            return text.getText();
        }
        LongTextAttachmentData longText = message.findData(LongTextAttachmentData.class);
        return longText == null ? null : longText.getText();
    }
}
