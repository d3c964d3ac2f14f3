/*
 * Plain holder for one banner's fields, filled through setters and printed by toString; only the
 * id and the URL can be read back. The begin and end dates are kept as strings and are not parsed
 * here.
 */
package ornament.shop.model;

public class Banner2 {
    private int bannerId;
    private String beginDt;
    private String endDt;
    private String bannerUrl;
    private int userFrom;
    private int bannerWeight;
    private String activityName;

    public int getBannerId() {
        return bannerId;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setBannerWeight(int bannerWeight) {
        this.bannerWeight = bannerWeight;
    }

    public void setBeginDt(String beginDt) {
        this.beginDt = beginDt;
    }

    public void setEndDt(String endDt) {
        this.endDt = endDt;
    }

    @Override
    public String toString() {
        // Prints all seven fields under the name "Banner" with snake_case labels. userFrom has no
        // setter in this class, so it prints whatever the field holds, which is 0 on a new object.
        return "Banner{" +
                "banner_id=" + bannerId +
                ", begin_dt='" + beginDt + '\'' +
                ", end_dt='" + endDt + '\'' +
                ", banner_url='" + bannerUrl + '\'' +
                ", user_from=" + userFrom +
                ", banner_weight=" + bannerWeight +
                ", activity_name='" + activityName + '\'' +
                '}';
    }
}
