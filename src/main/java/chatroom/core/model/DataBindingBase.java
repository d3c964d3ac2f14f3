package chatroom.core.model;

/**
 * 房间提示栏当前显示的内容：文字、用户名、财富信息和显示时长（毫秒）。It is the room's
 * DynamicMessageInfo under the names RoomUiManager writes it by: the dynamic message view and the
 * chat's notify bar read it through RoomUiManager.getDynamicMessageInfo().
 */
public class DataBindingBase extends DynamicMessageInfo {

    public DataBindingBase() {
        setMessageContent("");
    }

    public void setText(CharSequence text) {
        setMessageContent(text);
    }

    public MemberWealthInfo getWealthInfo() {
        return getMemberMsgInfo();
    }

    public void setWealthInfo(MemberWealthInfo wealthInfo) {
        setMemberMsgInfo(wealthInfo);
    }

    public int getDuration() {
        return getDynamicMsgDuration();
    }

    public void setDuration(int duration) {
        setDynamicMsgDuration(duration);
    }
}
