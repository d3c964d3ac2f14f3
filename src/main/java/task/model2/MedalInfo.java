/*
 * Holds one medal or task entry as plain fields with getters and setters. These cover reward coin
 * and shard amounts, progress as a current and a required value, display strings, level, rank,
 * type and a sort order. Instances are Serializable and compare by sort order, so a sorted list
 * puts the highest sortOrder first.
 */
package task.model2;

import java.io.Serializable;

/**
 * 功能描述：表示每个任务。
 */

public class MedalInfo  implements Comparable<MedalInfo>, Serializable {
    public void setMedalType(int medalType) {
        this.medalType = medalType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMedalId(int medalId) {
        this.medalId = medalId;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setLevelValue(int levelValue) {
        this.levelValue = levelValue;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Compares the other entry's sortOrder to this one's, which reverses the usual order. With
     * this at 5 and the other at 2 the result is -1, so the 5 sorts ahead. Equal sort orders give
     * 0 and keep their relative order under a stable sort such as Collections.sort.
     */
    @Override
    public int compareTo(MedalInfo medalInfo) {
        return Integer.compare(medalInfo.getSortOrder(), sortOrder);
    }

    public int getRewardShard() {
        return rewardShard;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRequiredValue(int requiredValue) {
        this.requiredValue = requiredValue;
    }

    public void setRewardShard(int rewardShard) {
        this.rewardShard = rewardShard;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public String getColorHex() {
        return colorHex;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getLevelValue() {
        return levelValue;
    }

    public int getMedalId() {
        return medalId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getMedalType() {
        return medalType;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    public int getState() {
        return state;
    }

    public int getRequiredValue() {
        return requiredValue;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Sets only the state; every other field keeps its Java default (0 or null) until its setter
     * runs.
     */
    public MedalInfo(int state) {
        this.state = state;
    }

    public MedalInfo () {

    }

    public int getRank() {
        return rank;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    private int rewardCoin; //奖励系统金币数
    private int state;
    private int requiredValue;//任务要求值
    private String title;
    private String description;
    private int currentValue;//当前值

    private String extraInfo;//扩展数据
    private int levelValue;
    private String colorHex;
    private int medalId;

    /**
     * Only sortOrder takes part in compareTo; rank does not affect ordering.
     */
    private int rank;
    private int sortOrder;
    private String iconUrl;//图标地址
    private int medalType;
    /**
     * Written by setMedalName but read back through getName.
     */
    private String medalName;

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public String getName() {
        return medalName;
    }

    private int rewardShard;
}
