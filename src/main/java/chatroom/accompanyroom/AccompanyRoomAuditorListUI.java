/*
 * Activity that shows the room's audience list inside an AudienceListFragment under a transparent
 * header. It closes itself when the header's left icon is tapped or when either registered message
 * arrives. Pause and resume are reported to RoomUiManager so other room code can tell when this
 * screen is in front.
 */
package chatroom.accompanyroom;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import chatroom.core.AudienceListFragment;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

/**
 * 观众列表页面
 */

public class AccompanyRoomAuditorListUI extends BaseActivity2 implements View.OnClickListener {

    /**
     * Registered in onCreate; either message finishes the activity.
     */
    private int[] messageIds = {
            40500006,
            40120016
    };

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120016:
            case 40500006:
                finish();
                break;
        }
        // Returns false for every message, including the two it handles.
        return false;
    }

    /**
     * 初始化头部样式并加载观众列表
     */
    private void setupHeader() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getContainerView().setBackgroundResource(android.R.color.transparent);
        getHeader().getLeftIconView().setImageResource(R.drawable.chat_room_icon_minimize);
        getHeader().getTitleView().setTextColor(getResources().getColor(R.color.white));
        getHeader().getTitleView().setText(getString(R.string.chat_room_audience));
        getHeader().getLeftIconView().setOnClickListener(this);

        AudienceListFragment fragment = new AudienceListFragment();
        // Allowing state loss keeps the commit from throwing if state has already been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(cn.velmeria.lmkit.R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        // Only the header's left icon is given this listener.
        if (view.getId() == R.id.common_header_left_icon_btn) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set, so a closing message arriving early still finishes
        // the screen.
        registerMessages(messageIds);
        setContentView(R.layout.accompany_room_auditor_list);
        setupHeader();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Flag is cleared again in onResume, so it is true only while this screen is paused.
        RoomUiManager.setUiPaused(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        RoomUiManager.setUiPaused(false);
    }
}
