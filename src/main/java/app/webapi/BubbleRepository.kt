/*
 * Builds bubble file URLs on the WDS CDN, downloads those files as bytes, and turns bubble JSON
 * into PrivilegeInfo objects. resolveUrl reads a marker inside an encoded file name, picks one of
 * four URL builders, and downloadBytes passes the resulting URL to Http.getBytes. parseBubbles
 * merges records that share a bubble_id into one object and stores each record's price fields as
 * an OrnamentScore option. After sorting, it copies the last option back onto the object.
 * fetchBubbles and fetchBubbleInfo send async GETs and hand an ApiResult to the listener from both
 * the response path and the failure path.
 */
package app.webapi

import android.util.SparseArray
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.network.http.Http
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import common.ServerUrls
import common.cache.Pair2
import app2.JsonHelper
import okhttp3.Headers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ornament.item.OrnamentScore
import privilege.model.PrivilegeInfo
import java.util.Locale

/**
 * 气泡数据仓库层。
 */
object BubbleRepository {

    /** WDS CDN: /bubble/chat/2/{scale}/left/android/xxhdpi/{filename} */
    private fun buildLeftChatUrl(scale: String, filename: String): String {
        // Fixes the version segment to 2, the side to left, the platform to android and the
        // density to xxhdpi, so only scale and filename vary.
        return String.format(
            Locale.ENGLISH, "%1\$s/bubble/chat/%2\$d/%3\$s/%4\$s/%5\$s/%6\$s/%7\$s",
            ServerUrls.getWdsCdnUrl(),
            2, scale, "left", "android", "xxhdpi", filename,
        )
    }

    /** WDS CDN: /bubble/chat/2/{scale}/right/android/xxhdpi/{filename} */
    private fun buildRightChatUrl(scale: String, filename: String): String {
        // Identical to the left builder except that the side segment is "right".
        return String.format(
            Locale.ENGLISH, "%1\$s/bubble/chat/%2\$d/%3\$s/%4\$s/%5\$s/%6\$s/%7\$s",
            ServerUrls.getWdsCdnUrl(),
            2, scale, "right", "android", "xxhdpi", filename,
        )
    }

    /** WDS CDN: /bubble/danmaku/2/{scale}/android/xxhdpi/{filename} */
    private fun buildDanmakuUrl(scale: String, filename: String): String {
        // Danmaku URLs have no side segment, so this format has one slot fewer than the chat
        // formats.
        return String.format(
            Locale.ENGLISH, "%1\$s/bubble/danmaku/%2\$d/%3\$s/%4\$s/%5\$s/%6\$s",
            ServerUrls.getWdsCdnUrl(),
            2, scale, "android", "xxhdpi", filename,
        )
    }

    /** WDS CDN: /bubble/preview/2/{bubbleId}/{fileName} */
    fun buildPreviewUrl(bubbleId: String, fileName: String): String {
        // Public, so callers can build it directly; resolveUrl also uses it for the "_p_" marker,
        // passing the text before the marker as bubbleId.
        return String.format(
            Locale.ENGLISH, "%1\$s/bubble/preview/%2\$d/%3\$s/%4\$s",
            ServerUrls.getWdsCdnUrl(),
            2, bubbleId, fileName,
        )
    }

    /**
     * split cuts at every occurrence of the separator, and only the first two pieces are kept.
     * "12_l_a_l_b.png" with "_l_" gives ("12", "a"). If the separator is absent, split yields one
     * piece, so split[1] throws and the catch returns ("", "").
     */
    private fun splitPair(filename: String, separator: String): Pair2<String, String> {
        return try {
            val split = filename.split(separator).toTypedArray()
            Pair2(split[0], split[1])
        } catch (e: Exception) {
            e.printStackTrace()
            Pair2("", "")
        }
    }

    /**
     * 下载 fileName 对应地址的数据，失败时返回 null。
     */
    @JvmStatic
    fun downloadBytes(fileName: String): ByteArray? {
        // Any exception from resolveUrl or from the HTTP call is printed and turned into a null
        // return.
        try {
            return Http.getBytes(resolveUrl(fileName))
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * fileName 格式: {bubbleId}_{d|l|r|p}_{fileName}
     */
    @JvmStatic
    fun resolveUrl(fileName: String): String {
        // Stays empty when the name contains none of the four markers.
        var result = ""
        // Markers are tested in the order d, l, r, p, and the first match wins. "5_l_x_d_y" goes
        // to the danmaku builder as ("5_l_x", "y").
        if (fileName.contains("_d_")) {
            val pair = splitPair(fileName, "_d_")
            result = buildDanmakuUrl(pair.first, pair.second)
        } else if (fileName.contains("_l_")) {
            val pair = splitPair(fileName, "_l_")
            result = buildLeftChatUrl(pair.first, pair.second)
        } else if (fileName.contains("_r_")) {
            val pair = splitPair(fileName, "_r_")
            result = buildRightChatUrl(pair.first, pair.second)
        } else if (fileName.contains("_p_")) {
            val pair = splitPair(fileName, "_p_")
            result = buildPreviewUrl(pair.first, pair.second)
        }
        return result
    }

    /**
     * Maps flat JSON keys onto PrivilegeInfo fields. opt* calls give 0 or an empty string for
     * missing keys, so absent fields do not throw here.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun parseBubble(jsonObject: JSONObject): PrivilegeInfo {
        val bubble = PrivilegeInfo()
        bubble.privilegeId = jsonObject.optInt("bubble_id")
        bubble.name = jsonObject.optString("bubble_name")
        bubble.payMode = jsonObject.optInt("pay_gift_id")
        bubble.level = jsonObject.optInt("pay_gift_cnt")
        bubble.quantity = jsonObject.optInt("gold_cnt")
        // A missing vip_price gives Int.MIN_VALUE instead of 0.
        bubble.setRank(jsonObject.optInt("vip_price", Int.MIN_VALUE))
        bubble.setAvailable(jsonObject.optInt("bubble_available"))
        bubble.color = jsonObject.optString("bubble_color")
        bubble.type = jsonObject.optInt("bubble_type")
        bubble.createTime = JsonHelper.getLongValue(jsonObject, "bubble_limit")
        // Seconds are turned into milliseconds: 1000 becomes 1000000. The same holds for the end
        // and insert times.
        bubble.beginTime = jsonObject.optLong("begin_timestamp") * 1000
        bubble.endTime = jsonObject.optLong("end_timestamp") * 1000
        bubble.insertTime = jsonObject.optLong("insert_timestamp") * 1000
        bubble.borderColor = jsonObject.optString("border_color")
        bubble.altColor = jsonObject.optString("at_color")
        // Only an is_new value of exactly 1 marks the bubble as selected.
        bubble.isSelected = jsonObject.optInt("is_new") == 1
        bubble.setTimeLeft(jsonObject.optInt("use_left_dt"))
        // The four *_timestamp keys are stored unchanged as strings in iconUrl, detail, tip and
        // code.
        bubble.iconUrl = jsonObject.optString("preview_timestamp")
        bubble.detail = jsonObject.optString("left_timestamp")
        bubble.tip = jsonObject.optString("right_timestamp")
        bubble.code = jsonObject.optString("barrage_timestamp")
        return bubble
    }

    /**
     * A null array gives an empty list. useBubbles, when passed, receives the id of an in-use
     * bubble.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun parseBubbles(array: JSONArray?, useBubbles: SparseArray<Int>? = null): List<PrivilegeInfo> {
        val bubbles = ArrayList<PrivilegeInfo>()
        array?.let {
            // LinkedHashMap keeps the order in which each bubble_id first appears, and the output
            // list follows that order.
            val optionsMap = LinkedHashMap<Int, PrivilegeInfo>()
            for (i in 0 until array.length()) {
                // Throws JSONException if an element is not an object.
                val jsonObject = array.getJSONObject(i)
                val bubble = parseBubble(jsonObject)

                // 同一气泡的多条记录合并为一个，各条记录作为其选项
                val parsed = optionsMap.getOrPut(bubble.privilegeId) { bubble }

                // use_state is read only when useBubbles is given, and getInt throws if it is
                // missing. Every match writes to the fixed key 10000, so the last in-use record
                // wins.
                if (useBubbles != null) {
                    if (jsonObject.getInt("use_state") == 1) {
                        useBubbles.put(10000, bubble.privilegeId)
                    }
                }
                // The option comes from this record's own parsed values, not from the merged
                // object kept by getOrPut.
                val option = OrnamentScore()
                option.rank = bubble.available
                option.weight = bubble.quantity
                option.color = bubble.level
                option.scale = bubble.rank
                parsed.options.add(option)
            }

            // Every record added one option, so each merged bubble has at least one, and size - 1
            // is a valid index.
            for (entry in optionsMap.entries) {
                val bubbleBean = entry.value
                // Sorts by OrnamentScore's natural ordering.
                bubbleBean.options.sort()
                // 排序后取最后一个选项作为气泡的默认值
                val option = bubbleBean.options[bubbleBean.options.size - 1]
                // Reverses the mapping used to build options: rank to available, weight to
                // quantity, color to level, scale to rank.
                bubbleBean.setAvailable(option.rank)
                bubbleBean.quantity = option.weight
                bubbleBean.level = option.color
                bubbleBean.setRank(option.scale)
                bubbles.add(bubbleBean)
            }
        }
        return bubbles
    }

    @JvmStatic
    fun fetchBubbles(listener: ResultCallback<List<PrivilegeInfo>>) {
        // Sends a GET to the /bubble path of the WS base URL with no parameters.
        val api = ServerUrls.getWsUrl() + "/bubble"
        val result = ApiResult<List<PrivilegeInfo>>(false)
        ApiRequest(api).getAsync(object : JsonCallback() {
            override fun onResponse(response: JSONObject, headers: Headers) {
                try {
                    // getInt throws if code is missing. A non-zero code leaves result unchanged,
                    // so the listener gets a failed result.
                    if (response.getInt("code") == 0) {
                        val bubbles = ArrayList<PrivilegeInfo>()
                        val bubbleArray = response.optJSONArray("list")
                        if (bubbleArray != null) {
                            // useBubbles is not passed, so use_state is never read on this path.
                            bubbles.addAll(parseBubbles(bubbleArray))
                        }
                        result.result = bubbles
                        result.isFinished = true
                        result.isSuccess = true
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    // The finally block reports to the listener even when parsing threw
                    // JSONException.
                    listener.onResult(result)
                }
            }

            // Network failure delivers the untouched result, so the listener can tell it apart
            // only by its flags.
            override fun onFailure(e: Exception) {
                listener.onResult(result)
            }
        }, true)
    }

    @JvmStatic
    fun fetchBubbleInfo(bubbleId: Int, listener: ResultCallback<PrivilegeInfo>?) {
        // Reads the bubble from the response's top-level object, not from a nested list.
        val api = ServerUrls.getWsUrl() + "/bubble/item_info"
        val result = ApiResult<PrivilegeInfo>()
        val request = ApiRequest(api)
        // Sends the master id as task_id along with the bubble id.
        request.putParam("task_id", MasterManager.getMasterId())
        request.putParam("bubble_id", bubbleId)
        request.getAsync(object : JsonCallback() {
            override fun onResponse(response: JSONObject, headers: Headers) {
                try {
                    if (response.getInt("code") == 0) {
                        val bubble = parseBubble(response)
                        // Adds one option built from the bubble's own fields, giving the same
                        // shape that parseBubbles produces.
                        val option = OrnamentScore()
                        option.rank = bubble.available
                        option.weight = bubble.quantity
                        option.color = bubble.level
                        option.scale = bubble.rank
                        bubble.options.add(option)
                        // Unlike fetchBubbles, isFinished is not set here.
                        result.isSuccess = true
                        result.result = bubble
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    // The listener is nullable, so a null listener just drops the result.
                    listener?.onResult(result)
                }
            }

            override fun onFailure(e: Exception) {
                listener?.onResult(result)
            }
        }, true)
    }
}
