/*
 * Adds a user id, user name, moment id and moment track type to a TrackInfo, and converts those
 * four fields to and from a JSON string. toJson is static and reads through the getters, while
 * fromJson is an instance method that writes through the setters. A round trip therefore restores
 * only these four fields, not the inherited id, source, time or info. Both methods catch
 * JSONException and print the stack trace instead of throwing.
 */
package friend.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MomentTrackInfo extends TrackInfo {

    private int userId;
    private String userName;
    private String momentId;
    private int momentTrackType;

    /**
     * If a put throws, the keys added before it stay in the object and that partial object is
     * still serialized and returned.
     */
    public static String toJson(MomentTrackInfo momentTrackInfo){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",momentTrackInfo.getUserId());
            jsonObject.put("userName",momentTrackInfo.getUserName());
            jsonObject.put("momentId",momentTrackInfo.getMomentId());
            jsonObject.put("momentTrackType",momentTrackInfo.getMomentTrackType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    public String getMomentId() {
        return momentId;
    }

    public int getMomentTrackType() {
        return momentTrackType;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * optInt and optString supply 0 and an empty string for absent keys, so missing keys overwrite
     * earlier values instead of being skipped; only text that fails to parse as a JSON object
     * leaves all four fields untouched.
     */
    public void fromJson(String info){
        try {
            JSONObject jsonObject = new JSONObject(info);
            setUserId(jsonObject.optInt("userId"));
            setUserName(jsonObject.optString("userName"));
            setMomentId(jsonObject.optString("momentId"));
            setMomentTrackType(jsonObject.optInt("momentTrackType"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public void setMomentTrackType(int momentTrackType) {
        this.momentTrackType = momentTrackType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
