/*
 * Describes one praise record: a praiser id and a praise time read from JSON, with name and gender
 * filled in later through setters.
 */
package profile.model;

import org.json.JSONObject;

public class PraiseInfo {
    private int praiseId;
    private int praiseDt;
    private String praiseName;
    private int praiseGender;

    public PraiseInfo (int userId, int praiseTD) {
        this.praiseId = userId;
        this.praiseDt = praiseTD;
        this.praiseName = "";
        this.praiseGender = 0;
    }

    /**
     * optInt yields 0 when praise_id or praise_dt is missing or not numeric, so a bare object
     * gives id 0 and time 0. The name starts empty and the gender starts at 0.
     */
    public static PraiseInfo fromJson(JSONObject json) {
        int userId = json.optInt("praise_id");
        int praiseTD = json.optInt("praise_dt");

        return new PraiseInfo(userId, praiseTD);
    }

    public int getPraiseGender() {
        return praiseGender;
    }

    public int getPraiseId() {
        return praiseId;
    }

    public String getPraiseName() {
        return praiseName;
    }

    public int getPraiseDt() {
        return praiseDt;
    }

    public void setPraiseGender(int gender) {
        this.praiseGender = gender;
    }

    public void setPraiseName(String name) {
        this.praiseName = name;
    }

    /**
     * The output labels the fields with m-prefixed names rather than the JSON keys.
     */
    @Override
    public String toString() {
        return "ProfilePraiseInfo{" +
                "mPraiseID=" + praiseId +
                ", mPraiseTD=" + praiseDt +
                ", mPraiseName='" + praiseName + '\'' +
                ", mPraiseGender=" + praiseGender +
                '}';
    }
}
