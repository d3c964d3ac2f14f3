/*
 * A danmaku message row like MessageDanmakuLayout but without an avatar. It always inflates the
 * same danmaku layout and flags each message before the base class binds it. It styles the bubble
 * by direction only, with no special case for any sender.
 */
package message.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;

import cn.velmeria.pengpeng.R;

import message.data.ChatMessage;
import message.data.Message2;

public class MessageDanmakuLayoutNew extends MessageLayout {
    public MessageDanmakuLayoutNew(Context context) {
        super(context);
        initOptions();
    }

    private void initOptions() {
        this.setFrom(3);
    }


    /**
     * 绑定消息
     */
    @Override
    public boolean bind(Message2 message) {
        // The flag is set before delegating, so it is already set while the base class binds.
        message.setFlagged(true);
        return super.bind(message);
    }

    /**
     * 初始化子类布局
     */
    @Override
    protected void initSubclassViews() {
        // Io type 1 is styled as received; a null message or any other type gets the send
        // background with dark grey text.
        if (message == null || message.getIoType() != 1) {
            setBackgroundResource(R.drawable.item_chat_room_danmaku_bg_send);
            messageText.setTextColor(Color.parseColor("#4d4d4d"));
            setAltColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
        } else {
            setBackgroundResource(R.drawable.item_chat_room_danmaku_bg_recv);
            messageText.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
            setAltColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
        }
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initLayout() {
        // Inflates the same layout on every Android version.
        LayoutInflater.from(getContext()).inflate(R.layout.message_layout_danmaku, this);
    }

    /**
     * 重置该组件下的所有子组件
     */
    @Override
    public void reset() {
        super.reset();
    }
}
