/*
 * A Serializable bean shared by the bubble code: ItemCache and BubbleManager key it by
 * privilegeId. PrivilegeCallbackImpl builds instances that carry only id, bought period and time
 * left. BubbleManager.getBubble copies those three values from the owned entry onto the cached
 * instance, so the shared cached object changes too. No setter checks its value. The String
 * setters only turn null into "", and the options list is one list created with the object and
 * handed out as is.
 */
package privilege.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ornament.item.OrnamentScore;

/**
 * A chat bubble (a privilege item) as the server describes it: id and name, price (gold, pay gift
 * and its count, vip price), colours, sale and validity times, the file keys of its images
 * (preview, left, right, danmaku), the purchase options and, for the bubbles one owns, the bought
 * period and the time left.
 */
public class PrivilegeInfo implements Serializable {
    /**
     * The key in ItemCache and BubbleManager; a second instance with the same id replaces the
     * first there.
     */
    private int privilegeId;
    /**
     * Every String field starts as "" and its setter turns null into "", so no String getter
     * returns null.
     */
    private String name = "";
    private int payMode;
    private int level;
    private int quantity;
    private int rank;
    private int available;
    private String color = "";
    private String borderColor = "";
    private String altColor = "";
    private int type;
    private long createTime;
    private long beginTime;
    private long endTime;
    private long insertTime;
    private String iconUrl = "";
    private String detail = "";
    private String tip = "";
    private String code = "";
    /**
     * Seconds. PrivilegeCallbackImpl stores days times 86400, and BubbleCallbackImpl turns the
     * value back with ceil(timeLeft / 86400f). So 3 days give 259200 and then 3 again, and 90000
     * seconds give 2 days.
     */
    private int timeLeft;
    /**
     * Set only for owned bubbles; a bubble from the shop or the database keeps 0 here until
     * BubbleManager.getBubble copies the owned values onto it.
     */
    private long buyBegin;
    private long buyEnd;
    private String content = "";
    private String data = "";
    private boolean selected;
    /**
     * Final and never replaced, so it is serialized with the bubble; writing it out needs each
     * OrnamentScore in it to be Serializable as well.
     */
    private final List<OrnamentScore> options = new ArrayList<>();

    public int getPrivilegeId() {
        return privilegeId;
    }

    public void setPrivilegeId(int privilegeId) {
        this.privilegeId = privilegeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color == null ? "" : color;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor == null ? "" : borderColor;
    }

    public String getAltColor() {
        return altColor;
    }

    public void setAltColor(String altColor) {
        this.altColor = altColor == null ? "" : altColor;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl == null ? "" : iconUrl;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail == null ? "" : detail;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip == null ? "" : tip;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code == null ? "" : code;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }

    public long getBuyBegin() {
        return buyBegin;
    }

    public void setBuyBegin(long buyBegin) {
        this.buyBegin = buyBegin;
    }

    public long getBuyEnd() {
        return buyEnd;
    }

    public void setBuyEnd(long buyEnd) {
        this.buyEnd = buyEnd;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data == null ? "" : data;
    }

    /** Marked new by the server. */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The purchase options, one per server record of this bubble. */
    public List<OrnamentScore> getOptions() {
        // Returns the live list, not a copy: callers add or remove options on this bubble through
        // it.
        return options;
    }

    @Override
    public String toString() {
        // Shows only id, name and type; prices, colours and times are left out.
        return "PrivilegeInfo{privilegeId=" + privilegeId + ", name=" + name + ", type=" + type + "}";
    }
}
