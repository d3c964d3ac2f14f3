/*
 * Value fixed at construction: both fields are final and stored unchanged.
 */
package chatroom.core.model;

/**
 * 叨叨通知：通知类型和收到的时间
 */
public class DaodaoNotice {
    private final int type;
    private final long time;

    public DaodaoNotice(int type, long time) {
        this.type = type;
        this.time = time;
    }
}
