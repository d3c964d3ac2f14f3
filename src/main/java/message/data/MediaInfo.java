/*
 * Plain holder for a media item's count, index, kind, label, timestamp and title. count, index and
 * kind can be set only through the five-argument constructor, while label, timestamp and title
 * also have setters.
 */
package message.data;

public class MediaInfo {
    private int count; //文件总数
    private int index; //当前序列
    private int kind; //媒体类型
    private String label; //识别码
    private long timestamp; //时间戳
    private String title; //标题

    public int getKind() {
        return kind;
    }

    public String getTitle() {
        return title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Leaves title null. Call setTitle afterwards if it is needed.
     */
    public MediaInfo(int count, int index, int kind, String label, long timestamp) {
        this.count = count;
        this.index = index;
        this.kind = kind;
        this.label = label;
        this.timestamp = timestamp;
    }

    public MediaInfo() {

    }
}
