/*
 * Renders one standard chat room seat and serves as the base of VideoSeatView. The constructors
 * register the optional stubs, and onInflate stores each inflated child in its base-class field.
 * bindData either refreshes every part of an occupied seat or shows the lock or reset state of an
 * empty one. It then reapplies the name colour and rebuilds the gesture detector.
 */
package chatroom.seatview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import androidx.core.view.GestureDetectorCompat;

import chatroom.core.model.MemberInfo;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.seatlock.SeatLock;
import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.pengpeng.R;

public class SeatNormalView extends SeatCommonBaseView {

    public SeatNormalView(Context context) {
        super(context);
        initStubs();
    }

    /**
     * This attribute constructor lets the seat be inflated from XML; it registers the same stubs
     * as the other constructor.
     */
    public SeatNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStubs();
    }

    @Override
    public void inflateLayout(LayoutInflater inflater) {
        inflater.inflate(R.layout.item_chat_room_seat, this, true);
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

    @Override
    public void bindData(MemberInfo message, ImageOptions options) {
        // Recomputed from whether the current user owns the room; the gesture listener below
        // receives it.
        isHost = ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());
        seatUser = message;
        if (message != null) {
            // Every per-seat part is refreshed here, including name, live video, forbid, solo and
            // time limit. updateManager runs last, and only for occupied seats.
            if (message.getUserId() != 0) {
                hideView(lockView);
                updateExpression();
                updateMagic();
                updateVote();
                updateNameView();
                updateLeftTop();
                updateLiveVideo();
                updateForbidState();
                updateSolo();
                updateTimeLimit();
                updateDice();
                updateManager();
            } else {
                // An empty seat (user id 0) shows its lock when the seat manager holds one for
                // this index and otherwise resets; a null message also resets.
                if (ChatRoomManager.getSeatManager().getLock(message.getSeatIndex()) != null) {
                    updateLockState();
                } else {
                    reset();
                }
            }
        } else {
            reset();
        }
        // Runs on every path after the per-seat updates, so the override in VideoSeatView hides
        // nameLayout after updateNameView has run.
        updateNameColor();
        // Recreated on each bind so that gestures act on the member just bound; options is not
        // read in this method.
        gestureDetector = new GestureDetectorCompat(getContext(), new SeatGestureListener(message, isHost));
        setupAvatarTouch();
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        super.onInflate(stub, inflated);
        switch (stub.getId()) {
            case R.id.stub_chat_room_seat_magic_animation:
                magicAnimView = findViewById(R.id.chat_room_seat_magic_animation);
                break;
            case R.id.stub_chat_room_seat_left_top:
                leftTopImageView = findViewById(R.id.chat_room_seat_left_top_gift);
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
                // The forbid button starts INVISIBLE and so keeps its layout space; SeatMusicView
                // leaves it as inflated.
                forbidButton.setVisibility(INVISIBLE);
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
