/*
 * Turns native emoji replies into callbacks on one shared handler: a list reply becomes integer
 * ids sent to onDelete, and a review notice is mapped by Gson into an EmojiReviewResult sent to
 * onResult. Parse errors are printed and no callback is made.
 */
package api.cpp.response;

import app2.GsonHolder;

import common.widget.emoji.download.EmojiCallback;
import common.widget.emoji.download.EmojiCallbackHandler;
import common.widget.emoji.model.EmojiReviewResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmojiResponse {
    /**
     * Created once at class load and shared by both static entry points.
     */
    private static final EmojiCallback sIEmojiResponse = new EmojiCallbackHandler();

    public static void onGetEmojiList(int resultCode, String json) {
        // A nonzero resultCode is dropped without any callback.
        if (resultCode == 0) {
            try {
                List<Integer> emojiList = new ArrayList<>();
                JSONArray emojiArr = new JSONObject(json).getJSONArray("_list");
                for (int i = 0; i < emojiArr.length(); i++) {
                    JSONObject emojiObj = emojiArr.getJSONObject(i);
                    // An entry without emoji_id adds -10 instead of being skipped, so the list
                    // length matches _list.
                    emojiList.add(emojiObj.optInt("emoji_id", -10));
                }
                sIEmojiResponse.onDelete(resultCode,emojiList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void onNotifyCustomEmoticonReview(int resultCode, String json) {
        try {
            EmojiReviewResult reviewResult = GsonHolder.INSTANCE.getGson().fromJson(json, EmojiReviewResult.class);
            sIEmojiResponse.onResult(resultCode,reviewResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
