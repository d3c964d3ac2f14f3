/*
 * Forwards one message to a single friend or group. The message arrives as a Parcelable extra read
 * in onPreInitView, and onInitView wires two rows, hiding the group row for media types 1, 31 and
 * 6. Each row opens a single-choice selector under request code 111 or 112. onActivityResult then
 * forwards to the first returned id. After a send, the screen sets RESULT_OK and finishes,
 * answering the caller's request code 110.
 */
package message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import friend.FriendSelectorUI;

import group.GroupSelectorUI;
import group.manager.GroupChatManager;

import java.util.ArrayList;

import message.data.AltData;
import message.data.Message2;
import message.data.ParcelableItem;
import message.data.ParcelableMessageData;
import message.manager.MessageManager;

/**
 * 消息转发界面
 */
public class MessageForwardUI extends BaseActivity2 implements View.OnClickListener {

    /**
     * Message to forward; any of the three accepted parcel types is stored here as a Message2.
     */
    private Message2 forwardMessage;

    private void forwardToFriend(int userId) {
        // Strips AltData from the stored message itself before copying it, so the copy carries
        // none.
        forwardMessage.removeDataOfType(AltData.class);
        MessageManager.sendWithoutGroup(userId, new Message2(forwardMessage, false));
        setResult(RESULT_OK);
        finish();
    }

    private void forwardToGroup(int groupId) {
        // A group id of 0 finishes without RESULT_OK, so the caller gets the default canceled
        // result.
        if (groupId != 0) {
            // Group sends go through prepareMessageAsync with a ParcelableMessageData wrapper, not
            // through MessageManager.
            GroupChatManager.prepareMessageAsync(groupId, new ParcelableMessageData(forwardMessage, false));
            setResult(RESULT_OK);
        }
        finish();
    }


    /**
     * A null parcelable starts nothing. The result comes back to the caller under request code
     * 110.
     */
    public static void startForwardActivity(Activity context, Parcelable parcelable) {
        if (parcelable != null) {
            Intent intent = new Intent(context, MessageForwardUI.class);
            intent.putExtra("extra_message", parcelable);
            context.startActivityForResult(intent, 110);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful selections forward; a canceled selector leaves this screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 111) {
                // Both selectors answer under the same extra key, and only the first id is used,
                // matching their limit of one choice.
                int[] userList = data.getIntArrayExtra("friend_selector_userid_list");
                if (userList != null && userList.length > 0) {
                    forwardToFriend(userList[0]);
                }
            } else if (requestCode == 112) {
                int[] userList = data.getIntArrayExtra("friend_selector_userid_list");
                if (userList != null && userList.length > 0)
                    forwardToGroup(userList[0]);

            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.my_friend_layout:
                FriendSelectorUI.FriendSelectorParams friendSelectorParams = new FriendSelectorUI.FriendSelectorParams();
                friendSelectorParams.topTitle = getString(R.string.message_forward_title);
                friendSelectorParams.buttonTitle = getString(R.string.common_ok);
                friendSelectorParams.multiChoose = false;
                friendSelectorParams.maxCount = 1;
                friendSelectorParams.filterIds = new ArrayList<Integer>();
                FriendSelectorUI.start(this, friendSelectorParams, 111);
                break;
            case R.id.my_group_layout:
                GroupSelectorUI.SelectorParams selectorParams = new GroupSelectorUI.SelectorParams();
                selectorParams.topTitle = getString(R.string.group_member_title);
                selectorParams.buttonTitle = getString(R.string.common_ok);
                selectorParams.count = 1;
                selectorParams.filterIds = new ArrayList<Integer>();
                GroupSelectorUI.start(this, selectorParams, 112);
                break;
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_forword_way_select);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.common_forward);
        findViewById(R.id.my_friend_layout).setOnClickListener(this);
        findViewById(R.id.my_group_layout).setOnClickListener(this);

        // For these media types only friend forwarding is offered.
        if (forwardMessage != null
                && (forwardMessage.getMediaType() == 1
                || forwardMessage.getMediaType() == 31 || forwardMessage.getMediaType() == 6)) {
            findViewById(R.id.my_group_layout).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPreInitView() {
        Parcelable object = getIntent().getParcelableExtra("extra_message");
        // A null extra matches none of the instanceof tests below, so forwardMessage stays null, a
        // case onInitView checks for.
        if (object == null) {
            finish();
        }
        // ParcelableItem and ParcelableMessageData are assigned to a Message2 field, so both are
        // subtypes of it.
        if (object instanceof ParcelableItem) {
            forwardMessage = ((ParcelableItem) object);
        } else if (object instanceof ParcelableMessageData) {
            forwardMessage = (ParcelableMessageData) object;
        } else if (object instanceof Message2) {
            forwardMessage = (Message2) object;
        } else {
            finish();
        }
    }
}
