package chatroom.core.model;

/**
 * 房间提示栏当前显示的内容：文字、用户名、财富信息和显示时长（毫秒）
 */
public class DataBindingBase {
    private CharSequence text = "";
    private String userName = "";
    private MemberWealthInfo wealthInfo;
    private int duration;

    public void setText(CharSequence text) {
        this.text = text;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public MemberWealthInfo getWealthInfo() {
        return wealthInfo;
    }

    public void setWealthInfo(MemberWealthInfo wealthInfo) {
        this.wealthInfo = wealthInfo;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
