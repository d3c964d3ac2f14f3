/*
 * Loads ornament catalogue data from the web service and builds CDN addresses for ornament media.
 * Each load method sends an ApiRequest with one parameter, parses the JSON reply with the shared
 * parsers and reports to an optional ResultCallback through a result that starts unsuccessful.
 * That result is marked successful only when the code is 0 and parsing completes. parseOrnament
 * turns one JSON object into an Ornament, and parseOrnamentGroups merges entries with the same
 * ornament id into one Ornament whose options carry each entry's figures, copying the option that
 * sorts last back onto it. The URL builders join fixed segments with the id, type, media kind and
 * timestamp under the CDN base.
 */
package app.webapi;

import android.util.SparseArray;

import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import common.ServerUrls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ornament.shop.model.OrnamentDetail;
import ornament.item.Ornament;
import ornament.item.OrnamentLabel;
import ornament.item.OrnamentScore;
import ornament.flight.OrnamentHelper.OrnamentData;

/**
 * Stateless singleton; the static entry points use INSTANCE to reach the private parsers and URL
 * helpers.
 */
public final class OrnamentRepository {
    public static final OrnamentRepository INSTANCE = new OrnamentRepository();

    private OrnamentRepository() {
    }

    /**
     * Passes sizeIndex as the type segment and adds no trailing quality segment; a blank or null
     * timestamp yields an empty string instead of a URL.
     */
    public static final String buildImageUrl(int ornamentId, int sizeIndex, String timestamp) {
        return INSTANCE.buildUrl(ornamentId, sizeIndex, "image", timestamp, "");
    }

    /**
     * Requests the recommendation bundle with op_type 1241. When the code is 0, it packs type
     * labels, per-type ornament groups, bubbles and sticker packs into one OrnamentData.
     */
    public static final void loadRecommendList(ResultCallback<OrnamentData> callback) {
        String url = Intrinsics.stringPlus(ServerUrls.getWsUrl(), "/ornament/recom_list");
        ApiResult<OrnamentData> result = new ApiResult<>(false);
        ApiRequest request = new ApiRequest(url);
        request.putParam("op_type", 1241);
        ApiRequest.send(request, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                Intrinsics.checkNotNullParameter(e, "e");
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject, Headers headers) {
                Intrinsics.checkNotNullParameter(jsonObject, "response");
                Intrinsics.checkNotNullParameter(headers, "headers");
                List<OrnamentLabel> ornaments = new ArrayList<>();
                SparseArray<List<Ornament>> ornamentSparse = new SparseArray<>();
                List bubbles = new ArrayList<>();
                List<OrnamentDetail> wornItems = new ArrayList<>();
                try {
                    if (jsonObject.getInt("code") == 0) {
                        // getJSONArray throws instead of returning null, so a missing type_list,
                        // head_ware, page_decor or mount key jumps to the catch and the callback
                        // gets the unsuccessful result with no data.
                        JSONArray array = jsonObject.getJSONArray("type_list");
                        if (array != null) {
                            ornaments.addAll(INSTANCE.parseOrnamentTypes(array));
                        }
                        array = jsonObject.getJSONArray("head_ware");
                        if (array != null) {
                            // Groups are stored under keys 1, 3 and 4 for head_ware, page_decor
                            // and mount; no selection map is passed, so use_state is not read
                            // here.
                            ornamentSparse.put(1, INSTANCE.parseOrnamentGroups(array, null));
                        }
                        array = jsonObject.getJSONArray("page_decor");
                        if (array != null) {
                            ornamentSparse.put(3, INSTANCE.parseOrnamentGroups(array, null));
                        }
                        array = jsonObject.getJSONArray("mount");
                        if (array != null) {
                            ornamentSparse.put(4, INSTANCE.parseOrnamentGroups(array, null));
                        }
                        // bubble and sticker are optional: optJSONArray returns null for a missing
                        // key and the matching list stays empty.
                        array = jsonObject.optJSONArray("bubble");
                        if (array != null) {
                            bubbles.addAll(BubbleRepository.parseBubbles(array, null));
                        }
                        array = jsonObject.optJSONArray("sticker");
                        if (array != null) {
                            wornItems.addAll(StickerParser.parsePacks(array));
                        }
                        OrnamentData data = new OrnamentData();
                        data.ornaments = ornaments;
                        data.itemsByType = ornamentSparse;
                        data.vouchers = bubbles;
                        data.wornItems = wornItems;
                        // Success and data are set only after every section has parsed, so a
                        // failure part-way never exposes partly filled lists.
                        result.setSuccess(true);
                        result.setResult(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block reports exactly once, whether the code was non-zero,
                    // parsing threw, or everything succeeded.
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }
        }, false, 2, null);
    }

    /**
     * Maps each type entry to an OrnamentLabel, handing the type weight to clearSlot; missing
     * fields read as 0 or an empty string, and only a non-object entry throws.
     */
    private final List<OrnamentLabel> parseOrnamentTypes(JSONArray array) throws JSONException {
        List<OrnamentLabel> ornaments = new ArrayList<>(array.length());
        int index = 0;
        for (int i = array.length(); index < i; index++) {
            JSONObject json = array.getJSONObject(index);
            OrnamentLabel label = new OrnamentLabel();
            label.setId(json.optInt("ornament_type"));
            label.setLabel(json.optString("ornament_type_name"));
            label.clearSlot(json.optInt("ornament_type_weight"));
            ornaments.add(label);
        }
        return ornaments;
    }

    /**
     * Requests one ornament by id and parses the reply's top-level object itself as the ornament,
     * so its fields sit beside code rather than in a nested object.
     */
    public static final void loadItemInfo(int ornamentId, ResultCallback<Ornament> callback) {
        String url = Intrinsics.stringPlus(ServerUrls.getWsUrl(), "/ornament/item_info");
        ApiResult<Ornament> result = new ApiResult<>(false);
        ApiRequest request = new ApiRequest(url);
        request.putParam("ornament_id", ornamentId);
        ApiRequest.send(request, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                Intrinsics.checkNotNullParameter(e, "e");
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject, Headers headers) {
                Intrinsics.checkNotNullParameter(jsonObject, "response");
                Intrinsics.checkNotNullParameter(headers, "headers");
                try {
                    if (jsonObject.getInt("code") == 0) {
                        // parseOrnament uses only opt reads and cannot throw JSONException, so
                        // reading the code is the only step here that can fail into the catch.
                        Ornament ornament = INSTANCE.parseOrnament(jsonObject);
                        result.setResult(ornament);
                        result.setSuccess(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }
        }, false, 2, null);
    }

    /**
     * Requests all ornaments of one type and returns them grouped by id; among these loaders it is
     * the only one that also marks the result finished.
     */
    public static final void loadOrnamentList(int type, ResultCallback<List<Ornament>> callback) {
        String url = Intrinsics.stringPlus(ServerUrls.getWsUrl(), "/ornament");
        ApiResult<List<Ornament>> result = new ApiResult<>(false);
        ApiRequest request = new ApiRequest(url);
        request.putParam("ornament_type", type);
        ApiRequest.send(request, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                Intrinsics.checkNotNullParameter(e, "e");
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject, Headers headers) {
                Intrinsics.checkNotNullParameter(jsonObject, "response");
                Intrinsics.checkNotNullParameter(headers, "headers");
                try {
                    if (jsonObject.getInt("code") == 0) {
                        List<Ornament> ornaments = new ArrayList<>();
                        // A missing list key throws here, leaving the result unsuccessful.
                        JSONArray array = jsonObject.getJSONArray("list");
                        if (array != null) {
                            ornaments.addAll(INSTANCE.parseOrnamentGroups(array, null));
                        }
                        result.setResult(ornaments);
                        result.setFinished(true);
                        result.setSuccess(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }
        }, false, 2, null);
    }

    /**
     * The LinkedHashMap keeps ids in first-seen order. The first entry for an id becomes the
     * group, while later entries only add options. For example, entries with ids 5, 5 and 9 give
     * two ornaments: id 5 with two options and id 9 with one.
     */
    private final List<Ornament> parseOrnamentGroups(JSONArray array, SparseArray<Integer> selectedItems) throws JSONException {
        // Entries sharing an ornament id are merged into one ornament with several options
        Map<Integer, Ornament> parsed = new LinkedHashMap<>();
        int index = 0;
        for (int i = array.length(); index < i; index++) {
            JSONObject jsonObject = array.getJSONObject(index);
            Intrinsics.checkNotNullExpressionValue(jsonObject, "jsonObject");
            Ornament ornament = parseOrnament(jsonObject);
            Ornament group = parsed.get(ornament.getOrnamentId());
            if (group == null) {
                parsed.put(ornament.getOrnamentId(), ornament);
                group = ornament;
            }
            // With a selection map, each entry whose use_state is 1 records its ornament id under
            // its type, and a later in-use entry of the same type replaces an earlier one.
            // use_state is read with getInt, so it must be present whenever a map is given.
            if (selectedItems != null && jsonObject.getInt("use_state") == 1) {
                selectedItems.put(ornament.getOrnamentTypeValue(), ornament.getOrnamentId());
            }
            // Each entry, including the first one for an id, contributes one option: its duration
            // value becomes the rank, validity the weight, usage count the colour and rank the
            // scale.
            OrnamentScore score = new OrnamentScore();
            score.setRank((int) ornament.getDurationValue());
            score.setWeight(ornament.getValidity());
            score.setColor(ornament.getUsageCount());
            score.setScale(ornament.getRank());
            group.getOptions().add(score);
        }
        List<Ornament> ornamentList = new ArrayList<>();
        for (Map.Entry<Integer, Ornament> entry : parsed.entrySet()) {
            // Options are sorted by OrnamentScore's own ordering, so their order no longer follows
            // the input.
            Collections.sort(entry.getValue().getOptions());
            Ornament target = entry.getValue();
            List<OrnamentScore> scores = target.getOptions();
            // The last option after sorting supplies the group's duration, validity and usage
            // count; its scale is not copied back. The list is never empty, because every group
            // holds at least its first entry's option.
            OrnamentScore score = scores.get(scores.size() - 1);
            target.setDuration(score.getRank());
            target.setValidity(score.getWeight());
            target.setUsageCount(score.getColor());
            ornamentList.add(target);
        }
        return ornamentList;
    }

    /**
     * Example: id 5 with timestamp t1 gives the CDN base plus
     * /ornament/3/5/1/mp4/android/xxhdpi/t1/s. Unlike buildUrl, no blank check is made, so an
     * empty timestamp still yields a URL.
     */
    public static final String buildMp4Url(int ornamentId, String timestamp) {
        Intrinsics.checkNotNullParameter(timestamp, "fileName");
        return INSTANCE.buildMediaUrl(ornamentId, 1, "mp4", timestamp, "s");
    }

    /**
     * joinToString uses "/" as the separator with no prefix or suffix and limit -1, so every
     * segment is kept and the "..." truncation text is never used; ArgToStringMapper rejects null
     * segments.
     */
    private final String buildMediaUrl(int ornamentId, int ornamentType, String type, String resolution, String quality) {
        String args = CollectionsKt.joinToString(CollectionsKt.listOf(3, ornamentId, ornamentType, type, "android", "xxhdpi", resolution), "/", "", "", -1,
                "...", ArgToStringMapper.INSTANCE);
        String url = ServerUrls.getWdsCdnUrl() + "/ornament/" + args;
        // An empty quality leaves the URL as is; otherwise it becomes one more path segment.
        return quality.length() == 0 ? url : url + "/" + quality;
    }

    /**
     * Builds an svga address with type 1; a blank timestamp gives an empty string.
     */
    public static final String buildSvgaUrl(int ornamentId, String timestamp, String quality) {
        Intrinsics.checkNotNullParameter(quality, "size");
        return INSTANCE.buildUrl(ornamentId, 1, "svga", timestamp, quality);
    }

    /**
     * Same layout as the svga builder, but with the image kind and a caller-chosen trailing
     * segment.
     */
    public static final String buildSizedImageUrl(int ornamentId, String timestamp, String quality) {
        Intrinsics.checkNotNullParameter(quality, "size");
        return INSTANCE.buildUrl(ornamentId, 1, "image", timestamp, quality);
    }

    /**
     * Lets the caller choose the type segment as well as the trailing segment.
     */
    public static final String buildImageUrlForType(int ornamentId, int ornamentType, String timestamp, String quality) {
        Intrinsics.checkNotNullParameter(quality, "size");
        return INSTANCE.buildUrl(ornamentId, ornamentType, "image", timestamp, quality);
    }

    /**
     * Uses type 0 and no trailing segment.
     */
    public static final String buildDefaultImageUrl(int ornamentId, String timestamp) {
        return INSTANCE.buildUrl(ornamentId, 0, "image", timestamp, "");
    }

    /**
     * A null or blank resolution returns an empty string before any URL is built, so callers never
     * get a URL with an empty timestamp segment; count serves only as that flag.
     */
    private final String buildUrl(int ornamentId, int ornamentType, String type, String resolution, String quality) {
        int count = 0;
        if (resolution == null || StringsKt.isBlank(resolution)) {
            count = 1;
        }
        if (count != 0) {
            return "";
        }
        // Example: id 5, type 0, kind image, resolution t1 and an empty quality give the CDN base
        // plus /ornament/3/5/0/image/android/xxhdpi/t1.
        String args = CollectionsKt.joinToString(CollectionsKt.listOf(3, ornamentId, ornamentType, type, "android", "xxhdpi", resolution), "/", "", "", -1,
                "...", ObjectToStringMapper.INSTANCE);
        String url = ServerUrls.getWdsCdnUrl() + "/ornament/" + args;
        return quality.length() == 0 ? url : url + "/" + quality;
    }

    /**
     * Reads every field with opt methods, so missing keys become 0 or an empty string and the
     * method never throws JSONException. vip_price instead defaults to Integer.MIN_VALUE, which
     * keeps an absent price apart from a price of 0. is_new counts as new only when it equals 1.
     */
    public static final Ornament parseOrnament(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, "json");
        Ornament ornament = new Ornament();
        ornament.setGetType(json.optInt("get_type"));
        ornament.setDuration(json.optInt("duration"));
        ornament.setCostValue(json.optInt("get_value"));
        ornament.setLevel(json.optInt("pay_gift_id"));
        ornament.setDescription(json.optString("get_text"));
        ornament.setOrnamentId(json.optInt("ornament_id"));
        ornament.setUsageCount(json.optInt("pay_gift_value"));
        ornament.setValidity(json.optInt("pay_gold_value"));
        ornament.setRank(json.optInt("vip_price", Integer.MIN_VALUE));
        ornament.setOrnamentTypeValue(json.optInt("ornament_type"));
        ornament.setTitle(json.optString("ornament_name"));
        ornament.setNew(json.optInt("is_new") == 1);
        ornament.setStatus2(json.optInt("is_svga"));
        ornament.reserveSlot(json.optInt("use_left_dt"));
        ornament.setPreviewTimestamp(json.optString("preview_timestamp"));
        ornament.setLargeUrl(json.optString("image_timestamp"));
        ornament.setSvgaTimestamp(json.optString("svga_timestamp"));
        ornament.setSmallUrl(json.optString("mp4_ts"));
        ornament.setDetailUrl(json.optString("image_timestamp_m"));
        ornament.setSvgaDetailUrl(json.optString("svga_timestamp_m"));
        // Worked example: bit_value 5 is binary 101, which reads the same reversed. Position 0 is
        // set and takes the large URL read from image_timestamp, position 1 is clear and skipped,
        // and position 2 is set and takes image_timestamp_3, since the key suffix is the position
        // plus one.
        int bitVal = json.optInt("bit_value");
        if (bitVal > 0) {
            // Each set bit, read from the lowest one, marks an image timestamp slot
            String bitString = Integer.toBinaryString(bitVal);
            Intrinsics.checkNotNullExpressionValue(bitString, "toBinaryString(bitValue)");
            char[] charArray = bitString.toCharArray();
            Intrinsics.checkNotNullExpressionValue(charArray, "(this as java.lang.String).toCharArray()");
            ArraysKt.reverse(charArray);
            int index = 0;
            // count is the last position; bitVal is positive here, so the string is non-empty and
            // the loop body runs once per binary digit.
            int count = charArray.length - 1;
            if (count >= 0) {
                while (true) {
                    int sequence = index;
                    index += 1;
                    if (Intrinsics.areEqual(String.valueOf(charArray[sequence]), "1")) {
                        String optionValue = sequence == 0 ? ornament.getLargeUrl() : json.optString(Intrinsics.stringPlus("image_timestamp_", index));
                        ornament.putOptionValue(sequence, optionValue);
                    }
                    if (index > count) {
                        break;
                    }
                }
            }
        } else {
            // Without a positive bit_value, the first four slots are filled from their keys
            // unconditionally, empty strings included.
            ornament.putOptionValue(0, json.optString("image_timestamp"));
            ornament.putOptionValue(1, json.optString("image_timestamp_2"));
            ornament.putOptionValue(2, json.optString("image_timestamp_3"));
            ornament.putOptionValue(3, json.optString("image_timestamp_4"));
        }
        return ornament;
    }

    /**
     * Segment mapper for buildUrl; String.valueOf turns a null segment into the text null instead
     * of throwing.
     */
    static final class ObjectToStringMapper extends Lambda<CharSequence> implements Function1<Object, CharSequence> {
        public static final ObjectToStringMapper INSTANCE = new ObjectToStringMapper();

        ObjectToStringMapper() {
            super(1);
        }

        @Override
        public final CharSequence invoke(Object obj) {
            return String.valueOf(obj);
        }
    }

    /**
     * Segment mapper for buildMediaUrl; it rejects a null segment before calling toString.
     */
    static final class ArgToStringMapper extends Lambda<CharSequence> implements Function1<Object, CharSequence> {
        public static final ArgToStringMapper INSTANCE = new ArgToStringMapper();

        ArgToStringMapper() {
            super(1);
        }

        @Override
        public final CharSequence invoke(Object obj) {
            Intrinsics.checkNotNullParameter(obj, "it");
            return obj.toString();
        }
    }
}
