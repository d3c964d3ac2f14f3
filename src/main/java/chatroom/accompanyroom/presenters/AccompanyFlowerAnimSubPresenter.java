/*
 * Drives gift, pet, flower and spread-gift effects for the accompany room from bus messages. A
 * gift message stays at the head of RoomUiManager's queue while it plays: playNextGift only peeks,
 * and the message is polled, with the receiver's gift count updated, when its animation ends or
 * when it is skipped. The gift layer and the all-room receive view come from view stubs that are
 * inflated on first use; onInflate captures them and registers this presenter as the layer's
 * animation listener, and a play call that finds its stub not yet inflated inflates it and
 * re-sends its own trigger message so the attempt runs again. Seat positions from
 * AccompanyRoomSeatSubPresenter are converted into layer coordinates for the fly animation.
 */
package chatroom.accompanyroom.presenters;

import android.graphics.Point;
import androidx.core.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import chatroom.accompanyroom.AccompanyRoomFrameworkUI;
import chatroom.accompanyroom.AccompanyRoomUI;
import chatroom.accompanyroom.widget.AccompanyFlyView;
import chatroom.accompanyroom.widget.AccompanySeatView;
import chatroom.core.room.RoomUiManager;
import chatroom.core.manager.GiftSvgaLoader;
import chatroom.core.room.RoomEventQueue;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.widget.AllRoomReceiveGiftView;
import chatroom.core.widget.RoomGiftAnimLayer;
import chatroom.daodao.manager.DaoDaoConfig;
import app.video.VideoManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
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
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.SubPresenter;

import gift.manager.GiftInfoManager;
import gift.model.GiftInfo;
import gift.spreadgift.SpreadGiftResultUI;
import gift.spreadgift.model.SpreadGiftInfo;
import gift.spreadgift.widget.ReadyGrabFlowerDialog;
import gift.widget.ReceiveGiftTipHelper;

import java.util.List;

import message.model.GiftMessage;
import message.model.ReceiveGiftMessage;

/**
 * Plays gift, pet, flower and spread-gift animations for the accompany room. Gifts are taken one
 * at a time from the shared queue in RoomUiManager; the animating flag keeps more than one
 * playing at once.
 */
public class AccompanyFlowerAnimSubPresenter extends SubPresenter<AccompanyRoomUI> implements RoomGiftAnimLayer.GiftAnimationListener {
    /**
     * Looked up once in the constructor; the flower methods do nothing while it is null.
     */
    private AccompanyFlyView flyView;
    private RoomGiftAnimLayer giftAnimLayer;
    private SVGAImageView beckonPetSvgaView;
    /**
     * Shows the receive-gift tip inside the fragment's root RelativeLayout.
     */
    private ReceiveGiftTipHelper giftWidget = new ReceiveGiftTipHelper();
    private AllRoomReceiveGiftView receiveGiftView;
    /**
     * Taken from the gift layer in onInflate; seat points are centred and offset using its size
     * and screen position.
     */
    private RecyclingImageView giftImageView;
    /**
     * Set true when a type 1, 2 or 3 gift starts, and cleared by hideGiftAnimLayer or when a stub
     * must be inflated first.
     */
    private boolean animating;
    /**
     * Ensures the flower drawables are added to flyView only once.
     */
    private boolean drawablesLoaded;

    public AccompanyFlowerAnimSubPresenter(AccompanyRoomUI container) {
        super(container);
        flyView = findView(R.id.room_heart_fly_anim);
        beckonPetSvgaView = findView(R.id.chat_room_play_beckon_pet_svga);
    }

    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        return builder
                .add(40120077, message -> playNextGift())
                .add(40320019, message -> {
                    GiftMessage obj = (GiftMessage) message.obj;
                    playBeckonPetSvga(obj);
                })
                .add(40120238, message1 -> {
                    // arg1 0 and 2 only end the seat's gift animation; 1 and any other value try
                    // to play the next queued gift.
                    switch (message1.arg1) {
                        case 0:
                            getSubPresenter(AccompanyRoomSeatSubPresenter.class).getSeatLayout().onGiftAnimEnd();
                            break;
                        case 1:
                            playNextGift();
                            break;
                        case 2:
                            getSubPresenter(AccompanyRoomSeatSubPresenter.class).getSeatLayout().onGiftAnimEnd();
                            break;
                        default:
                            playNextGift();
                            break;
                    }
                })
                .add(40120203, message1 -> {
                    // The tip shows only when the activity's current page is 1 and this fragment
                    // is visible; a null message object is ignored.
                    if (((AccompanyRoomFrameworkUI) getContainer().getActivity()).getCurrentPage() == 1
                            && getContainer().getUserVisibleHint()) {
                        ReceiveGiftMessage obj = (ReceiveGiftMessage) message1.obj;
                        if (obj != null) {
                            giftWidget.show(obj, (RelativeLayout) getContainer().getView());
                        }
                    }

                })
                .add(40150011, message1 -> {
                    SpreadGiftInfo spreadGiftInfo = (SpreadGiftInfo) message1.obj;
                    // Acts only when arg1 is 0, the spread type is 1, the spread belongs to the
                    // current room, the foreground activity is the accompany framework and this
                    // fragment is on page 1 and visible.
                    if (message1.arg1 == 0 && spreadGiftInfo.getSpreadType() == 1
                            && DaoDaoConfig.isCurrentRoom(spreadGiftInfo.getRoomId())
                            && AppUtils.getCurrentActivity() instanceof AccompanyRoomFrameworkUI
                            && ((AccompanyRoomFrameworkUI) getContainer().getActivity()).getCurrentPage() == 1 && getContainer().getUserVisibleHint()) {
                        // A non-empty grab list opens the result screen; an empty one offers the
                        // ready-to-grab dialog with the flower count.
                        if (!((SpreadGiftInfo) message1.obj).getResult().getGrabList().isEmpty()) {
                            SpreadGiftResultUI.start(getContainer().getActivity(), spreadGiftInfo.getSpreadId(), spreadGiftInfo.getRoomId(),
                                    spreadGiftInfo.getSenderId());
                        } else {
                            ReadyGrabFlowerDialog.show(getContainer().getActivity(), spreadGiftInfo.getSpreadId(), spreadGiftInfo.getRoomId(),
                                    spreadGiftInfo.getSenderId(), spreadGiftInfo.getFlowerCount(), spreadGiftInfo.getSpreadType());
                        }
                    }

                })

                .add(40120312, message -> showReceiveGiftAnimation())
                .add(40120313, message -> playFlowerFlyAnimation())
                .add(40120416, message -> {
                    // The flower animation is skipped when arg1 equals
                    // MasterManager.getMasterId().
                    if (message.arg1 != MasterManager.getMasterId()) {
                        playFlowerFlyAnimation();
                    }
                })
                .build();
    }

    @Override
    protected void onInflate(ViewStub stub, View inflated) {

        // Stubs are inflated lazily, so the fields set here stay null until the matching stub id
        // is first inflated.
        switch (stub.getId()) {
            case R.id.stub_chat_room_gift_anim_layer:
                ChatRoomManager2.logRoom("加载Stub:送礼物动画层");
                giftAnimLayer = findView(R.id.chat_room_gift_anim_layer);
                giftImageView = giftAnimLayer.getGiftImageView();
                giftAnimLayer.setOnRoomGiftAnimationListener(this);
                break;
            case R.id.stub_all_room_receive_gift_anim:
                receiveGiftView = findView(R.id.all_room_receive_gift_anim_layer);
                break;
            default:
                break;
        }
    }

    private void playNextGift() {
        //正在送礼物动画播放，不接收
        if (animating) {
            return;
        }
        // Peek, not poll: the message stays at the head while it plays, and the end callbacks poll
        // it only if it is still the head.
        GiftMessage msg = RoomUiManager.peekGiftMessage();
        if (msg == null) {
            return;
        }
        //空引用拦截
        if ((AccompanyRoomFrameworkUI) getContainer().getActivity() == null) {
            return;
        }
        //页面不可见或正在播放视频时，跳过当前礼物并处理下一个
        if (!getContainer().getUserVisibleHint() || VideoManager.isPlaying()) {
            GiftMessage gm = RoomUiManager.pollGiftMessage();
            // The count is credited only if the polled message is the one that was peeked and its
            // count is positive.
            if (gm != null && gm == msg && gm.getGiftCount() > 0) {
                ChatRoomManager2.updateGiftCount(gm.getReceiverId(), gm.getGiftCount());
            }
            getSubPresenter(AccompanyRoomSeatSubPresenter.class).getSeatLayout().onGiftAnimEnd();
            getSubPresenter(AccompanyRoomSeatSubPresenter.class).getSeatLayout().resetSeatViews();
            playNextGift();
            return;
        }


        switch (msg.getAnimType()) {
            // Type 1 uses SVGA when the gift has an SVGA animation and ROOM_IS_USE_SVGA_ANIM is 1
            // (the default). Otherwise the fly or center animation is used. Other types are
            // not played; they are polled so the next gift can play.
            case 1:
                animating = true;
                // 获取礼物详情判断播放哪种动画
                GiftInfo giftInfo = GiftInfoManager.getGiftInfo(msg.getGiftId());
                boolean isUseSvgaAnim = true;
                if (ServerConfig.getInteger(ServerConfig.ROOM_IS_USE_SVGA_ANIM, 1) != 1) {
                    isUseSvgaAnim = false;
                }
                if (giftInfo != null && giftInfo.hasSvgaAnim() && isUseSvgaAnim) {
                    playSvgaGift(msg);
                } else {
                    playGiftAnimation(msg);
                }
                break;

            case 2:
            case 3:
                animating = true;
                playLottieGift(msg);
                break;

            default:
                GiftMessage skipped = RoomUiManager.pollGiftMessage();
                if (skipped != null && skipped == msg && skipped.getGiftCount() > 0) {
                    ChatRoomManager2.updateGiftCount(skipped.getReceiverId(), skipped.getGiftCount());
                }
                playNextGift();
                break;
        }


    }

    private void playSvgaGift(GiftMessage msg) {
        // The message was only peeked, so after the stub is inflated and 40120077 is re-sent,
        // playNextGift finds the same gift at the head and tries again; the flag is cleared so
        // that retry is not blocked.
        if (!getContainer().isStubInflated(R.id.stub_chat_room_gift_anim_layer)) {
            getContainer().inflateStub(R.id.stub_chat_room_gift_anim_layer);
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }

        // On finish the layer is hidden, which clears the flag. The head is polled only if it is
        // still this exact message, then the seats are reset and the next gift is started.
        giftAnimLayer.playSvgaAnim(msg, new SvgaFinishCallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                hideGiftAnimLayer();
                GiftMessage gm = RoomUiManager.peekGiftMessage();
                if (gm != null && gm == msg) {
                    RoomUiManager.pollGiftMessage();
                    if (gm.getGiftCount() > 0) {
                        ChatRoomManager2.updateGiftCount(gm.getReceiverId(), gm.getGiftCount());
                    }
                }

                getSubPresenter(AccompanyRoomSeatSubPresenter.class).getSeatLayout().onGiftAnimEnd();
                getSubPresenter(AccompanyRoomSeatSubPresenter.class).getSeatLayout().resetSeatViews();
                playNextGift();
            }
        });
    }

    private void playLottieGift(GiftMessage msg) {
        // Same inflate-and-retry step as in playSvgaGift.
        if (!getContainer().isStubInflated(R.id.stub_chat_room_gift_anim_layer)) {
            getContainer().inflateStub(R.id.stub_chat_room_gift_anim_layer);
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }

        // The finish sequence matches the SVGA case: hide, poll and credit only when the head is
        // this message, reset the seats and move on.
        giftAnimLayer.playSpecialAnim(msg, new SvgaFinishCallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                hideGiftAnimLayer();
                GiftMessage gm = RoomUiManager.peekGiftMessage();
                if (gm != null && gm == msg) {
                    RoomUiManager.pollGiftMessage();
                    if (gm.getGiftCount() > 0) {
                        ChatRoomManager2.updateGiftCount(gm.getReceiverId(), gm.getGiftCount());
                    }
                }

                getSubPresenter(AccompanyRoomSeatSubPresenter.class).getSeatLayout().onGiftAnimEnd();
                getSubPresenter(AccompanyRoomSeatSubPresenter.class).getSeatLayout().resetSeatViews();
                playNextGift();
            }
        });
    }

    private void playBeckonPetSvga(GiftMessage msg) {
        if (msg == null) {
            return;
        }

        // Plays one loop. The drawable is loaded asynchronously and applied through the
        // presenter's handler; a failed load leaves the view unchanged.
        beckonPetSvgaView.setLoops(1);
        GiftSvgaLoader.load(msg, new SvgaLoader.LoadCallback() {
            @Override
            public void onLoaded(SVGADrawable drawable) {
                getHandler().post(() -> {
                    beckonPetSvgaView.setVisibility(View.VISIBLE);
                    beckonPetSvgaView.setImageDrawable(drawable);
                    beckonPetSvgaView.b();
                });
            }

            @Override
            public void onFailed() {

            }
        });


    }

    private void playGiftAnimation(GiftMessage gm) {
        // Same inflate-and-retry step as in the other play methods.
        if (!getContainer().isStubInflated(R.id.stub_chat_room_gift_anim_layer)) {
            getContainer().inflateStub(R.id.stub_chat_room_gift_anim_layer);
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }
        giftAnimLayer.setVisibility(View.VISIBLE);

        // Either point can be null when that user is off mic or the seat is empty or missing; the
        // null is passed through to the layer.
        Point from = toLayerPoint(getSeatLocation(gm.getSenderId()));
        Point to = toLayerPoint(getSeatLocation(gm.getReceiverId()));

        // The fly animation needs both users on mic and a gift id other than -199 and -200; every
        // other case uses the center animation.
        if (ChatRoomManager2.isUserOnMic(gm.getSenderId()) && ChatRoomManager2.isUserOnMic(gm.getReceiverId())
                && gm.getGiftId() != -199 && gm.getGiftId() != -200
                ) {
            giftAnimLayer.playFlyAnim(gm, from, to);
        } else {
            giftAnimLayer.playCenterAnim(gm, from, to);
        }
    }

    @Override
    public void onGiftAnimationEnd(boolean isStart, GiftMessage msg) {
        // 移除礼物控制层View
        hideGiftAnimLayer();
        GiftMessage gm = RoomUiManager.peekGiftMessage();
        if (gm != null && gm == msg) {
            RoomUiManager.pollGiftMessage();
            if (gm.getGiftCount() > 0) {
                ChatRoomManager2.updateGiftCount(gm.getReceiverId(), gm.getGiftCount());
            }
        }

        getSubPresenter(AccompanyRoomSeatSubPresenter.class).getSeatLayout().onGiftAnimEnd();
        getSubPresenter(AccompanyRoomSeatSubPresenter.class).getSeatLayout().resetSeatViews();
        playNextGift();
    }

    /**
     * Also clears the animating flag, so every path that ends an animation must come through here
     * or playNextGift stays blocked.
     */
    private void hideGiftAnimLayer() {
        giftAnimLayer.setVisibility(View.INVISIBLE);
        animating = false;
    }

    /**
     * The room owner maps to the owner seat view, and any other on-mic user maps to the single
     * audience seat view. Off-mic users, a null seat layout or an empty seat give null.
     */
    private Point getSeatLocation(int userId) {
        if (ChatRoomManager2.isUserOnMic(userId)) {
            if (userId == ChatRoomManager2.getCurrentRoom().getOwnerId()) {
                if (getSubPresenter(AccompanyRoomSeatSubPresenter.class).getSeatLayout() != null) {
                    AccompanySeatView seatView =
                            getSubPresenter(AccompanyRoomSeatSubPresenter.class).getSeatLayout().getOwnerSeatView();
                    if (seatView.isEmpty()) {
                        return null;
                    }

                    Point point = ViewHelper.getLocationOnScreen(seatView);
                    // Centres the gift image over the seat. For example, a seat at x=100 with
                    // width 200 and an image width of 80 gives 100 + (200 - 80) / 2 = 160.
                    int x = point.x + (seatView.getWidth() - giftImageView.getWidth()) / 2;
                    int y = point.y + (seatView.getHeight() - giftImageView.getHeight()) / 2;
                    return new Point(x, y);
                }
            } else {
                if (getSubPresenter(AccompanyRoomSeatSubPresenter.class).getSeatLayout() != null) {
                    AccompanySeatView seatView =
                            getSubPresenter(AccompanyRoomSeatSubPresenter.class).getSeatLayout().getAudienceSeatView();
                    if (seatView.isEmpty()) {
                        return null;
                    }

                    Point point = ViewHelper.getLocationOnScreen(seatView);
                    int x = point.x + (seatView.getWidth() - giftImageView.getWidth()) / 2;
                    int y = point.y + (seatView.getHeight() - giftImageView.getHeight()) / 2;
                    return new Point(x, y);
                }
            }
        }
        return null;
    }

    /**
     * The animation shows only on page 1 while the fragment is visible and no video plays;
     * otherwise one event is polled from RoomEventQueue instead of being shown.
     */
    private void showReceiveGiftAnimation() {
        AccompanyRoomFrameworkUI ui = (AccompanyRoomFrameworkUI) getContainer().getActivity();
        if (ui == null) {
            return;
        }
        if (ui.getCurrentPage() == 1 && getContainer().getUserVisibleHint()
                && !VideoManager.isPlaying()) {
            if (!getContainer().isStubInflated(R.id.stub_all_room_receive_gift_anim)) {
                getContainer().inflateStub(R.id.stub_all_room_receive_gift_anim);
                // This relies on onInflate having set receiveGiftView during inflateStub.
                // Re-sending 40120312 then retries with the view in place.
                receiveGiftView.setPlayingAnim(false);
                MessageProxy.sendEmptyMessage(40120312);
                return;
            }
            receiveGiftView.showNextGift();
        } else {
            RoomEventQueue.pollEvent();
        }
    }

    /**
     * Converts a screen point into an offset from the gift image's screen position. For example, a
     * seat point of (160, 400) with the image at (20, 100) gives (140, 300).
     */
    private Point toLayerPoint(Point point) {
        if (point == null) {
            return null;
        }

        Point local = ViewHelper.getLocationOnScreen(giftImageView);
        return new Point(point.x - local.x, point.y - local.y);
    }


    private void playFlowerFlyAnimation() {
        if (flyView != null) {
            loadFlowerDrawables();
            flyView.startFly(3000, 0.8F, 1.2F);
        }
    }

    private void loadFlowerDrawables() {
        // Adds eight drawables, the four flower images twice in order; the flag keeps repeated
        // flower animations from adding them again.
        if (flyView != null && !drawablesLoaded) {
            drawablesLoaded = true;
            flyView.addDrawable(getContainer().getResources().getDrawable(R.drawable.icon_accompany_h_anim_1));
            flyView.addDrawable(getContainer().getResources().getDrawable(R.drawable.icon_accompany_h_anim_2));
            flyView.addDrawable(getContainer().getResources().getDrawable(R.drawable.icon_accompany_h_anim_3));
            flyView.addDrawable(getContainer().getResources().getDrawable(R.drawable.icon_accompany_h_anim_4));
            flyView.addDrawable(getContainer().getResources().getDrawable(R.drawable.icon_accompany_h_anim_1));
            flyView.addDrawable(getContainer().getResources().getDrawable(R.drawable.icon_accompany_h_anim_2));
            flyView.addDrawable(getContainer().getResources().getDrawable(R.drawable.icon_accompany_h_anim_3));
            flyView.addDrawable(getContainer().getResources().getDrawable(R.drawable.icon_accompany_h_anim_4));
        }
    }

}
