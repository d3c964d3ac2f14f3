/*
 * Shared static cache mapping song ids to names, with lookups both ways. Every access to names
 * except size runs inside synchronized(names); because names is final, the lock object never
 * changes. findId and hasName look up by value through CollectionUtils.indexOfValue and treat -1
 * as not found. The static block creates the collections at class load, before any method can lock
 * on names.
 */
package common.music.local;

import android.util.LongSparseArray;
import android.util.SparseArray;

import app.CollectionUtils;

import common.music.model.SongInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SongNameCache {

    public static final LongSparseArray<String> names;
    public static LongSparseArray<String> pendingNames;
    public static SparseArray<List<SongInfo>> songLists;

    public static void clear() {
        synchronized (names) {
            names.clear();
        }
    }

    public static String getName(long songId) {
        synchronized (names) {
            return names.get(songId);
        }
    }

    /**
     * Returns -1 when no entry has that name, so a stored id of -1 cannot be told apart from a
     * miss.
     */
    public static long findId(String name) {
        synchronized (names) {
            int index = CollectionUtils.indexOfValue(names, name);
            if (index != -1) {
                return names.keyAt(index);
            }
        }
        return -1;
    }

    public static boolean hasId(long songId) {
        synchronized (names) {
            return names.get(songId) != null;
        }
    }

    public static boolean hasName(String name) {
        synchronized (names) {
            return CollectionUtils.indexOfValue(names, name) != -1;
        }
    }

    public static void putName(long songId, String name) {
        synchronized (names) {
            names.put(songId, name);
        }
    }

    public static void removeName(long songId) {
        synchronized (names) {
            names.remove(songId);
        }
    }

    /**
     * Reads without the lock, so the count may be stale while another thread writes.
     */
    public static int size() {
        return names.size();
    }

    static {
        new HashSet<>();
        new ArrayList<>();
        new HashMap<>();
        new HashMap<>();
        new ArrayList<>();
        songLists = new SparseArray<>();
        names = new LongSparseArray<>();
        pendingNames = new LongSparseArray<>();
    }
}
