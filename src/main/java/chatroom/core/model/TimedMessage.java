/*
 * Immutable pair fixed at construction; the text may be null and the duration is stored unchecked.
 */
package chatroom.core.model;

/**
 * 房间提示栏的定时消息：文字和显示的秒数
 */
public class TimedMessage {
    private final String text;
    private final int duration;

    public TimedMessage(String text, int duration) {
        this.text = text;
        this.duration = duration;
    }

    public String getText() {
        return text;
    }

    public int getDuration() {
        return duration;
    }
}
