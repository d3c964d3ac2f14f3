package moment.model;

import java.util.List;

/**
 * Recommendation response. The items may be null until setItems is called.
 */
public class RecommendResult {

    // 结果码
    private int code;
    // 服务器时间
    private long time;

    private int endFlag;
    // 推荐列表
    private List<RecommendItem> items;

    public int getCode() {
        return code;
    }

    public List<RecommendItem> getItems() {
        return items;
    }

    public long getTime() {
        return time;
    }

    /**
     * The index and count setters ignore their argument and store nothing.
     */
    public void setIndex(int index) {
    }

    public void setCount(int count) {
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setItems(List<RecommendItem> items) {
        this.items = items;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setFlag(int flag) {
        this.endFlag = flag;
    }

    /** Nonzero when there are no more pages. */
    public int getEndFlag() {
        return endFlag;
    }
}
