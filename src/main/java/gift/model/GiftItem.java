/*
 * Serializable holder for one gift entry's counts, price, charm, image, value and duration, plus a
 * selection flag. It has only the implicit no-argument constructor, so numbers start at 0,
 * selected at false and imageUrl at null. Five setters return the item for chaining, while the
 * rest return void.
 */
package gift.model;

import java.io.Serializable;

public class GiftItem implements Serializable {
    /**
     * A fixed version id lets serialized instances still deserialize after compatible edits.
     * Changing it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2990381325486014005L;

    private int comboCount;
    private int sendCount;
    private int total;
    private int price;
    private int charm;
    private String imageUrl;
    private int unitCount;
    private int giftValue;
    private int duration;
    private boolean selected;

    public int getGiftValue() {
        return giftValue;
    }

    public int getPrice() {
        return price;
    }

    public int getCharm() {
        return charm;
    }

    public int getDuration() {
        return duration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getComboCount() {
        return comboCount;
    }

    public int getSendCount() {
        return sendCount;
    }

    public int getTotal() {
        return total;
    }

    public int getUnitCount() {
        return unitCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setGiftValue(int giftValue) {
        this.giftValue = giftValue;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * setCharm, setComboCount, setImageUrl, setSendCount and setUnitCount return this, so new
     * GiftItem().setCharm(5).setSendCount(2) works. setPrice, setTotal, setDuration and
     * setGiftValue can only end a chain.
     */
    public GiftItem setCharm(int charm) {
        this.charm = charm;
        return this;
    }

    public GiftItem setComboCount(int comboCount) {
        this.comboCount = comboCount;
        return this;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public GiftItem setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public GiftItem setSendCount(int sendCount) {
        this.sendCount = sendCount;
        return this;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public GiftItem setUnitCount(int unitCount) {
        this.unitCount = unitCount;
        return this;
    }

    public void setPlaceholder(int placeholder) {
    }

    public GiftItem withPlaceholder(long placeholder) {
        return this;
    }

    public GiftItem withIgnoredCount(int ignoredCount) {
        return this;
    }
}
