/*
 * Builds shop and payment requests as a JSON object of base parameters plus an op_type,
 * URL-encodes it into one json query parameter, and fetches it asynchronously. Each public method
 * sends one request, and an anonymous JsonCallback parses the reply into an ApiResult for the
 * caller's ResultCallback. The success flag follows the server's code field being 0. Coin and bean
 * histories share loadHistory and parseTrade, the product list uses parseProduct, and the prepay
 * request uses parsePrepay. Order and payment calls go to the pay index URL, while listings go to
 * the blog client URL.
 */
package app.webapi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import app2.JsonHelper;

import common.ServerUrls;
import common.log.LogUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shop.model.PrepayRecord;
import shop.model.ProductInfo;
import shop.model.ScoreRecord;

/**
 * Holds only static request methods and no fields, so calls share no state; each request builds
 * its own ApiResult.
 */
public class ShopApi {

    /**
     * 拉取金币明细记录
     *
     * @param taskId 请求任务标识id
     */
    public static void getCoinHistory(int userId, int authorId, String lastU, int count, int taskId, int selectType, ResultCallback<List<ScoreRecord>> callback) {
        // Coin history pages by the lastU string, which is sent as insert_dt while trade_id is
        // fixed at 0. Passing 1017 makes loadHistory read the coin_info array.
        loadHistory(1017, userId, authorId, lastU, 0L, count, taskId, selectType, callback);
    }

    /**
     * 拉取豆明细记录
     *
     * @param taskId 请求任务标识id
     */
    public static void getBeanHistory(int userId, int authorId, long lastTradeId, int count, int taskId, int selectType, ResultCallback<List<ScoreRecord>> callback) {
        // Bean history pages by lastTradeId, which is sent as trade_id while insert_dt is empty.
        // Any op_type other than 1017 makes loadHistory read bean_info.
        loadHistory(1018, userId, authorId, "", lastTradeId, count, taskId, selectType, callback);
    }

    /**
     * 购买指定商品
     *
     * @param taskId      请求任务标识id;
     * @param pid         商品id
     * @param pnum        购买数量
     * @param sessionId   会话id
     */
    public static void createOrder(int userId, int sessionId, String pid, int pnum, int taskId,
                                   ResultCallback<String> callback) {
        // url stays null if building or encoding the parameters throws. That case has already been
        // reported as failure, so the early return below keeps a request with no URL from being
        // sent.
        String url = null;
        try {
            JSONObject jsonObject = CommonWebApi.buildBaseParams();
            jsonObject.put("op_type", 1022);
            jsonObject.put("task_id", taskId);
            jsonObject.put("sid", sessionId);
            jsonObject.put("pid", pid);
            jsonObject.put("pnum", pnum);
            // The whole parameter object is URL-encoded as UTF-8 into a single json query value,
            // so reserved characters in pid cannot break the query string.
            url = ServerUrls.getPayIndexUrl() + "?json=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
            if (callback != null) callback.onResult(new ApiResult<>(false));
        }
        if (url == null) return;
        // The JsonCallback is constructed with Dispatcher's main handler. queryPayResult and
        // loadHistory use the no-argument constructor instead.
        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    // getInt throws JSONException when code is absent or not numeric, so that case
                    // lands in the catch and is reported as failure, just like a nonzero code.
                    if (response.getInt("code") == 0) {
                        if (callback != null) {
                            ApiResult<String> apiResult = new ApiResult<>(true);
                            // On success the result is the server's out_trade_no string, the same
                            // field name that queryOrderState and queryPayResult send.
                            apiResult.setResult(response.getString("out_trade_no"));
                            callback.onResult(apiResult);
                        }
                    } else {
                        if (callback != null) callback.onResult(new ApiResult<>(false));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) callback.onResult(new ApiResult<>(false));
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Transport failures report only a false flag and carry no result value.
                if (callback != null) callback.onResult(new ApiResult<>(false));
            }
        });
    }

    /**
     * 查询交易是否执行成功，根据交易ID
     *
     * @param sessionId   会话id
     * @param taskId      请求任务标识id;
     * @param outTradeNo  商户交易id
     * @param callback    结果回调
     */
    public static void queryOrderState(int userId, int sessionId, int taskId, String outTradeNo,
                                       ResultCallback<Integer> callback) {
        String url = null;
        try {
            JSONObject jsonObject = CommonWebApi.buildBaseParams();
            // Same request shape as createOrder, but with op_type 1023 and the out_trade_no to
            // look up in place of product fields.
            jsonObject.put("op_type", 1023);
            jsonObject.put("task_id", taskId);
            jsonObject.put("sid", sessionId);
            jsonObject.put("out_trade_no", outTradeNo);
            url = ServerUrls.getPayIndexUrl() + "?json=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
            if (callback != null) {
                ApiResult<Integer> apiResult = new ApiResult<>(false);
                // Every failure path in this method sets the result to 2, so callers get an
                // integer along with the false flag.
                apiResult.setResult(2);
                callback.onResult(apiResult);
            }
        }
        if (url == null) {
            if (callback != null) {
                ApiResult<Integer> apiResult = new ApiResult<>(false);
                apiResult.setResult(2);
                callback.onResult(apiResult);
            }
        }
        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    if (response.getInt("code") == 0) {
                        if (callback != null) {
                            ApiResult<Integer> apiResult = new ApiResult<>(true);
                            // On code 0 the server's state field is passed through unchanged as
                            // the result.
                            apiResult.setResult(response.getInt("state"));
                            callback.onResult(apiResult);
                        }
                    }
                } catch (JSONException e3) {
                    e3.printStackTrace();
                    if (callback != null) {
                        ApiResult<Integer> apiResult = new ApiResult<>(false);
                        apiResult.setResult(2);
                        callback.onResult(apiResult);
                    }
                }
            }

            @Override
            public void onFailure(Exception e2) {
                if (callback != null) {
                    ApiResult<Integer> apiResult = new ApiResult<>(false);
                    apiResult.setResult(2);
                    callback.onResult(apiResult);
                }
            }
        });
    }

    /**
     * 拉取购买商品信息列表
     *
     * @param callback 结果回调
     */
    public static void getProducts(int taskId, ResultCallback<List<ProductInfo>> callback) {
        // With no callback there is nobody to report to, so nothing is sent; the code below
        // therefore calls callback without null checks.
        if (callback == null) return;
        String url = null;
        try {
            JSONObject jsonObject = CommonWebApi.buildBaseParams();
            jsonObject.put("op_type", 1031);
            jsonObject.put("task_id", taskId);
            // token is always sent as 0.
            jsonObject.put("token", 0);
            // Unlike the order calls, the product list goes to the blog client URL, the same base
            // that loadHistory uses.
            url = ServerUrls.getBlogClientUrl() + "?json=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
            LogUtil.d4("1031  url=" + url);
        } catch (Exception e1) {
            e1.printStackTrace();
            callback.onResult(new ApiResult<>(false));
        }
        if (url == null) {
            callback.onResult(new ApiResult<>(false));
        }
        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                List<ProductInfo> infos = new ArrayList<>();
                try {
                    // A nonzero code is reported as failure. A success may carry an empty list.
                    if (response.getInt("code") == 0) {
                        // getJSONArray throws rather than returning null when products_info is
                        // missing, so that reply ends in the catch as a failure.
                        JSONArray resultList = response.getJSONArray("products_info");
                        if (resultList != null) {
                            for (int i = 0; i < resultList.length(); i++) {
                                // Entries that parseProduct rejects are dropped, so one incomplete
                                // product does not fail the list. A non-object entry, however,
                                // makes getJSONObject throw and fails the whole call.
                                ProductInfo data = parseProduct(resultList.getJSONObject(i));
                                if (data != null) {
                                    infos.add(data);
                                }
                            }
                        }
                        ApiResult<List<ProductInfo>> apiResult = new ApiResult<>(true);
                        apiResult.setResult(infos);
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
            public void onFailure(Exception error) {
                callback.onResult(new ApiResult<>(false));
            }
        });
    }

    /* *
     * 拉取预支付记录
     *
     * @param pid         商品ID
     * @param pnum        商品数量
     * @param callback    结果回调
     * */
    public static void requestPrepay(int userId, String pid, int pnum,
                                     ResultCallback<PrepayRecord> callback) {
        String url = null;
        try {
            JSONObject jsonObject = CommonWebApi.buildBaseParams();
            // task_id is fixed at 1, and the session id comes from MasterManager instead of a
            // parameter as in createOrder.
            jsonObject.put("op_type", 1138);
            jsonObject.put("task_id", 1);
            jsonObject.put("sid", MasterManager.getSessionId());
            jsonObject.put("pid", pid);
            jsonObject.put("pnum", pnum);
            url = ServerUrls.getPayIndexUrl() + "?json=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
            if (callback != null) {
                callback.onResult(new ApiResult<>(false));
            }
        }
        // An encoding failure has already been reported above, and returning here stops a request
        // with no URL.
        if (url == null) {
            return;
        }
        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    if (response.getInt("code") == 0) {
                        if (callback != null) {
                            ApiResult<PrepayRecord> apiResult = new ApiResult<>(true);
                            // parsePrepay reads its fields from the top-level response and returns
                            // null if any required one is missing, so a success can still carry a
                            // null record.
                            apiResult.setResult(parsePrepay(response));
                            callback.onResult(apiResult);
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(new ApiResult<>(false));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(new ApiResult<>(false));
                    }
                }
            }

            @Override
            public void onFailure(Exception e2) {
                if (callback != null) {
                    callback.onResult(new ApiResult<>(false));
                }
            }
        });
    }


    public static void queryPayResult(int userId, String outTradeNo,
                                      ResultCallback<Integer> callback) {
        // One ApiResult, preset to failure with result 0, is reused on every path. The success
        // path overwrites its flag, result and message in place.
        ApiResult<Integer> apiResult = new ApiResult<>(false);
        apiResult.setResult(0);
        String url = null;
        try {
            JSONObject jsonObject = CommonWebApi.buildBaseParams();
            jsonObject.put("op_type", 1139);
            jsonObject.put("task_id", 1);
            // Unlike queryOrderState, no sid is sent, only the trade number with task_id fixed at
            // 1.
            jsonObject.put("out_trade_no", outTradeNo);
            url = ServerUrls.getPayIndexUrl() + "?json=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(apiResult);
            }
        }
        if (url == null && callback != null) {
            callback.onResult(apiResult);
        }
        // Uses the no-argument JsonCallback constructor, unlike the other order calls, which pass
        // the main handler.
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    if (response.getInt("code") == 0) {
                        if (callback != null) {
                            apiResult.setSuccess(true);
                            // On success the result holds the state, and the message field holds
                            // the out_trade_no echoed by the server.
                            apiResult.setResult(response.getInt("state"));
                            apiResult.setMessage(response.getString("out_trade_no"));
                            callback.onResult(apiResult);
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(apiResult);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(apiResult);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }
        });
    }

    /**
     * Shared body of getCoinHistory and getBeanHistory; opType picks both the request op_type and
     * the response array key.
     */
    private static void loadHistory(final int opType, int userId, int authorId, String lastU, long lastTradeId, int count,
                                    int taskId, int selectType, final ResultCallback<List<ScoreRecord>> callback) {
        String url = null;
        // The list and the ApiResult are created up front as a success with an empty list and
        // captured by the callback. Parsing fills the list in place, and failure paths only flip
        // the flag, so the caller always gets a non-null list.
        final List<ScoreRecord> list = new ArrayList<>();
        final ApiResult<List<ScoreRecord>> apiResult = new ApiResult<>(true);
        apiResult.setResult(list);
        try {
            JSONObject jsonObject = CommonWebApi.buildBaseParams();
            jsonObject.put("op_type", opType);
            jsonObject.put("select_type", selectType);
            jsonObject.put("task_id", taskId);
            jsonObject.put("author_id", authorId);
            jsonObject.put("trade_id", lastTradeId);
            // Both paging cursors are always sent; the public wrappers zero or blank whichever one
            // does not apply.
            jsonObject.put("insert_dt", lastU);
            url = ServerUrls.getBlogClientUrl() + "?json=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
            LogUtil.d3("getHistory", "url=" + jsonObject.toString());
        } catch (Exception e1) {
            e1.printStackTrace();
            if (callback != null) {
                apiResult.setSuccess(false);
                callback.onResult(apiResult);
            }
        }
        if (url == null) {
            if (callback != null) {
                apiResult.setSuccess(false);
                callback.onResult(apiResult);
            }
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    apiResult.setSuccess(false);
                    callback.onResult(apiResult);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.debug("getHistory", "res:" + response.toString(), false);
                try {
                    if (response.getInt("code") == 0) {
                        // The array key follows opType: 1017 reads coin_info and every other value
                        // reads bean_info. A missing array throws and is reported as failure.
                        JSONArray resultList = response.getJSONArray(opType == 1017 ? "coin_info" : "bean_info");
                        if (resultList != null) {
                            for (int i = 0; i < resultList.length(); i++) {
                                // Records that parseTrade rejects are skipped instead of failing
                                // the page; a non-object entry throws and fails it.
                                ScoreRecord record = parseTrade(resultList.getJSONObject(i));
                                if (record != null)
                                    list.add(record);
                            }
                        }
                        // finished is true when the server's finish field is 0. A missing finish
                        // throws after records were already added, so the caller then gets a
                        // partly filled list flagged as failure.
                        apiResult.setFinished(response.getInt("finish") == 0);
                        // A nonzero code is reported as failure below.
                        if (callback != null) {
                            callback.onResult(apiResult);
                        }
                    } else {
                        if (callback != null) {
                            apiResult.setSuccess(false);
                            callback.onResult(apiResult);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        apiResult.setSuccess(false);
                        callback.onResult(apiResult);
                    }
                }
            }
        });
    }

    private static ProductInfo parseProduct(JSONObject result) {
        // Returns null for a null object or for any missing or mistyped required field, which
        // callers treat as a dropped entry.
        if (result == null) return null;
        try {
            ProductInfo productInfo = new ProductInfo();
            productInfo.setProductName(result.getString("title"));
            productInfo.setPrice(result.getDouble("price"));
            productInfo.setCoinCount(result.getInt("num"));
            productInfo.setDescription(result.getString("descript"));
            productInfo.setProductId(result.getString("product_id"));
            // PAYCODE is optional; when present it is trimmed and stored as the reserved value.
            if (result.has("PAYCODE")) {
                productInfo.setReserved(result.getString("PAYCODE").trim());
            }
            return productInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static ScoreRecord parseTrade(JSONObject result) {
        if (result == null) return null;
        try {
            ScoreRecord record = new ScoreRecord();
            // trade_id is read twice: once through JsonHelper.parseTime into the reserved
            // timestamp, and once raw as the millisecond timestamp.
            record.setReservedTimestamp(JsonHelper.parseTime(result, "trade_id"));
            // Field names differ from the setters: user_id goes to reservedRank, peer_id to rank,
            // change_value to score and reason to level.
            record.setReservedRank(result.getInt("user_id"));
            record.setRank(result.getInt("peer_id"));
            record.setScore(result.getDouble("change_value"));
            record.setLevel(result.getInt("reason"));
            // insert_dt is the only optional field and becomes the label, or an empty string when
            // absent. Every other field is required, and a missing one returns null.
            record.setLabel(result.optString("insert_dt"));
            record.setTimestampMs(result.getLong("trade_id"));
            return record;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static PrepayRecord parsePrepay(JSONObject result) {
        if (result == null) return null;
        try {
            PrepayRecord record = new PrepayRecord();
            record.setExtData(result.getString("out_trade_no"));
            record.setMerchantId(result.getString("pid"));
            // Quantity is always 1, whatever pnum was sent with the request. pid becomes the
            // merchant id, and out_trade_no becomes the ext data.
            record.setQuantity(1);
            record.setPrepayId(result.getString("prepay_id"));
            record.setPaySign(result.getString("sign"));
            return record;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
