/*
 * Talks to the pet service over asynchronous HTTP and builds CDN addresses for pet resources. The
 * JSON requests share one shape: build base params with CommonWebApi.buildBaseParams, add their
 * own fields, and URL-encode the JSON into the json query parameter. They then call Http.getAsync
 * with a callback that parses the reply. Each request owns an ApiResult that starts unsuccessful;
 * success follows the reply's code being 0, and a JSONException while parsing turns it back to
 * false before the ResultCallback is told. downloadFile and the buildPetUrl family use the same
 * seven-number CDN path format, differing in fixed segments and a type.
 */
package app.webapi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.FileCallback;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import common.ServerUrls;

import common.log.LogUtil;

import app.pet.PetResManager;

import app.pet2.PetRankInfo;
import app.pet2.PetTaskInfo;
import app.pet2.PetTimeInfo;

import pet.config.PetConfigInfo;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PetApi {
    public static void getPetConfigList(final ResultCallback<List<PetConfigInfo>> callback) {
        // This one result object is passed to the callback on every path of this request; it stays
        // unsuccessful and without a list unless the reply parses with code 0.
        final ApiResult<List<PetConfigInfo>> result = new ApiResult<>(false);
        String urlStr = ServerUrls.getWsUrl();
        try {
            JSONObject json = CommonWebApi.buildBaseParams();
            // Here task_id carries the master id from MasterManager, not a fixed 1.
            json.put("task_id", MasterManager.getMasterId());
            urlStr += "/pet/get_pet_level_cfg_list?json=" + URLEncoder.encode(json.toString(), "UTF-8");
            LogUtil.d4("getPetConfigList urlStr = " + urlStr);
        } catch (Exception e) {
            // If building or encoding the parameters fails, the callback gets the unsuccessful
            // result at once and no request is sent.
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }
        Http.getAsync(urlStr, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.d4("getPetConfigList response: " + response.toString());
                try {
                    // Success is set from code before any parsing, and the catch below resets it
                    // if a field is missing or has the wrong type.
                    result.setSuccess(response.getInt("code") == 0);
                    // The count value is not used, but getInt throws if count is absent or not an
                    // int, which sends the reply to the failure path.
                    response.getInt("count");
                    if (result.isSuccess()) {
                        List<PetConfigInfo> list = new ArrayList<>();
                        JSONArray array = response.getJSONArray("list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                PetConfigInfo info = new PetConfigInfo();
                                // Each entry maps pkg_id to the pet id, pkg_name to the name and
                                // pet_level to the grade level. All six fields are required, since
                                // any missing one throws and fails the whole list.
                                info.setPetId(item.getInt("pkg_id"));
                                info.setPetName(item.getString("pkg_name"));
                                info.setGradeLevel(item.getInt("pet_level"));
                                info.setPetPrice(item.getInt("pet_price"));
                                info.setToken(item.getInt("token"));
                                info.setMd5(item.getString("md5_android"));
                                list.add(info);
                            }
                        }
                        // When code is not 0, no list is set and the callback gets the
                        // unsuccessful result without data.
                        result.setResult(list);
                    }
                    if (callback != null) {
                        callback.onResult(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }
        });
    }

    /**
     * Asks the room service for divination users filtered by area key, pet, gender and an is_owner
     * flag taken from index, and delivers them in reverse of the server's order.
     */
    public static void getDivinationUsers(final String key, final int petId, final int gender, final int index, final ResultCallback<List<PetTaskInfo>> callback) {
        final ApiResult<List<PetTaskInfo>> result = new ApiResult<>(false);
        // This request goes to the rs URL, unlike the other pet calls here, which use the ws URL.
        String urlStr = ServerUrls.getRsUrl();
        try {
            JSONObject json = CommonWebApi.buildBaseParams();
            json.put("pet_id", petId);
            json.put("area", key);
            json.put("gender", gender);
            json.put("is_owner", index);
            urlStr += "/room/divination?json=" + URLEncoder.encode(json.toString(), "UTF-8");
        } catch (Exception e) {
            callback.onResult(new ApiResult<>(false));
            e.printStackTrace();
        }
        Http.getAsync(urlStr, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    result.setSuccess(response.getInt("code") == 0);
                    if (response.getInt("code") == 0) {
                        //解析json
                        List<PetTaskInfo> list = new ArrayList<>();
                        JSONArray array = response.getJSONArray("user");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                PetTaskInfo petTaskInfo = new PetTaskInfo();
                                // Fields are copied across as the setters stand: id into progress,
                                // gender into total, name into title and birthday into state.
                                petTaskInfo.setProgress(item.getInt("id"));
                                petTaskInfo.setTotal(item.getInt("gender"));
                                petTaskInfo.setTitle(item.getString("name"));
                                petTaskInfo.setState(item.getInt("birthday"));
                                list.add(petTaskInfo);
                            }
                        }
                        // Reversing puts the last user of the reply first, so users A, B, C arrive
                        // as C, B, A.
                        Collections.reverse(list);
                        result.setResult(list);
                        callback.onResult(result);
                    } else {
                        // A non-zero code has already made success false; this path reports that
                        // with no list.
                        result.setSuccess(false);
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }
        });
    }

    /**
     * Downloads one pet resource package to a zip path from PetResManager and hands the resulting
     * File to the callback; progress updates are ignored.
     */
    public static void downloadFile(final int id, final int version,  final ResultCallback<File> callback) {
        final ApiResult<File> result = new ApiResult<>(false);
        String url = buildDownloadUrl(id, version);
        String filePath = PetResManager.newZipFilePath();
        Http.getAsync(url, new FileCallback(filePath) {
            @Override
            public void onProgressChanged(long totalSize, long completedSize) {
            }

            @Override
            public void onResponse(File response, Headers headers) {
                result.setSuccess(true);
                // On success the result carries the File that FileCallback delivered for filePath.
                result.setResult(response);
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                callback.onResult(result);
            }
        });
    }

    public static String buildDownloadUrl(int id, int version) {
        // Locale.US is used in formatting, so %d always writes ASCII digits into the path.
        String url = ServerUrls.getCdnBaseUrl() + "%d/%d/%d/%d/%d/%d/%d";
        // The fixed numbers 7041, 9, 1, 0, 1 surround the id and version. For example, id 12 and
        // version 3 give the CDN base immediately followed by 7041/9/12/1/0/1/3.
        return String.format(Locale.US, url, 7041, 9, id, 1, 0, 1, version);
    }

    /** The pet's avatar (type 1). */
    public static String getPetAvatarUrl(int id, int version) {
        return buildPetUrl1(id, version);
    }

    /** The pet's detail picture (type 2). */
    public static String getPetDetailUrl(int id, int version) {
        return buildPetUrl2(id, version);
    }

    /** The pet's full picture (type 5). */
    public static String getPetImageUrl(int id, int version) {
        return buildPetUrl5(id, version);
    }

    /**
     * buildPetUrl1 through buildPetUrl5 only fix the type argument of buildPetUrl to their own
     * number.
     */
    public static String buildPetUrl1(int id, int version) {
        return buildPetUrl(id, version, 1);
    }

    public static String buildPetUrl2(int id, int version) {
        return buildPetUrl(id, version, 2);
    }

    public static String buildPetUrl3(int id, int version) {
        return buildPetUrl(id, version, 3);
    }

    public static String buildPetUrl4(int id, int version) {
        return buildPetUrl(id, version, 4);
    }

    public static String buildPetUrl5(int id, int version) {
        return buildPetUrl(id, version, 5);
    }

    public static String buildPetUrl(int id, int version, int type) {
        String url = ServerUrls.getCdnBaseUrl() + "%d/%d/%d/%d/%d/%d/%d";
        // Differs from buildDownloadUrl in the fifth number, 1 instead of 0, and in putting type
        // sixth. For example, id 12, version 0 and type 2 give the CDN base followed by
        // 7041/9/12/1/1/2/0.
        return String.format(Locale.US, url, 7041, 9, id, 1, 1, type, version);
    }

    /**
     * Fetches the integer list of the get_send_gift_user reply for one pet and time window, and
     * delivers it through the same ApiResult pattern as the other requests.
     */
    public static void petOneKeyThanks(final PetTimeInfo petTimeInfo, final ResultCallback<List<Integer>> callback) {
        final ApiResult<List<Integer>> result = new ApiResult<>(false);
        String urlStr = ServerUrls.getWsUrl();
        try {
            JSONObject json = CommonWebApi.buildBaseParams();
            json.put("task_id", MasterManager.getMasterId());
            // The PetTimeInfo getters are mapped as they stand: getTtl fills pet_id, getStartTime
            // fills times, getEndTime fills begin_dt and getUpdateTime fills end_dt.
            json.put("pet_id", petTimeInfo.getTtl());
            json.put("times", petTimeInfo.getStartTime());
            json.put("begin_dt", petTimeInfo.getEndTime());
            json.put("end_dt", petTimeInfo.getUpdateTime());
            urlStr += "/pet/get_send_gift_user?json=" + URLEncoder.encode(json.toString(), "UTF-8");
            LogUtil.d4("petOneKeyThanks urlStr = " + urlStr);
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }
        Http.getAsync(urlStr, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.d4("petOneKeyThanks response: " + response.toString());
                try {
                    result.setSuccess(response.getInt("code") == 0);
                    if (result.isSuccess()) {
                        List<Integer> list = new ArrayList<>();
                        JSONArray array = response.getJSONArray("list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                // Each element must be an int; a non-numeric entry throws
                                // JSONException, and the whole result is reported unsuccessful.
                                list.add(array.getInt(i));
                            }
                        }
                        result.setResult(list);
                    }
                    if (callback != null) {
                        callback.onResult(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }
        });
    }

    /** The users who sent the pet gifts in the time window, as petOneKeyThanks asks. */
    public static void getSendGiftUsers(final PetTimeInfo petTimeInfo, final ResultCallback<List<Integer>> callback) {
        petOneKeyThanks(petTimeInfo, callback);
    }

    public static void getPetCommodityList(final ResultCallback<List<PetRankInfo>> callback) {
        final ApiResult<List<PetRankInfo>> result = new ApiResult<>(false);
        String urlStr = ServerUrls.getWsUrl();
        try {
            JSONObject json = CommonWebApi.buildBaseParams();
            json.put("task_id", MasterManager.getMasterId());
            // Reads the pet catalogue from get_pet_cfg_list, a different endpoint from the level
            // list that getPetConfigList reads.
            urlStr += "/pet/get_pet_cfg_list?json=" + URLEncoder.encode(json.toString(), "UTF-8");
            LogUtil.d4("queryPetCommodityList urlStr = " + urlStr);
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }
        Http.getAsync(urlStr, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.d4("queryPetCommodityList response: " + response.toString());
                try {
                    result.setSuccess(response.getInt("code") == 0);
                    response.getInt("count");
                    if (result.isSuccess()) {
                        List<PetRankInfo> list = new ArrayList<>();
                        JSONArray array = response.getJSONArray("list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                PetRankInfo rankInfo = new PetRankInfo();
                                // pet_type is stored as the user id, pet_price as the score and
                                // order_id as the rank.
                                rankInfo.setUserId(item.getInt("pet_type"));
                                rankInfo.setUserName(item.getString("pet_name"));
                                rankInfo.setScore(item.getInt("pet_price"));
                                rankInfo.setRank(item.getInt("order_id"));
                                // The avatar URL uses type 2 with version 0, so pet_type 12 gives
                                // the CDN base followed by 7041/9/12/1/1/2/0.
                                rankInfo.setAvatarUrl(buildPetUrl2(rankInfo.getUserId(), 0));
                                // token and md5_android are read only as checks: a missing or
                                // mistyped value throws and fails the whole list.
                                item.getInt("token");
                                item.getString("md5_android");
                                list.add(rankInfo);
                            }
                        }
                        // Sorting uses PetRankInfo's own ordering and runs after all fields are
                        // set, so the server's order is not kept.
                        Collections.sort(list);
                        result.setResult(list);
                    }
                    if (callback != null) {
                        callback.onResult(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }
        });
    }
}
