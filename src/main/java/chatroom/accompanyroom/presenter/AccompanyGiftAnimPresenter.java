/*
 * Plays gift and related room effects for the accompany room fragment, in response to bus messages
 * registered in buildBindings. Gift notifications wait in RoomUiManager's queue, and
 * playNextGiftAnim peeks at the head. The animPlaying flag keeps one gift playing until a finish
 * path removes it by identity, redraws the seats and loops. The gift layer comes from a lazily
 * inflated view stub, so each play path checks the stub first; if it had to inflate it, it clears
 * the flag and re-sends 40120077. Seat views from AccompanySeatPresenter supply the points that
 * gifts fly between.
 */
package chatroom.accompanyroom.presenter;

import android.graphics.Point;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import torvavan.EmptyPlayerAction;

import app.video.VideoManager;

import app.AppContextHolder;

import chatroom.accompanyroom.AccompanyRoomFragment;
import chatroom.accompanyroom.AccompanyRoomFrameworkUI;
import chatroom.accompanyroom.manager.AccompanyRoomManager;
import chatroom.accompanyroom.widget.AccompanyFlyView;
import chatroom.accompanyroom.widget.AccompanySeatView;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.DollManager;
import chatroom.core.room.RoomSvgaPlayer;
import chatroom.core.room.RoomEventQueue;
import chatroom.core.room.RoomUiManager;
import chatroom.core.widget.AllRoomReceiveGiftView;
import chatroom.core.widget.RoomGiftAnimLayer;
import chatroom.daodao.callback.DaodaoManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.server.config.keys.ConfigKey;
import common.svga.SvgaFinishCallback;
import common.svga.SvgaManager;
import common.svga.SvgaResult;
import common.ui.BasePresenterBinder;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;

import gift.cache.GiftCache;
import gift.model.GiftRankMember;
import gift.model.GiftUser;
import gift.spreadgift.SpreadGiftResultUI;
import gift.spreadgift.dialog.ReadyGrabFlowerDialog;
import gift.spreadgift.model.SpreadGiftEntity;
import gift.widget.RedEnvelopeRain;

import java.util.ArrayList;
import java.util.List;

import message.data.GiftNotifyData;
import message.data.GiftSpreadData;

/**
 * Registers itself as the layer's animation listener, so onGiftAnimFinished ends plain gift
 * animations. It is also an SVGA load listener, so the beckon animation arrives through onResult.
 */
public class AccompanyGiftAnimPresenter extends BasePresenterBinder<AccompanyRoomFragment>
        implements RoomGiftAnimLayer.GiftAnimationListener, SvgaManager.LoadListener{
    /**
     * Null until the gift layer stub inflates in onInflate. Play paths check checkViewStub before
     * touching it.
     */
    private RoomGiftAnimLayer giftAnimLayer;
    private RecyclingImageView giftImageView;
    private RedEnvelopeRain giftBubble = new RedEnvelopeRain();
    /**
     * Set true just before a gift is dispatched, and cleared by hideGiftLayer or by the
     * stub-inflation retry. While it is true, playNextGiftAnim returns at once.
     */
    private boolean animPlaying;
    /**
     * The game-enabled state the heart icons were last built for. A mismatch forces the icons to
     * be rebuilt.
     */
    private boolean cpMode = false;
    private AccompanyFlyView heartFlyView;
    /**
     * True once the heart icons match cpMode. It is reset when the mode flips.
     */
    private boolean flyPrepared;
    private AllRoomReceiveGiftView allRoomReceiveView;
    private SVGAImageView beckonSvgaView;


    /**
     * The heart and beckon views are found at once. The gift layer and the all-room view wait for
     * their stubs.
     */
    public AccompanyGiftAnimPresenter(AccompanyRoomFragment presenter) {
        super(presenter);

        heartFlyView = findView(R.id.room_heart_fly_anim);
        beckonSvgaView = findView(R.id.chat_room_play_beckon_pet_svga);
    }

    /**
     * Runs for each inflated stub, identified by the stub's id. The gift branch also caches the
     * layer's image view, which findSeatPoint and toScreenPoint measure against.
     */
    @Override
    protected void onInflate(ViewStub stub, View inflated) {
        int layoutId = stub.getId();
        if (layoutId == R.id.stub_chat_room_gift_anim_layer) {
            ChatRoomManager2.logRoom("加载Stub:送礼物动画层");
            giftAnimLayer = findView(R.id.chat_room_gift_anim_layer);
            giftAnimLayer.setLifecycleOwner(getPresenter());
            giftImageView = giftAnimLayer.getGiftImageView();
            giftAnimLayer.setOnRoomGiftAnimationListener(this);
        }else if(layoutId == R.id.stub_all_room_receive_gift_anim){
            allRoomReceiveView = findView(R.id.all_room_receive_gift_anim_layer);
        }
    }

    @Override
    public List<androidx.core.util.Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder builder) {
        // Besides being the outside trigger for the gift queue, 40120077 is the id each play path
        // sends to itself after inflating the gift layer, so the same head message is tried again.
        builder.add(40120077, msg -> onPlayNextGiftMsg(msg));
        builder.add(40320019, msg -> onBeckonMsg(msg));
        builder.add(40120238, msg -> onGiftStateMsg(msg));
        builder.add(40120203, msg -> onBubbleMsg(msg));
        builder.add(40150011, msg -> onSpreadGiftMsg(msg));
        builder.add(40120312, msg -> onAllRoomReceiveMsg(msg));
        builder.add(40120313, msg -> onHeartFlyMsg(msg));
        builder.add(40120416, msg->onMasterChangedMsg(msg));
        builder.add(40120229, msg -> onResetSeatMsg(msg));
        builder.add(40120421, msg -> {
        });

        return builder.getEntries();
    }

    /**
     * Returns the top-left point that centres giftImageView over the user's seat, in screen
     * coordinates. The room owner maps to the owner seat and any other on-mic user to the audience
     * seat. An off-mic user, a missing seat view or an empty seat gives null. Example: a seat at
     * (100, 200) sized 120x120 and a 60x60 image give (130, 230). giftImageView must already be
     * set.
     */
    private Point findSeatPoint(int userId) {
        if (ChatRoomManager2.isUserOnMic(userId)) {
            if (userId == ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId()) {
                if (((AccompanySeatPresenter) getPresenterBinder(AccompanySeatPresenter.class)).getSeatView() != null) {
                    AccompanySeatView view = ((AccompanySeatPresenter) getPresenterBinder(AccompanySeatPresenter.class)).getSeatView().getOwnerSeatView();
                    if (!view.isSeatEmpty()) {
                        Point p = ViewHelper.getLocationOnScreen(view);
                        int x = p.x + (view.getWidth() - giftImageView.getWidth()) / 2;
                        int y = p.y + (view.getHeight() - giftImageView.getHeight()) / 2;
                        return new Point(x, y);
                    }
                }
            } else {
                if (((AccompanySeatPresenter) getPresenterBinder(AccompanySeatPresenter.class)).getSeatView() != null) {
                    AccompanySeatView view = ((AccompanySeatPresenter) getPresenterBinder(AccompanySeatPresenter.class)).getSeatView().getAudienceSeatView();
                    if (!view.isSeatEmpty()) {
                        Point p = ViewHelper.getLocationOnScreen(view);

                        int x = p.x + (view.getWidth() - giftImageView.getWidth()) / 2;
                        int y = p.y + (view.getHeight() - giftImageView.getHeight()) / 2;
                        return new Point(x, y);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Despite its name, turns a screen point into an offset from giftImageView's own screen
     * position; null stays null. Example: (130, 230) with the image at (0, 80) gives (130, 150).
     */
    private Point toScreenPoint(Point point) {
        if (point == null) {
            return null;
        }
        Point p = ViewHelper.getLocationOnScreen(giftImageView);
        return new Point(point.x - p.x, point.y - p.y);
    }

    /**
     * Peeks rather than polls, so the message stays at the queue head while it plays. Each finish
     * path then removes it by comparing against the played object.
     */
    private void playNextGiftAnim() {
        if (animPlaying) {
            return;
        }
        GiftNotifyData data = RoomUiManager.peekGiftMessage();

        if (data == null) {
            return;
        }

        AccompanyRoomFrameworkUI frameworkUI = (AccompanyRoomFrameworkUI) getPresenter().getActivity();
        if (frameworkUI == null) {
            return;
        }
        // When the fragment is not visible or video is busy, the head is consumed without
        // animation. It is polled, its magic volume is applied, the seats are reset and the cache
        // is updated. The method then recurses, so the whole queue drains, one call per message.
        if (!getPresenter().getUserVisibleHint() || VideoManager.isBusy()) {
            GiftNotifyData drop = RoomUiManager.pollGiftMessage();
            if (drop != null && drop == data) {
                if (drop.getMagicType() > 0) {
                    ChatRoomManager2.putVolume(drop.getReceiverId(), drop.getMagicType());
                }
            }
            ((AccompanySeatPresenter) getPresenterBinder(AccompanySeatPresenter.class)).getSeatView().clearSeats();
            ((AccompanySeatPresenter) getPresenterBinder(AccompanySeatPresenter.class)).getSeatView().refreshSeats();
            app.chatroom.cache.GiftCache.applyGiftNotify(data);
            playNextGiftAnim();
            return;
        }
        // Gift types 2 and 3 play a seat SVGA. Only type 1 goes on to the product-based choice
        // below.
        if (data.getGiftType() != 1) {
            if (data.getGiftType() == 2 || data.getGiftType() == 3) {
                animPlaying = true;
                playSeatGift(data);}
            return;
        }

        // Product type 1 plays the open-box SVGA. Otherwise, a regular gift uses a full SVGA when
        // the config reads 1 (also the fallback), a privileged gift uses an alpha video, and
        // anything else plays the static fly animation. That last case includes a gift missing
        // from GiftCache.
        animPlaying = true;
        GiftRankMember gift = GiftCache.getGift(data.getProductId());
        boolean svgaEnabled = ConfigKey.getInt(ConfigKey.ROOM_IS_USE_SVGA_ANIM, 1) == 1;
        if(data.getProductType()==1){
            playSvgaGift(data);
        }else {
            if (gift != null && gift.isRegular() && svgaEnabled) {
                playFullSvgaGift(data);
            }else if (gift != null && gift.isPrivileged()) {
                playAlphaVideo(data);
             }else {
                playStaticGift(data);
            }
        }

    }

    /**
     * Decides, after the open-box SVGA, whether the doll for the item and sub-item is ready to
     * play as a video.
     */
    private boolean isSpecialDoll(GiftNotifyData data) {
        return DollManager.isDollReady(data.getItemId(), data.getItemSubId());
    }

    /**
     * Ends the full-SVGA and alpha-video paths with the award animation, posted to the handler.
     * Products -199 and -200 use the sequence award, as do pairs where neither giver nor receiver
     * is on mic. Others play at the receiver's seat point, which may be null.
     */
    private void showGiftAndFinish(GiftNotifyData data) {
        hideGiftLayer();

        giftAnimLayer.setVisibility(View.VISIBLE);

        Point fromPoint = toScreenPoint(findSeatPoint(data.getReceiverId()));

        if (ChatRoomManager2.isUserOnMic(data.getGiverId()) || ChatRoomManager2.isUserOnMic(data.getReceiverId())) {
            if (data.getProductId() == -199 || data.getProductId() == -200) {
                getHandler2().post(() -> playGiftSimple(data));
                return;
            }
            getHandler2().post(() -> playGiftAtPoint(data, fromPoint));
        } else {
            getHandler2().post(() -> playGiftSimple(data));
        }

    }

    /**
     * Opens a grab-flower screen only when all of these hold: arg1 is 0, the share count is 1, the
     * session belongs to a special user, and the room UI is on top, on page index 1 and visible. A
     * non-empty last-grab list opens the result screen instead of the ready dialog.
     */
    private void onSpreadGiftMsg(Message msg) {
        SpreadGiftEntity data = (SpreadGiftEntity) msg.obj;
        if (msg.arg1 == 0) {
            if (data.getShareNum() == 1) {
                if (DaodaoManager.isSpecialUser(data.getSessionId())) {
                    if (AppContextHolder.getTopActivity() instanceof AccompanyRoomFrameworkUI) {
                        AccompanyRoomFrameworkUI frameworkUI = (AccompanyRoomFrameworkUI) getPresenter().getActivity();
                        if (frameworkUI.getCurrentPageIndex() == 1 && getPresenter().getUserVisibleHint()) {
                            if (!data.getLastGrab().getGrabList().isEmpty()) {
                                SpreadGiftResultUI.start(getPresenter().getActivity(), data.getSpreadUserId(), data.getSessionId(), data.getPostscript());
                                return;
                            }
                            ReadyGrabFlowerDialog.show6(getPresenter().getActivity(), data.getSpreadUserId(), data.getSessionId(), data.getPostscript(), data.getCurState(), data.getShareNum());
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the burst targets from each listed gift user who has a seat point and skips the rest,
     * so the list may be shorter than the gift list, or empty. The burst is used when the giver or
     * receiver is on mic. Products -199 and -200 are the exception and play at the receiver's
     * point only.
     */
    private void playGiftAnimation(GiftNotifyData data) {
        Point fromPoint = toScreenPoint(findSeatPoint(data.getReceiverId()));
        List<Point> points = new ArrayList<>();
        List<GiftUser> lists = data.getGifts();
        if (lists != null && lists.size() > 0) {

            for (GiftUser user : lists) {
                Point temporary = findSeatPoint(user.getUserId());
                if (temporary != null) {
                    points.add(toScreenPoint(temporary));
                }
            }
        }
        if (ChatRoomManager2.isUserOnMic(data.getGiverId()) || ChatRoomManager2.isUserOnMic(data.getReceiverId())) {
            if (data.getProductId() == -199 || data.getProductId() == -200) {
                getHandler2().post(() -> playGiftAtStart(data, fromPoint));
                return;
            }
            getHandler2().post(() -> playGiftWithList(data, fromPoint, points));
        } else {
            getHandler2().post(() -> playGiftAtStart(data, fromPoint));
        }
    }

    /**
     * Clearing animPlaying here is what lets the next playNextGiftAnim call proceed.
     */
    private void hideGiftLayer() {
        giftAnimLayer.setVisibility(View.INVISIBLE);
        animPlaying = false;
    }

    /**
     * If the all-room stub is still uninflated, this inflates it, resets the view's playing state
     * and re-sends 40120312, so the gift is shown once the view exists. While the fragment is
     * hidden or video is busy, one queued event is polled and discarded.
     */
    private void showAllRoomReceiveGift() {
        AccompanyRoomFrameworkUI frameworkUI = (AccompanyRoomFrameworkUI) getPresenter().getActivity();
        if (frameworkUI == null) {
            return;
        }
        if (getPresenter().getUserVisibleHint() && !VideoManager.isBusy()) {
            if (!getPresenter().checkViewStub(R.id.stub_all_room_receive_gift_anim)) {
                getPresenter().inflateViewStubIfNeed(R.id.stub_all_room_receive_gift_anim);
                allRoomReceiveView.setPlayingAnim(false);
                MessageProxy.sendEmptyMessage(40120312);
                return;
            }
            allRoomReceiveView.showNextGift();

        }else{
            RoomEventQueue.pollEvent();
        }
    }

    /**
     * Rebuilds the icon set only when the game-enabled state differs from cpMode, then emits a
     * burst from the bottom.
     */
    private void showHeartFly() {
        if (heartFlyView != null) {
            if (cpMode != AccompanyRoomManager.isGameEnabled()) {
                cpMode = AccompanyRoomManager.isGameEnabled();
                flyPrepared = false;
            }
            prepareHeartFlyIcons();
            heartFlyView.emitBottom(3000, 0.8f, 1.2f);
        }
    }

    private void onPlayNextGiftMsg(Message msg) {
        playNextGiftAnim();
    }

    private void onBeckonMsg(Message msg) {
        GiftNotifyData message = (GiftNotifyData) msg.obj;
        playBeckonAnim(message);
    }

    private void onHeartFlyMsg(Message msg) {
        showHeartFly();
    }

    private void onMasterChangedMsg(Message msg) {
        // Plays hearts only when arg1 differs from the current master id.
        if (msg.arg1 != MasterManager.getMasterId()) {
            showHeartFly();
        }
    }

    /**
     * arg1 values 0 and 2 clear the seats; 1 and every other value try the next queued gift.
     */
    private void onGiftStateMsg(Message msg) {
        switch (msg.arg1) {
            case 0:
                ((AccompanySeatPresenter) getPresenterBinder(AccompanySeatPresenter.class)).getSeatView().clearSeats();
                break;
            case 1:
                playNextGiftAnim();
                break;
            case 2:
                ((AccompanySeatPresenter) getPresenterBinder(AccompanySeatPresenter.class)).getSeatView().clearSeats();
                break;
            default:
                playNextGiftAnim();
                break;
        }
    }

    /**
     * Shows the bubble only on page index 1 while the fragment is visible, and ignores a null
     * payload. The fragment's root view must be a RelativeLayout for the cast to succeed.
     */
    private void onBubbleMsg(Message msg) {
        AccompanyRoomFrameworkUI frameworkUI = (AccompanyRoomFrameworkUI) getPresenter().getActivity();
        if (frameworkUI.getCurrentPageIndex() == 1 && getPresenter().getUserVisibleHint()) {
            GiftSpreadData data = (GiftSpreadData) msg.obj;
            if (data != null) {
                giftBubble.start(data, (RelativeLayout) getPresenter().getView());
            }

        }

    }

    /**
     * Called by the gift layer when a plain gift animation ends. The queue head is polled only if
     * it is the same object as the finished data, so a head that changed meanwhile is kept. Its
     * magic volume is then applied, the seats are redrawn and the next gift starts.
     */
    @Override
    public void onGiftAnimFinished(boolean finished, GiftNotifyData data) {
        hideGiftLayer();
        GiftNotifyData droppedMessage = RoomUiManager.peekGiftMessage();
        if (droppedMessage != null && droppedMessage == data) {
            RoomUiManager.pollGiftMessage();
            if (droppedMessage.getMagicType() > 0) {
                ChatRoomManager2.putVolume(droppedMessage.getReceiverId(), droppedMessage.getMagicType());
            }
        }

        ((AccompanySeatPresenter) getPresenterBinder(AccompanySeatPresenter.class)).getSeatView().clearSeats();
        ((AccompanySeatPresenter) getPresenterBinder(AccompanySeatPresenter.class)).getSeatView().refreshSeats();
        playNextGiftAnim();
    }


    private void playGiftAtPoint(GiftNotifyData data, Point fromPoint) {
        giftAnimLayer.playAwardOnly(data, fromPoint);
    }

    private void playGiftSimple(GiftNotifyData data) {
        giftAnimLayer.playAwardSeq(data);
    }

    /**
     * Each wrapper here lets a posted lambda call a single layer method.
     */
    private void playGiftWithList(GiftNotifyData data, Point fromPoint, List<Point> points) {
        giftAnimLayer.playGiftWithBurst(data, fromPoint, points);
    }

    private void playGiftAtStart(GiftNotifyData data, Point fromPoint) {
        giftAnimLayer.playGiftAtPoint(data, fromPoint);
    }

    @Override
    public void onError() {

    }

    /**
     * Posts the result to handler2, where showBeckonSvga makes the view visible and starts the
     * animation.
     */
    @Override
    public void onResult(SvgaResult result) {
        getHandler2().post(() -> showBeckonSvga(result));
    }

    private void showBeckonSvga(SvgaResult result) {
        beckonSvgaView.setVisibility(View.VISIBLE);
        beckonSvgaView.setImageDrawable(result.getSvgaDrawable());
        beckonSvgaView.startAnimation();
    }

    /**
     * Ignores a null notice. The view is set to one loop before loading, and the loaded animation
     * comes back through onResult.
     */
    private void playBeckonAnim(GiftNotifyData data) {
        if (data == null) {
            return;
        }
        beckonSvgaView.setLoops(1);
        RoomSvgaPlayer.playPetSvga(data, this);
    }

    /**
     * Runs after the open-box SVGA of a non-doll gift. It shows the layer and queues the burst on
     * the layer's own queue. If the stub was uninflated, it inflates it and retries through
     * 40120077.
     */
    private void playGiftLayerAnim(GiftNotifyData data) {
        if (getPresenter().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            giftAnimLayer.setVisibility(View.VISIBLE);
            giftAnimLayer.post(()->playGiftAnimation(data));
        } else {
            getPresenter().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            animPlaying = false;
            MessageProxy.sendEmptyMessage(40120077);
        }
    }

    private void onAllRoomReceiveMsg(Message msg) {
        showAllRoomReceiveGift();
    }

    /**
     * Returns true when the stub was just inflated and a retry was sent, so the caller must
     * return.
     */
    private boolean isGiftLayerMissing() {
        if (getPresenter().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            return false;
        }
        getPresenter().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
        // Cleared first, otherwise the retried playNextGiftAnim would stop at its animPlaying
        // guard.
        animPlaying = false;
        MessageProxy.sendEmptyMessage(40120077);
        return true;
    }


    /**
     * Flies the gift from the giver's seat to the receiver's; either point is null when that user
     * has no seat point. Products -199 and -200, and pairs with no one on mic, use playGift. All
     * others use playGiftWithMid.
     */
    private void playStaticGift(GiftNotifyData data) {
        if (getPresenter().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            giftAnimLayer.setVisibility(View.VISIBLE);
        } else {
            getPresenter().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            animPlaying = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }
        Point fromPoint = toScreenPoint(findSeatPoint(data.getGiverId()));
        Point toPoint = toScreenPoint(findSeatPoint(data.getReceiverId()));
        if (ChatRoomManager2.isUserOnMic(data.getGiverId()) || ChatRoomManager2.isUserOnMic(data.getReceiverId())) {
            if (data.getProductId() == -199 || data.getProductId() == -200) {
                giftAnimLayer.playGift(data, fromPoint, toPoint);
                return;
            }
            giftAnimLayer.playGiftWithMid(data, fromPoint, toPoint);
        } else {
            giftAnimLayer.playGift(data, fromPoint, toPoint);
        }
    }

    /**
     * Plays the open-box SVGA first. When it finishes, a ready doll plays as alpha video and
     * anything else as the layer burst.
     */
    private void playSvgaGift(GiftNotifyData data){
        if (isGiftLayerMissing()) {
            return;
        }
        giftAnimLayer.playOpenBoxSvga(data, new SvgaFinishCallback() {
            @Override
            public void onFinished() {
                if(isSpecialDoll(data)){
                    Log.i("ben-blinkbox", "special doll: "+data.getItemSubId());
                    playAlphaVideo(data);
                }else{
                    playGiftLayerAnim(data);
                }
            }
        });
    }

    /**
     * Plays the seat SVGA for gift types 2 and 3. Its finish callback repeats the steps of
     * onGiftAnimFinished: poll the head if it is this data, apply the magic volume, redraw the
     * seats and play the next gift.
     */
    private void playSeatGift(GiftNotifyData data) {
        if (!getPresenter().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            getPresenter().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            animPlaying = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }

        giftAnimLayer.playSvgaSimple(data, new SvgaFinishCallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                hideGiftLayer();
                GiftNotifyData droppedMessage = RoomUiManager.peekGiftMessage();
                if (droppedMessage != null && droppedMessage == data) {
                    RoomUiManager.pollGiftMessage();
                    if (droppedMessage.getMagicType() > 0) {
                        ChatRoomManager2.putVolume(droppedMessage.getReceiverId(), droppedMessage.getMagicType());
                    }
                }
                ((AccompanySeatPresenter) getPresenterBinder(AccompanySeatPresenter.class)).getSeatView().clearSeats();
                ((AccompanySeatPresenter) getPresenterBinder(AccompanySeatPresenter.class)).getSeatView().refreshSeats();
                playNextGiftAnim();
            }
        });
    }

    /**
     * Plays the gift video from the network, then ends with the award animation in
     * showGiftAndFinish.
     */
    private void playAlphaVideo(GiftNotifyData data) {
        if (isGiftLayerMissing()){
            return;
        }
        giftAnimLayer.playVideoGiftFromNet(data, new EmptyPlayerAction() {

            @Override
            public void endAction() {
                showGiftAndFinish(data);
            }
        });
    }

    /**
     * Plays the full SVGA for regular gifts, also ending in showGiftAndFinish.
     */
    private void playFullSvgaGift(GiftNotifyData data){
        if (isGiftLayerMissing()) {
            return;
        }
        giftAnimLayer.playSvgaAnim(data, new SvgaFinishCallback(){
            @Override
            public void onFinished() {
                super.onFinished();
                showGiftAndFinish(data);
            }
        });
    }

    /**
     * Only redraws the seats, without clearing them first.
     */
    private void onResetSeatMsg(Message msg) {
        ((AccompanySeatPresenter) getPresenterBinder(AccompanySeatPresenter.class)).getSeatView().refreshSeats();
    }

    /**
     * Loads icons only when they are not already prepared. It releases the old icons, then adds
     * the four icons of the current set twice, eight in all. The cp set is used when cpMode is
     * true.
     */
    private void prepareHeartFlyIcons() {
        AccompanyFlyView heartFlyView = this.heartFlyView;
        if (heartFlyView != null && !flyPrepared) {

            flyPrepared = true;
            heartFlyView.release();
            if(cpMode){
                heartFlyView.addDrawable(getPresenter().getResources().getDrawable(R.drawable.icon_accompany_cp_h_anim_1));
                heartFlyView.addDrawable(getPresenter().getResources().getDrawable(R.drawable.icon_accompany_cp_h_anim_2));
                heartFlyView.addDrawable(getPresenter().getResources().getDrawable(R.drawable.icon_accompany_cp_h_anim_3));
                heartFlyView.addDrawable(getPresenter().getResources().getDrawable(R.drawable.icon_accompany_cp_h_anim_4));
                heartFlyView.addDrawable(getPresenter().getResources().getDrawable(R.drawable.icon_accompany_cp_h_anim_1));
                heartFlyView.addDrawable(getPresenter().getResources().getDrawable(R.drawable.icon_accompany_cp_h_anim_2));
                heartFlyView.addDrawable(getPresenter().getResources().getDrawable(R.drawable.icon_accompany_cp_h_anim_3));
                heartFlyView.addDrawable(getPresenter().getResources().getDrawable(R.drawable.icon_accompany_cp_h_anim_4));
            }else{
                heartFlyView.addDrawable(getPresenter().getResources().getDrawable(R.drawable.icon_accompany_h_anim_1));
                heartFlyView.addDrawable(getPresenter().getResources().getDrawable(R.drawable.icon_accompany_h_anim_2));
                heartFlyView.addDrawable(getPresenter().getResources().getDrawable(R.drawable.icon_accompany_h_anim_3));
                heartFlyView.addDrawable(getPresenter().getResources().getDrawable(R.drawable.icon_accompany_h_anim_4));
                heartFlyView.addDrawable(getPresenter().getResources().getDrawable(R.drawable.icon_accompany_h_anim_1));
                heartFlyView.addDrawable(getPresenter().getResources().getDrawable(R.drawable.icon_accompany_h_anim_2));
                heartFlyView.addDrawable(getPresenter().getResources().getDrawable(R.drawable.icon_accompany_h_anim_3));
                heartFlyView.addDrawable(getPresenter().getResources().getDrawable(R.drawable.icon_accompany_h_anim_4));
            }

        }
    }
}
