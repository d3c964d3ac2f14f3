/*
 * Keeps the public moment timeline in a singleton and caches its first page on disk. Each
 * successful refresh replaces the in-memory list and serializes that page into the default
 * SharedPreferences under memberListKey. Later pages are only appended in memory. When getMoments
 * finds the list empty, it restores the cached page, so a new process can show the last refreshed
 * page before any network load. Paging and de-duplication come from MomentLoader, which calls
 * requestData and then onLoadComplete with only the moments not seen since the last reload.
 */
package moment.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import app.AppState;
import app.webapi.MomentApi;
import app.webapi.ResultCallback;
import common.log.LogUtil;
import moment.model.MomentInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 全部动态列表
 */

public class AllMomentLoader extends MomentLoader {

    /**
     * Created lazily by getInstance with double-checked locking. It is volatile so other threads
     * see a fully built instance.
     */
    private static volatile AllMomentLoader instance = null;

    private List<MomentInfo> moments = new ArrayList<>();

    /**
     * Built once, when the class is first initialized, from the master id at that moment. It does
     * not follow later changes of that id.
     */
    public static final String allListKey = String.valueOf(MasterManager.getMasterId()) + "_getAllMomentList";


    /**
     * Preferences key of the cached first page. Unlike the transaction key, it does not include
     * the master id.
     */
    private static final String memberListKey = "AllMomentLoader_Name_New_Key_V1";

    /**
     * Removes only the persisted page. The in-memory list of the instance is left as it is, so
     * getMoments keeps returning it until it is emptied.
     */
    public static void clearCache() {
        PreferenceManager.getDefaultSharedPreferences(AppState.getApplication()).edit()
                .remove(memberListKey).apply();
    }

    private AllMomentLoader() {
    }

    public static AllMomentLoader getInstance() {
        if (instance == null) {
            synchronized (AllMomentLoader.class) {
                if (instance == null) {
                    instance = new AllMomentLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public int getLoaderId() {
        return 1;
    }

    @Override
    protected void prepareParams(boolean isReload, LoadParams loadParams) {

    }

    /**
     * Returns the object stored under name, or null when the key is missing or empty, or when
     * Base64 decoding or Java deserialization throws. The caller must cast the result.
     */
    private Object readCachedList(Context context, String name) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Object cached = null;
        try {

            String callBackList = pref.getString(name, "");
            if (callBackList.equals("")) {
                return null;
            }

            ByteArrayInputStream baiStream = new ByteArrayInputStream(
                    Base64.decode(callBackList.getBytes(), Base64.DEFAULT));
            ObjectInputStream objStream = new ObjectInputStream(baiStream);
            cached = objStream.readObject();
            baiStream.close();
            objStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return cached;

    }

    /**
     * Serializes object with Java serialization, Base64-encodes it and commits synchronously,
     * returning the commit result. A null object removes the key instead. If any element is not
     * serializable, writeObject throws, nothing is stored and false is returned.
     */
    private boolean saveCachedList(Context context, Object object, String name) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        if (object == null) {
            return pref.edit().remove(name).commit();
        }

        ByteArrayOutputStream baoStream = new ByteArrayOutputStream();
        ObjectOutputStream objStream;
        try {
            objStream = new ObjectOutputStream(baoStream);
            objStream.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        String objectString = new String(Base64.encode(baoStream.toByteArray(),
                Base64.DEFAULT));

        try {
            baoStream.close();
            objStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        SharedPreferences.Editor editor = pref.edit();
        editor.putString(name, objectString);

        return editor.commit();

    }


    /**
     * Called from MomentLoader.handleResult with the de-duplicated page. On a successful refresh
     * the list is cleared and the same page is persisted, so the cache holds the newest first
     * page. Non-refresh pages are appended but not cached. Failures leave both the list and the
     * cache unchanged.
     */
    @Override
    public void onLoadComplete(boolean isRefresh, boolean isSucc, List<MomentInfo> result, String message) {


        LogUtil.e2("AllMomentLoader", "load more over：isSuccess:" + isSucc + ", isRefresh:" + isRefresh);

        if (isSucc) {


            if (isRefresh && moments != null) {
                moments.clear();
                saveCachedList(AppState.getApplication(), result, memberListKey);

            }

            if (moments != null) {
                LogUtil.e2("AllMomentLoader", "moment callback over:数据添加成功 momentList.size(): " + result.size());
                moments.addAll(result);

            }
        }
    }

    @Override
    public void onReset() {
        moments.clear();
    }

    @Override
    public String getTransactionKey() {
        return allListKey;
    }

    @Override
    protected void requestData(LoadParams loadParama, ResultCallback<List<MomentInfo>> callback) {
        // prepareParams sets nothing, so type, offset and cursor keep the createParams defaults of
        // 0, 0 and "". Only lastId varies between pages.
        MomentApi.getPublicTimeline(loadParama.lastId, loadParama.type, loadParama.offset, loadParama.cursor, callback);
    }

    @Override
    public MomentInfo getLatestMoment() {
        // Reads the field directly, not getMoments, so it never loads the cache. Before getMoments
        // has run, createParams therefore sees null and sends lastId 0.
        if (moments != null && !moments.isEmpty()) {
            return moments.get(moments.size() - 1);
        }
        return null;
    }


    @Override
    @SuppressWarnings("unchecked")
    public List<MomentInfo> getMoments() {
        // An empty list is swapped for the cached one, so the returned reference may differ from
        // one returned earlier. A missing or unreadable cache gives a new empty list, so the
        // result is never null.
        if (moments == null || moments.size() == 0) {

            moments = (List<MomentInfo>) readCachedList(AppState.getApplication(), memberListKey);

            if (moments == null) {
                moments = new ArrayList<>();
            }
        }
        return moments;

    }

}
