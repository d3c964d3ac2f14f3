/*
 * Calls the visitor endpoints: the last visit time, visitor lists for a user or a chat room, and
 * one user's visitor count. Each method encodes the base parameters plus its own fields as a
 * ?json= query, sends an asynchronous GET and answers the callback with a new ApiResult for each
 * outcome. A nonzero code or a JSONException while reading the reply gives an unsuccessful result.
 * The list calls put summary counters into a string map in the result's message slot and convert
 * visit times from seconds to milliseconds.
 */
package app.webapi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import common.ServerUrls;
import common.log.LogUtil;

import app2.JsonHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import profile.model.RankScore;
import profile.model.VisitorInfo;

public class VisitorApi {

    /**
     * 获取最后一次查看访客的时间
     */
    public static void getLastVisitorDt(final ResultCallback<Long> callback) {
        LogUtil.info("visitor_test", "getLastVisitorDT called");
        String url = ServerUrls.getWsUrl() + "/visitor/get_last_visit_dt?json=";
        try {
            JSONObject param = CommonWebApi.buildBaseParams();
            param.put("master_id", MasterManager.getMasterId());
            // Both master_id and task_id carry the logged-in master's id.
            param.put("task_id", MasterManager.getMasterId());
            url += URLEncoder.encode(param.toString(), "UTF-8");
        } catch (Exception e) {
            // If building the parameters fails, the exception is only printed and the request
            // still goes out. The URL is then left as the base plus ?json= with nothing after it,
            // because the append happens only after encoding succeeds.
            e.printStackTrace();
        }
        LogUtil.d2("getLastVisitorDT url:" + url, false);
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject result, Headers headers) {
                LogUtil.d2("getLastVisitorDT result:" + result.toString(), false);
                try {
                    // getInt throws JSONException when "code" is absent or not numeric, and the
                    // catch reports that as failure.
                    int code = result.getInt("code");
                    if (code == 0) {
                        ApiResult<Long> apiResult = new ApiResult<>(true);
                        apiResult.setSuccess(true);
                        // JsonHelper.parseTime reads visit_dt from the reply, and its value
                        // becomes the result when the code is 0.
                        long time = JsonHelper.parseTime(result, "visit_dt");
                        apiResult.setResult(time);
                        callback.onResult(apiResult);
                    } else {
                        callback.onResult(new ApiResult<>(false));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResult(new ApiResult<>(false));
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(new ApiResult<>(false));
                }
            }
        });
    }


    public static void getVisitorListForMaster(boolean onlySum, String symbol,
                                               ResultCallback<List<VisitorInfo>> callback) {
        // Lists visitors of the logged-in master by passing MasterManager's id as masterId.
        getVisitorList(onlySum, symbol, MasterManager.getMasterId(), callback);
    }

    public static void getVisitorList(boolean onlySum,
                                      String symbol,
                                      int masterId,
                                      final ResultCallback<List<VisitorInfo>> callback) {
        LogUtil.info("visitor_test", "getVisitorList called");
        String url = ServerUrls.getWsUrl() + "/visitor/get_visitor_list?json=";
        try {
            JSONObject param = CommonWebApi.buildBaseParams();
            param.put("master_id", masterId);
            // onlySum is sent as 1 or 0.
            param.put("only_sum", onlySum ? 1 : 0);
            param.put("symbol", symbol);
            // master_id names whose visitors are listed, while task_id always carries the
            // logged-in master's id, even when masterId differs.
            param.put("task_id", MasterManager.getMasterId());
            url += URLEncoder.encode(param.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d2("getVisitorList url:" + url, false);
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject result, Headers headers) {
                LogUtil.d2("getVisitorList result:" + result.toString(), false);
                try {
                    int code = result.getInt("code");
                    if (code == 0) {
                        ApiResult<List<VisitorInfo>> apiResult = new ApiResult<>(true);
                        apiResult.setSuccess(true);
                        // finished is true when "finish" is 0 or missing, since optInt defaults to
                        // 0. For example, finish=1 gives finished false.
                        apiResult.setFinished(result.optInt("finish") == 0);
                        JSONObject totalJson = result.optJSONObject("list").optJSONObject("total");

                        // The message slot gets a map of strings: symbol from the reply plus
                        // today, yesterday and sum. Each counter is an int converted with
                        // String.valueOf, so an absent counter becomes "0".
                        Map<String, String> totalMap = new HashMap<>();
                        totalMap.put("symbol", result.optString("symbol"));
                        totalMap.put("today", String.valueOf(totalJson.optInt("today")));
                        totalMap.put("yesterday", String.valueOf(totalJson.optInt("yesterday")));
                        totalMap.put("sum", String.valueOf(totalJson.optInt("sum")));
                        apiResult.setMessage(totalMap);

                        // When detail is absent, no result list is set, although success stays
                        // true.
                        JSONArray visitorArray = result.optJSONObject("list").optJSONArray("detail");
                        if (visitorArray != null) {
                            List<VisitorInfo> visitorInfoList = new ArrayList<>();
                            for (int i = 0; i < visitorArray.length(); i++) {
                                JSONObject visitorJson = visitorArray.optJSONObject(i);
                                int peerId = visitorJson.optInt("peer_id");
                                // visit_dt is in seconds and is scaled to milliseconds, e.g.
                                // 1700000000 becomes 1700000000000. optLong makes this long
                                // arithmetic, so the product fits.
                                long visitTime = visitorJson.optLong("visit_dt") * 1000;
                                // The first VisitorInfo argument is always the logged-in master's
                                // id, and peer_id fills the second.
                                visitorInfoList.add(new VisitorInfo(MasterManager.getMasterId(), peerId, visitTime));
                            }
                            apiResult.setResult(visitorInfoList);
                        }
                        callback.onResult(apiResult);
                    } else {
                        callback.onResult(new ApiResult<>(false));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResult(new ApiResult<>(false));
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(new ApiResult<>(false));
                }
            }
        });
    }


    public static void getRoomVisitorList( boolean onlySum,
                                           long chatRoomId,
                                           String symbol,
                                           final ResultCallback<List<VisitorInfo>> callback) {
        String url=null;
        try {
            JSONObject param = CommonWebApi.buildBaseParams();
            param.put("op_type", 1222);
            param.put("master_id", MasterManager.getMasterId());
            param.put("only_sum", onlySum?1:0);
            param.put("symbol", symbol);
            param.put("task_id", MasterManager.getMasterId());
            param.put("chatroom_id", chatRoomId);
            url= ServerUrls.getRsUrl() + "/visitor/list?json=";
            url += URLEncoder.encode(param.toString(), "UTF-8");
          
        } catch (Exception e) {
            e.printStackTrace();
            // On a build failure url is set to null, and the call below still passes it to
            // Http.getAsync.
            url = null;
        }
        LogUtil.d2("getRoomVisitorList url:" + url, false);
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject result, Headers headers) {
                LogUtil.d2("getRoomVisitorList result:" + result.toString(), false);
                try {
                    int code = result.getInt("code");
                    if (code == 0) {
                        ApiResult<List<VisitorInfo>> apiResult = new ApiResult<>(true);
                        apiResult.setSuccess(true);
                        apiResult.setFinished(result.optInt("finish") == 0);
                        Map<String, String> totalMap = new HashMap<>();
                        totalMap.put("symbol", result.optString("symbol"));


                        JSONObject listJson = result.optJSONObject("list");
                        // total is optional here: when it is missing, the message map holds only
                        // symbol.
                        JSONObject totalJson = listJson.optJSONObject("total");
                        if (totalJson != null) {
                            totalMap.put("today", String.valueOf(totalJson.optInt("today")));
                            totalMap.put("yesterday", String.valueOf(totalJson.optInt("yesterday")));
                            totalMap.put("sum", String.valueOf(totalJson.optInt("sum")));
                        }
                        apiResult.setMessage(totalMap);

                        JSONArray visitorArray = listJson.optJSONArray("detail");
                        if (visitorArray != null) {
                            List<VisitorInfo> visitorInfoList = new ArrayList<>();
                            for (int i = 0; i < visitorArray.length(); i++) {
                                JSONObject visitorJson = visitorArray.optJSONObject(i);
                                // Room entries use different keys from the user list: user_id is
                                // the visitor, insert_dt in seconds is scaled to milliseconds, and
                                // duration is stored as the visit count.
                                int peerId = visitorJson.optInt("user_id");
                                long visitTime = visitorJson.optLong("insert_dt") * 1000;
                                int visitCount = visitorJson.optInt("duration");
                                VisitorInfo visitorInfo= new VisitorInfo(MasterManager.getMasterId(), peerId, visitTime);
                                visitorInfo.setVisitCount(visitCount);
                                visitorInfoList.add(visitorInfo);
                            }
                            apiResult.setResult(visitorInfoList);
                        }
                        callback.onResult(apiResult);
                    } else {
                        callback.onResult(new ApiResult<>(false));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResult(new ApiResult<>(false));
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(new ApiResult<>(false));
                }
            }
        });
    }

    public static void getUserVisitorCount(int peerId, final ResultCallback<RankScore> callback) {
        // Fetches the visitor count for one peer and packs the reply's code, peer_id, user_id and
        // visitor_cnt into a RankScore.
        String url = null;
        try {
            JSONObject param = CommonWebApi.buildBaseParams();
            param.put("peer_id", peerId);
            url = ServerUrls.getWsUrl() + "/visitor/visitor_count?json=";
            url += URLEncoder.encode(param.toString(), "UTF-8");
        } catch (Exception e) {
            // On a build failure url becomes null before the request is made.
            url = null;
        }
        LogUtil.d2("getUserVisitor url:" + url, false);
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject result, Headers headers) {
                LogUtil.error("getUserVisitor result:" + result.toString(), false);
                try {
                    int code = result.getInt("code");
                    if (code == 0) {
                        ApiResult<RankScore> apiResult = new ApiResult<>(true);
                        apiResult.setSuccess(true);
                        RankScore profileScore = new RankScore();
                        // Each getInt here throws when its key is missing, so a reply lacking
                        // peer_id, user_id or visitor_cnt ends in the catch as a failure. Because
                        // code is 0 on this branch, onRankChanged always receives 0.
                        profileScore.onRankChanged(result.getInt("code"));
                        profileScore.onRankUpdated(result.getInt("peer_id"));
                        profileScore.onRankReset(result.getInt("user_id"));
                        profileScore.setScore(result.getInt("visitor_cnt"));
                        apiResult.setResult(profileScore);
                        callback.onResult(apiResult);
                    } else {
                        callback.onResult(new ApiResult<>(false));
                    }
                } catch (JSONException e) {
                    // A parse failure prints the stack trace and reports an unsuccessful result.
                    e.printStackTrace();
                    callback.onResult(new ApiResult<>(false));
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    // The failure is logged only when a callback is present.
                    LogUtil.e3("getUserVisitor onFailure");
                    callback.onResult(new ApiResult<>(false));
                }
            }
        });
    }


}
