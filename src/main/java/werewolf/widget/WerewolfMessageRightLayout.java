/*
 * Draws werewolf chat messages as a right-side bubble on top of MessageLayout, with one fixed
 * style: a yellow background, dark grey text, a darker alternate colour and 13 sp text.
 */
package werewolf.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;

import cn.velmeria.pengpeng.R;

import message.widget.MessageLayout;

public class WerewolfMessageRightLayout extends MessageLayout {
    public WerewolfMessageRightLayout(Context context) {
      super(context);
    }

    public WerewolfMessageRightLayout(Context context, AttributeSet attrs) {
       super(context,attrs);
    }

    @Override
    public void reset() {
        // Adds nothing to the parent's reset.
        super.reset();
    }

    @Override
    protected void initSubclassViews() {
        // Unlike the left bubble, every message gets the same yellow, with no per-sender choice.
        GradientDrawable backgroundDrawable=(GradientDrawable)getContext().getResources().getDrawable(R.drawable.wolf_msg_bg_right);
        backgroundDrawable.setColor(0xFFFBE34D);
        setBackground(backgroundDrawable);
        setAltColor(Color.parseColor("#323232"));
        messageText.setTextColor(0xFF4D4D4D);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
    }

    @Override
    protected void initLayout() {
       // Inflates the right bubble layout into this view, which provides the messageText styled
       // above.
       LayoutInflater.from(getContext()).inflate(R.layout.message_layout_right,this);
    }
}
