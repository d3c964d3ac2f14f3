/*
 * Serializable bean for one ornament's shop details: price, stock, level, status, sort order,
 * description, icon and images. RecommendShopLoader reads a list of these from its response, wraps
 * each one in a StickerOrnament for category 10002 and passes the whole list to OrnamentCache2.
 */
package ornament.shop.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ornament.item.OrnamentScore;

public class OrnamentDetail implements Serializable {
    private int id;
    private int price;
    private int status;
    private int level;
    private int stock;
    private int sortOrder;
    private String description;
    private String icon;
    private String smallImage;
    private String bigImageUrl;
    /**
     * Starts as an empty list and has no setter of its own; it is reached only through getOptions.
     */
    private List<OrnamentScore> bigImage=new ArrayList<>();

    public String getDescription() {
        return description;
    }

    public int getPrice() {
        return price;
    }

    public int getStock() {
        return stock;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the field itself, not a copy, so any change to the returned list changes this
     * detail.
     */
    public List<OrnamentScore> getOptions() {
        return bigImage;
    }

    public String getIcon() {
        return icon;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Returns the bigImageUrl string set by setBigImage, not the bigImage list.
     */
    public String getBigImage() {
        return bigImageUrl;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public int getStatus() {
        return status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setBigImage(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }
}
