/*
 * Turns one registered message id into LiveData updates: on receipt it publishes RoomUiManager's
 * current dynamic message unless postCurrentMessage's skip rule applies.
 */
package chatroom.dynamicmsg;

import android.os.Message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import chatroom.core.model.DynamicMessageInfo;
import chatroom.core.model.MemberWealthInfo;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.common.architecture.viewmodel.BaseViewModel;
import cn.velmeria.common.torvedor.base.manager.MasterManager;

public final class DynamicMessageViewModel extends BaseViewModel  {

    private final MutableLiveData<DynamicMessageInfo> messageLiveData = new MutableLiveData<>();

    /**
     * True when the message has no member info, or when the member is the master user and is
     * flagged to show the dynamic message.
     */
    private final boolean isMasterPendingMessage() {
        MemberWealthInfo info = RoomUiManager.getDynamicMessageInfo().getMemberMsgInfo();
        if (info == null) {
            return true;
        }

        return info.getUserId() == MasterManager.getMasterId() && info.isShowDynamicMessage();
    }


    private final void postCurrentMessage() {
        CharSequence messageContent = RoomUiManager.getDynamicMessageInfo().getMessageContent();

        // Publishing is skipped only when that holds and the content is non-empty; empty content
        // is always published.
        if(isMasterPendingMessage() && messageContent.length() != 0) {
            return;
        }

        messageLiveData.setValue(RoomUiManager.getDynamicMessageInfo());
    }

    private final void onMessageReceived() {
        postCurrentMessage();
    }

    public final LiveData<DynamicMessageInfo> getMessageLiveData() {
        return messageLiveData;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only the id listed in getRegisterMessages is acted on; every message still goes on to
        // the base class.
        if (msg.what == 40120045) {
            onMessageReceived();
        }
        return super.handleMessage(msg);
    }

    @Override
    public int[] getRegisterMessages() {
        return new int[]{40120045};
    }
}
