/*
 * Immutable room entry with rank, count, name, icon URL, description and start and end times, all
 * set by the constructor.
 */
package common.model2;

public class RoomInfo {

    private int rank;

    private int count;

    private String name;

    private String iconUrl;

    private String desc;

    private long startTime;

    private long endTime;

    public RoomInfo(int rank, int count, String name, String iconUrl, String desc, String beginTime, long startTime, long endTime) {
        this.rank = rank;
        this.count = count;
        this.name = name;
        this.iconUrl = iconUrl;
        this.desc = desc;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getRank() {
        return rank;
    }

    public int getCount() {
        return count;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * A null description is returned as an empty string. The other string getters return their
     * stored value unchanged, including null.
     */
    public String getDesc() {
        return desc == null ? "" : desc;
    }
}
