/*
 * Holds copies of Messages while open and later hands them to a Handler in insertion order, or
 * recycles them. open and suspend only flip the shared flag. close clears the flag and recycles
 * everything held. unstashMessages flushes the list and restores the flag it found, so stashing
 * can resume after a flush.
 */
package cn.velmeria.common.torvedor.utils;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageStash {

    private boolean mIsOpen = false;

    private final List<Message> mMessageList = new ArrayList<>();

    public MessageStash() {

    }

    public synchronized void close() {
        mIsOpen = false;
        // Passing null makes the flush recycle the held messages instead of delivering them.
        unstashMessages(null);
    }

    public void open() {
        mIsOpen = true;
    }

    /**
     * stash message if stash is open
     */
    public synchronized boolean stashMessage(Message message, boolean replace) {
        if (!mIsOpen) {
            return false;
        }
        if (replace) {
            Iterator<Message> iterator = mMessageList.iterator();
            while (iterator.hasNext()) {
                Message tmp = iterator.next();
                if (tmp.what == message.what) {
                    tmp.recycle();
                    iterator.remove();
                }
            }
        }
        mMessageList.add(Message.obtain(message));

        return true;
    }

    /**
     * just suspend
     */
    public void suspend() {
        mIsOpen = false;
    }

    /**
     * The flag is cleared for the flush and set again only if it was set on entry, so flushing
     * never opens a closed stash. The returned count is the list size before flushing.
     */
    public synchronized int unstashMessages(Handler handler) {
        boolean isOpen = mIsOpen;
        suspend();
        int messageCount = mMessageList.size();

        //flush stashed message
        Iterator<Message> iterator = mMessageList.iterator();
        while (iterator.hasNext()) {
            if (handler != null) {
                handler.sendMessage(iterator.next());
            } else {
                iterator.next().recycle();
            }
            iterator.remove();
        }
        if (isOpen) {
            open();
        }
        return messageCount;
    }

    public boolean willStash() {
        return mIsOpen;
    }
}
