package valbevo.data.model;

import org.json.JSONObject;

/**
 * One row of a draw-and-guess rank: the user, the rank type (1 draw, 2 guess, 3 throw), the rank
 * value and the place.
 */
public class RankItem {
    private int itemType;
    private int userId;
    private int rankType;
    private int rankValue;
    private int rank;

    public static RankItem fromJson(JSONObject json) {
        RankItem item = new RankItem();
        item.setUserId(json.optInt("user_id"));
        item.setRankType(json.optInt("rank_type"));
        item.setRankValue(json.optInt("rank_value"));
        item.rank = json.optInt("ranking");
        return item;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    /** The top list keeps one row a rank type, keyed by it. */
    public int getMemberId() {
        return rankType;
    }

    public void setRankValue(int rankValue) {
        this.rankValue = rankValue;
    }

    public int getValue() {
        return rankValue;
    }

    public int getCount() {
        return rankValue;
    }

    public int getRank() {
        return rank;
    }
}
