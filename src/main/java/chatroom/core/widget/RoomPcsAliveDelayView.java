package chatroom.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

/**
 * 房间内PCS保活提示
 */
public class RoomPcsAliveDelayView extends RelativeLayout {

    public RoomPcsAliveDelayView(Context context) {
        this(context, null);
    }

    public RoomPcsAliveDelayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomPcsAliveDelayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.view_room_pcs_alive_delay, this);
        ImageView imageView = findViewById(R.id.chat_room_pcs_alive_delay_img);
        // The image and text views are looked up but not changed here; their content comes from
        // the layout.
        TextView textView = findViewById(R.id.chat_room_pcs_alive_delay_text);
    }
}
