/*
 * Keeps one shared, reference-counted ChatMessageList per chat id and routes message operations to
 * it. getChat only looks up a chat, while getOrCreateChat, getMessages, hasMore, loadMore,
 * refreshChat and removeMessage create the chat if it is missing. createChat takes a reference
 * each time it is called. removeChat with forceRemove false drops the entry only once tryRelease
 * reports true, so each createChat is expected to be paired with a removeChat. The lookups by
 * message id, key or next media search across every cached chat.
 */
package message.manager;

import android.util.SparseArray;

import common.model.RefCounted;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.data.Message2;

public class ChatListRegistry {

    public static Map<Integer, Integer> unreadCounts = new HashMap<>();

    public static Map<Integer, Integer> unreadFlags = new HashMap<>();


    /**
     * SparseArray keeps its keys sorted, so cross-chat searches visit chats in ascending chat-id
     * order.
     */
    private static final SparseArray<RefCounted<ChatMessageList>> sessionCache = new SparseArray<>();

    public static void addMessage(int chatId, Message2 message) {
        ChatMessageList chatList =  getChat(chatId);
        if(chatList != null){
            chatList.addMessage(message);
        }
    }

    public static void addMessageFirst(int chatId, Message2 message){
        ChatMessageList chat = getChat(chatId);
        if(chat != null){
            chat.addMessageFirst(message);
        }
    }

    /**
     * Returns the first match found in ascending chat-id order, or null if no cached chat holds
     * this sequence id.
     */
    public static Message2 findMessageById(int msgId) {
        for(int i = 0;i < sessionCache.size();i++){
            RefCounted<ChatMessageList> ref = sessionCache.valueAt(i);
            if(ref != null && ref.getValue() != null){
                Message2 message = ref.getValue().findById(msgId);
                if(message != null){
                    return message;
                }
            }
        }
        return null;
    }

    public static Message2 findMessageByKey(long smsId) {
        for(int i = 0;i < sessionCache.size();i++){
            RefCounted<ChatMessageList> ref = sessionCache.valueAt(i);
            if(ref != null && ref.getValue() != null){
                Message2 message = ref.getValue().findByKey(smsId);
                if(message != null){
                    return message;
                }
            }
        }
        return null;
    }

    public static Message2 findNextMedia(long smsId){
        for(int i = 0;i < sessionCache.size();i++){
            RefCounted<ChatMessageList> ref = sessionCache.valueAt(i);
            if(ref != null && ref.getValue() != null){
                Message2 message = ref.getValue().findNextMedia(smsId);
                if(message != null){
                    return message;
                }
            }
        }
        return null;
    }

    /**
     * An existing entry is returned without acquiring a reference; only the create path calls
     * acquire.
     */
    public static ChatMessageList getOrCreateChat(int chatId){
        RefCounted<ChatMessageList> ref = sessionCache.get(chatId);
        if(ref != null){
            return ref.getValue();
        } else {
            return  createChat(chatId);
        }
    }

    /**
     * Never creates a chat; returns null when the id is not cached or the wrapper holds no list.
     */
    public static ChatMessageList getChat(int chatId){
        RefCounted<ChatMessageList> ref = sessionCache.get(chatId);
        if(ref != null){
            return ref.getValue();
        } else {
            return  null;
        }
    }

    /**
     * Returns a copy made by ChatMessageList.getMessages, so changing the returned list does not
     * change the cached chat.
     */
    public static List<Message2> getMessages(int chatId){
        ChatMessageList chat = getOrCreateChat(chatId);
        if(chat != null){
            return  chat.getMessages();
        } else {
            return new ArrayList<>();
        }
    }

    public static List<Message2> queryMessages(int channelId,int targetId){
        return ChatMessageList.queryMessages(channelId,targetId);
    }

    public static boolean hasChat(int channelId){
        return sessionCache.get(channelId) != null;
    }

    /**
     * Returns true only when the wrapper exists but holds no list.
     */
    public static boolean hasMore(int chatId){
        ChatMessageList chat = getOrCreateChat(chatId);
        if(chat != null){
            return  chat.hasMoreMessages();
        } else {
            return true;
        }
    }

    /**
     * Reusing a cached list acquires one more reference and re-runs init, which reloads the newest
     * page from the database. A new list's constructor starts the same reload on its own.
     */
    public static ChatMessageList createChat(int channelId){
        RefCounted<ChatMessageList> ref = sessionCache.get(channelId);
        if(ref != null && ref.getValue() != null){
            ChatMessageList chat = ref.acquire();
            chat.init();
            return chat;
        } else {
            ChatMessageList chat = new ChatMessageList(channelId);
            ref = new RefCounted<>(chat,true);
            ref.acquire();
            sessionCache.put(channelId,ref);
            return chat;
        }
    }

    public static void loadMore(int channelId){
        ChatMessageList chat = getOrCreateChat(channelId);
        if(chat != null){
            chat.loadMore();
        }
    }

    public static void refreshChat(int channelId){
        ChatMessageList chat = getOrCreateChat(channelId);
        if(chat != null){
            chat.refresh();
        }
    }

    /**
     * Acts only on a chat that is already cached. clear empties the list at once, and refresh then
     * reloads the newest page from the database.
     */
    public static void clearChat(int chatId) {
        ChatMessageList chat = getChat(chatId);
        if(chat != null){
            chat.clear();
            chat.refresh();
        }
    }

    public static void removeMessage(int chatId,Message2 message){
        ChatMessageList chat = getOrCreateChat(chatId);
        if(chat != null){
            chat.removeMessage(message);
        }
    }

    /**
     * When the chat is not cached, a temporary list is created, updated and then force-removed, so
     * the replacement is not kept in the registry afterwards.
     */
    public static void replaceMessage(int chatId,long oldSmsId,Message2 newMessage){
        RefCounted<ChatMessageList> ref = sessionCache.get(chatId);
        if(ref != null){
            ref.getValue().replaceMessage(oldSmsId,newMessage);
        } else {
            createChat(chatId).replaceMessage(oldSmsId,newMessage);
            removeChat(chatId,true);
        }
    }

    /**
     * forceRemove drops the entry whatever its reference count. Otherwise the entry is dropped
     * only when tryRelease returns true, and an unknown id is ignored.
     */
    public static void removeChat(int channelId,boolean forceRemove){
        RefCounted<ChatMessageList> ref = sessionCache.get(channelId);
        if(forceRemove){
            sessionCache.remove(channelId);
        } else if(ref!= null && ref.tryRelease()){
            sessionCache.remove(channelId);
        }
    }
}
