/*
 * Runs a room's gift effects one at a time from the queue in RoomUiManager. playNextGiftIfNeeded
 * peeks the head gift and, while isPlayingGift is false and the room page is visible, picks a path
 * from gift type, product type and GiftCache data: blind-box SVGA, SVGA, MP4, moving layer
 * animation or pet SVGA. The pet finish callback and the layer's onGiftAnimFinished both clear the
 * flag and call playNextGift, which polls the finished gift, stores its magic value, refreshes the
 * owner seat and tries the next gift. The animation layer and the receive-gift view come from view
 * stubs. Methods that find a stub not yet inflated inflate it and re-send their trigger message,
 * so the work runs again once onInflate has set the fields. Other handlers show spread-gift
 * banners and results, received-gift animations, and pet SVGAs in a separate view.
 */
package chatroom.core.allroommsg;

import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;

import torvavan.EmptyPlayerAction;
import app.AppState;
import chatroom.core.ChatRoomUI;
import chatroom.core.RoomFrameworkUI;
import chatroom.core.model.AudienceItem;
import chatroom.core.model.GiftStats;
import chatroom.core.model.MagicInfo;
import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.DollManager;
import chatroom.core.room.RoomSvgaPlayer;
import chatroom.core.room.RoomBackgroundManager;
import chatroom.core.room.RoomEventQueue;
import chatroom.core.room.RoomUiManager;
import chatroom.core.widget.AllRoomReceiveGiftView;
import chatroom.core.widget.RoomGiftAnimLayer;
import chatroom.daodao.callback.DaodaoManager;
import chatroom.magic.loader.MagicAnimationLoader;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.server.config.keys.ConfigKey;
import common.log.LogUtil;
import common.svga.SvgaFinishCallback;
import common.svga.SvgaManager;
import common.svga.SvgaResult;
import common.ui.BasePresenterBinder;
import common.ui.MessageCallback;
import common.ui.HandlerRegistryBuilder;

import gift.cache.GiftCache;
import gift.cache.GiftManager;
import gift.model.GiftRankMember;
import gift.model.GiftUser;
import gift.spreadgift.SpreadGiftResultUI;
import gift.spreadgift.dialog.ReadyGrabFlowerDialog;
import gift.spreadgift.model.SpreadGiftEntity;
import gift.widget.RedEnvelopeRain;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import message.data.GiftNotifyData;
import message.data.GiftSpreadData;

import app.video.VideoManager;

/****
 * 聊天室礼物动画表演
 *
 */
public class RoomGiftAnimUI extends BasePresenterBinder<ChatRoomUI> implements RoomGiftAnimLayer.GiftAnimationListener, SvgaManager.LoadListener {
    /***
     * 礼物表演层是否正在表演
     * */
    private boolean isPlayingGift;
    /***
     * 礼物表演层
     * */
    private RoomGiftAnimLayer giftAnimLayer;
    /**
     * Comes from the layer in onInflate and is null until then. Its screen position is the origin
     * used by toRoomLocalPoint, and its size is used to centre points in getViewCenterOnScreen.
     */
    private RecyclingImageView giftImageView;
    /***
     * 收到礼物动画
     * */
    private AllRoomReceiveGiftView receiveGiftView;
    /***
     * 礼物横幅
     * */
    private RedEnvelopeRain spreadGiftBanner = new RedEnvelopeRain();
    /***
     * 聊天内容
     * */
    private View chatContentView;

    /**
     * This pet SVGA view sits in the base layout, so the constructor can find it directly; it does
     * not wait for a stub.
     */
    private SVGAImageView beckonPetSvga;


    /**
     * Only views present without a stub are looked up here; giftAnimLayer, giftImageView and
     * receiveGiftView are assigned later in onInflate.
     */
    public RoomGiftAnimUI(ChatRoomUI parent) {
        super(parent);
        chatContentView = findView(R.id.chat_room_content);
        beckonPetSvga = findView(R.id.chat_room_play_beckon_pet_svga);
    }

    /***
     * 展示礼物动画表演
     * */
    private void showGiftInLayer(GiftNotifyData gift) {
        giftAnimLayer.playAwardSeq(gift);
    }

    /****
     * 显示礼物动画
     * */
    private void showGiftAtPoint(GiftNotifyData gift, Point point) {
        giftAnimLayer.playAwardOnly(gift, point);
    }

    /****
     * 显示礼物动画(多个接收者)
     * */
    private void showGiftPath(GiftNotifyData gift, Point point, Point target, List<Point> spawns) {
        // The show* helpers only forward to the layer. Callers post them through getHandler2(), so
        // they run after the current message has finished.
        giftAnimLayer.playGiftWithSpawn(gift, point, target, spawns);
    }

    private void showGiftMove(GiftNotifyData gift, Point point, Point target) {
        giftAnimLayer.playGift(gift, point, target);
    }

    private void showGiftBurst(GiftNotifyData gift, Point target, List<Point> spawns) {
        giftAnimLayer.playGiftWithBurst(gift, target, spawns);
    }

    /***
     * 在指定位置播放礼物动画
     *
     * @param gift 礼物信息
     *             */
    private void showGiftStatic(GiftNotifyData gift, Point point) {
        giftAnimLayer.playGiftAtPoint(gift, point);
    }

    private void playGiftAtTarget(GiftNotifyData event) {
        // The target is the centre of the receiver's seat view in layer-local coordinates, or null
        // when the receiver has no seat view.
        Point target = getGiftTargetPoint(event.getReceiverId());
        target = toRoomLocalPoint(target);

        List<Point> spawns = new ArrayList<>();
        final List<GiftUser> gifts = event.getGifts();
        // Each GiftUser adds one spawn point, and users with no seat view are skipped rather than
        // added as null.
        if (gifts != null && gifts.size() > 0) {
            for (GiftUser giftUser : gifts) {
                Point spawnPoint = getGiftTargetPoint(giftUser.getUserId());
                if (spawnPoint != null) {
                    spawns.add(toRoomLocalPoint(spawnPoint));
                }
            }
        }
        // The burst with spawn points is used only when the giver or the receiver is on a mic and
        // the product id is neither -199 nor -200; otherwise the gift plays statically at the
        // target.
        if ((ChatRoomManager2.isUserOnMic(event.getGiverId()) || ChatRoomManager2.isUserOnMic(event.getReceiverId()))
                && event.getProductId() != -199 && event.getProductId() != -200) {
            Point finalTarget = target;
            getHandler2().post(() -> showGiftBurst(event, finalTarget, spawns));

        } else {
            Point finalTarget = target;
            getHandler2().post(() -> showGiftStatic(event, finalTarget));
        }
    }


    private void playGiftMoving(GiftNotifyData event) {
        //计算送礼者与接收者位置
        Point point = getGiftTargetPoint(event.getGiverId());
        point = toRoomLocalPoint(point);

        Point target = getGiftTargetPoint(event.getReceiverId());
        target = toRoomLocalPoint(target);

        List<Point> spawns = new ArrayList<>();
        final List<GiftUser> gifts = event.getGifts();
        if (gifts != null && gifts.size() > 0) {
            for (GiftUser giftUser : gifts) {
                Point spawnPoint = getGiftTargetPoint(giftUser.getUserId());
                if (spawnPoint != null) {
                    spawns.add(toRoomLocalPoint(spawnPoint));
                }
            }
        }
        if ((ChatRoomManager2.isUserOnMic(event.getGiverId()) || ChatRoomManager2.isUserOnMic(event.getReceiverId()))
                && event.getProductId() != -199 && event.getProductId() != -200) {
            Point finalTarget = target;
            Point finalPoint = point;
            getHandler2().post(() -> showGiftPath(event, finalPoint, finalTarget, spawns));

        } else {
            Point finalTarget = target;
            Point finalPoint = point;
            getHandler2().post(() -> showGiftMove(event, finalPoint, finalTarget));
        }
    }

    private void onGiftQueueMessage(Message message) {
        // The retry message has no payload; it simply re-enters the queue check.
        playNextGiftIfNeeded();
    }


    private void onGiftObjectMessage(Message message) {
        // The pet SVGA triggered here plays in beckonPetSvga and does not touch the gift queue or
        // isPlayingGift.
        GiftNotifyData event = (GiftNotifyData) message.obj;
        playGiftSvga(event);
    }

    /***
     * 礼物相关变化
     * */
    private void onGiftStateMessage(Message message) {
        // arg1 values 0 and 2 refresh the owner's magic bubble and seat layout. The value 1, and
        // any other value, retry the queue.
        switch (message.arg1) {
            case 0:
                updateGiftEntryState();
                ((RoomOwnerSeatPresenter) getPresenter().getComponent(RoomOwnerSeatPresenter.class)).getSeatLayout().refresh();
                break;
            case 1:
                playNextGiftIfNeeded();
                break;
            case 2:
                updateGiftEntryState();
                ((RoomOwnerSeatPresenter) getPresenter().getComponent(RoomOwnerSeatPresenter.class)).getSeatLayout().refresh();
                break;
            default:
                playNextGiftIfNeeded();
        }
    }

    /***
     * 礼物横幅
     * */
    private void onGiftBannerMessage(Message message) {
        // The banner shows only when the framework activity is on page 1 and this fragment is
        // visible to the user; a null payload is ignored.
        RoomFrameworkUI frameworkUI = (RoomFrameworkUI) getPresenter().getActivity();
        //在房间显示时才显示
        if (frameworkUI != null && frameworkUI.getCurrentPage() == 1
                && getPresenter().getUserVisibleHint()) {
            GiftSpreadData spreadData = (GiftSpreadData) message.obj;
            if (spreadData != null) {
                spreadGiftBanner.start(spreadData, (RelativeLayout) getPresenter().getView());
            }
        }
    }


    private void onSpreadGiftResult(Message message) {
        SpreadGiftEntity event = (SpreadGiftEntity) message.obj;
        // A result screen or dialog opens only when arg1 is 0, the share number is 1, the session
        // user passes isSpecialUser, and the room activity is on top, on page 1 and visible. If
        // the last grab has records the result UI opens; otherwise the ready dialog does.
        if (message.arg1 == 0) {
            if (event.getShareNum() == 1 && DaodaoManager.isSpecialUser(event.getSessionId())) {
                if (AppState.getTopActivity() instanceof RoomFrameworkUI && ((RoomFrameworkUI) getPresenter().getActivity()).getCurrentPage() == 1
                        && getPresenter().getUserVisibleHint()) {
                    if (!event.getLastGrab().getRecords().isEmpty()) {
                        SpreadGiftResultUI.start(getPresenter().getActivity(), event.getSpreadUserId(), event.getSessionId(), event.getPostscript());
                    } else {
                        ReadyGrabFlowerDialog.show6(getPresenter().getActivity(), event.getSpreadUserId(), event.getSessionId(), event.getPostscript(), event.getCurState(), event.getShareNum());
                    }
                }
            }
        }
    }

    /***
     * 收到礼物动画播放
     * */
    private void onReceiveGiftMessage(Message message) {
        playReceiveGiftAnim();
    }


    ///////////////////////////////////////////////////////////////////////////
    //业务方法
    ///////////////////////////////////////////////////////////////////////////

    /****
     * 打开礼物详情
     * */
    public void openGiftDetail() {
        // The dialog opens only if the owner holds a mic item and cached gift stats exist for that
        // user.
        final AudienceItem item = ChatRoomManager2.getMic(ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId());
        if (item != null) {
            GiftStats giftStats = app.chatroom.cache.GiftCache.get(item.getUserId());
            if (giftStats != null) {
                GiftManager.showMemberGiftDialog(getPresenter().getActivity(), giftStats);
            }
        }
    }

    /***
     * 更新麦位气泡状态
     * */
    public void updateGiftEntryState() {
        // The owner's seat value selects the effect: -1 hides the magic view, 0 leaves it as it
        // is, and any other value shows it and plays the magic whose id equals that value.
        int magic = ChatRoomManager2.getSeatVolume(ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId());
        switch (magic) {
            case -1:
                ((RoomOwnerSeatPresenter) getPresenter().getComponent(RoomOwnerSeatPresenter.class)).ownerMagicAnim.setVisibility(View.INVISIBLE);
                break;
            case 0:
                break;
            default:
                ((RoomOwnerSeatPresenter) getPresenter().getComponent(RoomOwnerSeatPresenter.class)).ownerMagicAnim.setVisibility(View.VISIBLE);
                MagicInfo info = new MagicInfo();
                info.setMagicId(magic);
                MagicAnimationLoader.playMagic(info, new ImageViewDrawableListener(((RoomOwnerSeatPresenter) getPresenter().getComponent(RoomOwnerSeatPresenter.class)).ownerMagicAnim));
                break;

        }
        // Video seats keep their own magic display, so they are told to update as well.
        if (((RoomOwnerSeatPresenter) getPresenter().getComponent(RoomOwnerSeatPresenter.class)).hasVideoSeats()) {
            ((RoomOwnerSeatPresenter) getPresenter().getComponent(RoomOwnerSeatPresenter.class)).getVideoSeatView().updateMagic();
        }

    }

    /****
     * 前景ImageView绑定 用于播放动画
     * */
    private static class ImageViewDrawableListener implements RoomBackgroundManager.AnimationCallback {
        /**
         * The ImageView is held weakly, so this callback does not keep it reachable; if it has
         * been collected, the drawable is still started but not shown.
         */
        private WeakReference<ImageView> imageViewRef;

        public ImageViewDrawableListener(ImageView imageView) {
            super();
            this.imageViewRef = new WeakReference<>(imageView);
        }

        @Override
        public void onAnimationReady(AnimationDrawable animationDrawable) {
            if (imageViewRef.get() != null) {
                imageViewRef.get().setImageDrawable(animationDrawable);
            }
            animationDrawable.start();
        }
    }

    public View getChatContentView() {
        return chatContentView;
    }


    /***
     * 播放盲盒打开动画
     * */
    private void playBlinkBox(GiftNotifyData gift) {
        // A true result means the layer was just inflated and the queue retry was posted, so this
        // call stops and the gift replays from the head of the queue.
        if (ensureGiftLayerReady()) return;

        LogUtil.log("RoomAnimation", "openBlinkBox(GiftNotifyData gift)");
        giftAnimLayer.playOpenBoxSvga(gift, new SvgaFinishCallback() {
                    @Override
                    public void onFinished() {
                        LogUtil.log("RoomAnimation", "openBlinkBox(GiftNotifyData gift) onFinished");

                        //特殊Doll播放MP4, 否则按普通逻辑播放礼物
                        if (isSpecialDoll(gift)) {
                            Log.e("nemo-blinkbox", "special doll: " + gift.getItemSubId());
                            playMp4(gift);
                        } else {
                            playGiftInLayer(gift);
                        }
                    }
                }
        );
    }

    /***
     * 播放收到礼物动画
     * */
    private void playReceiveGiftAnim() {
        RoomFrameworkUI frameworkUI = (RoomFrameworkUI) getPresenter().getActivity();
        if (frameworkUI == null) {
            return;
        }
        //在房间显示时才显示
        if (frameworkUI.getCurrentPage() == 1
                && chatContentView.getVisibility() == View.VISIBLE
                && getPresenter().getUserVisibleHint()
                && !VideoManager.isActive()) {
            //还没有inflate时先inflate再重新发送消息
            if (!getPresenter().checkViewStub(R.id.stub_all_room_receive_gift_anim)) {
                getPresenter().inflateViewStubIfNeed(R.id.stub_all_room_receive_gift_anim);
                receiveGiftView.setPlayingAnim(false);
                MessageProxy.sendEmptyMessage(40120312);
                return;
            }
            receiveGiftView.showNextGift();
        } else {
            RoomEventQueue.pollEvent();
        }
    }

    /***
     * 在层上显示礼物表演
     * */
    private void playGiftInLayer(GiftNotifyData gift) {
        if (!getPresenter().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            getPresenter().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            isPlayingGift = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }
        giftAnimLayer.setVisibility(View.VISIBLE);
        // The work is posted to the layer, so point lookups run on a later pass of the UI queue,
        // after the visibility change.
        giftAnimLayer.post(() -> playGiftAtTarget(gift));
    }

    private void playGiftAnimation2(GiftNotifyData gift) {
        if (!getPresenter().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            getPresenter().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            isPlayingGift = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }
        LogUtil.log("RoomAnimation", "playGiftAnimation(GiftNotifyData gift)");
        giftAnimLayer.setVisibility(View.VISIBLE);
        giftAnimLayer.post(() -> playGiftMoving(gift));
    }

    private void playMp4(GiftNotifyData gift) {
        if (ensureGiftLayerReady()) return;
        LogUtil.log("RoomAnimation", "playMP4(GiftNotifyData gift)");
        // When the video ends, the on-mic follow-up animation runs through handleAfterPlayGift.
        giftAnimLayer.playVideoGiftFromNet(gift, new EmptyPlayerAction() {
            @Override
            public void endAction() {
                LogUtil.log("RoomAnimation", "playMP4(GiftNotifyData gift) endAction: " + gift.getProductId());
                handleAfterPlayGift(gift);
            }
        });
    }

    private void playNextGift(GiftNotifyData gift) {
        LogUtil.log("RoomAnimation", "playNextGiftAnimation(GiftNotifyData gift)");
        //礼物动画播放完成
        GiftNotifyData queue = RoomUiManager.peekGift();
        if (queue != null && queue == gift) {
            RoomUiManager.pollGift();
            //如果有魔法值更新则更新
            if (queue.getMagicType() > 0) {
                ChatRoomManager2.putVolume(queue.getReceiverId(), queue.getMagicType());
            }
        }
//                       还原麦位
        updateGiftEntryState();
        ((RoomOwnerSeatPresenter) getPresenter().getComponent(RoomOwnerSeatPresenter.class)).getSeatLayout().refresh();
        //直接进入下一个动画
        playNextGiftIfNeeded();
    }

    private void playPetSvga(GiftNotifyData gift) {
        if (!getPresenter().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            getPresenter().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            isPlayingGift = false;
            MessageProxy.sendEmptyMessage(40120077);
            return;
        }
        LogUtil.log("RoomAnimation", "playPetSVGA(GiftNotifyData gift)");
        // resetGiftAnimation2 must run before playNextGift; otherwise the still-set flag would
        // make playNextGiftIfNeeded return at once.
        this.giftAnimLayer.playSvgaSimple(gift, new SvgaFinishCallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                LogUtil.log("RoomAnimation", "playPetSVGA(GiftNotifyData gift) onFinished");
                resetGiftAnimation2();
                //礼物动画播放完成
                playNextGift(gift);
            }
        });
    }

    @Override
    public void onError() {
    }


    private void playSvga(GiftNotifyData gift) {
        if (ensureGiftLayerReady()) return;

        LogUtil.log("RoomAnimation", "playSVGA(GiftNotifyData gift)");
        giftAnimLayer.playSvgaAnim(gift,
                new SvgaFinishCallback() {
                    @Override
                    public void onFinished() {
                        LogUtil.log("RoomAnimation", "playSVGA(GiftNotifyData gift) onFinished");
                        handleAfterPlayGift(gift);
                    }
                }
        );
    }


    private Point toRoomLocalPoint(Point global) {
        // Converts screen coordinates into the layer's frame; for example, (300, 500) with the
        // gift image at (100, 200) gives (200, 300). A null input, meaning no seat view, stays
        // null.
        if (global == null) {
            return null;
        }
        Point basePoint = ViewHelper.getLocationOnScreen(giftImageView);
        return new Point(global.x - basePoint.x, global.y - basePoint.y);
    }

    /***
     * 重置表演标志位
     * */
    private void resetGiftAnimation2() {
//        礼物动画播放完成
        LogUtil.log("RoomAnimation", "resetGiftAnimation()");
        // Hides the layer and clears the flag that playNextGiftIfNeeded checks before starting
        // another gift.
        giftAnimLayer.setVisibility(View.INVISIBLE);
        isPlayingGift = false;
    }

    private void playGiftSvga(GiftNotifyData gift) {
        if (gift == null) {
            return;
        }
        // One loop per result, so each pet gift plays once in this view.
        beckonPetSvga.setLoops(1);
        RoomSvgaPlayer.playPetSvga(gift, this);
    }

    @Override
    public void onResult(SvgaResult result) {
        // The result's drawable is set on the now-visible view before t() is called.
        if (beckonPetSvga != null) {
            beckonPetSvga.setVisibility(View.VISIBLE);
            beckonPetSvga.setImageDrawable(result.getSvgaDrawable());
            beckonPetSvga.t();
        }
    }

    /**
     * Returns true when it had to inflate the layer. It then clears the flag and posts 40120077,
     * and because the gift was only peeked, the retry finds the same gift at the head.
     */
    private boolean ensureGiftLayerReady() {
        if (!getPresenter().checkViewStub(R.id.stub_chat_room_gift_anim_layer)) {
            getPresenter().inflateViewStubIfNeed(R.id.stub_chat_room_gift_anim_layer);
            isPlayingGift = false;
            MessageProxy.sendEmptyMessage(40120077);
            return true;
        }
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 业务方法
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 将View居中对齐礼物图片后的屏幕坐标
     */
    private Point getViewCenterOnScreen(View view) {
        View imageView = this.giftImageView;
        if (view != null && imageView != null) {
            Point locationOnScreen = ViewHelper.getLocationOnScreen(view);
            // Shifts the view's screen position so the gift image would sit centred on it; for
            // example, a 120×120 view at (40, 600) with an 80×80 image gives (60, 620).
            int x = locationOnScreen.x + (view.getWidth() - imageView.getWidth()) / 2;
            int y = locationOnScreen.y + (view.getHeight() - imageView.getHeight()) / 2;
            return new Point(x, y);
        }
        return null;
    }

    /**
     * 根据用户ID获取到对应展示的头像View中心坐标点
     */
    private Point getGiftTargetPoint(int userId) {
        Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
        // Only on-mic users get a point. The owner maps to the video seat view when video seats
        // exist and to the avatar otherwise; other users need a seat index above 1 and an existing
        // seat view. Every other case returns null.
        if (ChatRoomManager2.isUserOnMic(userId)) {
            if (userId == room.getOwnerId()) {
                RoomOwnerSeatPresenter roomOwnerSeatPresenter = getPresenter().getComponent(RoomOwnerSeatPresenter.class);
                if (roomOwnerSeatPresenter == null) {
                    return getViewCenterOnScreen(null);
                } else {
                    return getViewCenterOnScreen(
                            roomOwnerSeatPresenter.hasVideoSeats() ? roomOwnerSeatPresenter.getVideoSeatView() : roomOwnerSeatPresenter.ownerAvatarView
                    );
                }
            } else {
                Integer locate = ChatRoomManager.getInstance().getSeatIndex(userId);
                View targetView = null;

                RoomOwnerSeatPresenter roomOwnerSeatPresenter = getPresenter().getComponent(RoomOwnerSeatPresenter.class);
                if (locate != null && locate > 1) {
                    targetView = roomOwnerSeatPresenter == null ? null : roomOwnerSeatPresenter.getSeatLayout().getSeatView(locate);
                    if (targetView != null) {
                        return getViewCenterOnScreen(targetView);
                    }
                }
            }
        }
        return null;
    }

    private void handleAfterPlayGift(GiftNotifyData gift) {
        // At this point a full-screen SVGA or MP4 has ended. On-mic gifts outside product ids -199
        // and -200 then play the award at the receiver's point, and the rest play the award
        // sequence in the layer.
        LogUtil.log("RoomAnimation", "handleAfterPlayGiftAnim(GiftNotifyData gift) " + (gift != null ? gift.getProductId() : "null"));
        giftAnimLayer.setVisibility(View.VISIBLE);
        /**处理完普屏动画，还要继续处理麦上的动画*/
        Point target = this.getGiftTargetPoint(gift.getReceiverId());
        target = toRoomLocalPoint(target);
        final Point finalP = target;
        if ((ChatRoomManager2.isUserOnMic(gift.getGiverId()) || ChatRoomManager2.isUserOnMic(gift.getReceiverId()))
                && gift.getProductId() != -199 && gift.getProductId() != -200) {
            getHandler2().post(() -> showGiftAtPoint(gift, finalP));
        } else {
            getHandler2().post(() -> showGiftInLayer(gift));
        }
    }

    public void playNextGiftIfNeeded() {
        // A set flag means one gift is still running, and its finish path will call back here.
        if (isPlayingGift) {
            LogUtil.log("RoomAnimation", "return for mIsPlayingGiftAnimation == true");
            return;
        }
        // The gift is peeked, not polled; it stays queued until playNextGift or the off-screen
        // branch below removes it.
        GiftNotifyData gift = RoomUiManager.peekGift();
        if (gift == null) {
            LogUtil.log("RoomAnimation", "return for gift == null");
            return;
        }
        LogUtil.log("RoomAnimation", "playGiftAnimationIfNeeded GiftNotifyData:" + gift.toString());
        RoomFrameworkUI frameworkUI = (RoomFrameworkUI) getPresenter().getActivity();
        if (frameworkUI == null) {
            LogUtil.log("RoomAnimation", "return for roomFrameworkUI == null");
            return;
        }
        //主页面上展示
        if (frameworkUI.getCurrentPage() == 1
                && chatContentView.getVisibility() == View.VISIBLE
                && getPresenter().getUserVisibleHint()
                && !VideoManager.isActive()) {

            if (gift.getGiftType() == 1) {
                // The flag is set before the path is chosen. The order is: blind box by product
                // type, then SVGA for regular gifts when ROOM_IS_USE_SVGA_ANIM is 1 (default 1),
                // then MP4 for privileged gifts, then the moving animation.
                isPlayingGift = true;
                GiftRankMember giftRankMember = GiftCache.getGift(gift.getProductId());
                int giftIsSvg = ConfigKey.getInt(ConfigKey.ROOM_IS_USE_SVGA_ANIM, 1);
                if (gift.getProductType() == 1) {
                    LogUtil.log("RoomAnimation", "playGiftAnimationIfNeeded openBlinkBox");
                    //播放盲盒打开动画
                    playBlinkBox(gift);
                } else if (giftRankMember != null && giftRankMember.isRegular() && giftIsSvg == 1) {
                    LogUtil.log("RoomAnimation", "playGiftAnimationIfNeeded playSVGA");
                    playSvga(gift);
                } else if (giftRankMember != null && giftRankMember.isPrivileged()) {
                    LogUtil.log("RoomAnimation", "playGiftAnimationIfNeeded playMP4");
                    playMp4(gift);
                } else {
                    LogUtil.log("RoomAnimation", "playGiftAnimationIfNeeded playGiftAnimation");
                    playGiftAnimation2(gift);
                }
            } else if (gift.getGiftType() == 2 || gift.getGiftType() == 3) {
                LogUtil.log("RoomAnimation", "playGiftAnimationIfNeeded playPetSVGA");
                isPlayingGift = true;
                playPetSvga(gift);
            }
        } else {
            //不在主页面时直接出队不播放
            GiftNotifyData oldGift = RoomUiManager.pollGift();
            if (oldGift != null && oldGift == gift && oldGift.getMagicType() > 0) {
                ChatRoomManager2.putVolume(oldGift.getReceiverId(), oldGift.getMagicType());
            }
            LogUtil.log("RoomAnimation", "playGiftAnimationIfNeeded not main screen");
            updateGiftEntryState();
            app.chatroom.cache.GiftCache.applyGiftNotify(gift);
            playNextGiftIfNeeded();
        }
    }

    private boolean isSpecialDoll(GiftNotifyData gift) {
        // A doll counts as special when DollManager reports its item and sub-item ready.
        return DollManager.isDollReady(gift.getItemId(), gift.getItemSubId());
    }

    @Override
    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder builder) {
        // Each message id is routed to one handler. 40120077 and 40120312 are also the ids re-sent
        // after stub inflation.
        builder.add(40120077, message -> onGiftQueueMessage(message));
        builder.add(40320019, message -> onGiftObjectMessage(message));
        builder.add(40120238, message -> onGiftStateMessage(message));
        builder.add(40120203, message -> onGiftBannerMessage(message));
        builder.add(40150011, message -> onSpreadGiftResult(message));
        builder.add(40120312, message -> onReceiveGiftMessage(message));
        return builder.getEntries();
    }

    @Override
    protected void onInflate(ViewStub stub, View inflated) {
        super.onInflate(stub, inflated);
        int id = stub.getId();
        // Stub inflation assigns the deferred fields. The layer also receives this fragment as
        // lifecycle owner and this class as listener, which is how onGiftAnimFinished gets called.
        if (id == R.id.stub_all_room_receive_gift_anim) {
            receiveGiftView = findView(R.id.all_room_receive_gift_anim_layer);
        } else if (id == R.id.stub_chat_room_gift_anim_layer) {
            ChatRoomManager2.logRoom("加载Stub:送礼物动画层");
            giftAnimLayer = findView(R.id.chat_room_gift_anim_layer);
            giftAnimLayer.setLifecycleOwner(getPresenter());
            giftImageView = giftAnimLayer.getGiftImageView();
            giftAnimLayer.setOnRoomGiftAnimationListener(this);
        }
    }

    @Override
    public void onGiftAnimFinished(boolean isBreakOff, GiftNotifyData gift) {
        LogUtil.log("RoomAnimation", "onGiftAnimationEnd(boolean isBreakOff, GiftNotifyData gift)");
        // The finish is handled the same way whatever isBreakOff is: reset, then pass the gift to
        // playNextGift.
        resetGiftAnimation2();
        playNextGift(gift);
    }
}
