/*
 * Turns one JSON object into a banner record and compares banners by their pictures. fromJson
 * reads every key with optInt or optString, so an absent key leaves 0 or an empty string instead
 * of throwing. Most setters return this so calls can be chained. setBigAdvPicture returns void, so
 * fromJson sets it as a separate statement between two chains. equals looks only at advPicture and
 * bigAdvPicture, so banners that differ in id, url, dates or weights still compare equal.
 */
package common.model;

import org.json.JSONObject;

/**
 * Banner
 */
public class BannerInfo {

    /**
     * Builds a fresh instance on each call. The argument must be non-null, since every read calls
     * a method on it. For example, {"adv_id":3} gives advId 3, advPicture "" and weights 0.
     */
    public static BannerInfo fromJson(JSONObject jObj) {
        BannerInfo banner = new BannerInfo();
        banner.setAdvId(jObj.optInt("adv_id"))
                .setAdvContent(jObj.optString("adv_content"))
                .setAdvPicture(jObj.optString("adv_picture"));
        banner.setBigAdvPicture(jObj.optString("big_adv_picture"));
        banner.setAdvUrl(jObj.optString("adv_url"))
                .setBeginDt(jObj.optString("begin_dt"))
                .setEndDt(jObj.optString("end_dt"))
                .setAdvState(jObj.optInt("adv_state"))
                .setInsertDt(jObj.optString("insert_dt"))
                .setWeights(jObj.optInt("weights"))
                .setToken(jObj.optInt("token"));
        return banner;
    }

    /**
     * advState and insertDt have no getters in this class. fromJson fills them, and they appear
     * only in toString.
     */
    private int advId;
    private String advContent;
    private String advPicture;
    private String bigAdvPicture;
    private String advUrl;
    private String beginDt;
    private String endDt;
    private int advState;
    private String insertDt;
    private int weights;
    private int token;

    public String getAdvContent() {
        return advContent;
    }

    public int getAdvId() {
        return advId;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public String getBeginDt() {
        return beginDt;
    }

    public String getBigAdvPicture() {
        return bigAdvPicture;
    }

    public String getEndDt() {
        return endDt;
    }

    public int getToken() {
        return token;
    }

    public int getWeights() {
        return weights;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object instanceof BannerInfo == false) return false;
        BannerInfo banner = (BannerInfo) object;
        boolean result = false;
        // Compares the small picture first, treating null safely: two nulls match, but null
        // against a value does not.
        if (advPicture != null) {
            result = advPicture.equals(banner.advPicture);
        } else {
            result = banner.advPicture == null;
        }

        // The large picture is compared only when the small pictures match, using the same null
        // rule. For example, a matching advPicture "a" with bigAdvPicture "b" on one side and null
        // on the other gives false.
        if (result) {
            if (bigAdvPicture != null) {
                result = bigAdvPicture.equals(banner.bigAdvPicture);
            } else {
                result = banner.bigAdvPicture == null;
            }
        }
        return result;
    }

    public BannerInfo setAdvContent(String advContent) {
        this.advContent = advContent;
        return this;
    }

    public BannerInfo setAdvId(int advId) {
        this.advId = advId;
        return this;
    }

    public BannerInfo setAdvPicture(String advPicture) {
        this.advPicture = advPicture;
        return this;
    }

    public BannerInfo setAdvState(int advState) {
        this.advState = advState;
        return this;
    }

    public BannerInfo setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
        return this;
    }

    public BannerInfo setBeginDt(String beginDt) {
        this.beginDt = beginDt;
        return this;
    }

    public void setBigAdvPicture(String bigAdvPicture) {
        this.bigAdvPicture = bigAdvPicture;
    }

    public BannerInfo setEndDt(String endDt) {
        this.endDt = endDt;
        return this;
    }

    public BannerInfo setInsertDt(String insertDt) {
        this.insertDt = insertDt;
        return this;
    }

    public BannerInfo setToken(int token) {
        this.token = token;
        return this;
    }

    public BannerInfo setWeights(int weights) {
        this.weights = weights;
        return this;
    }

    /**
     * Labels fields with an m prefix and leaves out bigAdvPicture.
     */
    @Override
    public String toString() {
        return "Banner{" +
                "mAdvId=" + advId +
                ", mAdvContent='" + advContent + '\'' +
                ", mAdvPicture='" + advPicture + '\'' +
                ", mAdvUrl='" + advUrl + '\'' +
                ", mBeginDT='" + beginDt + '\'' +
                ", mEndDT='" + endDt + '\'' +
                ", mAdvState=" + advState +
                ", mInsertDT='" + insertDt + '\'' +
                ", mWeights=" + weights +
                ", mToken=" + token +
                '}';
    }
}
