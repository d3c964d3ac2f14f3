/*
 * Builds the message bubble for the user's own side by inflating the right sincere layout into
 * itself and setting the right bubble background, with white message text and white alt colour.
 */
package call.singlematch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.velmeria.pengpeng.R;

import message.widget.MessageLayout;

/**
 * 示爱文字自己的背景
 */
public class SingleMatchMessageSincereRightLayout extends MessageLayout {

    public SingleMatchMessageSincereRightLayout(Context context) {
        super(context);
    }

    public SingleMatchMessageSincereRightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initSubclassViews() {
        setBackgroundResource(R.drawable.message_sincere_bubble_right);
        // 0xffffffff is opaque white; messageText is inherited from MessageLayout.
        messageText.setTextColor(0xffffffff);
        setAltColor(0xffffffff);
    }

    @Override
    protected void initLayout() {
        // With a non-null root and no attach flag, inflate attaches the inflated views as children
        // of this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.message_layout_sincere_right, this);
    }
}
