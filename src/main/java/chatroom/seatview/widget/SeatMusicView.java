/*
 * Renders one seat of a music room. The constructor registers the optional sub-views as view
 * stubs, and onInflate stores each inflated child in the matching base-class field. bindData
 * rebinds the seat to a member: an occupied seat refreshes its parts while time limit, forbid and
 * solo stay hidden, and an empty seat shows its lock or resets. bindMusicOwnerSeat instead fills
 * the seat with the room owner and an avatar ornament. Both binding paths rebuild the gesture
 * detector and avatar touch handling from the member they bind.
 */
package chatroom.seatview.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.core.view.GestureDetectorCompat;

import chatroom.core.model.MemberInfo;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.model.Room;
import chatroom.core.room.seatlock.SeatLock;
import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.pengpeng.R;

import common.avatar.AvatarManager;

import ornament.shop.model.ItemDisplay;

public class SeatMusicView extends SeatCommonBaseView {

    // 显示房主下麦中或下麦
    private ImageView ownerOfflineView;
    // 房主名字
    private ImageView ownerNameView;
    // 主持人名字
    private ImageView managerNameView;

    public SeatMusicView(Context context) {
        super(context);
        // Registers the stubs that onInflate handles; the list matches the cases there one for
        // one.
        initStubs();
    }

    @Override
    public void inflateLayout(LayoutInflater inflater) {
        inflater.inflate(R.layout.music_room_seat, this, true);
    }

    @Override
    public void updateManager() {
        // managerNameView is null until init has looked it up, and then nothing is changed.
        if (managerNameView == null)
            return;
        // The admin label shows only when seatUser is a MemberInfo whose user id is a room admin;
        // a null seatUser or any other type hides it.
        if (seatUser instanceof MemberInfo) {
            if (ChatRoomManager2.isRoomAdmin(((MemberInfo) seatUser).getUserId()))
                managerNameView.setVisibility(VISIBLE);
            else
                managerNameView.setVisibility(GONE);

        } else {
            managerNameView.setVisibility(GONE);
        }
    }


    @Override
    protected void init() {
        super.init();
        ownerOfflineView = findViewById(R.id.music_room_owner_offline);
        ownerNameView = findViewById(R.id.chat_room_owner_name_view);
        managerNameView = findViewById(R.id.chat_room_manager_name_view);
    }


    @Override
    public void updateNameColor() {
        super.updateNameColor();
        // Runs after the base update, so music seats always end with the name area hidden.
        nameLayout.setVisibility(GONE);
    }

    public void initStubs() {
        listenStubInflate(R.id.stub_chat_room_seat_magic_animation);
        listenStubInflate(R.id.stub_chat_room_seat_left_top);
        listenStubInflate(R.id.stub_chat_room_seat_vote);
        listenStubInflate(R.id.stub_chat_room_seat_live_video);
        listenStubInflate(R.id.stub_chat_room_seat_solo);
        listenStubInflate(R.id.stub_chat_room_seat_forbid_btn);
        listenStubInflate(R.id.stub_chat_room_seat_time_limit);
        listenStubInflate(R.id.stub_chat_room_seat_dice);
        listenStubInflate(R.id.stub_chat_room_expression);
    }

    /**
     * Each view exists only after its stub has been inflated, so it is hidden only if present.
     */
    public void hideTimeLimitAndForbid() {
        if (timeLimitView != null) {
            hideView(timeLimitView);
        }
        if (forbidButton != null) {
            forbidButton.setVisibility(GONE);
        }
    }

    /**
     * Binds the seat to the room owner without a full member record: a MemberInfo holding only the
     * owner id and online status 1 becomes seatUser, so gestures and updateManager see the owner.
     * It uses ownerNameView and ownerOfflineView, so init must have run first. The gesture
     * listener gets the isHost value left by the last bindData.
     */
    public void bindMusicOwnerSeat() {
        Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
        MemberInfo ownerInfo = new MemberInfo();
        ownerInfo.setUserId(room.getOwnerId());
        ownerInfo.setOnlineStatus(1);
        seatUser = ownerInfo;
        gestureDetector = new GestureDetectorCompat(getContext(), new SeatGestureListener(ownerInfo, isHost));
        setupAvatarTouch();
        // Both branches draw the same ornament with the same display settings and show the owner
        // name. They differ only in ownerOfflineView, which is shown when isMasterInRoom returns
        // false.
        if (ChatRoomManager2.isMasterInRoom()) {
            ItemDisplay.ItemDisplayBuilder builder = ItemDisplay.newBuilder();
            builder.setTitle("MusicSeat");
            builder.setWidth((float) 1.1);
            builder.setHeight((float) 1.24);
            AvatarManager.displayOrnamentSimple(room.getOwnerId(), avatarView, builder.build());
            ownerNameView.setVisibility(VISIBLE);
            ownerOfflineView.setVisibility(GONE);
        } else {
            ItemDisplay.ItemDisplayBuilder builder = ItemDisplay.newBuilder();
            builder.setTitle("MusicSeat");
            builder.setWidth((float) 1.1);
            builder.setHeight((float) 1.24);
            AvatarManager.displayOrnamentSimple(room.getOwnerId(), avatarView, builder.build());
            ownerNameView.setVisibility(VISIBLE);
            ownerOfflineView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void bindData(MemberInfo message, ImageOptions options) {
        // Recomputed on every bind from whether the current user owns the room, and passed to the
        // gesture listener below.
        isHost = ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());
        // seatUser must be set before updateManager reads it, so the admin label is refreshed for
        // empty and null seats too.
        seatUser = message;
        updateManager();
        if (message != null) {
            // User id 0 takes the empty-seat path: the seat shows its lock if the seat manager
            // holds one for this index, and otherwise resets.
            if (message.getUserId() != 0) {
                hideView(lockView);
                getUserHonor();
                updateExpression();
                updateMagic();
                updateVote();
                updateLeftTop();
                // Time limit, forbid and solo are kept hidden here rather than refreshed. The
                // name, live video and forbid updates that SeatNormalView runs are not called.
                hideTimeLimitAndForbid();
                hideSoloButton();
                updateDice();
            } else {
                if (ChatRoomManager.getSeatManager().getLock(message.getSeatIndex()) != null) {
                    updateLockState();
                } else {
                    reset();
                }
            }
        } else {
            reset();
        }
        // Rebuilt on every path, a null message included; the options argument is not read here.
        gestureDetector = new GestureDetectorCompat(getContext(), new SeatGestureListener(message, isHost));
        setupAvatarTouch();
    }

    public void hideSoloButton() {
        // Inflates the solo stub first so that soloButton is assigned before it is hidden.
        inflateStub(R.id.stub_chat_room_seat_solo);
        soloButton.setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        // Each case stores the inflated child in the base-class field for that stub; the dice stub
        // fills two fields.
        super.onInflate(stub, inflated);
        switch (stub.getId()) {
            case R.id.stub_chat_room_seat_magic_animation:
                magicAnimView = findViewById(R.id.chat_room_seat_magic_animation);
                break;
            case R.id.stub_chat_room_seat_left_top:
                leftTopImageView = findViewById(R.id.chat_room_seat_left_top_gift);
                // The gift image starts invisible but keeps its layout space until an update shows
                // it.
                leftTopImageView.setVisibility(View.INVISIBLE);
                break;
            case R.id.stub_chat_room_seat_vote:
                voteView = findViewById(R.id.chat_room_seat_vote);
                break;
            case R.id.stub_chat_room_seat_live_video:
                liveVideoButton = findViewById(R.id.chat_room_seat_live_video);
                break;
            case R.id.stub_chat_room_seat_solo:
                soloButton = findViewById(R.id.chat_room_seat_solo);
                break;
            case R.id.stub_chat_room_seat_forbid_btn:
                forbidButton = findViewById(R.id.chat_room_seat_forbid_btn);
                break;
            case R.id.stub_chat_room_seat_time_limit:
                timeLimitView = findViewById(R.id.chat_room_seat_time_limit);
                break;
            case R.id.stub_chat_room_seat_dice:
                diceAnimView = findViewById(R.id.chat_room_seat_dice_anim);
                diceView = findViewById(R.id.chat_room_seat_dice_result);
                break;
            case R.id.stub_chat_room_expression:
                expressionAnimView = findViewById(R.id.expression_anim_view);
                break;
            default:
                break;
        }
    }
}
