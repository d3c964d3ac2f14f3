/*
 * Turns a JSON array of sticker packs into OrnamentDetail objects, each given one OrnamentScore
 * option copied from its own numeric fields. parsePacks walks the array in order and calls the
 * singleton's private parsePack for each element. The singleton holds no state.
 */
package app.webapi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ornament.shop.model.OrnamentDetail;
import ornament.item.OrnamentScore;

public final class StickerParser {
    public static final StickerParser INSTANCE = new StickerParser();

    private StickerParser() {
    }

    /**
     * Every key is read with opt*, so missing keys give 0 or an empty string. The exception is
     * vip_price, which defaults to Integer.MIN_VALUE so an absent price differs from 0.
     */
    private final OrnamentDetail parsePack(JSONObject jsonObject) {
        OrnamentDetail ornamentDetail = new OrnamentDetail();
        ornamentDetail.setId(jsonObject.optInt("pkg_id"));
        ornamentDetail.setStatus(jsonObject.optInt("pay_type"));
        ornamentDetail.setStock(jsonObject.optInt("pay_price"));
        ornamentDetail.setSortOrder(jsonObject.optInt("pay_days"));
        String pkgName = jsonObject.optString("pkg_name");
        ornamentDetail.setIcon(pkgName);
        ornamentDetail.setLevel(jsonObject.optInt("pkg_type"));
        ornamentDetail.setPrice(jsonObject.optInt("vip_price", Integer.MIN_VALUE));
        String previewStaticTimestamp = jsonObject.optString("preview_static_timestamp");
        ornamentDetail.setSmallImage(previewStaticTimestamp);
        String previewDynamicTimestamp = jsonObject.optString("preview_dynamic_timestamp");
        ornamentDetail.setBigImage(previewDynamicTimestamp);
        String logoTimestamp = jsonObject.optString("logo_timestamp");
        ornamentDetail.setDescription(logoTimestamp);
        return ornamentDetail;
    }

    public static final List<OrnamentDetail> parsePacks(JSONArray stickerArray) {
        List<OrnamentDetail> ornamentDetailList = new ArrayList();
        int length = stickerArray.length();
        int i = 0;
        // An empty array returns the empty list before the loop; otherwise the do-while runs once
        // per index.
        if (0 >= length) {
            return ornamentDetailList;
        }
        do {
            int index = i;
            i++;
            JSONObject jsonObject = stickerArray.optJSONObject(index);
            OrnamentDetail ornamentDetail = INSTANCE.parsePack(jsonObject);
            // every pack gets one purchase option mirroring its own price terms
            OrnamentScore score = new OrnamentScore();
            // The score's rank comes from pay_days through sortOrder, its weight from pay_price
            // through stock, and its scale from vip_price through price.
            score.setRank(ornamentDetail.getSortOrder());
            score.setWeight(ornamentDetail.getStock());
            score.setScale(ornamentDetail.getPrice());
            ornamentDetail.getOptions().add(score);
            ornamentDetailList.add(ornamentDetail);
        } while (i < length);
        return ornamentDetailList;
    }
}
