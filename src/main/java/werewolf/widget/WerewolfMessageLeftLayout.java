/*
 * Draws werewolf chat messages as a left-side bubble on top of MessageLayout. It inflates the left
 * bubble layout and then colours the background and text by sender.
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

public class WerewolfMessageLeftLayout extends MessageLayout {


    public WerewolfMessageLeftLayout(Context context) {
       super(context);
    }

    public WerewolfMessageLeftLayout(Context context, AttributeSet attrs) {
     super(context,attrs);
    }

    @Override
    protected void initSubclassViews() {
        // Each call recolours its own mutated copy of the drawable, so both branches must set the colour.
        GradientDrawable backgroundDrawable=(GradientDrawable)getContext().getResources().getDrawable(R.drawable.wolf_msg_bg_left).mutate();
        // Messages from user 10033 get a dark bubble with white text.
        if(message!=null&&message.getUserId()== 10033){
            backgroundDrawable.setColor(0xFF5D5FB7);
            setBackground(backgroundDrawable);
            messageText.setTextColor(getResources().getColor(R.color.white));
        }else {
            backgroundDrawable.setColor(0xffffffff);
            setBackground(backgroundDrawable);
            messageText.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));

        }
        // The grey alternate colour and the 13 sp text size apply to every sender.
        setAltColor(Color.parseColor("#808080"));
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
    }

    @Override
    protected void initLayout() {
       // Inflates the left bubble layout into this view, which provides the messageText styled
       // above.
       LayoutInflater.from(getContext()).inflate(R.layout.message_layout_left,this);
    }
}
