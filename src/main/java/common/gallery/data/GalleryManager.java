/*
 * Holds one lazily created shared instance that stores a folder list and a flat item list. Callers
 * replace either list as a whole through the setters and read it back later. getFolder returns
 * null for any position out of range instead of throwing.
 */
package common.gallery.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import common.gallery.model.GalleryFolder;
import common.gallery.model.GalleryItem;

/**
 * 相册的管理类
 */

public class GalleryManager {
    private List<GalleryFolder> folders;
    private List<GalleryItem> items;

    public static GalleryManager getInstance() {
        if (instance == null) {
            instance = new GalleryManager();
        }
        return instance;
    }

    private GalleryManager() {
        folders = new ArrayList<>();
        items = new ArrayList<>();
    }

    public static String getDirectory(GalleryItem item) {
        String path = item.getPath();
        // Returns everything before the last separator, so /a/b/c.jpg gives /a/b. A path with no
        // separator makes lastIndexOf return -1, and then substring throws.
        return path.substring(0, item.getPath().lastIndexOf(File.separatorChar));
    }

    private static GalleryManager instance;

    /**
     * 获取相册文件夹
     *
     * @param location 位置
     * @return　文件夹
     */
    public GalleryFolder getFolder(int location) {
        if (folders != null && folders.size() > 0) {
            if (location >= 0 && location < folders.size()) {
                return folders.get(location);
            }
        }
        return null;
    }

    /**
     * 获取相册的所有的资源文件
     *
     * @return 相册资源文件
     */
    public List<GalleryItem> getItems() {
        return items;
    }

    /**
     * 设置相册文件夹
     *
     * @param folders 所有的相册文件夹
     */
    public void setFolders(List<GalleryFolder> folders) {
        // Stores the caller's list itself, so later changes to that list show through getFolder.
        this.folders = folders;
    }

    /**
     * 设置相册资源文件
     *
     * @param items 所有的资源文件
     */
    public void setItems(List<GalleryItem> items) {
        this.items = items;
    }

}
