/*
 * Holds a media item's title, path and count through plain accessors. onStatus and onProgress have
 * empty bodies, so this class ignores those calls.
 */
package common.model;

public class MediaInfo {
    private String title;
    private String path;
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void onStatus(String title) {

    }

    public void onProgress(long now) {

    }
}
