/*
 * Holds one ornament as mutable fields filled through setters. It exposes them through the
 * OrnamentItem contract and through a second set of accessors that read the same fields under
 * other names; for example, getPayGoldValue and getPrice both return validity. setValidity and
 * setUsageCount also reset the selection mode that getSortOrder falls back on, so the order of
 * setter calls matters. Usability, lock state and duration consult OrnamentCache by group and item
 * id. VIP status compares the cost value with online minutes, wealth or noble honor, depending on
 * the sub-type.
 */
package ornament.item;

import common.util.UserHonorCache;

import java.util.ArrayList;
import java.util.List;

import ornament.flight.OrnamentCache;
import ornament.flight.OrnamentHelper;
import ornament.shop.model.ShopItemInfo;
import ornament.sparse.SerializableSparseArray;

public class Ornament extends BaseOrnament {
    private int ornamentId;
    private int ornamentType;
    private int getType;
    private boolean isNew;
    private long duration;
    private int level;
    private int status;
    private int limit;
    private int rank;
    private long time;
    private String iconUrl;
    private long remaining;
    private int usageCount;
    private String description;
    private List<OrnamentScore> options = new ArrayList<>();
    private SerializableSparseArray<String> optionValues = new SerializableSparseArray<>();
    private String largeUrl;
    private String previewUrl;
    private String altUrl;
    private String detailUrl;
    private String smallUrl;
    private String title;
    private int costValue;
    private int validity;
    /**
     * Defaults to 1. setStatus, setUsageCount and setValidity write it, and getSortOrder returns
     * it only when neither validity nor usage count is 0.
     */
    private int selectionMode = 1;
    /**
     * The selection flag that BaseOrnament.areContentsTheSame compares between two rows.
     */
    private boolean newMarker = false;

    public void setRemaining(long remaining) {
        this.remaining = remaining;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGetType(int getType) {
        this.getType = getType;
    }

    public void setCostValue(int costValue) {
        this.costValue = costValue;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUsageCount(int usageCount) {
        this.usageCount = usageCount;
        // A usage count of 0 forces selection mode 1, and a nonzero count leaves the mode as it
        // was. A later setStatus call overrides either.
        if (usageCount == 0) {
            this.selectionMode = 1;
        }
    }

    public void setValidity(int validity) {
        this.validity = validity;
        // Validity 0 forces mode 0. Calling setValidity(0) and then setUsageCount(0) leaves mode
        // 1, but getSortOrder still returns 0 because the price is 0.
        if (validity == 0) {
            this.selectionMode = 0;
        }
    }

    public void putOptionValue(int key, String value) {
        this.optionValues.put(key, value);
    }

    public void setLargeUrl(String largeUrl) {
        this.largeUrl = largeUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setOrnamentId(int ornamentId) {
        this.ornamentId = ornamentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOrnamentTypeValue(int ornamentType) {
        this.ornamentType = ornamentType;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public int getGroupId() {
        return ornamentType;
    }

    @Override
    public int getItemId() {
        return ornamentId;
    }

    @Override
    public boolean isUsable() {
        return OrnamentCache.getMasterOrnament(getGroupId(), getItemId()) != null;
    }

    @Override
    public void setSelected(boolean selected) {
        newMarker = selected;
    }

    @Override
    public int getPrice() {
        return validity;
    }

    @Override
    public int getRemaining() {
        // Usage count, which setEndTime also writes.
        return usageCount;
    }

    public int getStatus() {
        // Reads the status field set by setStatusValue and setStatus2. setStatus writes the
        // selection mode instead, so setStatus(x) is not visible here.
        return status;
    }

    public long getTime() {
        return time;
    }

    public int getOptionCount() {
        return optionValues.size();
    }

    public long getRemainingValue() {
        return remaining;
    }

    @Override
    public boolean isSelected() {
        return newMarker;
    }

    @Override
    public void setStatus(int type) {
        selectionMode = type;
    }

    @Override
    public String getIcon() {
        return description;
    }

    @Override
    public void setStartTime(long time) {
        // Truncates into validity. This changes the price and sort order without the
        // selection-mode reset that setValidity performs.
        validity = (int) time;
    }

    @Override
    public int getLevel() {
        return level;
    }

    public long getCostValue() {
        return costValue;
    }

    @Override
    public int getSubType() {
        return getType;
    }

    @Override
    public long getDuration() {
        // A cached shop entry's duration wins over the stored one; getExpireTime always returns
        // the stored value.
        ShopItemInfo desc = OrnamentCache.getOrnament(getGroupId(), getItemId());
        if (desc != null) {
            return desc.getDuration();
        }

        return duration;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public List<OrnamentScore> getOptions() {
        return options;
    }

    @Override
    public void setEndTime(long time) {
        // Truncates into the usage count without the selection-mode reset that setUsageCount
        // performs.
        usageCount = (int) time;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getOptionValue(int type) {
        return optionValues.get(type);
    }

    public void setAltUrl(String altUrl) {
        this.altUrl = altUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    @Override
    public int getSortOrder() {
        // Price 0 sorts as 0; otherwise usage 0 sorts as 1; otherwise the selection mode is used.
        // For example, validity 50 with usage 0 gives 1, and validity 50, usage 3 and mode 2 give
        // 2.
        if (getPrice() == 0) {
            return 0;
        } else if (getRemaining() == 0) {
            return 1;
        } else {
            return selectionMode;
        }
    }

    public SerializableSparseArray<String> getOptionValues() {
        return optionValues;
    }

    public void reserveSlot(int slot) {
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isLocked() {
        return OrnamentCache.getOrnament(getGroupId(), getItemId()) != null;
    }

    public int getLimit() {
        return limit;
    }

    @Override
    public boolean isNew() {
        return isNew;
    }

    @Override
    public boolean isVip() {
        // Sub-type 2 compares the cost with online minutes, 3 with wealth and 6 with the user's
        // noble honor. For example, cost 5 against noble 6 gives true. Other sub-types are never
        // VIP.
        if (getSubType() == 2) {
            return getCostValue() <= OrnamentHelper.getOnlineMinutes();
        } else if (getSubType() == 3) {
            return getCostValue() <= OrnamentHelper.getWealth();
        } else if (getSubType() == 6) {
            return getCostValue() <= UserHonorCache.getSelfHonor().getNoble();
        }
        return false;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    @Override
    public long getExpireTime() {
        return duration;
    }

    public String getAltUrl() {
        return altUrl;
    }

    @Override
    public void setDuration(long ms) {
        this.duration = ms;
    }

    public int getRank() {
        return rank;
    }

    @Override
    public String toString() {
        return "Ornament{" +
                "mOrnamentId=" + ornamentId +
                ", mOrnamentType=" + ornamentType +
                ", mGetType=" + getType +
                ", isNew=" + isNew +
                '}';
    }

    public boolean hasStatusTwo() {
        return status == 2;
    }

    public boolean hasStatusOne() {
        return status == 1;
    }

    public String getUrlByKey(String key) {
        // The key "m" selects the detail URL. Any other key, including null, selects the large
        // URL.
        if ("m".equals(key)) {
            return this.detailUrl;
        } else {
            return this.largeUrl;
        }
    }

    public String getAltUrlByKey(String key) {
        // The key "m" selects the alt URL. Any other key, including null, selects the preview URL.
        if ("m".equals(key)) {
            return this.altUrl;
        } else {
            return this.previewUrl;
        }
    }

    public void setStatusValue(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    // The server and the ornament table name the same fields after their JSON keys and columns:
    // pay_gold_value is kept as validity, pay_gift_id as level, pay_gift_value as usage count,
    // is_svga as status, begin and end as time and remaining, and the image, SVGA and MP4
    // timestamps as the large, preview, small, detail and alt URLs (see getUrlByKey).
    private int userId;

    public int getOrnamentId() {
        return ornamentId;
    }

    public int getOrnamentTypeValue() {
        return ornamentType;
    }

    public String getOrnamentName() {
        return title;
    }

    public int getGetType() {
        return getType;
    }

    public String getDescription() {
        return description;
    }

    public int getPayGoldValue() {
        return validity;
    }

    public void setPayGoldValue(int payGoldValue) {
        this.validity = payGoldValue;
    }

    public int getValidity() {
        return validity;
    }

    public int getPayGiftId() {
        return level;
    }

    public int getPayGiftValue() {
        return usageCount;
    }

    public int getUsageCount() {
        return usageCount;
    }

    public int getIsSvga() {
        return status;
    }

    /**
     * Writes the same status field as setStatusValue; hasStatusOne and hasStatusTwo test that
     * field.
     */
    public void setStatus2(int isSvga) {
        this.status = isSvga;
    }

    public long getBeginTimestamp() {
        return time;
    }

    public long getEndTimestamp() {
        return remaining;
    }

    public long getDurationValue() {
        return duration;
    }

    /**
     * Returns iconUrl, the same field as getIconUrl, and setPreviewTimestamp writes it.
     */
    public String getPreviewTimestamp() {
        return iconUrl;
    }

    public void setPreviewTimestamp(String timestamp) {
        this.iconUrl = timestamp;
    }

    public String getImageTimestamp() {
        return largeUrl;
    }

    public String getImageTimestampM() {
        return detailUrl;
    }

    public String getSvgaTimestamp() {
        return previewUrl;
    }

    public void setSvgaTimestamp(String timestamp) {
        this.previewUrl = timestamp;
    }

    public String getSvgaTimestampM() {
        return altUrl;
    }

    /**
     * setSvgaTimestampM and setSvgaDetailUrl both write altUrl, so the last call wins.
     */
    public void setSvgaTimestampM(String timestamp) {
        this.altUrl = timestamp;
    }

    public void setSvgaDetailUrl(String timestamp) {
        this.altUrl = timestamp;
    }

    public String getMp4Timestamp() {
        return smallUrl;
    }

    /**
     * The same sparse array that getOptionValues returns and putOptionValue fills.
     */
    public SerializableSparseArray<String> getImageTimestampMap() {
        return optionValues;
    }

    /** A mount joining a room travels as an ornament of type 4 tagged with its user. */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Writes title, which getName, getTitle and getOrnamentName all return.
     */
    public void setName(String name) {
        this.title = name;
    }

    /**
     * Writes ornamentType like setOrnamentTypeValue. This changes getGroupId, and with it list
     * identity and cache lookups.
     */
    public void setType(int type) {
        this.ornamentType = type;
    }
}
