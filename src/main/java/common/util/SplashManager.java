/*
 * Manages launch splash images and start-page ads described by JSON arrays from the server.
 * updateSplashImage fetches both arrays, saves them in AppSettings, and downloads each valid,
 * unexpired entry whose file is not yet on disk. Every download completion broadcasts message
 * 40000035. getCurrentSplashPath and getCurrentSplashUrl scan the saved ad array and pick the
 * first valid entry whose time window includes now.
 */
package common.util;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DateUtil;

import common.config.AppSettings;
import common.log.LogUtil;

import app.FileUtil;

import app.webapi.ApiResult;
import app.webapi.CommonWebApi;
import app.webapi.ResultCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashManager {
    private static String TAG = "SplashManager";


    /**
     * Entries that have not started yet are still downloaded, so their files are ready before the
     * start time.
     */
    private static void downloadSplashImageIfNeeded() {
        for (SplashInfo info : parseSplashInfos(AppSettings.getSplashInfo())) {
            if (!info.isNormal) {
                continue;
            }

            // 如果文件已经存在，则不需要更新
            String path = StoragePaths.splashFile(info.fileName);
            if (FileUtil.isExists(path)) {
                continue;
            }

            // 如果过期了，则也无需继续下载
            if (isExpired(info)) {
                continue;
            }
            // The broadcast is sent whether or not the download succeeded.
            CommonWebApi.downloadSplashImage(info.fileName, path, new ResultCallback() {
                @Override
                public void onResult(ApiResult result) {
                    MessageProxy.sendEmptyMessage(40000035);
                }
            });
        }
    }

    private static void downloadStartPageAdIfNeeded() {
        log("downloadStartPageAdIfNeeded");
        for (SplashInfo info : parseSplashInfos(AppSettings.getStartPageAdInfo())) {
            log(info.toString());
            if (!info.isNormal) {
                continue;
            }

            // 如果文件已经存在，则不需要更新
            String path = StoragePaths.startPageAdFile(info.fileName);
            // Same filter as the splash loop in one condition. The log lines below evaluate both
            // checks a second time.
            if (FileUtil.isExists(path) || isExpired(info)) {
                log("StorageUtil.isExists(path) = " + FileUtil.isExists(path));
                log("isExpire(info) = " + isExpired(info));
                continue;
            }
            CommonWebApi.downloadSplashImage(info.fileName, path, new ResultCallback() {
                @Override
                public void onResult(ApiResult result) {
                    MessageProxy.sendEmptyMessage(40000035);
                }
            });
        }
    }

    /**
     * Array order decides the result: the first valid, active entry that has a file on disk wins,
     * and null comes back if none does.
     */
    public static String getCurrentSplashPath() {
        for (SplashInfo splashInfo : parseSplashInfos(AppSettings.getStartPageAdInfo())) {
            if (!splashInfo.isNormal || !isActive(splashInfo)) {
                continue;
            }

            String path = StoragePaths.startPageAdFile(splashInfo.fileName);
            if (FileUtil.isExists(path)) {
                return path;
            }
        }
        return null;
    }

    /**
     * The file on disk is not checked here, so the chosen entry can differ from the one
     * getCurrentSplashPath returns.
     */
    public static String getCurrentSplashUrl() {
        for (SplashInfo splashInfo : parseSplashInfos(AppSettings.getStartPageAdInfo())) {
            if (!splashInfo.isNormal || !isActive(splashInfo)) {
                continue;
            }
            return splashInfo.url;
        }
        return null;
    }

    private static boolean isStarted(SplashInfo splashInfo) {
        // An unparseable time counts as not started, so the entry is skipped.
        Date startDate = DateUtil.parseDate(splashInfo.startTime, "yyyy-MM-dd HH:mm:ss");
        if (startDate == null) {
            return false;
        }
        Date nowDate = new Date(System.currentTimeMillis());
        // The comparison is strict, so a start time equal to now still counts as not started.
        return nowDate.getTime() - startDate.getTime() > 0;
    }

    private static boolean isExpired(SplashInfo splashInfo) {
        // An end time that cannot be parsed counts as expired, so the entry is neither downloaded
        // nor shown.
        Date endDate = DateUtil.parseDate(splashInfo.endTime, "yyyy-MM-dd HH:mm:ss");
        if (endDate == null) {
            return true;
        }
        Date nowDate = new Date(System.currentTimeMillis());
        // The comparison is strict, so an end time equal to now is not yet expired.
        return endDate.getTime() - nowDate.getTime() < 0;
    }

    private static boolean isActive(SplashInfo splashInfo) {
        return isStarted(splashInfo) && !isExpired(splashInfo);
    }

    public static void log(String message) {
        LogUtil.debug(TAG, message, false);
    }

    private static class SplashInfo {
        String startTime;
        String endTime;
        String fileName;
        String url;
        boolean isNormal;

        @Override
        public String toString() {
            return "SplashInfo{" +
                    "startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", url='" + url + '\'' +
                    ", isNormal=" + isNormal +
                    '}';
        }

        /**
         * All four keys are required. If any is missing, isNormal is false and every user of the
         * entry skips it, though fields read before the failure keep their values.
         */
        SplashInfo(JSONObject jsonObject) {
            try {
                startTime = jsonObject.getString("start_time");
                endTime = jsonObject.getString("end_time");
                fileName = jsonObject.getString("file_name");
                url = jsonObject.getString("url");
                this.isNormal = true;
            } catch (JSONException e) {
                e.printStackTrace();
                this.isNormal = false;
            }
        }
    }

    /**
     * Invalid JSON gives an empty list. An element that is not an object stops the loop, keeping
     * only the entries parsed before it.
     */
    public static List<SplashInfo> parseSplashInfos(String jsonStr) {
        List<SplashInfo> splashInfos = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                splashInfos.add(new SplashInfo(jsonObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return splashInfos;
    }

    /**
     * On failure nothing is saved, and any exception in the callback is caught and printed.
     */
    public static void updateSplashImage() {
        log("updateSplashImageIfNeeded");
        //获取服务端的配置参数
        CommonWebApi.fetchSplashConfig(new CommonWebApi.SplashConfigCallback() {
            @Override
            public void onSplashConfigResult(boolean isSuccess, String splashInfo, String pageSettings) {
                try {
                    if (isSuccess) {
                        // 将配置参数记录在本地
                        log("updateSplashImageIfNeeded, picJson: " + splashInfo + " adJson " + pageSettings);
                        // The raw strings are saved before any download starts, so the getCurrent
                        // methods read the new config straight away, while missing files simply
                        // yield no path.
                        AppSettings.setSplashInfo(splashInfo);
                        AppSettings.setStartPageAdInfo(pageSettings);

                        // 根据最新的配置参数，重新下载闪屏页图片
                        downloadSplashImageIfNeeded();
                        downloadStartPageAdIfNeeded();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
