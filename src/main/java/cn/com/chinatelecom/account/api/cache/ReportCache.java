/*
 * Keeps report entries keyed by string in a shared map while they are open, then moves finished
 * ones into a queue that a timer task sends in one batch. Callers get or create an entry with
 * getEntry and record results or data into it. They close it either with archiveEntry, which
 * queues it and schedules one delayed flush, or with removeEntry, which parks it for the next
 * flush. All shared state is guarded by the class lock, which ServerUrls also takes when it drains
 * the queue.
 */
package cn.com.chinatelecom.account.api.cache;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

import cn.com.chinatelecom.account.report.LogSender;

public class ReportCache {

    /**
     * Open entries by key; an entry leaves this map when it is archived or removed.
     */
    private static Map entryMap = new HashMap();
    /**
     * Finished entries waiting for the flush task; package-private so ServerUrls can drain it.
     */
    static List pendingList = new ArrayList();
    /**
     * Holds at most one removed entry, so a second removeEntry before a flush replaces the first.
     */
    static ReportEntry pendingEntry = null;
    /**
     * Set to 1 while a flush timer is pending and reset to 0 by ServerUrls, so only one timer runs
     * per batch.
     */
    static int flushScheduled = 0;

    /**
     * Returns the open entry for the key, creating and registering one if none exists; if anything
     * throws, a fresh entry that is not stored in the map is returned instead.
     */
    public static synchronized ReportEntry getEntry(String entryKey) {
        try {
            ReportEntry entry = null;
            if (entryMap.containsKey(entryKey)){
                entry = (ReportEntry) entryMap.get(entryKey);
            }
            if (entry == null){
                entry = new ReportEntry(entryKey);
                entryMap.put(entryKey,entry);
            }
            return entry;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return new ReportEntry(entryKey);
    }

    public static void sendReport(Context context, String report) {
        LogSender.send(context,report);
    }

    /**
     * Appends data to the open entry for the key. If the key is no longer open, it goes to each
     * queued entry with that key instead, preceded by the JSON object with its data field removed.
     */
    public static synchronized void addPendingData(String entryKey,JSONObject jsonObject,String data){
        try {
            if (entryMap.containsKey(entryKey)){
                ReportEntry entry = (ReportEntry) entryMap.get(entryKey);
                entry.addData(data);
            }
            else {
                if (pendingList.size() > 0) {
                    Iterator iterator = pendingList.iterator();
                    while (iterator.hasNext()){
                        ReportEntry entry = (ReportEntry) iterator.next();
                        if (entry.getKey() != null && entry.getKey().equals(entryKey) && jsonObject != null){
                            jsonObject.remove("data");
                            entry.addData(jsonObject.toString());
                            entry.addData(data);
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static synchronized void removeEntry(String entryKey){
        try {
            if (entryMap.containsKey(entryKey)){
                ReportEntry entry = (ReportEntry) entryMap.get(entryKey);
                pendingEntry = entry;
                entry.finish();
                entryMap.remove(entryKey);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * A missing result field reads as 0 through optInt and takes the second branch, so extra data
     * is stored only for non-zero results; a null JSON object throws and is caught below.
     */
    public static void recordResult(String entryKey, JSONObject jsonObject, String data) {
        try {
            int optInt = jsonObject.optInt("result");
            String optString = jsonObject.optString("msg");
            if (optInt != 0) {
                getEntry(entryKey).setResult(optInt).setMessage(optString).setExtra(data);
            } else {
                getEntry(entryKey).setResult(optInt).setMessage(optString);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void archiveEntry(String entryKey) {
        try {
            synchronized(ReportCache.class) {
                if (entryMap.containsKey(entryKey)){
                    ReportEntry entry = (ReportEntry) entryMap.get(entryKey);
                    entry.finish();
                    pendingList.add(entry);
                    entryMap.remove(entryKey);
                }
                if (flushScheduled == 1){
                    return;
                }
                if (pendingList.isEmpty()){
                    return;
                }
                // The flag is set before scheduling, so a second archive inside the 8-second wait
                // only adds to the queue.
                flushScheduled = 1;
            }
            // Pending entries are sent together after a short delay.
            ServerUrls flushTask = new ServerUrls();
            // The timer is created after leaving the synchronized block, so scheduling does not
            // hold the class lock.
            new Timer().schedule(flushTask, 8000L);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
