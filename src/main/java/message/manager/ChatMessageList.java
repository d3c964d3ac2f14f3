/*
 * Holds the in-memory window of one chat's messages, filled from MessageTable in FunctionDb.
 * refresh reloads the newest 10 messages through Dispatcher. loadMore prepends up to 20 older
 * ones, found before a cursor taken from the first message of the last page. Before each message
 * carrying ExpectTextData, a user message built from that data is inserted; during a reload or
 * query this skips the first such message. Reads and changes of the list lock on the list itself.
 * Most edits post MessageProxy message 40070001 with the chat id, and loads post 40070021. The
 * status updates rewrite one message's data and persist its JSON by sequence id.
 */
package message.manager;

import android.content.ContentValues;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import couple.memo.MessageFactory;

import database.FunctionDb;
import database.cache.MessageTable;

import app.AppState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import message.data.ExpectTextData;
import message.data.Message2;
import message.data.PetAdoptionData;
import message.data.TipsData;
import message.data.VoiceAttachmentData;
import message.data.VoiceAttachmentExData;

public class ChatMessageList {

    private int chatId;
    /**
     * Also serves as the lock. loadMore and addMessageFirst insert at index 0, and addMessage
     * appends.
     */
    private final List<Message2> messages = new ArrayList<>();

    /**
     * True when the last database page came back full: 10 rows for a reload, 20 for loadMore. It
     * is false until the first reload completes.
     */
    private boolean hasMore;

    /**
     * Together with firstMsgTime, this is the query cursor for loadMore, taken from index 0 of the
     * last non-empty page.
     */
    private int firstMsgId;
    private int firstMsgTime;

    /**
     * Every new instance begins reloading its newest page as soon as it is built.
     */
    public ChatMessageList(int chatId) {
        this.chatId = chatId;
        init();
    }

    public void init() {
        refresh();
    }

    /**
     * Static, so it does not touch any instance's list or cursor. For example, [A(expect), B,
     * C(expect)] becomes [A, B, U_C, C], where U_C is the user message built from C's expect data.
     */
    public static List<Message2> queryMessages(int chatId, int type) {
        List<Message2> messages;
        MessageTable table = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
        if (table != null) {
            messages = table.queryIncomingMessages(chatId, 0, 0L, type);
        } else {
            messages = new ArrayList<>();
        }
        List<Message2> msgWithExpects = new ArrayList<>();
        if (!messages.isEmpty()) {
            // Stays false until the first expect message has passed, so that message gets no built
            // user message before it.
            boolean isFirstExpect = false;
            ExpectTextData expectData;
            for (Message2 msg : messages) {
                expectData = msg.findData(ExpectTextData.class);
                if (expectData != null) {
                    if (isFirstExpect) {
                        Message2 userMsg = MessageManager.buildUserMessage(msg.getUserId(), expectData);
                        msgWithExpects.add(userMsg);
                    }
                    isFirstExpect = true;
                    msgWithExpects.add(msg);
                } else {
                    msgWithExpects.add(msg);
                }
            }
        }
        return msgWithExpects;
    }

    private void reloadLatest() {
        synchronized (messages) {
            MessageTable table = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
            List<Message2> messages;
            if (table != null) {
                // Fetches the newest page of 10. The local list shadows the field, which is why
                // the field is later reached through this.messages.
                messages = table.queryMessagesBefore(chatId, 0, 0L, 10);
            } else {
                messages = new ArrayList<>();
            }
            // For example, 10 rows give true and 7 rows give false.
            hasMore = messages.size() == 10; // 简单判断增加
            List<Message2> msgWithExpects = new ArrayList<>();
            if (!messages.isEmpty()) {
                // The cursor changes only when rows came back, so an empty result leaves the old
                // cursor in place.
                firstMsgId = messages.get(0).getSeqId();
                firstMsgTime = messages.get(0).getLeaveTime();

                boolean isFirstExpect = false;
                ExpectTextData expectData;
                for (Message2 msg : messages) {
                    expectData = msg.findData(ExpectTextData.class);
                    if (expectData != null) {
                        if (isFirstExpect) {
                            Message2 userMsg = MessageManager.buildUserMessage(msg.getUserId(), expectData);
                            msgWithExpects.add(userMsg);
                        }
                        isFirstExpect = true;
                        msgWithExpects.add(msg);
                    } else {
                        msgWithExpects.add(msg);
                    }
                }
            }

            // Replaces the whole contents, dropping anything appended or prepended before the
            // reload, and then posts 40070021 with true.
            this.messages.clear();
            this.messages.addAll(msgWithExpects);
            MessageProxy.sendMessage(40070021, chatId, true);
        }
    }

    public void refresh() {
        Dispatcher.runOnCommonThread(this::reloadLatest);
    }

    public void clear() {
        synchronized (messages) {
            messages.clear();
        }
    }

    /**
     * Removes only the first element equal to the argument. The notification is posted even when
     * nothing matched.
     */
    public void removeMessage(Message2 message) {
        synchronized (messages) {
            Iterator<Message2> iter = messages.iterator();
            while (iter.hasNext()) {
                if (iter.next().equals(message)) {
                    iter.remove();
                    break;
                }
            }
            MessageProxy.sendMessage(40070001, chatId);
        }
    }

    /**
     * Replaces every element with this SMS id, not just the first, and notifies even when none
     * matched.
     */
    public void replaceMessage(long oldSmsId, Message2 newMessage) {
        synchronized (messages) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getSmsId() == oldSmsId) {
                    messages.set(i, newMessage);
                }
            }
            MessageProxy.sendMessage(40070001, chatId);
        }
    }

    /**
     * Posts no notification; callers that need the UI to update must trigger it themselves.
     */
    public void addMessage(Message2 message) {
        synchronized (messages) {
            messages.add(message);
        }
    }

    public void addMessageFirst(Message2 message){
        synchronized (messages){
            messages.add(0,message);
        }
    }

    /**
     * Scans from the end of the list and stops at the first 1013 message that carries TipsData.
     * The ContentValues are built before the dispatch, so the stored JSON already includes the new
     * flag.
     */
    public void updateVoiceStatus(int status){
        for (int i = messages.size() - 1; i >= 0; i--) {
            if(messages.get(i).getMediaType() != 1013){
                continue;
            }
            final Message2 message = messages.get(i);
            TipsData tipsData = message.findData(TipsData.class);
            if(tipsData != null){
                tipsData.setActionFlag(status);
                MessageProxy.sendMessage(40070001,chatId);
                ContentValues values = new ContentValues();
                values.put("data", message.toDataJson());
                Dispatcher.runOnCommonThread(() -> DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).updateMessageBySeqId(message.getSeqId(), values));
                break;
            }
        }
    }

    /**
     * Only the last 1004 message whose pet id matches and whose owner type is still -2 is changed.
     * For example, with two such messages for pet 5 where one already has owner type 3, only the
     * one at -2 is updated.
     */
    public void updateGiftStatus(int id, int ownerType) {
        synchronized (messages) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).getMediaType() != 1004) {
                    continue;
                }
                final Message2 message = messages.get(i);
                PetAdoptionData adoption = message.findData(PetAdoptionData.class);
                if (adoption != null
                        && adoption.getPetId() == id
                        && adoption.getOwnerType() == -2) {
                    adoption.setOwnerType(ownerType);
                    MessageProxy.sendMessage(40070001, chatId);
                    ContentValues values = new ContentValues();
                    values.put("data", message.toDataJson());
                    Dispatcher.runOnDBSingleThread( ()->{
                        final MessageTable messageTable = DatabaseManager.getDataTable(FunctionDb.class,MessageTable.class);
                        if(messageTable != null){
                            messageTable.updateMessageBySeqId(message.getSeqId(), values);
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * Unlike the other updates, this changes every 1200 message that carries TipsData. A status of
     * 1 maps to STATE_ACTIVE and any other value to STATE_NONE, and one notification is posted
     * after the loop even if nothing matched.
     */
    public void updateStatus1200(int status) {
        synchronized (messages) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).getMediaType() != 1200) {
                    continue;
                }
                final Message2 message = messages.get(i);
                TipsData tipsData = message.findData(TipsData.class);
                if (tipsData != null) {
                    tipsData.setActionFlag(status == 1 ? MessageFactory.STATE_ACTIVE : MessageFactory.STATE_NONE);
                    ContentValues values = new ContentValues();
                    values.put("data", message.toDataJson());
                    Dispatcher.runOnDBSingleThread( ()->{
                        final MessageTable messageTable = DatabaseManager.getDataTable(FunctionDb.class,MessageTable.class);
                        if(messageTable != null){
                            messageTable.updateMessageBySeqId(message.getSeqId(), values);
                        }
                    });
                }
            }
            MessageProxy.sendMessage(40070001, chatId);
        }
    }

    /**
     * Rewrites every type-8 message whose tip type is 17 and saves it synchronously while holding
     * the lock. Saving is skipped when the table is unavailable, but the in-memory change and the
     * notification still happen.
     */
    public void markFriendApplySuccess() {
        synchronized (messages) {
            MessageTable messageTable = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
            for (Message2 message : messages) {
                if (message.getMediaType() != 8) {
                    continue;
                }
                TipsData tipsData = message.findData(TipsData.class);
                if (tipsData == null || tipsData.getTipType() != 17) {
                    continue;
                }
                tipsData.setContent(AppState.getApplication().getString(R.string.message_friend_apply_success));
                tipsData.setHighlightText("");
                if (messageTable != null) {
                    messageTable.saveMessage(message);
                }
            }
            MessageProxy.sendMessage(40070001, chatId);
        }
    }

    /**
     * Returns a snapshot, so callers can iterate it without the lock; the message objects inside
     * are still shared.
     */
    public List<Message2> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    public Message2 findById(int msgId) {
        synchronized (messages) {
            for (Message2 msg : messages) {
                if (msg.getSeqId() == msgId) {
                    return msg;
                }
            }
        }
        return null;
    }

    public Message2 findByKey(long key) {
        synchronized (messages){
            for (Message2 msg : messages) {
                if (msg.getSmsId() == key) {
                    return msg;
                }
            }

        }
        return null;
    }

    /**
     * Returns the first message after the one with this SMS id that is not in state 4, has io type
     * 1, has media type 31 or 1, and carries either voice data class. For example, with [X(sms 9),
     * Y(state 4), Z(io 1, media 31, voice)], passing 9 returns Z. The result is null when the id
     * is absent, last, or followed by no such message.
     */
    public Message2 findNextMedia(long smsId) {
        synchronized (messages){
            int position = -1;
            int i = 0;
            int end = messages.size();
            while (i < end) {
                final Message2 msg = messages.get(i);
                if (msg.getSmsId() == smsId) {
                    position = i + 1;
                    break;
                }
                i++;
            }
            if (position != -1 && position < messages.size()) {
                while (position < end) {
                    final Message2 nextMessage = messages.get(position);
                    if (nextMessage.getState() != 4 && nextMessage.getIoType() == 1) {
                        if (nextMessage.getMediaType() == 31 || nextMessage.getMediaType() == 1) {
                            VoiceAttachmentExData voice = nextMessage.findData(VoiceAttachmentExData.class);
                            VoiceAttachmentData localVoice = nextMessage.findData(VoiceAttachmentData.class);
                            if (voice != null || localVoice != null) {
                                return nextMessage;
                            }
                        }
                    }
                    position++;
                }
            }
            return null;
        }
    }

    public boolean hasMoreMessages() {
        return hasMore;
    }

    /**
     * An empty list has no cursor to page from, so this falls back to a full refresh.
     */
    public void loadMore() {
        if (!messages.isEmpty()) {
            Dispatcher.runOnCommonThread(new Runnable() {
                @Override
                public void run() {
                    MessageTable table = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
                    // Queries up to 20 rows before the cursor. The query and the cursor update run
                    // outside the list lock.
                    List<Message2> messages = table.queryMessagesBefore(chatId, firstMsgId, firstMsgTime, 20);
                    hasMore = messages.size() == 20;
                    if (messages.size() > 0) {
                        firstMsgId = messages.get(0).getSeqId();
                        firstMsgTime = messages.get(0).getLeaveTime();
                    }
                    synchronized (ChatMessageList.this.messages) {
                        // Drop trailing loaded messages that the list already starts with
                        List<Message2> repeatMsgs = new ArrayList<>();
                        // Walks the new page from its end. Each message is compared with the
                        // current list from its start until a list message with a different leave
                        // time is met, and the walk stops at the first page message with no match.
                        // For example, with the list [M1(t100, sms1), M2(t100, sms2)] and a page
                        // ending [P(t90), Q(t100, sms2)], Q matches M2, but P finds M1's time
                        // differs, so only Q is dropped.
                        for (int msgIndex = messages.size() - 1; msgIndex >= 0; msgIndex--) {
                            final Message2 msg = messages.get(msgIndex);
                            boolean hasRepeat = false;
                            for (Message2 msg1 : ChatMessageList.this.messages) {
                                if (msg1.getLeaveTime() != msg.getLeaveTime()) {
                                    break;
                                }
                                if (msg1.getSmsId() == msg.getSmsId()) {
                                    repeatMsgs.add(msg);
                                    hasRepeat = true;
                                    break;
                                }
                            }
                            if (!hasRepeat) {
                                break;
                            }
                        }
                        messages.removeAll(repeatMsgs);

                        // Unlike reloadLatest, every expect message here gets a built user
                        // message, including the first one.
                        List<Message2> msgWithExpects = new ArrayList<>();
                        if (!messages.isEmpty()) {
                            ExpectTextData expectData;
                            for (Message2 msg : messages) {
                                expectData = msg.findData(ExpectTextData.class);
                                if (expectData != null) {
                                    Message2 userMsg = MessageManager.buildUserMessage(msg.getUserId(), expectData);
                                    msgWithExpects.add(userMsg);
                                }
                                msgWithExpects.add(msg);
                            }
                        }
                        // Prepends the older page so the list keeps its existing messages after
                        // it.
                        ChatMessageList.this.messages.addAll(0, msgWithExpects);
                    }
                    // The count passed is the page size after duplicates were removed, not
                    // counting inserted user messages; false separates this from a reload's true.
                    MessageProxy.sendMessage(40070021, chatId, messages.size(), false);
                }
            });
        } else {
            refresh();
        }
    }
}
