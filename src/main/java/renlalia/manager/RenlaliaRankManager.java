/*
 * Owns twelve page loaders, one per rank type 1 to 12, all reporting to a single static callback
 * that forwards each result to the listener registered under the result's code. Listeners are held
 * weakly and keyed by type. The class also keeps the selected tab and rank key.
 */
package renlalia.manager;

import android.util.SparseArray;

import common.log.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import renlalia.list.RenlaliaPageLoader;
import renlalia.model.RankInfo;

public class RenlaliaRankManager {
    // 将加载结果转发给按类型注册的监听器
    private static RenlaliaPageLoader.PageCallback callback = new RenlaliaPageLoader.PageCallback() {
        @Override
        public void onLoaded(boolean success, boolean reset, int code, List<RankInfo> data) {
            logDebug("type = " + code);
            WeakReference<RenlaliaPageLoader.PageCallback> callbackReference = listeners.get(code);
            if (callbackReference != null) {
                RenlaliaPageLoader.PageCallback listener = callbackReference.get();
                if (listener != null) {
                    listener.onLoaded(success, reset, code, data);
                }
            }
        }
    };

    private static int currentTab;
    private static String rankKey;

    private static SparseArray<WeakReference<RenlaliaPageLoader.PageCallback>> listeners = new SparseArray<>();
    private static List<RenlaliaPageLoader> rankLoaders = new ArrayList<>();

    static {
        synchronized (RenlaliaRankManager.class){
            currentTab = 0;

            // Type i sits at index i - 1, which getLoader relies on.
            for (int i = 1; i <= 12 ; i++) {
                rankLoaders.add(new RenlaliaPageLoader(i, callback));
            }

        }
    }

    public static void registerListener(RenlaliaPageLoader.PageCallback callback, int type) {
        // append replaces any listener already stored under the same type.
        listeners.append(type, new WeakReference<>(callback));
    }

    public static String getRankKey() {
        return rankKey;
    }

    public static int getCurrentTab() {
        return currentTab;
    }

    public static void preload() {

    }

    public static RenlaliaPageLoader getLoader(int selectedTab) {
        // Tabs are 1-based: tab 1 returns the type-1 loader, and 0 or anything above 12 throws
        // IndexOutOfBoundsException.
        return rankLoaders.get(selectedTab - 1);
    }

    public static void logDebug(String message){
        LogUtil.debug("RenlaliaRankManager", message, false);
    }

    public static void unregisterListener(int type) {
        listeners.remove(type);
    }

    public static boolean setRankKey(String cmd) {
        boolean changed;
        // A null command is stored but never reported as a change.
        changed = null != cmd && !cmd.equals(rankKey);
        rankKey = cmd;
        return changed;
    }

    public static boolean setCurrentTab(int tab) {
        boolean changed = currentTab != tab;
        currentTab = tab;
        return changed;
    }
}
