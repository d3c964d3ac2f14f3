/*
 * Parses a JSON object string into a RookieCoinInfo. Each of the keys user_id, un_fetch_coin,
 * fetched_coin and grade that is present is passed to its setter as an int.
 */
package task.model2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：用户成长邦实体类
 */

public class RookieCoinInfo {
    public void setUserId(int userId) {
    }

    public void setUnFetchCoin(int unFetchCoin) {
    }

    public void setFetchedCoin(int fetchedCoin) {
    }

    public void setGrade(int grade) {
    }

    public static RookieCoinInfo fromJson(String json) {
        // Stays null when the string is not a JSON object, so the caller gets null; a bad value
        // under a later key returns the object built so far.
        RookieCoinInfo info = null;
        try {
            JSONObject obj = new JSONObject(json);
            info = new RookieCoinInfo();
            if(obj.has("user_id")) {
                info.setUserId(obj.getInt("user_id"));
            }
            if(obj.has("un_fetch_coin")) {
                info.setUnFetchCoin(obj.getInt("un_fetch_coin"));
            }
            if(obj.has("fetched_coin")) {
                info.setFetchedCoin(obj.getInt("fetched_coin"));
            }
            if(obj.has("grade")) {
                info.setGrade(obj.getInt("grade"));
            }
        } catch (JSONException jsEx) {
            jsEx.printStackTrace();
        }
        return info;
    }
}
