/*
 * Mutable row of the sticker list. Id and sort order come from the server, alongside the
 * downloaded, new-badge and selected flags that the manager and views toggle. name starts empty
 * and setName ignores null, so it never becomes null.
 */
package chatroom.stickers.model;

public class StickerInfo {

    private int id;
    private int order;
    private String name = "";
    private boolean downloaded = false;
    private boolean showNew = false;
    private boolean selected = false;

    public int getOrder() {
        return order;
    }

    public int getId() {
        return id;
    }

    public void setThumbUrl(String thumbUrl) {
    }

    public void setIconUrl(String iconUrl) {
    }

    public String getName() {
        return name;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isShowNew() {
        return showNew;
    }

    @Override
    public boolean equals(Object o) {
        // Two entries are equal when both ids and names match. Any argument that is not a
        // StickerInfo falls back to Object identity.
        if (o instanceof StickerInfo) {
            StickerInfo other = (StickerInfo) o;
            return id == other.getId() && name != null && name.equals(other.getName());
        }
        return super.equals(o);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setShowNew(boolean showNew) {
        this.showNew = showNew;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        if (name != null)
            this.name = name;
    }
}
