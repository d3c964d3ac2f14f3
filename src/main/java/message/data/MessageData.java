package message.data;

/**
 * 消息数据
 * 
 */
public abstract class MessageData {

    /** 类型 */
    private int type;
    private int id;

    /**
     * type is fixed at construction and written as "type" in the message JSON. The factory uses it
     * to pick the subclass.
     */
    public MessageData(int type) {
        this.type = type;
    }

    /**
     * 获取类型
     */
    public final int getType() {
        return type;
    }

    /**
     * 解析消息
     */
    public abstract void parseJson(String json);

    /**
     * 构建消息
     */
    public abstract String buildJson();

    public int getId() {
        return id;
    }

    /**
     * The sub id is written alongside type and is matched by the find methods in Message2.
     */
    public void setId(int id) {
        this.id = id;
    }

    /** The sub type of a data is its id. */
    public void setSubType(int subType) {
        setId(subType);
    }
}
