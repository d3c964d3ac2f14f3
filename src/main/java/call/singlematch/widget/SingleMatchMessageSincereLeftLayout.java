/*
 * Builds the message bubble for the other party by inflating the left sincere layout into itself
 * and setting the left bubble background, with white message text and white alt colour.
 */
package call.singlematch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.velmeria.pengpeng.R;

import message.widget.MessageLayout;

/**
 * 示爱文字对方的背景
 *
 */
public class SingleMatchMessageSincereLeftLayout extends MessageLayout{

    public SingleMatchMessageSincereLeftLayout(Context context) {
        super(context);
    }

    public SingleMatchMessageSincereLeftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initSubclassViews() {
        setBackgroundResource(R.drawable.message_sincere_bubble_left);
        // 0xffffffff is opaque white; messageText is inherited from MessageLayout.
        messageText.setTextColor(0xffffffff);
        setAltColor(0xffffffff);
    }

    @Override
    protected void initLayout() {
        // With a non-null root and no attach flag, inflate attaches the inflated views as children
        // of this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.message_layout_sincere_left, this);
    }
}
