/*
 * Lets the user pick a room background from server-supplied groups or crop a custom photo.
 * onInitView finds the list, and onInitData attaches the adapter and requests the groups. The rows
 * are filled only when message 40120261 arrives and triggers refreshList. A crop result comes back
 * through onActivityResult, which uploads the cropped file, records the new path in RoomUiManager
 * and sends 40120310, an id this screen itself closes on.
 */
package chatroom.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import chatroom.accompanyroom.manager.AccompanyRoomManager;
import chatroom.core.adapter.RoomBgListAdapter;
import chatroom.core.model.RoomBgTypeInfo;
import chatroom.core.room.RoomBackgroundManager;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.ui.BaseActivity;
import common.ui.HeaderMode;
import common.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间换背景界面
 * 
 */

public class RoomChangeBackgroundUI extends BaseActivity {

    private RoomBgListAdapter bgAdapter;
    private ListView bgListView;

    /**
     * These are the ids handleMessage switches on; registering them in onCreate subscribes this
     * screen to them.
     */
    private int[] messageIds = new int[] { 40120264, 40120261, 40120016, 40120310 };

    /**
     * Builds the adapter rows. With no fetched groups only the default group shows. Otherwise the
     * default and default custom groups are put in front, so 3 fetched groups give 5 rows, with
     * the fetched ones at positions 2 to 4.
     */
    private void refreshList() {
        List<RoomBgTypeInfo> tempList = RoomBackgroundManager.getBackgroundGroups();

        if (tempList.isEmpty()) {
            List<RoomBgTypeInfo> bgList = new ArrayList<RoomBgTypeInfo>();
            bgList.add(RoomBackgroundManager.createDefaultGroup());
            bgAdapter.setItems(bgList);
        } else {
            tempList.add(0, RoomBackgroundManager.createDefaultGroup());
            tempList.add(1, RoomBackgroundManager.createDefaultCustomGroup());
            bgAdapter.setItems(tempList);
        }
        bgAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40120016:
            case 40120310:
                finish();
                break;
            // Only redraws the existing rows, without refetching the groups.
            case 40120264:
                bgAdapter.notifyDataSetChanged();
                break;
            case 40120261:
                refreshList();
                break;

        }

        // Returns false for every id, including the handled ones.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 20088: 裁剪图片的请求码
        if (requestCode == 20088 && resultCode == RESULT_OK) {
            String path = StoragePaths.accompanyBgDir();
            LogUtil.info("AccompanyRoomUI photo crop :", path);

            AccompanyRoomManager.uploadBackground(path);

            // Clears the in-progress flag, marks the background changed and stores the path before
            // sending 40120310.
            RoomUiManager.setChangingBackground(false);
            RoomUiManager.setBackgroundChanged(true);
            RoomUiManager.setBackgroundPath(path);
            MessageProxy.sendMessage(40120310, 1);
        } else {
            RoomUiManager.setChangingBackground(false);
        }
        // Runs on every result, not just the crop request, so the rows redraw whenever any
        // launched activity returns.
        bgAdapter.notifyDataSetChanged();

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_chat_room_change_background);
        registerMessages(messageIds);
    }

    @Override
    protected void onInitData() {
        super.onInitData();

        bgAdapter = new RoomBgListAdapter(this);
        // bgListView is assigned in onInitView, which must have run before this or the call fails
        // on null.
        bgListView.setAdapter(bgAdapter);

        // Only starts the request; rows appear when refreshList runs on message 40120261.
        RoomBackgroundManager.requestBackgroundGroups();
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(getString(R.string.chat_room_background_title));

        bgListView = findViewById(R.id.room_change_bg_list);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RoomChangeBackgroundUI.class);
        context.startActivity(intent);
    }

}
