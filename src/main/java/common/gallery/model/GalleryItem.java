/*
 * Describes one gallery entry by its file path, a type code, a duration, and a selection state
 * with a sort order. equals and hashCode both use only path, so lists and sets treat items with
 * the same path as one. compareTo orders by sortOrder alone.
 */
package common.gallery.model;

import java.io.Serializable;
import java.util.Objects;

public class GalleryItem implements Serializable, Comparable<GalleryItem> {

    private static final long serialVersionUID = 1L;

    private String path;
    private int sortOrder;

    private boolean selected;
    /**
     * Stays 1 when the no-argument constructor is used; the item adapter treats type 3 as video.
     */
    private int type = 1;
    private long duration;

    public GalleryItem(String name, String title, String path, int id, long duration, int type) {
        this.path = path;
        this.duration = duration;
        this.type = type;
    }

    public GalleryItem() {

    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int compareTo(GalleryItem o) {
        // Integer.compare avoids the overflow that subtracting two widely separated orders could
        // cause.
        return Integer.compare(sortOrder, o.sortOrder);
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getPath() {
        return path;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || GalleryItem.class != o.getClass()) {
            return false;
        }
        GalleryItem item = (GalleryItem) o;
        return path.equals(item.path);
    }

    public long getDuration() {
        return duration;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public int hashCode() {
        return Objects.hash(path);
    }
}
