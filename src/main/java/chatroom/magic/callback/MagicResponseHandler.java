/*
 * Turns magic results into room effects. A successful send by the local user becomes a gift notice
 * for the room, and a "not enough coins" result shows a toast. A loaded list of entries adds,
 * updates or removes per-seat volume entries in ChatRoomManager2. Each change is also posted as
 * message 40120238 with an operation value (4 for a send, 0, 1 or 2 for list entries), so other
 * parts of the app can react to it.
 */
package chatroom.magic.callback;

import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.magic.model.UserMagicEntity;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.toast.ToastUtil;

import java.util.List;

import message.data.GiftNotifyData;

public class MagicResponseHandler implements MagicResponse {

    @Override
    public void onMagicSent(int result, UserMagicEntity entity) {
        LogUtil.info("RoomMagicResponse","restlu:" + result + "magincEntity" + entity.toString());
        // Result 0 is success and 1020017 shows a toast. Any other code is only logged above.
        switch (result) {
            case 0:
                //魔法发送成功
                if (entity.getUserId() == MasterManager.getMasterId()) {
                    //分发使用魔法礼物的信息给房间
                    GiftNotifyData data = new GiftNotifyData();
                    // The notice is raised only when the sender's user id equals the master id, so
                    // it is sent only on the client that cast the magic.
                    data.setGiverId(entity.getUserId());
                    data.setReceiverId(entity.getBeMagickedId());
                    data.setMagicType(entity.getMagicType());
                    // The product id is the same -200 that op type 1 uses below, so both paths
                    // build identical notices.
                    data.setProductId(-200);
                    RoomUiManager.sendGiftNotify(data);
                    // The value 4 marks a send, apart from the 0, 1 and 2 used by list handling
                    // below.
                    MessageProxy.sendMessage(40120238,
                            4,entity);
                }
            break;
            case 1020017://金币不足
                ToastUtil.show(R.string.chat_room_magic_coin_null);
            break;
        }
    }

    @Override
    public void onMagicListLoaded(int result, List<UserMagicEntity> entity, boolean isOnEnter) {
        // On entry the seat volume map is cleared first, so the entries that follow rebuild it. A
        // null or empty list still posts the removal value 0.
        if (isOnEnter) {
            ChatRoomManager2.clearVolumes();
            if (entity == null || entity.isEmpty()) {
                MessageProxy.sendMessage(40120238, 0);
            }
        }
        // A null list returns after the entry handling, while an empty list just skips the loop.
        if (entity == null) {
            return;
        }
        for (UserMagicEntity userEntity : entity) {
            // Op types other than 0, 1 and 2 are ignored.
            switch (userEntity.getOpType()) {
                case 0://移除
                    ChatRoomManager2.removeSeatVolume(userEntity.getBeMagickedId());
                    MessageProxy.sendMessage(40120238, 0);
                    break;
                case 1://开始使用魔法
                    // In the foreground the gift notice plays at once and value 1 is posted. In
                    // the background only the volume entry is stored and nothing is posted.
                    if (!RoomUiManager.isInBackground()) {
                        GiftNotifyData data = new GiftNotifyData();
                        data.setGiverId(userEntity.getUserId());
                        data.setReceiverId(userEntity.getBeMagickedId());
                        data.setMagicType(userEntity.getMagicType());
                        data.setProductId(-200);
                        RoomUiManager.sendGiftNotify(data);
                        MessageProxy.sendMessage(40120238,
                                1,userEntity);
                    } else {
                        ChatRoomManager2.putVolume(userEntity.getBeMagickedId(),userEntity.getMagicType());
                    }
                    break;
                case 2://更新
                    // An update writes the same volume entry as a background start, then posts 2.
                    ChatRoomManager2.putVolume(userEntity.getBeMagickedId(),userEntity.getMagicType());
                    MessageProxy.sendMessage(40120238, 2);

                    break;
            }
        }
    }
}
