/*
 * Holds a wealth entry with an id, a name, a description and start and end times, and builds level
 * icon URLs through ConfigApi.
 */
package common.model2;

import app.webapi.ConfigApi;

public class WealthInfo {

    private int id;

    private String name;

    private String desc;

    private long startTime;

    private long endTime;

    public WealthInfo(int id, long startTime, long endTime, String name, String desc) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * A null description is returned as an empty string.
     */
    public String getDesc() {
        return desc == null ? "" : desc;
    }

    /**
     * Levels above 46 are clamped to 46 before the URL is built with the "wealth" prefix, so 50
     * and 46 give the same URL. Lower values, including 0 and negatives, pass through unchanged.
     */
    public String getWealthText(int level) {
        return ConfigApi.buildLevelIconUrl("wealth", level > 46 ? 46 : level);
    }

    public int getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getName() {
        return name;
    }
}
