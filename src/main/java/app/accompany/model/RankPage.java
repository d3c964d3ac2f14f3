/*
 * Pairs an update time with a list of rank records.
 */
package app.accompany.model;

import java.util.List;

public class RankPage {
    public long updateTime;
    public List<RankRecord> records;
}
