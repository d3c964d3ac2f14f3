/*
 * Full-screen guide dialog with three guide images over a background layout. Any tap on one of
 * them closes it. onCreate inflates the layout and binds the click listeners, and onStart
 * stretches the window to fill the screen.
 */
package chatroom.roomlist.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

/**
 *  房间列表指引弹窗
 */
public class RoomListGuidePopupWindow extends YWBaseDialog implements View.OnClickListener {

    /**
     * Kept to get the layout inflater in onCreate.
     */
    private Context context;
    private View guideView;

    private ImageView searchGuide;
    private ImageView changeGuide;
    private ImageView createGuide;

    public RoomListGuidePopupWindow(Context context) {
        super(context,R.style.RoomListGuideStyle);
        this.context = context;
    }

    /**
     * Must run after setContentView, since findViewById searches the dialog's content.
     */
    private void initViews() {

        searchGuide = findViewById(R.id.guide_room_list_search);
        changeGuide = findViewById(R.id.guide_room_change_lsit);
        createGuide = findViewById(R.id.guide_room_list_create);

        findViewById(R.id.layout).setOnClickListener(this);
        searchGuide.setOnClickListener(this);
        changeGuide.setOnClickListener(this);
        createGuide.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap on the background acts like a tap on the search guide.
        switch (v.getId()) {
            case R.id.guide_room_list_search:
            case R.id.layout:
                searchGuide.setBackground(null);
                searchGuide.setVisibility(View.GONE);
                dismiss();
                break;
            // Both images clear only the create guide's background before closing.
            case R.id.guide_room_change_lsit:
            case R.id.guide_room_list_create:
                createGuide.setBackground(null);
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        guideView = inflater.inflate(R.layout.dialog_room_list_guide,null);
        setContentView(guideView);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each show, so the window fills the screen even when the style sets another size.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}
