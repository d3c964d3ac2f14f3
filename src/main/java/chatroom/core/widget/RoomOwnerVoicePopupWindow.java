package chatroom.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import chatroom.core.adapter.RoomVoiceAdapter;
import chatroom.core.room.RoomAudioController;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.model.RoomVoiceModel;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.weakhandler.WeakHandler;
import common.weakhandler.HandlerCallback;
import common.widget.WrapHeightGridView;

import java.util.ArrayList;
import java.util.List;

public class RoomOwnerVoicePopupWindow implements HandlerCallback {
    /**
     * Message ids this popup listens for while shown; registered in show and unregistered in
     * dismiss.
     */
    private int[] messageIds = new int[] {
            40120311,
            40120286,
    };

    private Context context;
    private LayoutInflater inflater;
    private View contentView;
    private PopupWindow popupWindow;
    private WrapHeightGridView gridView;
    private RoomVoiceAdapter adapter;
    private List<RoomVoiceModel> items;

    public Handler handler;

    public RoomOwnerVoicePopupWindow(Context context) {
        this.context = context;
        initViews();
        loadItems();
        // The handler is created after loadItems, so nothing may use it during construction.
        handler = new WeakHandler(this);
    }

    private void onRootClick(View view){
        dismiss();
    }

    public void dismiss(){
        // Unregistering happens before the window closes, so no message reaches a dismissed popup.
        MessageProxy.unregister(messageIds, handler);
        if (popupWindow != null){
            popupWindow.dismiss();
        }
    }

    /**
     * Copies the voice effect list so a null result gives an empty grid instead of a crash.
     */
    public void loadItems() {
        items = new ArrayList<>();
        List<RoomVoiceModel> value = ChatRoomManager2.getVoiceEffects();
        if (value != null) {
            items.addAll(value);
        }
        adapter = new RoomVoiceAdapter(context, items);
        gridView.setAdapter(adapter);
    }

    public void initViews(){
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.view_room_owner_voice,null);
        contentView.findViewById(R.id.root_layout).setOnClickListener(this::onRootClick);
        gridView = contentView.findViewById(R.id.voice_gridview);
        // Focusable popup, full width, height of its content.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void show(View parent){
        // Registration must come before showing so a message arriving right after display is
        // handled.
        MessageProxy.register(messageIds, handler);
        // When audio is off, every effect is reset to not initialised and not playing before
        // display.
        if (!items.isEmpty() && !RoomAudioController.isAudioEnabled()) {
            for (RoomVoiceModel item : items) {
                item.setInit(false);
                item.setPlay(false);
            }
        }
        popupWindow.setTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // A background drawable is set so the popup accepts outside touches and can be dismissed.
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            // Resets all effect states and redraws the grid.
            case 40120311:
                if (!items.isEmpty()) {
                    for (RoomVoiceModel item : items) {
                        item.setInit(false);
                        item.setPlay(false);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            // This message closes the popup, which also unregisters the handler.
            case 40120286:
                dismiss();
                break;
        }
    }
}
