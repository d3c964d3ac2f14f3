/*
 * Static keyword data shared by the input box. It holds an in-memory map from typed text to
 * keyword id and a cache of match lists keyed by id. Recently used matches are saved as JSON in a
 * private SharedPreferences file, one entry per keyword.
 */
package common.widget.inputbox.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.velmeria.pengpeng.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import common.ServerUrls;
import common.widget.inputbox.KeywordMatch;

import app.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KeywordStore {
    public static HashMap<String,String> keywordIds = new HashMap<>();
    public static HashMap<String,List<KeywordMatch>> keywordCache = new HashMap<>();

    /**
     * Always returns three view ids, plus a fourth when showDaoDaoLimit is set.
     */
    public static List<Integer> getKeywordButtonIds(boolean		showDaoDaoLimit, boolean showSearchMsg) {
        List<Integer> ids = new ArrayList<>();
        ids.add(R.id.rlDaoDaoFace);
        ids.add(R.id.chat_daodao_image);
        ids.add(R.id.chat_red_envelop);
        if (showDaoDaoLimit){
            ids.add(R.id.chat_daodao_limit);
        }
        return ids;
    }

    public static List<KeywordMatch> loadKeywords(String keyword) {
        SharedPreferences pref = AppState.getApplication().getSharedPreferences("keywords_expression_key", Context.MODE_PRIVATE);
        // A missing key reads as empty and gives null rather than an empty list, so callers check
        // for null.
        String cache = pref.getString(keyword, "");
        if (!TextUtils.isEmpty(cache)) {
            return new Gson().fromJson(cache, new TypeToken<List<KeywordMatch>>() {
            }.getType());
        } else {
            return null;
        }
    }

    public static String buildKeywordUrl(String code) {
        // Appends the code to fixed path segments after the CDN base URL.
        return ServerUrls.getCdnBaseUrl() + "7041/17/" + code + "/1/1/1";
    }

    public static void saveKeywords(String keyword, List<KeywordMatch> keywords) {
        SharedPreferences pref = AppState.getApplication().getSharedPreferences("keywords_expression_key", Context.MODE_PRIVATE);

        String cache = new Gson().toJson(keywords);

        SharedPreferences.Editor editor = pref.edit();
        editor.putString(keyword, cache);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();

    }

}
