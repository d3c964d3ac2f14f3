/*
 * A static list of id/message pairs used as a stack: push inserts at index 0, and peek and pop
 * read and remove index 0. After pushing A then B, peek returns B, and pop followed by peek
 * returns A.
 */
package app.chatroom.cache;

import app.room.vote.IdNamePair;

import java.util.ArrayList;
import java.util.List;

public class PendingQueue {
    private static List<IdNamePair> kickList = new ArrayList();

    public static void push(int userId, String message) {
        IdNamePair data = new IdNamePair(userId, message);
        synchronized (kickList) {
            kickList.add(0, data);
        }
    }

    public static IdNamePair peek() {
        // The size check repeats isEmpty, and this read does not lock the list, unlike push and
        // pop.
        if (!kickList.isEmpty() && kickList.size() > 0) {
            return kickList.get(0);
        }
        return null;
    }

    public static void clear() {
        kickList.clear();
    }

    public static void pop() {
        synchronized (kickList) {
            if (!kickList.isEmpty() && kickList.size() > 0) {
                kickList.remove(0);
            }
        }
    }

    public static void clearAll() {
        kickList.clear();
    }
}
