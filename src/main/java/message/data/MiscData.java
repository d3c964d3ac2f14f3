/*
 * Holds descriptive fields (name, score, level, weight, icon, start and expiry times, tag, url,
 * summary, detail and rank) with plain getters and setters. Unlike the other MessageData
 * subclasses in this package, it does not take part in JSON: buildJson returns null and parseJson
 * does nothing. Its values therefore exist only as set through the setters.
 */
package message.data;

public class MiscData extends MessageData{
    public MiscData() {
        super(24);
    }

    private String name;
    private int score;
    private int level;
    private int weight;
    private String icon; //图标
    /**
     * startTime and expireTime are longs, and this class fixes no unit or relation between them.
     */
    private long startTime; //开始时间
    private long expireTime; //过期时间
    private String tag; //主类型
    private String url;
    private String summary; //简述
    private String detail; //详情
    private int rank; //排名

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getScore() {
        return score;
    }

    public int getLevel() {
        return level;
    }

    public int getWeight() {
        return weight;
    }

    public String getIcon() {
        return icon;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTag() {
        return tag;
    }

    public int getRank() {
        return rank;
    }

    public String getSummary() {
        return summary;
    }

    public String getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    @Override
    public String buildJson() {
        // Returns null, not the empty string the other subclasses return on failure, so code using
        // the result must handle null.
        return null;
    }

    /**
     * Ignores its input, so an instance keeps whatever its setters gave it.
     */
    @Override
    public void parseJson(String jsonStr) {

    }

}
