/*
 * Plays the room's gift animations from the gift queue in RoomUiManager, plus a few one-off
 * effects. playNextGift peeks at the head gift and, when the room can show it, starts one
 * animation and sets animating so later calls wait. Every finishing path hides the layer, polls
 * the head if it is still the same message, credits ChatRoomManager2.onGiftFinished, refreshes the
 * seats and calls playNextGift again. When the room is not showing, gifts are polled and credited
 * without animation. The animation layers live in view stubs that are inflated on first use, after
 * which the trigger message is re-sent.
 */
package chatroom.core.presenters;

import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import androidx.core.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import chatroom.core.MemberGiftAnimationUI;
import chatroom.core.RoomFrameworkUI;
import chatroom.core.RoomUI;
import chatroom.core.manager.GiftAnimLoader;
import chatroom.core.manager.GiftAnimStateHelper;
import chatroom.core.manager.GiftSvgaLoader;
import chatroom.musicroom.seat.SeatManager;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.core.model.GiftInfo;
import chatroom.core.model.MagicParams;
import chatroom.core.model.MemberInfo;
import chatroom.core.model.Room;
import chatroom.core.widget.AllRoomReceiveGiftView;
import chatroom.core.widget.RoomGiftAnimLayer;

import chatroom.manager.GiftManager;
import chatroom.daodao.manager.DaoDaoConfig;
import chatroom.magic.manager.MagicManager;
import chatroom.seatview.widget.SeatNormalView;
import app.video.VideoManager;

import cn.velmeria.common.torvedor.config.configfield.ServerConfig;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;

import common.svga.SvgaFinishCallback;
import common.svga.SvgaLoader;
import common.ui.SubPresenter;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;

import gift.manager.GiftCache;
import gift.model.Gift;
import gift.spreadgift.SpreadGiftResultUI;
import gift.spreadgift.model.SpreadGiftInfo;
import gift.spreadgift.widget.ReadyGrabFlowerDialog;
import gift.widget.GiftReceiveAnimator;

import java.lang.ref.WeakReference;
import java.util.List;

import message.model.GiftMessage;
import message.model.ReceiveGiftMessage;

/**
 * 礼物播放控制器
 */
public class RoomFlowerAnimSubPresenter extends SubPresenter<RoomUI> implements RoomGiftAnimLayer.GiftAnimationListener {
    /**
     * Image view from the gift animation layer, bound in onInflate. Its size is used to centre
     * gifts on seats, and its screen position is the origin used by toLayerLocation.
     */
    private RecyclingImageView giftImageView;//礼物
    private RoomGiftAnimLayer giftAnimLayer;
    private SVGAImageView beckonPetView;
    /**
     * Bound only once stub_all_room_receive_gift_anim has been inflated.
     */
    private AllRoomReceiveGiftView receiveGiftView;
    /**
     * True while one queued gift animation is running. playNextGift returns at once while it is
     * set, and hideGiftLayer or a stub inflation clears it.
     */
    private boolean animating;
    /**
     * Main room content view; queued and received gifts animate only while it is VISIBLE.
     */
    private View contentView;
    private GiftReceiveAnimator receiveAnim;

    public RoomFlowerAnimSubPresenter(RoomUI containerUI) {
        super(containerUI);
        receiveAnim = new GiftReceiveAnimator();
        contentView = findView(R.id.chat_room_content);
        // SVGA view used only by playSvgaAnim, separate from the queued gift layer.
        beckonPetView= (SVGAImageView) findView(R.id.chat_room_play_beckon_pet_svga);

    }

    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        // The play methods send 40120077 to themselves after inflating the gift stub, so this
        // handler makes playNextGift retry once the layer exists.
        return builder.on(40120077, message -> playNextGift())
                .on(40320019, msg-> playSvgaAnim((GiftMessage) msg.obj))
                .on(40120238, message -> {
                    // arg1 values 0 and 2 refresh the owner's magic and the seat views; 1 and
                    // every other value try the next queued gift.
                    switch (message.arg1) {
                        case 0:
                            refreshSeatAnim();
                            ((RoomSeatSubPresenter) getContainer().findSubPresenter(RoomSeatSubPresenter.class)).getSeatLayout().refreshSeats();
                            break;
                        case 1:
                            playNextGift();
                            break;
                        case 2:
                            refreshSeatAnim();
                            ((RoomSeatSubPresenter) getContainer().findSubPresenter(RoomSeatSubPresenter.class)).getSeatLayout().refreshSeats();
                            break;
                        default:
                            playNextGift();
                            break;
                    }
                })
                .on(40120203, message -> {
                    //收到礼物动画
                    if (((RoomFrameworkUI) getContainer().getActivity()).getRoomMode() == 1 && getContainer().getUserVisibleHint()) {
                        // Runs only in room mode 1 while the container is visible; a null message
                        // object is ignored.
                        ReceiveGiftMessage receiveGift = (ReceiveGiftMessage) message.obj;
                        if (receiveGift != null) {
                            receiveAnim.showReceiveGift(receiveGift, (RelativeLayout) getContainer().getView());
                        }
                    }
                })
                .on(40150011, message -> {
                    SpreadGiftInfo giftInfo = (SpreadGiftInfo) message.obj;
                    // Only arg1 0 with status 1 does anything. The popup also needs DaoDao enabled
                    // for the sender, the room activity in front, mode 1 and a visible container.
                    if (message.arg1 == 0) {
                        if (giftInfo.getStatus() == 1) {
                            //仅在房间处于前台且可见时弹出
                            if (DaoDaoConfig.isDaoDaoEnabled(giftInfo.getUserId())
                                    && (AppUtils.getCurrentActivity() instanceof RoomFrameworkUI)
                                    && ((RoomFrameworkUI)getContainer().getActivity()).getRoomMode() == 1
                                    && getContainer().getUserVisibleHint()) {
                                // If grabbers are already recorded, the result screen opens;
                                // otherwise the grab dialog opens.
                                if (!giftInfo.getGrabInfo().getGrabbers().isEmpty()) {
                                    SpreadGiftResultUI.show(getContainer().getActivity(), giftInfo.getGiftType(), giftInfo.getUserId(),
                                            giftInfo.getGiftSessionId());
                                } else {
                                    ReadyGrabFlowerDialog.start(getContainer().getActivity(), giftInfo.getGiftType(), giftInfo.getUserId(), giftInfo.getGiftSessionId(),
                                            giftInfo.getCount(), giftInfo.getStatus());
                                }
                            }
                        }
                    }
                })
                .on(40120312, message -> playReceiveGiftAnim())
                .build();
    }

    @Override
    protected void onInflate(ViewStub stub, View inflated) {
        super.onInflate(stub, inflated);

        // Views are bound only after their stub has been inflated. The gift layer also gets this
        // presenter as its listener, so fly animations end in onGiftAnimationEnd.
        switch (stub.getId()) {
            case R.id.stub_chat_room_gift_anim_layer:
                ChatRoomManager2.logRoom("加载Stub:送礼物动画层");
                giftAnimLayer = (RoomGiftAnimLayer) findView(R.id.chat_room_gift_anim_layer);
                giftImageView = giftAnimLayer.getGiftImageView();
                giftAnimLayer.setOnRoomGiftAnimationListener(this);
                break;

            case R.id.stub_all_room_receive_gift_anim:
                receiveGiftView = (AllRoomReceiveGiftView) findView(R.id.all_room_receive_gift_anim_layer);
                break;
        }
    }

    public View getContentView() {
        return contentView;
    }

    public void playNextGift() {
        if (animating) {
            return;
        }

        // The head is peeked, not polled, so it stays queued until its animation ends and the
        // finishing path can check it is still the same object.
        GiftMessage giftMessage = RoomUiManager.peekGift();
        if (giftMessage == null) {
            return;
        }

        RoomFrameworkUI activity = (RoomFrameworkUI) getContainer().getActivity();
        if (activity == null) {
            return;
        }

        // For type 1, SVGA is used when the cached gift is an SVGA gift and ROOM_IS_USE_SVGA_ANIM
        // is 1 (default 1); otherwise the fly animation runs. Types 2 and 3 use the alternate
        // layer animation. Other types start nothing here.
        if (activity.getRoomMode() == 1 && contentView.getVisibility() == View.VISIBLE
                && getContainer().getUserVisibleHint() && !VideoManager.hasVideoActive()) {
            if (giftMessage.getType() == 1) {
                animating = true;
                Gift giftInfo = GiftCache.getGiftInfo(giftMessage.getGiftId());
                boolean isUseSvga = ServerConfig.getInteger(ServerConfig.ROOM_IS_USE_SVGA_ANIM, 1) == 1;
                if (giftInfo != null && giftInfo.isSvgaGift() && isUseSvga) {//SVGA动画
                    playGiftAnimation(giftMessage);
                } else {
                    showGiftAnimation(giftMessage);
                }

            } else if (giftMessage.getType() == 2 || giftMessage.getType() == 3) {
                animating = true;
                playGiftAnimationAlt(giftMessage);
            }
        } else {
            // When the room is hidden, in another mode or behind an active video, the head is
            // removed and still credited so counts stay current. The recursive call repeats this
            // for each remaining gift, so recursion depth grows with the queue length.
            GiftMessage polledGiftMessage = RoomUiManager.pollGift();
            if (polledGiftMessage != null && polledGiftMessage == giftMessage) {
                if (polledGiftMessage.getCount() > 0) {
                    ChatRoomManager2.onGiftFinished(polledGiftMessage.getReceiverId(), polledGiftMessage.getCount());
                }
            }
            refreshSeatAnim();
            playNextGift();
        }
    }

    /**
     * 送礼物动画
     */
    private void playGiftAnimation(final GiftMessage giftMessage) {
        // If the layer stub is not inflated yet, it is inflated, animating is cleared and 40120077
        // is sent. playNextGift then retries with the same head gift once onInflate has bound
        // giftAnimLayer.
        if (!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            getContainer().inflateViewStub(R.id.stub_chat_room_gift_anim_layer);
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }

        giftAnimLayer.playAnim(giftMessage, new SvgaFinishCallback() {
            @Override
            public void onComplete() {
                super.onComplete();
                hideGiftLayer();
                // Removes the gift only if it is still at the head, so ChatRoomManager2.onGiftFinished
                // is credited once per message.
                GiftMessage message = RoomUiManager.peekGift();
                if (message != null && message == giftMessage) {
                    RoomUiManager.pollGift();
                    if (message.getCount() > 0) {
                        ChatRoomManager2.onGiftFinished(message.getReceiverId(), message.getCount());
                    }
                }
                refreshSeatAnim();
                ((RoomSeatSubPresenter) getContainer().findSubPresenter(RoomSeatSubPresenter.class)).getSeatLayout().refreshSeats();
                playNextGift();
            }
        });
    }

    private void playSvgaAnim(GiftMessage message) {

        if (message == null) {
            return;
        }
        // Plays a single loop. The loaded drawable is applied through the presenter's handler, so
        // the view changes run on that handler's thread.
        beckonPetView.setLoops(1);
        GiftSvgaLoader.load(message, new SvgaLoader.LoadCallback() {
            @Override
            public void onLoaded(SVGADrawable drawable) {
                getHandler().post(() -> {
                    beckonPetView.setVisibility(View.VISIBLE);
                    beckonPetView.setImageDrawable(drawable);
                    beckonPetView.b();
                });
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * 送礼物动画（类型为2或3的礼物）
     */
    private void playGiftAnimationAlt(final GiftMessage giftMessage) {
        // Uses the same stub guard and end sequence as playGiftAnimation; only the layer method
        // called differs.
        if (!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            getContainer().inflateViewStub(R.id.stub_chat_room_gift_anim_layer);
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }

        giftAnimLayer.playAnimAlt(giftMessage, new SvgaFinishCallback() {
            @Override
            public void onComplete() {
                super.onComplete();
                hideGiftLayer();
                GiftMessage message = RoomUiManager.peekGift();
                if (message != null && message == giftMessage) {
                    RoomUiManager.pollGift();
                    if (message.getCount() > 0) {
                        ChatRoomManager2.onGiftFinished(message.getReceiverId(), message.getCount());
                    }
                }
                refreshSeatAnim();
                ((RoomSeatSubPresenter) getContainer().findSubPresenter(RoomSeatSubPresenter.class)).getSeatLayout().refreshSeats();
                playNextGift();
            }
        });
    }

    /**
     * 送礼物飞行动画
     */
    private void showGiftAnimation(GiftMessage giftMessage) {
        if (!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            getContainer().inflateViewStub(R.id.stub_chat_room_gift_anim_layer);
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }

        // The layer is made visible before positions are read; hideGiftLayer sets it to INVISIBLE
        // again at the end.
        giftAnimLayer.setVisibility(View.VISIBLE);

        // Either point is null when that user is not on a mic seat or has no usable seat view.
        Point senderP = toLayerLocation(getSeatLocation(giftMessage.getSenderId()));
        Point receiverP = toLayerLocation(getSeatLocation(giftMessage.getReceiverId()));
        // Because && binds tighter than ||, the alternate fly animation is used when neither user
        // is on a mic, or for gift id -199 or -200 whatever the seats. Otherwise playFlyAnim runs.
        if (!ChatRoomManager2.isUserOnMic(giftMessage.getSenderId()) && !ChatRoomManager2.isUserOnMic(giftMessage.getReceiverId())
                || giftMessage.getGiftId() == -199 || giftMessage.getGiftId() == -200) {
            getHandler().post(() -> giftAnimLayer.playFlyAnimAlt(giftMessage, senderP, receiverP));
        } else {
            getHandler().post(() -> giftAnimLayer.playFlyAnim(giftMessage, senderP, receiverP));
        }
    }

    /**
     * Called by RoomGiftAnimLayer when a fly animation finishes; it follows the same end sequence
     * as the SVGA callbacks.
     */
    @Override
    public void onGiftAnimationEnd(boolean isSend, GiftMessage giftMessage) {
        hideGiftLayer();
        GiftMessage message = RoomUiManager.peekGift();
        if (message != null && message == giftMessage) {
            RoomUiManager.pollGift();
            if (message.getCount() > 0) {
                ChatRoomManager2.onGiftFinished(message.getReceiverId(), message.getCount());
            }
        }
        refreshSeatAnim();
        ((RoomSeatSubPresenter) getContainer().findSubPresenter(RoomSeatSubPresenter.class)).getSeatLayout().refreshSeats();
        playNextGift();
    }

    /**
     * Clearing animating here is what lets the next playNextGift call start the following gift.
     */
    private void hideGiftLayer() {
        giftAnimLayer.setVisibility(View.INVISIBLE);
        animating = false;
    }

    /**
     * Returns the screen point where the gift image's top-left corner must be to sit centred on
     * the user's seat: x = seatLeft + (seatWidth - giftWidth) / 2. For example, a seat at x 100,
     * 120 wide, with a 60-wide gift image gives x 130; y is worked out the same way.
     */
    private Point getSeatLocation(int userId) {
        Room roomInfo = ChatRoomManager2.getCurrentRoom();
        if (ChatRoomManager2.isUserOnMic(userId)) {
            if (userId == roomInfo.getOwnerId()) {
                int x;
                int y;
                Point point;
                // Without extra seats the target is the owner's avatar view; with extra seats it
                // is the shrunk owner seat view.
                if (!((RoomSeatSubPresenter) getContainer().findSubPresenter(RoomSeatSubPresenter.class)).hasExtraSeats()) {
                    point = ViewHelper.getLocationOnScreen(((RoomSeatSubPresenter) getContainer().findSubPresenter(RoomSeatSubPresenter.class)).ownerAvatarView);
                    x = point.x + (((RoomSeatSubPresenter) getContainer().findSubPresenter(RoomSeatSubPresenter.class)).ownerAvatarView.getWidth() - giftImageView.getWidth()) / 2;
                    y = point.y + (((RoomSeatSubPresenter) getContainer().findSubPresenter(RoomSeatSubPresenter.class)).ownerAvatarView.getHeight() - giftImageView.getHeight()) / 2;
                } else {
                    point = ViewHelper.getLocationOnScreen(((RoomSeatSubPresenter) getContainer().findSubPresenter(RoomSeatSubPresenter.class)).getShrinkOwnerSeatView());
                    x = point.x + (((RoomSeatSubPresenter) getContainer().findSubPresenter(RoomSeatSubPresenter.class)).getShrinkOwnerSeatView().getWidth() - giftImageView.getWidth()) / 2;
                    y = point.y + (((RoomSeatSubPresenter) getContainer().findSubPresenter(RoomSeatSubPresenter.class)).getShrinkOwnerSeatView().getHeight() - giftImageView.getHeight()) / 2;
                }
                return new Point(x, y);
            } else {
                // Only seat indices above 1 are looked up in the seat layout. A missing index, an
                // index of 0 or 1, or a null seat view all lead to null.
                Integer index = ChatRoomManager.getSeatManager().getUserSeatIndex(userId);
                if (index != null) {
                    if (index > 1) {
                        SeatNormalView seatView = (SeatNormalView) ((RoomSeatSubPresenter) getContainer().findSubPresenter(RoomSeatSubPresenter.class)).getSeatLayout().getSeatView(index);
                        if (seatView != null) {
                            Point p = ViewHelper.getLocationOnScreen(seatView);
                            int x = p.x + (seatView.getWidth() - giftImageView.getWidth()) / 2;
                            int y = p.y + (seatView.getHeight() - giftImageView.getHeight()) / 2;
                            return new Point(x, y);
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Converts a screen point into an offset from the gift image's own screen position. For
     * example, a seat point at x 130 with the image at x 20 gives 110. A null point is returned as
     * null.
     */
    private Point toLayerLocation(Point point) {
        if (point == null) {
            return null;
        }

        Point p = ViewHelper.getLocationOnScreen(giftImageView);
        return new Point(point.x - p.x, point.y - p.y);
    }

    /**
     * Opens MemberGiftAnimationUI only when the owner has seat info and a GiftInfo exists for
     * them.
     */
    public void showMemberGift() {
        MemberInfo seatInfo = ChatRoomManager2.getSeatInfo(ChatRoomManager2.getCurrentRoom().getOwnerId());
        if (seatInfo != null) {
            GiftInfo giftInfo = GiftManager.getGiftInfo(seatInfo.getUserId());
            if (giftInfo != null) {
                MemberGiftAnimationUI.show(getContainer().getActivity(), giftInfo);
            }
        }
    }

    public void refreshSeatAnim() {
        /* Owner魔法 */
        int magicId = ChatRoomManager2.getMagicId(ChatRoomManager2.getCurrentRoom().getOwnerId());
        // A magicId of 0 leaves the owner's magic view unchanged and -1 hides it. Any other id
        // shows the view and loads that magic into it through ImageViewAnimCallback.
        switch (magicId) {
            case 0:
                break;
            case -1:
                ((RoomSeatSubPresenter) getContainer().findSubPresenter(RoomSeatSubPresenter.class)).ownerMagicAnimView.setVisibility(View.INVISIBLE);
                break;

            default:
                ((RoomSeatSubPresenter) getContainer().findSubPresenter(RoomSeatSubPresenter.class)).ownerMagicAnimView.setVisibility(View.VISIBLE);
                MagicParams magicParams = new MagicParams();
                magicParams.setMagicId(magicId);
                MagicManager.play(magicParams, new ImageViewAnimCallback(((RoomSeatSubPresenter) getContainer().findSubPresenter(RoomSeatSubPresenter.class)).ownerMagicAnimView));
                break;
        }

        // The shrunk owner seat view is used only when there are extra seats, so only then is it
        // refreshed.
        if (((RoomSeatSubPresenter) getContainer().findSubPresenter(RoomSeatSubPresenter.class)).hasExtraSeats()) {
            ((RoomSeatSubPresenter) getContainer().findSubPresenter(RoomSeatSubPresenter.class)).getShrinkOwnerSeatView().refresh();
        }
    }

    /**
     * Uses the same visibility rule as playNextGift. When that rule fails,
     * GiftAnimStateHelper.reset is called and no animation starts.
     */
    private void playReceiveGiftAnim() {
        RoomFrameworkUI activity = (RoomFrameworkUI) getContainer().getActivity();
        if (activity == null) {
            return;
        }

        if (activity.getRoomMode() == 1 && contentView.getVisibility() == View.VISIBLE && getContainer().getUserVisibleHint() && !VideoManager.hasVideoActive()) {
            // After inflating the stub, playing is set to false and 40120312 is re-sent, so this
            // method runs again with the stub inflated and reaches startNext.
            if (!getContainer().checkViewStub(R.id.stub_all_room_receive_gift_anim)) {
                getContainer().inflateViewStub(R.id.stub_all_room_receive_gift_anim);
                receiveGiftView.setPlayingAnim(false);
                MessageProxy.sendEmptyMessage(40120312);
                return;
            }

            receiveGiftView.startNext();
        } else {
            GiftAnimStateHelper.reset();
        }
    }

    /**
     * Holds the target view through a WeakReference, so a pending magic load does not keep the
     * view reachable. The drawable is started even if the view has already been collected.
     */
    private static class ImageViewAnimCallback implements GiftAnimLoader.AnimCallback {
        private WeakReference<ImageView> imageRef;

        public ImageViewAnimCallback(ImageView imageView) {
            imageRef = new WeakReference<>(imageView);
        }

        @Override
        public void onDrawableReady(AnimationDrawable drawable) {
            if (imageRef.get() != null) {
                imageRef.get().setImageDrawable(drawable);
            }
            drawable.start();
        }
    }
}
