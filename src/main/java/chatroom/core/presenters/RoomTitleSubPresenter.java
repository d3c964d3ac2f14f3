/*
 * Manages the room title bar's join-limit label, the timed speaking-limit label and a one-time
 * guide dialog for admins. Hosts call showJoinMode, updateSpeakLimit and checkTimeLimitGuide to
 * sync these views with ChatRoomManager2 and AppSettings. The join-limit click opens
 * RoomDebugInfoUI directly when debug is enabled and otherwise passes the click to a quick-click
 * listener built with the values 500 and 10. getExtraVariables and getVariableId supply default
 * values keyed by name and a variable id to the SubPresenter base.
 */
package chatroom.core.presenters;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import chatroom.core.BaseRoomUI;
import chatroom.core.room.ChatRoomManager2;
import chatroom.debug.RoomDebugInfoUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.ui.OnQuickClickListener;
import cn.velmeria.lmkit.widget.DrawableCenterTextView;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;
import common.ui.SubPresenter;
import common.widget.GuideDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Intro:标题栏SubPresenter
 */
public class RoomTitleSubPresenter extends SubPresenter<BaseRoomUI> {

    private TextView joinLimitView;
    private DrawableCenterTextView speakLimitView;

    public RoomTitleSubPresenter(BaseRoomUI container) {
        super(container);
        joinLimitView = findView(R.id.chat_room_tools_limit_join);
        speakLimitView = findView(R.id.chat_room_main_time_limit_speak_view);
    }

    @Override
    public Map<String, Object> getExtraVariables() {
        // Uses an anonymous HashMap subclass whose initializer sets empty strings for the two text
        // entries and null for the three listeners.
        return new HashMap<String, Object>() {{
            put("roomName", "");
            put("onlineStatus", "");
            put("onLimitJoinClickListener", null);
            put("onLimitSpeakClickListener", null);
            put("onRoomExitClickListener", null);
        }};
    }

    @Override
    public int getVariableId() {
        return 3;
    }


    private OnQuickClickListener quickClickListener = new OnQuickClickListener(500,10) {
        @Override
        public void onQuickClick(View v) {
            getContainer().getActivity().startActivity(new Intent(getContainer().getContext(), RoomDebugInfoUI.class));
        }
    };

    /**
     * Outside debug mode the click goes to quickClickListener, which opens the debug screen
     * through onQuickClick rather than on every click.
     */
    public void onJoinLimitClick(View view){
        if(DebugConfig.isEnabled()) {
            getContainer().getActivity().startActivity(new Intent(getContainer().getContext(), RoomDebugInfoUI.class));
        }else {
            quickClickListener.onClick(view);
        }
    }


    public void setJoinLimitText(int res) {
        joinLimitView.setText(res);
    }

    public void setJoinLimitVisibility(int visibility){
        joinLimitView.setVisibility(visibility);
    }


    /**
     * The label shows only in speak-limit mode 1. A limit time of 0 shows the silence text; any
     * other time, such as 30, is formatted into the limit tip.
     */
    public void updateSpeakLimit(){
        if(ChatRoomManager2.getSpeakLimitMode() == 1){
            if(ChatRoomManager2.getSpeakLimitTime() == 0){
                speakLimitView.setText(R.string.chat_room_silence);
            }else {
                speakLimitView.setText(String.format(getContainer().getString(R.string.chat_room_main_limit_speak_tip), ChatRoomManager2.getSpeakLimitTime()));
            }
            speakLimitView.setVisibility(View.VISIBLE);
        }else {
            speakLimitView.setVisibility(View.GONE);
        }
    }

    public void checkTimeLimitGuide(int onlineCount){
        // The guide shows only when AppSettings still needs it, the room is in speak-limit mode 1,
        // and the current user is a room admin. It is marked as shown before display so later
        // calls skip it.
        if(AppSettings.needTimeLimitGuide() && ChatRoomManager2.getSpeakLimitMode() == 1
                && ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId())) {
            AppSettings.setTimeLimitGuideShown();
            showTimeLimitGuide();
        }
    }

    private void showTimeLimitGuide() {
        GuideDialog extremeMicHintDialog = new GuideDialog(getContainer().getBaseActivity(), R.drawable.icon_chat_room_time_limit_guide, R.string.chat_room_time_limit_mode_guide_tip);
        extremeMicHintDialog.show();
        AppSettings.setTimeLimitGuideShown();
    }


    /**
     * Modes 1 to 4 each set their own label and show it. Mode 0 and any unknown mode hide the
     * label, so callers may pass values outside that range.
     */
    public void showJoinMode(int mode) {
        switch (mode) {
            case 0:
                setJoinLimitVisibility(View.GONE);
                break;
            case 1:
                setJoinLimitText(R.string.login_input_password);
                setJoinLimitVisibility(View.VISIBLE);
                break;
            case 2:
                setJoinLimitText(R.string.group_member);
                setJoinLimitVisibility(View.VISIBLE);
                break;
            case 3:
                setJoinLimitText(R.string.chat_room_tag_friend);
                setJoinLimitVisibility(View.VISIBLE);
                break;
            case 4:
                setJoinLimitText(R.string.chat_room_tools_invite);
                setJoinLimitVisibility(View.VISIBLE);
                break;
            default:
                setJoinLimitVisibility(View.GONE);
                break;
        }

    }
}
