/*
 * Groups gallery items under a folder path and a display name, keeping an item list without
 * duplicates that is guarded by a lock on the list itself. count is separate from the list and
 * holds only what the constructor or setCount gave it. selectedCount is set from outside.
 * compareTo orders folders by sortName and falls back to name.
 */
package common.gallery.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GalleryFolder implements Serializable, Comparable<GalleryFolder> {
    private static final long serialVersionUID = 1L;

    /**
     * Every read and write of this list synchronizes on it. getItems hands out a copy, so callers
     * can iterate without holding the lock.
     */
    private final List<GalleryItem> items = new ArrayList<>();

    private String path;
    private String name;
    private String sortName;
    private int count;
    private int selectedCount;

    public GalleryFolder(String path, String name) {
        this(path, name, 0);
    }

    public GalleryFolder(String path, String name, int count) {
        super();
        this.path = path;
        this.name = name;
        this.count = count;
    }

    /**
     * Returns false for null or for an item already present. Presence uses GalleryItem.equals,
     * which compares paths, so two items with the same path are stored only once.
     */
    public boolean addItem(GalleryItem item) {
        if (item == null) {
            return false;
        }

        synchronized (items) {
            if (items.contains(item)) {
                return false;
            }
            return items.add(item);
        }
    }

    @Override
    public int compareTo(GalleryFolder o) {
        // Uses the name when a folder has no sortName, since nothing here sets it.
        String mine = this.getSortName() != null ? this.getSortName() : this.getName();
        String theirs = o.getSortName() != null ? o.getSortName() : o.getName();
        return mine.compareTo(theirs);
    }

    public String getPath() {
        return path;
    }

    public int getCount() {
        return count;
    }

    public List<GalleryItem> getItems() {
        synchronized (items) {
            return new ArrayList<>(items);
        }
    }

    public String getName() {
        return name;
    }

    public String getSortName() {
        return sortName;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public int getItemCount() {
        synchronized (items) {
            return items.size();
        }
    }
}
