/*
 * Plays gift animations in the music room from a shared queue in RoomUiManager, along with the
 * room-wide receive-gift animation, a one-shot SVGA and the scatter-gift result screen or grab
 * dialog. Message handlers start playback; the animating flag makes sure only one queued gift
 * animates at a time. Each finished animation removes its message from the head of the queue, adds
 * its gift count, refreshes the seats and calls showNextGiftAnim again. The animation layers sit
 * in view stubs; when a stub is not inflated yet, the code inflates it and sends message 40120077
 * to try again. While the room is hidden, the queue is drained with no animation.
 */
package chatroom.musicroom.presenter;

import android.graphics.Point;
import androidx.core.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import chatroom.core.room.RoomEventQueue;
import chatroom.core.room.RoomUiManager;
import chatroom.core.manager.GiftSvgaLoader;
import chatroom.core.room.ChatRoomManager2;
import chatroom.musicroom.seat.SeatManager;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.widget.AllRoomReceiveGiftView;
import chatroom.core.widget.RoomGiftAnimLayer;
import chatroom.daodao.manager.DaoDaoConfig;
import chatroom.musicroom.MusicRoomFrameworkUI;
import chatroom.musicroom.MusicRoomUI;
import chatroom.seatview.widget.SeatMusicView;
import app.video.VideoManager;

import cn.velmeria.common.torvedor.config.configfield.ServerConfig;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.svga.SvgaFinishCallback;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.SubPresenter;

import gift.cache.GiftManager;
import gift.model.GiftInfo;
import gift.spreadgift.SpreadGiftResultUI;
import gift.spreadgift.model.SpreadGiftInfo;
import gift.spreadgift.widget.ReadyGrabFlowerDialog;

import java.util.List;

import message.model.GiftMessage;
import message.model.ReceiveGiftMessage;

/**
 * 语音房间花束动画
 * chatroom.musicroom.presenter.MusicRoomFlowerAnimSubPresenter
 */
public class MusicRoomFlowerAnimSubPresenter extends SubPresenter<MusicRoomUI>
        implements RoomGiftAnimLayer.GiftAnimationListener {

    /**
     * Set in onInflate once its stub is inflated, and null until then.
     */
    private AllRoomReceiveGiftView allRoomReceiveGiftView;
    private RoomGiftAnimLayer giftAnimLayer;
    private RecyclingImageView giftImageView;
    /**
     * True from the start of a queued gift animation until hideGiftAnimLayer, or the
     * stub-inflation path, clears it; while true, showNextGiftAnim returns at once.
     */
    private boolean animating;
    private gift.widget.ReceiveGiftHelper receiveGiftHelper = new gift.widget.ReceiveGiftHelper();

    private SVGAImageView beckonPetSvga;

    public MusicRoomFlowerAnimSubPresenter(MusicRoomUI musicRoomUI) {
        super(musicRoomUI);
        beckonPetSvga = findView(R.id.chat_room_play_beckon_pet_svga);
    }


    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        return builder.add(40120077, message -> {
            showNextGiftAnim();
        }).add(40320019, message -> {
            playBeckonSvga((GiftMessage) message.obj);
        }).add(40120203, message -> {
            MusicRoomFrameworkUI frameworkUI = (MusicRoomFrameworkUI) getContainer().getActivity();
            // The receive-gift popup shows only when the activity state is 1 and this page is
            // visible; its root view must be a RelativeLayout for the cast.
            if (frameworkUI.getState() == 1 && getContainer().getUserVisibleHint()) {
                ReceiveGiftMessage msg = (ReceiveGiftMessage) (message.obj);
                if (msg != null) {
                    receiveGiftHelper.show(msg, (RelativeLayout) getContainer().getView());
                }
            }
        }).add(40150011, message -> {
            SpreadGiftInfo spreadGiftInfo = (SpreadGiftInfo) message.obj;
            // Handled only for arg1 0, spread type 1 and the current room; a non-empty grabber
            // list opens the result screen, otherwise the grab dialog opens.
            if (message.arg1 == 0 && spreadGiftInfo.getSpreadType() == 1 && DaoDaoConfig.isCurrentRoom(spreadGiftInfo.getRoomId())) {
                if (!(AppUtils.getCurrentActivity() instanceof MusicRoomFrameworkUI)) {
                    return;
                }
                MusicRoomFrameworkUI frameworkUI = (MusicRoomFrameworkUI) getContainer().getActivity();
                if (frameworkUI.getState() == 1 && getContainer().getUserVisibleHint()) {
                    if (!spreadGiftInfo.getGrabResult().getGrabbers().isEmpty()) {
                        SpreadGiftResultUI.start(getContainer().getActivity(), spreadGiftInfo.getSpreadId(), spreadGiftInfo.getRoomId(), spreadGiftInfo.getSenderId());
                    } else {
                        ReadyGrabFlowerDialog.start(getContainer().getActivity(), spreadGiftInfo.getSpreadId(), spreadGiftInfo.getRoomId(), spreadGiftInfo.getSenderId(),
                                spreadGiftInfo.getGiftId(), spreadGiftInfo.getSpreadType());
                    }
                }
            }
        }).add(40120312, message -> {
            playReceiveGiftAnim();
        }).add(40120238, message -> {
            // arg1 0 or 2 only redraws the seats; 1 and any other value try to start the next
            // queued gift animation.
            switch (message.arg1) {
                case 0:
                case 2:
                    ((MusicRoomSeatSubPresenter) getContainer().findSubPresenter(MusicRoomSeatSubPresenter.class)).getSeatLayout().refresh();
                    break;
                case 1:
                default:
                    showNextGiftAnim();
            }
        }).build();
    }

    @Override
    protected void onInflate(ViewStub viewStub, View v) {
        int viewStubId = viewStub.getId();
        // Registering this presenter as listener is what routes the layer's animation end to
        // onGiftAnimEnd.
        if (viewStubId == R.id.stub_chat_room_gift_anim_layer) {
            // 送礼物动画层
            ChatRoomManager2.logRoom("加载Stub:送礼物动画层");
            giftAnimLayer = (RoomGiftAnimLayer) v.findViewById(R.id.chat_room_gift_anim_layer);
            giftImageView = giftAnimLayer.getGiftImageView();
            giftAnimLayer.setOnRoomGiftAnimationListener(this);
        } else if (viewStubId == R.id.stub_all_room_receive_gift_anim) {
            allRoomReceiveGiftView = findView(R.id.all_room_receive_gift_anim_layer);
        }
    }

    /**
     * 播放收到礼物(花)动画
     */
    private void playReceiveGiftAnim() {
        MusicRoomFrameworkUI frameworkUI = (MusicRoomFrameworkUI) getContainer().getActivity();
        if (frameworkUI == null) {
            return;
        }
        // When the receive-gift animation cannot show, one event is taken off RoomEventQueue so
        // the queue keeps moving.
        if (frameworkUI.getState() == 1 && getContainer().getUserVisibleHint() && !VideoManager.hasVideoActive()) {
            if (!getContainer().checkViewStub(R.id.stub_all_room_receive_gift_anim)) {
                // The first call only inflates the stub and resets the playing flag, then sends
                // 40120312, which calls this method again and this time reaches showNextGift.
                getContainer().inflateViewStub(R.id.stub_all_room_receive_gift_anim);
                allRoomReceiveGiftView.setPlayingAnim(false);
                MessageProxy.sendEmptyMessage(40120312);
            } else {
                allRoomReceiveGiftView.showNextGift();
            }
        } else {
            RoomEventQueue.pollEvent();
        }
    }


    private void playBeckonSvga(GiftMessage giftMessage) {
        if (giftMessage == null) {
            return;
        }
        // A loop count of 1 plays the SVGA once; a failed load is ignored and the view keeps its
        // current state.
        beckonPetSvga.setLoops(1);
        GiftSvgaLoader.load(giftMessage, new common.svga.SvgaHelper.LoadListener() {
            @Override
            public void onLoaded(com.opensource.svgaplayer.d_2 videoItem) {
                // View updates are posted to the presenter's handler instead of running on the
                // loader's callback thread.
                getHandler().post(() -> {
                    beckonPetSvga.setVisibility(View.VISIBLE);
                    beckonPetSvga.setImageDrawable(videoItem);
                    beckonPetSvga.b();
                });
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * 显示下一个礼物动画
     */
    private void showNextGiftAnim() {
        // Peeks and does not poll, so the message stays at the head of the queue until its
        // animation ends. Anim type 1 uses SVGA when the gift has one and server config
        // ROOM_IS_USE_SVGA_ANIM (default 1) equals 1, else the position animation; types 2 and 3
        // use the alternate animation. Any other type starts nothing and the message stays queued.
        if (animating) {
            return;
        }
        GiftMessage giftMsg = RoomUiManager.peekGiftMessage();
        if (giftMsg == null) {
            return;
        }
        final MusicRoomFrameworkUI frameworkUI = (MusicRoomFrameworkUI) getContainer().getActivity();
        if (frameworkUI == null) {
            return;
        }
        if (frameworkUI.getState() == 1 && getContainer().getView().getVisibility() == View.VISIBLE && getContainer().getUserVisibleHint() && !VideoManager.hasVideoActive()) {
            if (giftMsg.getAnimType() == 1) {
                animating = true;
                GiftInfo giftInfo = GiftManager.getGiftInfo(giftMsg.getGiftId());
                boolean isUseSvgaAnim = ServerConfig.getInteger(ServerConfig.ROOM_IS_USE_SVGA_ANIM, 1) == 1;
                if (giftInfo != null && giftInfo.hasSvgaAnim() && isUseSvgaAnim) {
                    playGiftAnim(giftMsg);
                } else {
                    playPositionAnim(giftMsg);
                }
            } else if (giftMsg.getAnimType() == 2 || giftMsg.getAnimType() == 3) {
                animating = true;
                playAlternateGiftAnim(giftMsg);
            }
        } else {
            // When the room is not showing, the head message is removed without animation, its
            // count still added, and the method recurses, draining the queue one message per call.
            GiftMessage msg = RoomUiManager.pollGiftMessage();
            if (msg != null && msg == giftMsg) {
                if (msg.getGiftCount() > 0) {
                    ChatRoomManager2.addGiftCount(msg.getToUserId(), msg.getGiftCount());
                }
            }
            ((MusicRoomSeatSubPresenter) getContainer().findSubPresenter(MusicRoomSeatSubPresenter.class)).getSeatLayout().refresh();
            showNextGiftAnim();
        }
    }

    /**
     * 播放礼物SVGA动画
     */
    private void playGiftAnim(final GiftMessage gift) {
        if (!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            getContainer().inflateViewStub(R.id.stub_chat_room_gift_anim_layer);
            // animating is cleared before the retry message, or the retried showNextGiftAnim would
            // return at once.
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }

        giftAnimLayer.playSvgaAnim(gift, new SvgaFinishCallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                hideGiftAnimLayer();
                // 显示下一个礼物前先移除本次礼物
                GiftMessage givingGift = RoomUiManager.peekGiftMessage();
                // The reference check removes the queue head only if it is still the gift just
                // played; if the head changed meanwhile, nothing is polled.
                if (givingGift != null && givingGift == gift) {
                    // 从待播队列中移除
                    RoomUiManager.pollGiftMessage();
                    if (givingGift.getGiftCount() > 0) {
                        ChatRoomManager2.addGiftCount(givingGift.getToUserId(), givingGift.getGiftCount());
                    }
                }
                ((MusicRoomSeatSubPresenter) getContainer().findSubPresenter(MusicRoomSeatSubPresenter.class)).getSeatLayout().refresh();
                showNextGiftAnim();
            }
        });
    }

    private void playAlternateGiftAnim(final GiftMessage gift) {
        if (!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            getContainer().inflateViewStub(R.id.stub_chat_room_gift_anim_layer);
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }

        giftAnimLayer.playAlternateAnim(gift, new SvgaFinishCallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                hideGiftAnimLayer();
                GiftMessage givingGift = RoomUiManager.peekGiftMessage();
                if (givingGift != null && givingGift == gift) {
                    // 从待播队列中移除
                    RoomUiManager.pollGiftMessage();
                    if (givingGift.getGiftCount() > 0) {
                        ChatRoomManager2.addGiftCount(givingGift.getToUserId(), givingGift.getGiftCount());
                    }
                }
                ((MusicRoomSeatSubPresenter) getContainer().findSubPresenter(MusicRoomSeatSubPresenter.class)).getSeatLayout().refresh();
                showNextGiftAnim();
            }
        });
    }

    /**
     * 根据位置播放礼物动画
     */
    private void playPositionAnim(GiftMessage giftMessage) {
        if (!getContainer().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            getContainer().inflateViewStub(R.id.stub_chat_room_gift_anim_layer);
            animating = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }

        giftAnimLayer.setVisibility(View.VISIBLE);
        // getSeatPoint returns null for users not on a mic, and toLayerPoint passes null through,
        // so either end may be null when handed to the layer.
        Point from = getSeatPoint(giftMessage.getFromUserId());
        from = toLayerPoint(from);
        Point to = getSeatPoint(giftMessage.getToUserId());
        to = toLayerPoint(to);
        // The seat-to-seat flight needs both users within seat range and a gift id other than -199
        // and -200; everything else goes to the avatar animation.
        if (ChatRoomManager.getSeatManager().isUserInSeatRange(giftMessage.getFromUserId()) && ChatRoomManager.getSeatManager().isUserInSeatRange(giftMessage.getToUserId())
                && giftMessage.getGiftId() != -199 && giftMessage.getGiftId() != -200) {
            // 都在座位上送礼物飞舞效果
            giftAnimLayer.playSeatToSeatAnim(giftMessage, from, to);
        } else {
            giftAnimLayer.playToAvatarAnim(giftMessage, from, to);
        }
    }

    /**
     * 隐藏礼物动画层
     */
    private void hideGiftAnimLayer() {
        // Clearing the flag here lets the following showNextGiftAnim call start the next gift.
        giftAnimLayer.setVisibility(View.INVISIBLE);
        animating = false;
    }

    /**
     * 获取座位中心点
     */
    private Point getSeatPoint(int userId) {
        Integer idx;
        if (ChatRoomManager2.isUserOnMic(userId)) {
            // 在麦上直接取麦克位置中心点
            idx = ChatRoomManager.getSeatManager().getUserSeatIndex(userId);
            if (idx != null && idx >= 1) {
                SeatMusicView seat = (SeatMusicView) ((MusicRoomSeatSubPresenter) getSubPresenter(MusicRoomSeatSubPresenter.class)).getSeatLayout().getSeatView(idx);
                if (seat != null) {
                    Point seatPoint = ViewHelper.getLocationOnScreen(seat);
                    int x = seatPoint.x + (seat.getWidth() - giftImageView.getWidth()) / 2;
                    int y = seatPoint.y + (seat.getHeight() - giftImageView.getHeight()) / 2;
                    return new Point(x, y);
                }
            }
        }
        return null;
    }

    /**
     * 屏幕坐标转化为当前层坐标
     */
    private Point toLayerPoint(Point screenLocation) {
        if (screenLocation == null) {
            return null;
        }
        Point layerLocation = ViewHelper.getLocationOnScreen(giftImageView);
        return new Point(screenLocation.x - layerLocation.x, screenLocation.y - layerLocation.y);
    }

    @Override
    public void onGiftAnimEnd(boolean customDraw, GiftMessage msg) {
        hideGiftAnimLayer();
        GiftMessage givingGift = RoomUiManager.peekGiftMessage();
        if (givingGift != null && givingGift == msg) {
            // 从待播队列中移除
            RoomUiManager.pollGiftMessage();
            if (givingGift.getGiftCount() > 0) {
                ChatRoomManager2.addGiftCount(givingGift.getToUserId(), givingGift.getGiftCount());
            }
        }
        ((MusicRoomSeatSubPresenter) getContainer().findSubPresenter(MusicRoomSeatSubPresenter.class)).getSeatLayout().refresh();
        showNextGiftAnim();
    }
}
