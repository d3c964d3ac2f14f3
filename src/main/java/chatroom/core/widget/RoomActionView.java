package chatroom.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

public class RoomActionView extends RelativeLayout {
    private boolean owner;
    private ImageView image;

    public RoomActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_chat_room_action_view, this, true);
        setBackgroundResource(R.drawable.custom_room_action_view_mask);
        image = findViewById(R.id.room_action_image);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoomActionView);
        // Reads only the first styleable entry by index; if not set in XML the view starts in the
        // non-owner layout.
        owner = array.getBoolean(0, false);
        array.recycle();
        // Applied once here so the XML value takes effect before the first layout pass.
        updateLayout();
    }

    private void updateLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        // Owner gets a fixed 80dp square image; others let the image size itself from its
        // drawable.
        if (owner) {
            layoutParams.width = ViewHelper.dp2px(getContext(), 80.0F);
            layoutParams.height = ViewHelper.dp2px(getContext(), 80.0F);
        } else {
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        image.setLayoutParams(layoutParams);
    }

    /**
     * Can be changed at runtime; the image size is recomputed immediately.
     */
    public void setOwner(boolean owner) {
        this.owner = owner;
        updateLayout();
    }
}
