/*
 * Holds one recommended entry: publish time, content type, icon, title, description, link and hot
 * and selected flags, each read through plain getters. Unlike the moment model classes, it does
 * not implement Serializable.
 */
package moment.model;

public class RecommendItem{

    // 发布时间
    private long time;
    // 创作内容不同类型
    private int type;
    // 图标
    private String icon;
    // 标题
    private String name;
    // 描述
    private String desc;
    // 跳转链接
    private String url;

    private boolean hot;
    private boolean selected;

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isHot() {
        return hot;
    }

    public void setSelectedStub(boolean selected) {
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The only place the hot flag is written; isHot reads it back.
     */
    public void setHot(boolean hot) {
        this.hot = hot;
    }
}
