/*
 * Drives the chat room's like button and red packet view from state kept in RoomUiManager, so the
 * presenter stores nothing but the two views. The constructor finds both views and runs init,
 * which sets up the red packet first and then the like view's interval, progress and click
 * handling. A click either sends a request through ChatRoomRequest or shows a toast explaining why
 * it cannot act yet. Room messages routed through buildMessages later update like progress, the
 * packet countdown and claimability, rebuild the packet view, or hide it and open the gift dialog.
 * setLikeLayout lets the host move the like view between two anchors.
 */
package chatroom.core.presenters;

import androidx.core.util.Pair;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.request.ChatRoomRequest;

import chatroom.common.widget.RedPacketView;
import chatroom.core.room.RoomUiManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.daodao.widget.DaodaoLikeView;
import chatroom.data.model.RedPacketInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.TorvedorDialogBase;
import cn.velmeria.pengpeng.R;

import common.util.UserCardManager;
import common.config.AppSettings;
import common.ui.SubPresenter;
import common.ui.UIFragment;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;

import gift.image.GiftImages;
import gift.cache.GiftManager;

import java.util.List;


/**
 * Intro：聊天室主界面点赞组件
 */
public class RoomLikeSubPresenter extends SubPresenter<UIFragment> {
    private DaodaoLikeView likeView;
    private RedPacketView mRedPacketView;

    /**
     * Both views must be found before init runs, because init and the click listeners it installs
     * use the fields directly.
     */
    public RoomLikeSubPresenter(UIFragment container) {
        super(container);
        likeView = findView(R.id.chat_room_like_view);
        mRedPacketView = findView(R.id.chat_room_red_packet);
        init();
    }

    /**
     * Red packet setup runs before the like view is configured; both read current state from
     * RoomUiManager, so this presenter keeps no copy of its own.
     */
    private void init() {
        initRedPacket();
        likeView.setLikeInterval(RoomUiManager.getLikeInterval());
        likeView.setProgress(RoomUiManager.getLikeProgress());
        likeView.setOnClickListener(new OnSingleClickListener(2000) {
            @Override
            public void onSingleClick(View v) {
                // When a like is not allowed yet, no request is sent and the remaining wait is
                // shown instead.
                if (RoomUiManager.canLike()) {
                    // The owner-liked flag is set only once: the current user must own the room,
                    // the like setting must be open, and the flag must not already be set. The
                    // like itself goes ahead either way.
                    if (MasterManager.getMasterId() == ChatRoomManager2.getCurrentRoom().getOwnerId()
                            && RoomUiManager.getLikeSetting().isOpen()
                            && !AppSettings.hasOwnerLiked()) {
                        AppSettings.setOwnerLiked(true);
                    }
                    likeView.performLike();
                    ChatRoomRequest.chatroomPraise(0);
                } else {


                    // The progress value is split into minutes and seconds; for example 125 gives
                    // minute 2 and second 5, shown as 2'5''.
                    int minute = RoomUiManager.getLikeProgress() / 60;
                    int second = RoomUiManager.getLikeProgress() % 60;

                    // Only the tip string changes with the like setting's open state; both use the
                    // same minute and second text.
                    String text = RoomUiManager.getLikeSetting().isOpen() ?
                            String.format(getContainer().getStringRes(R.string.chat_room_like_interval_tips_open), String.valueOf(minute) + "'" + String.valueOf(second) + "''") :
                            String.format(getContainer().getStringRes(R.string.chat_room_like_interval_tips_close), String.valueOf(minute) + "'" + String.valueOf(second) + "''");


                    showToastText(text);
                }

            }
        });
    }

    /**
     * Called from init and again for one room message, so it fully resets the view: it is hidden
     * when RoomUiManager has no red packet, otherwise shown with fresh claimability, total time
     * and current time.
     */
    private void initRedPacket() {
        RedPacketInfo redPacketInfo = RoomUiManager.getRedPacketInfo();
        if (redPacketInfo != null) {
            mRedPacketView.setVisibility(View.VISIBLE);
            mRedPacketView.setGainAble(RoomUiManager.getRedPacketInfo().isGainAble());
            mRedPacketView.setTotalTime(redPacketInfo.getTotalTime());
            mRedPacketView.setCurrentTime(RoomUiManager.getRedPacketCurrentTime());
            mRedPacketView.setOnClickListener(new OnSingleClickListener(2000) {
                @Override
                public void onSingleClick(View v) {
                    // The view's own claimable flag decides the click. Message handlers keep it
                    // current, so a claim request for the room owner's packet is sent only while
                    // that flag is set.
                    if (mRedPacketView.isGainAble()) {
                        ChatRoomRequest.receiveBeckonGift(ChatRoomManager2.getCurrentRoom().getOwnerId());
                    } else {
                        AppUtils.showToast(R.string.waiting_for_beckon_gift);
                    }
                }
            });

        } else {
            mRedPacketView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示红包礼物弹框
     */
    private void showRedPacketGift(int giftId, int nums) {
        // The red packet view is hidden before the dialog opens; it comes back only when
        // initRedPacket runs again.
        mRedPacketView.setVisibility(View.GONE);
        GiftManager.loadGift(giftId);

        TorvedorDialogBase torvedorDialog = new TorvedorDialogBase(getContainer().getContext());
        torvedorDialog.setContentView(R.layout.pop_sign_in);
        View view = torvedorDialog.getView();
        ((TextView) view.findViewById(R.id.packet_gift_name)).setText(GiftManager.getGiftName(giftId));
        ((TextView) view.findViewById(R.id.packet_gift_count)).setText(" x " + nums);
        GiftImages.showGiftImage(giftId, (RecyclingImageView) view.findViewById(R.id.packet_gift_icon));

        String nickName = UserCardManager.getUserName(ChatRoomManager2.getCurrentRoom().getOwnerId());

        // The owner's name is shortened with cutUserName (limit 5) before it goes into the
        // description, and the same shortened text is passed again so getColorString can colour
        // that part.
        nickName = ParseIOSEmoji.cutUserName(nickName, 5);
        SpannableStringBuilder describe = ParseIOSEmoji.getColorString(getContainer().getString(R.string.all_people_beckon_gift,
                nickName), nickName, 0xFFFF7C7C);
        ((TextView) view.findViewById(R.id.pop_describe)).setText(describe);


        torvedorDialog.show();
    }


    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        // Each message id is paired with one handler. The claimability handler re-reads
        // RoomUiManager and treats a missing red packet as not claimable, while the gift handler
        // takes the gift id from arg1 and the count from arg2.
        return builder.add(40120061, message -> likeView.setProgress(message.arg1))
                .add(40120298, message -> mRedPacketView.setCurrentTime(message.arg1))
                .add(40120299, message -> mRedPacketView.setGainAble(RoomUiManager.getRedPacketInfo() != null && RoomUiManager.getRedPacketInfo().isGainAble()))
                .add(40120305, message -> showRedPacketGift(message.arg1, message.arg2))
                .add(40120306, message -> initRedPacket())
                .add(40120267, message -> likeView.checkLikeInterval())
                .add(40120062, message -> {
                    int mountsId = message.arg1;
                    // The current user's member id is found through their mic. If that id is
                    // positive and arg1 is a valid pet id, the like is shown with the pet;
                    // otherwise a plain like is shown for the same id, even when it is not
                    // positive.
                    int selfId = ChatRoomManager2.getMemberId(ChatRoomManager2.getMic(MasterManager.getMasterId()));
                    if (selfId > 0 && app.pet.MessageHelper.isValidPetId(mountsId)) {
                        likeView.showLikeWithPet(selfId, mountsId);
                    } else {
                        likeView.showLike(selfId);
                    }
                }).build();
    }

    /**
     * Builds fresh RelativeLayout params on every call. A true flag places the view below the room
     * header with a 13dp top margin; false places it above the danmaku input box with a 5dp bottom
     * margin. In both cases the view is aligned to the parent's right edge.
     */
    public void setLikeLayout(boolean isUnOpenMike) {
        if (isUnOpenMike) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, R.id.chat_room_header);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.topMargin = ViewHelper.dp2px(getContainer().getContext(), 13);
            likeView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ABOVE, R.id.danmaku_input_box);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.bottomMargin = ViewHelper.dp2px(getContainer().getContext(), 5);
            likeView.setLayoutParams(params);
        }
    }
}
