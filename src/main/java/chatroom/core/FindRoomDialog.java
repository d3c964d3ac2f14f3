/*
 * Full-screen dialog offering up to two rooms to join: a city room and an opposite-sex room, each
 * shown only when its Room was passed in. Tapping a room joins it through RoomJoinHelper with the
 * value 9 and dismisses the dialog. Tapping the background container dismisses it without joining.
 * onCreate sets the layout, stretches the window to fill the screen, then wires the views in
 * initView.
 */
package chatroom.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import chatroom.core.model.JoinRoom;
import chatroom.core.model.Room;
import chatroom.core.room.RoomJoinHelper;

import cn.velmeria.lmkit.R;

import common.util.UserCardManager;
import common.widget.YWBaseDialog;

import app.device.DeviceChecker;

/**
 * 房间化功能找房间的入口Dialog，显示可以进入的房间。
 */
public class FindRoomDialog extends YWBaseDialog implements View.OnClickListener {

    private Context context;
    private ImageView cityRoomView, oppositeSexRoomView;
    private View spaceView;
    private Room oppositeSexRoomInfo, cityRoomInfo;

    /**
     * Either room may be null, which hides its button. The context must be an Activity, because
     * onClick casts it.
     */
    public FindRoomDialog(Context context, Room cityRoomInfo, Room oppositeSexRoomInfo) {
        super(context, R.style.NoDimDialogStyle);
        // On devices DeviceChecker marks, sticky immersive flags hide the navigation bar while the
        // dialog shows.
        if (DeviceChecker.needsFullscreen()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        this.context = context;
        this.cityRoomInfo = cityRoomInfo;
        this.oppositeSexRoomInfo = oppositeSexRoomInfo;
    }

    private void initView() {
        cityRoomView = findViewById(cn.velmeria.pengpeng.R.id.city_room);
        oppositeSexRoomView = findViewById(cn.velmeria.pengpeng.R.id.opposite_sex_room);
        spaceView = findViewById(cn.velmeria.pengpeng.R.id.space);

        // The container id comes from the imported lmkit R, while the room ids are qualified with
        // the pengpeng R; onClick matches them the same way.
        findViewById(R.id.container).setOnClickListener(this);
        cityRoomView.setOnClickListener(this);
        oppositeSexRoomView.setOnClickListener(this);

        if (cityRoomInfo != null) {
            cityRoomView.setVisibility(View.VISIBLE);
        } else {
            cityRoomView.setVisibility(View.GONE);
        }

        if (oppositeSexRoomInfo != null) {
            oppositeSexRoomView.setVisibility(View.VISIBLE);
            // A gender type of 2 swaps in the male-room image. Any other value keeps the image
            // from the layout.
            if (UserCardManager.getMasterCard().getGenderType() == 2) {
                oppositeSexRoomView.setImageResource(cn.velmeria.pengpeng.R.drawable.ic_find_room_male_room);
            }
        } else {
            oppositeSexRoomView.setVisibility(View.GONE);
        }

        // The spacer only appears when both room buttons are visible.
        if (cityRoomInfo != null && oppositeSexRoomInfo != null) {
            spaceView.setVisibility(View.VISIBLE);
        } else {
            spaceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container:
                dismiss();
                break;
            case cn.velmeria.pengpeng.R.id.city_room:
                // If the room is absent, the click neither joins nor dismisses.
                if (cityRoomInfo != null) {
                    RoomJoinHelper.joinRoomChecked((Activity) context, new JoinRoom(cityRoomInfo, 9));
                    dismiss();
                }

                break;
            case cn.velmeria.pengpeng.R.id.opposite_sex_room:
                if (oppositeSexRoomInfo != null) {
                    RoomJoinHelper.joinRoomChecked((Activity) context, new JoinRoom(oppositeSexRoomInfo, 9));
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.velmeria.pengpeng.R.layout.ui_find_room_dialog);
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // initView must run after setContentView, since its findViewById calls need the inflated
        // layout.
        initView();
    }

}
