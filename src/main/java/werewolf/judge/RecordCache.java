/*
 * Keeps one RecordRequest per (category, subType) pair in two-level sparse arrays, and routes
 * every load result through one dispatcher to the listeners registered for that pair. Listeners
 * are held by weak references, so this cache does not keep a callback reachable, and collected
 * ones are pruned when results arrive. initCache pre-builds requests for categories 1 to 4 with
 * subTypes 1 to 4, and clearCache drops both requests and listeners.
 */
package werewolf.judge;

import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import werewolf.role.model.OrderRecord;

public class RecordCache {
    private static SparseArray<SparseArray<RecordRequest>> requestCache = new SparseArray<>();
    private static SparseArray<SparseArray<List<WeakReference<RecordRequest.RecordCallback>>>> listenerCache = new SparseArray<>();
    
    /**
     * Shared callback handed to each request created here. It runs synchronized on itself while
     * fanning out, and removes entries whose referent has been collected.
     */
    private static RecordRequest.RecordCallback listenerDispatcher = new RecordRequest.RecordCallback() {
        
        @Override
        synchronized public void onRecordsLoaded(boolean result, boolean isFinished, int category, int subType, List<OrderRecord> orders) {
            if (null != listenerCache.get(category)) {
                List<WeakReference<RecordRequest.RecordCallback>> listeners = listenerCache.get(category).get(subType);
                if (null != listeners) {
                    Iterator<WeakReference<RecordRequest.RecordCallback>> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        RecordRequest.RecordCallback callback = iterator.next().get();
                        if (null != callback) {
                            callback.onRecordsLoaded(result, isFinished, category, subType, orders);
                        } else {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    };
    
    /**
     * Creates the category and subType levels on first use. Adding the same callback twice makes
     * it receive each result twice.
     */
    public static void addListener(RecordRequest.RecordCallback callback, int category, int subType) {
        SparseArray<List<WeakReference<RecordRequest.RecordCallback>>> categoryListener = listenerCache.get(category);
        if (null == categoryListener) {
            categoryListener = new SparseArray<>();
            listenerCache.put(category, categoryListener);
        }
        List<WeakReference<RecordRequest.RecordCallback>> subListener = categoryListener.get(subType);
        if (null == subListener) {
            subListener = new ArrayList<>();
            categoryListener.put(subType, subListener);
        }
        WeakReference<RecordRequest.RecordCallback> listener = new WeakReference<>(callback);
        subListener.add(listener);
    }
    
    /**
     * Lazily creates and caches the request, so repeated calls for the same pair return the same
     * instance along with its loaded records.
     */
    public static RecordRequest getRequest(int category, int subType) {
        SparseArray<RecordRequest> req = requestCache.get(category);
        if (null == req) {
            req = new SparseArray<>();
            requestCache.put(category, req);
        }
        RecordRequest request = req.get(subType);
        if (null == request) {
            request = new RecordRequest(category, subType, listenerDispatcher);
            req.put(subType, request);
        }
        return request;
    }
    
    /**
     * Builds 16 requests, one for each subType 1 to 4 in each category 1 to 4; other pairs are
     * still created on demand by getRequest. Listeners registered before this call are discarded.
     */
    public static void initCache() {
        clearCache();
        requestCache.clear();
        listenerCache.clear();
        for (int category = 1; category <= 4; category++) {
            SparseArray<RecordRequest> subCache = new SparseArray<>();
            for (int subType = 1; subType <= 4; subType++) {
                RecordRequest subRequest = new RecordRequest(category, subType, listenerDispatcher);
                subCache.put(subType, subRequest);
            }
            requestCache.put(category, subCache);
        }
    }
    
    public static void clearCache() {
        if (null != requestCache) {
            requestCache.clear();
        }
        if (null != listenerCache) {
            listenerCache.clear();
        }
    }
}
