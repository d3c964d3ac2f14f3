/*
 * Shows one seat of an accompany chat room and turns taps on it into seat requests, dialogs or
 * chats. bindData is the entry point: it stores the RoomResult in seatUser, picks one of three
 * layouts (occupied by a MemberInfo, locked by a SeatLock, or empty), then rebuilds the avatar's
 * gesture detector. For an occupied seat, setUserName passes this view to
 * FriendUiHelper.queryUserInfo inside a UserInfoDispatcher; the card and honor callbacks that this
 * view implements then set the name and badge, look up the noble level into nobleLevelLiveData,
 * and either play the noble seat-change animation or load the avatar. The member's online status
 * doubles as that animation's state (1 ready, 2 running, 0 finished), and refreshAvatar skips the
 * avatar while it is 2. Ripple, live-video, manager-badge and expression updates are separate
 * public calls that all read the same seatUser.
 */
package chatroom.accompanyroom.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;
import androidx.lifecycle.MutableLiveData;

import app.request.ChatRoomRequest;

import app.AppContextHolder;

import chatroom.core.model.RoomResult;
import chatroom.core.model.MemberInfo;
import chatroom.core.model.Room;
import chatroom.core.room.seatlock.SeatLock;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.widget.ChatRoomLockConditionDialog;
import chatroom.core.widget.PasswordInputDialog;
import chatroom.expression.widget.ExpressionAnimView;
import chatroom.seatview.widget.NobleRippleView;
import chatroom.seatview.widget.NobleSeatChgAnimView;
import chatroom.seatview.widget.SeatBaseView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.avatar.AvatarManager;
import common.base.ConfigTableManager;
import common.log.LogUtil;
import common.model.UserCardCallback;
import common.model.UserHonorCallback;
import common.model.UserInfoDispatcher;
import common.model2.NobleLevel;
import common.config2.NobleLevelParser;
import common.toast.ToastUtil;
import common.ui.FriendUiHelper;
import common.util.NoblePrivilegeManager;
import common.util.UserCardManager;
import common.widget.OrnamentAvatarView;
import common.widget.RippleView;

import couple.memo.CoupleState;

import image.view.WebImageProxyView;

import java.util.Set;

import app.video.VideoManager;
import app.video.VideoUiHelper;

import message.ChatUI;

import ornament.shop.model.ItemDisplay;

import app.image.WebImageFacade;

/**
 * Only the two open-video buttons are routed to onClick. The card and honor callbacks are driven
 * by the user-info query that setUserName starts.
 */
public class AccompanySeatView extends SeatBaseView implements View.OnClickListener, UserCardCallback, UserHonorCallback {

    /**
     * Holds the noble level found for the seated user. It is set to null before each lookup, so
     * showRippleAnim never reads the previous occupant's level; null means the plain ripple is
     * used.
     */
    private final MutableLiveData<NobleLevel> nobleLevelLiveData = new MutableLiveData<>();

    /**
     * Set by setUserName and returned by getUserID. reset does not clear it, so after the seat
     * empties it still holds the last occupant's id.
     */
    private int userId;
    // 是否是房主
    private boolean isOwner;

    /**
     * showRippleAnim hands these two views to either updateNobleRipple or updateRippleView,
     * depending on the noble ripple privilege.
     */
    private RippleView ownerVoiceAnimView;
    private NobleRippleView nobleRippleView;

    /**
     * Assigned by playSeatChgAnim and cleared by removeSeatChgAnimView, which also detaches the
     * view from nobleAnimContainer.
     */
    private NobleSeatChgAnimView seatChgAnimView;

    // 坐在该麦位的房间成员信息 可能是 MemberInfo or SeatLock
    private RoomResult seatUser;

    /**
     * Drawn to the left of the user name only when the noble icon is not visible and the honor's
     * super-account value is non-zero.
     */
    private Drawable superAccountDrawable;

    private FrameLayout nobleAnimContainer;
    private OrnamentAvatarView avatar;
    private View borderView; // 头像边框
    private ImageView magicAnimView; // 魔法表情ImageView
    private TextView voteView;
    private RecyclingImageView giftView; // 该头像下方显示收到的礼物信息
    private ImageButton forbidButton;
    private ImageButton liveVideoButton; // 视频直播Button
    private ImageView rightOpenVideoView, leftOpenVideoView; // 打开视频聊天Button
    private TextView userNameView; // 头像下方显示用户名字
    private WebImageProxyView nobleIconView;
    private ImageView managerView; // 管理员角标
    private ImageView seatLockView; // 座位未解锁的视图
    private ImageView offlineView; // 座位离线
    /**
     * Assigned in onInflate once the expression stub has been inflated. showExpression calls
     * inflateStub before using it.
     */
    private ExpressionAnimView expressionAnimView;

    /**
     * Both constructors call init right after the superclass constructor, and init caches every
     * child view by id.
     */
    public AccompanySeatView(Context context) {
        super(context);
        init();
    }

    public AccompanySeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 请求上麦
     *
     * @param password 麦位密码
     */
    private void requestUpSeat(String password) {
        // The room owner and anyone already on a seat return here without sending any request.
        if (isOwner) {
            return;
        }
        if (ChatRoomManager.getInstance().isUserOnSeat(MasterManager.getMasterId())) {
            return;
        }
        // A positive wait value blocks the request and is formatted into the tip; for example, a
        // value of 30 fills the tip's placeholder with 30. Zero or less sends requestUpSeat(2,
        // password), and the password is null for seats without a lock.
        int roomGroupId = ChatRoomManager.getInstance().getUpSeatWaitSeconds();
        if (roomGroupId > 0) {
            String tipText = AppContextHolder.getApplication().getString(R.string.chat_room_cannot_up_seat_tip);
            ToastUtil.showToast(String.format(tipText, roomGroupId));
        } else {
            ChatRoomManager.getInstance().requestUpSeat(2, password);
        }
    }

    /**
     * Rebuilt on every bindData with a listener bound to that call's occupant, so tap handling
     * always follows the latest bind.
     */
    private GestureDetectorCompat gestureDetector; // 头像的点击、长按手势

    /**
     * Returns whether the detector consumed the event. Before the first bindData the detector is
     * null, so touches fall through unhandled.
     */
    private boolean onAvatarTouch(View v, MotionEvent event) {
        if (gestureDetector != null) {
            return gestureDetector.onTouchEvent(event);
        }
        return false;
    }

    private void logSeat(String log) {
        LogUtil.log("AccompanySeatView", log);
    }

    /**
     * 播放贵族换座动画
     */
    private void playSeatChgAnim(final NobleLevel level) {
        // Each play makes the container visible and adds a new full-size animation view.
        // removeSeatChgAnimView hides the container again.
        nobleAnimContainer.setVisibility(VISIBLE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        seatChgAnimView = new NobleSeatChgAnimView(getContext());
        nobleAnimContainer.addView(seatChgAnimView, layoutParams);
        logWithSeatState("playing seat chg anim!");
        // When the animation ends, the view is removed and the status goes from 2 to 0, so
        // refreshAvatar stops skipping and loads the avatar.
        seatChgAnimView.play(level.getLevel(), new NobleSeatChgAnimView.NoOpAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeSeatChgAnimView();
                if (seatUser instanceof MemberInfo) {
                    ((MemberInfo) seatUser).setOnlineStatus(0);
                }
                logWithSeatState("seat chg anim end!");
                refreshAvatar();
            }
        });
    }

    /**
     * Runs from the honor callback. A missing honor or a missing noble table only skips the
     * animation, because each early return still calls refreshAvatar.
     */
    private void playSeatChgAnimIfNeed(UserHonor honor) {
        if (honor == null) {
            logWithSeatState("userHonor is null!");
            refreshAvatar();
            return;
        }
        NobleLevelParser nobleLevelTable = ConfigTableManager.INSTANCE.getTable(NobleLevelParser.class);
        if (nobleLevelTable == null) {
            logWithSeatState("nobleLevelTable is null!");
            refreshAvatar();
            return;
        }
        // honor.getNoble() is used as the index into the noble level table. A null level counts as
        // having no privilege.
        NobleLevel currentUserLevel = nobleLevelTable.getLevelAt(honor.getNoble());
        if (seatUser instanceof MemberInfo) {
            logWithSeatState("seatChgAnimState is " + ((MemberInfo) seatUser).getOnlineStatus());
        }
        // 是否有动画权限
        boolean nobleSeatChgAnimPrivilege = currentUserLevel != null && currentUserLevel.hasPrivilege(NobleLevel.Privilege.ROOM_SEAT_CHG_ANIM);
        // Plays only when the level has the seat-change privilege and the status is exactly 1.
        // Setting the status to 2 first means a later honor callback takes the else branch, where
        // refreshAvatar skips, so no second animation starts and the avatar is not drawn under the
        // running one.
        if (nobleSeatChgAnimPrivilege && (seatUser instanceof MemberInfo) && ((MemberInfo) seatUser).getOnlineStatus() == 1) {
            logWithSeatState("To perform [playSeatChgAnim]");
            ((MemberInfo) seatUser).setOnlineStatus(2);
            playSeatChgAnim(currentUserLevel);
        } else {
            logWithSeatState("The current user has no noble chg seat privilege! To updating avatar!");
            refreshAvatar();
        }
    }

    /**
     * Appends the occupant id, the animation state and the identity hash. For example, an empty
     * seat logs "current userId = 0, chg seat anim state = -1". The hash tells apart seat views
     * that share one log tag.
     */
    private void logWithSeatState(String content) {
        int viewHashCode = System.identityHashCode(this);
        int currentUserId = getCurrentSeatUserId();
        int currentUserAnimState = getCurrentUserSeatChgAnimState();
        content += " ---- ";
        content += "current userId = " + currentUserId + ", ";
        content += "chg seat anim state = " + currentUserAnimState + ", ";
        content += "view hashCode = " + viewHashCode;
        logSeat(content);
    }

    /**
     * The forbid, lock and live-video buttons get their own listeners when data is bound, not
     * here.
     */
    private void setClickListeners() {
        this.rightOpenVideoView.setOnClickListener(this);
        this.leftOpenVideoView.setOnClickListener(this);
    }

    /**
     * The field is set to null before the view is detached, so a second call finds nothing to
     * remove. The container is hidden even when no animation view was attached.
     */
    private void removeSeatChgAnimView() {
        NobleSeatChgAnimView removeV = this.seatChgAnimView;
        this.seatChgAnimView = null;
        if (removeV != null && (nobleAnimContainer.indexOfChild(removeV) != -1)) {
            logWithSeatState("removeSeatChgAnimView");
            nobleAnimContainer.removeView(removeV);
        }
        if (nobleAnimContainer.getVisibility() != GONE) {
            nobleAnimContainer.setVisibility(GONE);
        }
    }

    // ### start: 打开视频聊天 ###

    private void onOpenVideoClicked() {
        // Only the seated user gets the video switch, and the dynamic background is turned off at
        // the same time. Tapping these buttons on another member's seat does nothing.
        if (seatUser != null && seatUser instanceof MemberInfo) {
            if (((MemberInfo) seatUser).getUserId() == MasterManager.getMasterId()) {
                VideoUiHelper.showVideoSwitch(getContext());
                ChatRoomManager2.setDynamicBg(false);
            }
        }
    }

    // ### end: 打开视频聊天 ###

    /**
     * 显示麦位锁对话框
     *
     * @param selectedSeatNo 当前麦位锁, 可为 null
     */
    private void showLockDialog(boolean isShowDialog, int seatQuantity, SeatLock selectedSeatNo) {
        // Every caller in this class passes 2 as seatQuantity. isShowDialog and the current lock
        // (possibly null) go to getLockConditions to build the dialog's options.
        ChatRoomLockConditionDialog dialog = new ChatRoomLockConditionDialog(getContext(), seatQuantity, ChatRoomManager.getInstance().getLockConditions(getContext(), isShowDialog, selectedSeatNo));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The value is cleared before the query so showRippleAnim cannot use the previous occupant's
     * level while the new one is being looked up.
     */
    private void updateNobleLevelByUserId(int userId) {
        clearNobleLiveData();
        NoblePrivilegeManager.INSTANCE.queryNobleLevel(userId, nobleLevelLiveData);
    }

    /**
     * The empty-seat placeholder is shown at creation and the border is hidden. Turning
     * clipChildren off lets child views draw outside their own bounds.
     */
    private void init() {
        this.superAccountDrawable = getResources().getDrawable(R.drawable.icon_user_super_account);
        ConstraintLayout avatarLayout = findViewById(R.id.accompany_room_avatar_layout);
        this.ownerVoiceAnimView = findViewById(R.id.accompany_room_owner_voice_anim_view);
        this.nobleRippleView = findViewById(R.id.nobleRippleView);
        this.nobleAnimContainer = findViewById(R.id.flNobleSeatChgAnimView);
        this.avatar = findViewById(R.id.accompany_room_owner_avatar);
        this.borderView = findViewById(R.id.border_second);
        this.magicAnimView = findViewById(R.id.accompany_room_owner_magic_animation);
        this.voteView = findViewById(R.id.accompany_room_owner_vote);
        this.giftView = findViewById(R.id.accompany_room_owner_gift);
        this.forbidButton = findViewById(R.id.accompany_room_owner_forbid);
        this.rightOpenVideoView = findViewById(R.id.accompany_room_right_open_video);
        this.leftOpenVideoView = findViewById(R.id.accompany_room_left_open_video);
        this.userNameView = findViewById(R.id.accompany_room_seat_username);
        this.nobleIconView = findViewById(R.id.nobleIcon);
        this.managerView = findViewById(R.id.accompany_room_manager_view);
        this.seatLockView = findViewById(R.id.accompany_room_seat_lock);
        this.liveVideoButton = findViewById(R.id.chat_room_seat_live_video);
        this.offlineView = findViewById(R.id.accompany_room_owner_offline);
        WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.accompany_room_null_seat, avatar.getAvatarView());
        borderView.setVisibility(View.GONE);
        setClipChildren(false);
        setClickListeners();
        // Works with onInflate, which picks up expressionAnimView from this stub.
        listenStubInflate(R.id.stub_chat_room_expression);
    }

    /**
     * 0 stands for no member, which includes a locked seat.
     */
    private int getCurrentSeatUserId() {
        int currentUserId = 0;
        if (seatUser instanceof MemberInfo) {
            currentUserId = ((MemberInfo) seatUser).getUserId();
        }
        return currentUserId;
    }

    /**
     * -1 marks a seat without a MemberInfo, so it cannot be confused with the animation states 0,
     * 1 and 2.
     */
    private int getCurrentUserSeatChgAnimState() {
        int currentUserAnimState = -1;
        if (seatUser instanceof MemberInfo) {
            currentUserAnimState = ((MemberInfo) seatUser).getOnlineStatus();
        }
        return currentUserAnimState;
    }

    private NobleLevel getNobleLevelFromLiveData() {
        return nobleLevelLiveData.getValue();
    }

    private void clearNobleLiveData() {
        nobleLevelLiveData.setValue(null);
    }

    /**
     * Hides every occupant overlay but leaves the avatar visible. Unlike reset, it keeps seatUser,
     * the live-video button, the noble icon and any seat-change animation as they are.
     */
    private void resetSeatViews() {
        avatar.resetAll();
        avatar.setVisibility(View.VISIBLE);
        borderView.setVisibility(View.GONE);
        userNameView.setVisibility(View.INVISIBLE);
        leftOpenVideoView.setVisibility(View.INVISIBLE);
        rightOpenVideoView.setVisibility(View.INVISIBLE);
        forbidButton.setVisibility(View.INVISIBLE);
        giftView.setImageDrawable(null);
        giftView.setVisibility(View.INVISIBLE);
        magicAnimView.setImageDrawable(null);
        magicAnimView.setVisibility(View.INVISIBLE);
        voteView.setText("");
        voteView.setVisibility(View.INVISIBLE);
        seatLockView.setVisibility(View.INVISIBLE);
    }

    /**
     * Captures the occupant given at bind time. The outer isUserSeat and isLockedSeat read the
     * outer seatUser, and both come from the same bindData call.
     */
    private class SeatGestureListener extends GestureDetector.SimpleOnGestureListener {

        private RoomResult seatUser;

        private SeatGestureListener(RoomResult seatUser, boolean isOwner) {
            this.seatUser = seatUser;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown lets the detector go on to report taps and long presses.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press on another member's avatar opens a private chat. A long press on your
            // own seat, or on a non-member seat, does nothing.
            if (isUserSeat() && seatUser != null) {
                int userId = ((MemberInfo) seatUser).getUserId();
                if (!MasterManager.isMaster(userId)) {
                    // 开启聊天
                    ChatUI.startChatWithModule(getContext(), userId, false, 2);
                }
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Tapping a member shows the member card. On an empty seat, a non-owner asks to go up
            // and the owner gets the lock dialog. Taps on locked seats do nothing here.
            if (isUserSeat()) {
                if (seatUser != null) {
                    ChatRoomHelper.showRoomMemberCard(getContext(), ((MemberInfo) seatUser).getUserId());
                }
            } else if (!isLockedSeat()) {
                // 空麦位
                if (!isOwner) {
                    int roomGroupId = ChatRoomManager.getInstance().getUpSeatWaitSeconds();
                    if (roomGroupId > 0) {
                        String tipText = AppContextHolder.getApplication().getString(R.string.chat_room_cannot_up_seat_tip);
                        ToastUtil.showToast(String.format(tipText, roomGroupId));
                    } else {
                        // Pending seat state is cleared before the request. requestUpSeat checks
                        // the wait again and also returns if the user is already on a seat.
                        ChatRoomManager.getSeatManager().clearPending();
                        requestUpSeat(null);
                    }
                } else {
                    showLockDialog(false, 2, null);
                }
            }
            return true;
        }
    }

    /**
     * These three checks split seatUser into null, SeatLock and MemberInfo. Any other RoomResult
     * type matches none of them.
     */
    public boolean isSeatEmpty() {
        return seatUser == null;
    }

    public boolean isLockedSeat() {
        return seatUser != null && seatUser instanceof SeatLock;
    }

    public boolean isUserSeat() {
        return seatUser != null && seatUser instanceof MemberInfo;
    }

    // 初始化座位头像的点击事件
    public void initAvatarTouch() {
        // The touch listener sends events to the gesture detector, and its return value decides
        // whether the avatar consumes the event.
        avatar.setLongClickable(true);
        avatar.setOnTouchListener((v, event) -> onAvatarTouch(v, event));
    }

    // 更新头像
    public void updateAvatar() {
        // Does nothing for an empty or locked seat.
        if (seatUser instanceof MemberInfo) {
            setAvatar((MemberInfo) seatUser);
        }
    }

    // 设置头像
    public void refreshAvatar() {
        // While the status is 2 the avatar is skipped, so it is not drawn under a running
        // seat-change animation. onAnimationEnd sets the status to 0 and calls this method again.
        logWithSeatState("updated user avatar! --- 1");
        if (seatUser instanceof MemberInfo) {
            logWithSeatState("updated user avatar! --- 2");
            if (((MemberInfo) seatUser).getOnlineStatus() != 2) {
                updateAvatar();
                logWithSeatState("updated user avatar!");
            }
        }
    }

    // 更新房主麦位状态
    public void refreshMicStatus() {
        // When isMasterInRoom is true, the member on seat 1 is bound. Otherwise the offline mark
        // is shown, and for a valid room the owner's avatar is drawn with hidden head wear,
        // without changing seatUser.
        Room currentRoom = ChatRoomManager2.getCurrentRoomOrEmpty();
        if (ChatRoomManager2.isMasterInRoom()) {
            offlineView.setVisibility(View.GONE);
            bindData(ChatRoomManager.getInstance().getSeatMember(1), ChatRoomHelper.getFullAvatarOptions());
        } else {
            offlineView.setVisibility(View.VISIBLE);
            if (currentRoom.isValid()) {
                borderView.setVisibility(View.VISIBLE);
                AvatarManager.displayHiddenHeadWear(currentRoom.getOwnerId(), avatar, "s");
            }
        }
    }

    // ### star: 显示表情 ###

    /**
     * 显示表情
     */
    public void showExpression(int expressionId) {
        // The stub is inflated first so expressionAnimView exists. The avatar mask follows whether
        // the expression is currently showing.
        inflateStub(R.id.stub_chat_room_expression);
        expressionAnimView.show(expressionId, false);
        avatar.setMaskVisible(expressionAnimView.isShowing());
    }

    // ### end: 显示表情 ###

    public void showLockedSeat(final SeatLock seatLock) {
        // Hides every occupant view, including the avatar and border, and leaves only the lock
        // icon. The click listener is replaced on each call and captures this lock.
        avatar.resetAll();
        userNameView.setVisibility(View.INVISIBLE);
        rightOpenVideoView.setVisibility(View.INVISIBLE);
        leftOpenVideoView.setVisibility(View.INVISIBLE);
        forbidButton.setVisibility(View.INVISIBLE);
        giftView.setImageDrawable(null);
        giftView.setVisibility(View.INVISIBLE);
        magicAnimView.setImageDrawable(null);
        magicAnimView.setVisibility(View.INVISIBLE);
        avatar.setVisibility(View.INVISIBLE);
        borderView.setVisibility(View.INVISIBLE);
        voteView.setText("");
        voteView.setVisibility(View.INVISIBLE);
        seatLockView.setVisibility(View.VISIBLE);
        seatLockView.setImageResource(seatLock.getIconRes());
        seatLockView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner edits the lock instead of joining the seat.
                if (isOwner) {
                    showLockDialog(true, 2, seatLock);
                    return;
                }
                int roomGroupId = ChatRoomManager.getInstance().getUpSeatWaitSeconds();
                if (roomGroupId > 0) {
                    String tipText = AppContextHolder.getApplication().getString(R.string.chat_room_cannot_up_seat_tip);
                    ToastUtil.showToast(String.format(tipText, roomGroupId));
                    return;
                }
                // Checks run in order: canEnter against the current user's card, then couple-only,
                // then password, then friends-only. Any other lock type shows the generic limit
                // toast.
                if (seatLock.canEnter(UserCardManager.getMasterCard())) {
                    // 可以进入
                    requestUpSeat(null);
                } else if (seatLock.getType() == SeatLock.SeatLockType.ONLY_CP) {
                    // For couple-only locks, the room owner's id is checked with isCoupleUser.
                    if (CoupleState.isCoupleUser(ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId())) {
                        requestUpSeat(null);
                    } else {
                        ToastUtil.showToastById(R.string.chat_room_lock_limit);
                    }
                } else if (seatLock.getType() == SeatLock.SeatLockType.USE_PASSWORD) { // 需要输入密码
                    // If a password is already stored on the lock, it is sent without asking.
                    // showPasswordInput saves the entered password with setValue, so the next tap
                    // reuses it.
                    Object value = seatLock.getValue();
                    if (value != null) {
                        requestUpSeat(value.toString());
                    } else {
                        showPasswordInput(seatLock);
                    }
                } else if (seatLock.getType() == SeatLock.SeatLockType.ALL_FRIENDS) {
                    ToastUtil.showToastById(R.string.chat_room_lock_not_friend);
                } else {
                    ToastUtil.showToastById(R.string.chat_room_lock_limit);
                }
            }
        });
    }

    // 设置魔法符号
    public void updateMagicAnim(MemberInfo info) {
        // A null member hides the magic view. Otherwise loadAnimation draws that member's
        // animation into it.
        if (info == null) {
            magicAnimView.setVisibility(View.INVISIBLE);
            return;
        }
        loadAnimation(info.getUserId(), magicAnimView);
    }

    // 显示管理员角标
    public void updateManagerBadge() {
        if (managerView == null) {
            return;
        }
        // Admins get a 45dp maximum name width instead of 55dp, which leaves room for the badge
        // beside the name.
        if (seatUser instanceof MemberInfo && ChatRoomManager2.isRoomAdmin(((MemberInfo) seatUser).getUserId())) {
            managerView.setVisibility(View.VISIBLE);
            if (userNameView != null) {
                userNameView.setMaxWidth(ViewHelper.dp2px(getContext(), 45));
            }
        } else {
            managerView.setVisibility(View.GONE);
            if (userNameView != null) {
                userNameView.setMaxWidth(ViewHelper.dp2px(getContext(), 55));
            }
        }
    }

    // 更新左右打开视频聊天的按钮
    public void updateOpenVideoButtons(MemberInfo seatInfo) {
        if (isOwner && seatInfo != null && seatInfo.getUserId() == MasterManager.getMasterId()) {
            // 房主自身暂不显示
            rightOpenVideoView.setVisibility(View.INVISIBLE);
            leftOpenVideoView.setVisibility(View.INVISIBLE);
        } else if (seatInfo != null && seatInfo.getUserId() == MasterManager.getMasterId()) {
            // 自己的麦位暂不显示
            rightOpenVideoView.setVisibility(View.INVISIBLE);
            leftOpenVideoView.setVisibility(View.INVISIBLE);
        } else {
            rightOpenVideoView.setVisibility(View.INVISIBLE);
            leftOpenVideoView.setVisibility(View.INVISIBLE);
        }
    }

    // 更新视频直播按钮
    public void updateLiveVideoButton() {
        // Anything that is not a member hides the button. Otherwise the first matching flag wins,
        // in this order: sharing video, video invited, video hidden, video shown. If none is set,
        // the button is gone and its listener is removed.
        if (seatUser == null || seatUser != null && !(seatUser instanceof MemberInfo)) {
            hideView(liveVideoButton);
            return;
        }
        MemberInfo info = (MemberInfo) seatUser;
        if (info.isSharingVideo()) {
            // 用户视频直播时
            liveVideoButton.setVisibility(View.VISIBLE);
            // isVideoHiddenFlag selects the hidden animation; otherwise fullscreen selects the
            // full animation and anything else the little one. The cast below expects each of
            // these resources to be an AnimationDrawable.
            if (info.isVideoHiddenFlag()) {
                liveVideoButton.setImageResource(R.drawable.chat_room_live_video_hidden_animaion);
            } else if (info.isVideoFullscreen()) {
                liveVideoButton.setImageResource(R.drawable.chat_room_live_video_animation);
            } else {
                liveVideoButton.setImageResource(R.drawable.chat_room_live_video_little_animation);
            }
            AnimationDrawable animationDrawable = (AnimationDrawable) liveVideoButton.getDrawable();
            animationDrawable.start();
            liveVideoButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Each sharing state sends its own message id with the member's id as the
                    // argument.
                    MessageProxy.sendMessage(40122003, info.getUserId());
                }
            });
        } else if (info.isVideoInvited()) {
            // Any frame animation still running from a sharing state is stopped before the static
            // invite icon replaces it.
            if (liveVideoButton.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) liveVideoButton.getDrawable()).stop();
            }
            liveVideoButton.setVisibility(View.VISIBLE);
            liveVideoButton.setImageResource(R.drawable.icon_chat_room_seat_video_invite);
            liveVideoButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The member sees the video switch, the owner sets the video quality for that
                    // member, and everyone else only gets a toast.
                    if (info.getUserId() == MasterManager.getMasterId()) {
                        VideoUiHelper.showVideoSwitch(getContext());
                    } else if (isOwner) {
                        VideoManager.setVideoQuality(info.getUserId(), info.isVideoInvited());
                    } else {
                        ToastUtil.showToastById(R.string.chat_room_live_video_invite_toast);
                    }
                }
            });
        } else if (info.isVideoHidden()) {
            // In the hidden and shown states, the live-video stub is inflated before the button is
            // used.
            inflateStub(R.id.stub_chat_room_seat_live_video);
            liveVideoButton.setVisibility(View.VISIBLE);
            if (info.isVideoHiddenFlag()) {
                liveVideoButton.setImageResource(R.drawable.icon_share_screen_hidden);
            } else {
                liveVideoButton.setImageResource(R.drawable.chat_room_share_screen_animaion);
                AnimationDrawable anim = (AnimationDrawable) liveVideoButton.getDrawable();
                anim.start();
            }
            liveVideoButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    MessageProxy.sendMessage(40122020, info.getUserId());
                }
            });
        } else if (info.isVideoShown()) {
            inflateStub(R.id.stub_chat_room_seat_live_video);
            if (liveVideoButton.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) liveVideoButton.getDrawable()).stop();
            }
            liveVideoButton.setVisibility(View.VISIBLE);
            liveVideoButton.setImageResource(R.drawable.icon_chat_room_seat_share_screen_invite);
            liveVideoButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    MessageProxy.sendMessage(40122021, info.getUserId());
                }
            });
        } else if (liveVideoButton != null) {
            liveVideoButton.setVisibility(View.GONE);
            liveVideoButton.setOnClickListener(null);
        }
    }

    @Override
    public void inflateLayout(LayoutInflater inflater) {
        // 从xml布局文件中加载自定义view的内容
        inflater.inflate(R.layout.accompany_room_seat, this, true);
    }

    public void showRippleAnim(Set<Integer> talkingSet) {
        // Users whose level has the ripple privilege get updateNobleRipple with ripple resource 1;
        // everyone else gets the plain ripple. Seats without a member pass null as the member.
        NobleLevel level = getNobleLevelFromLiveData();
        boolean canShowNobleRipple = level != null && level.hasPrivilege(NobleLevel.Privilege.ROOM_SEAT_RIPPLE);
        if (canShowNobleRipple) {
            int rippleRes = 1;
            updateNobleRipple(talkingSet, isUserSeat() ? (MemberInfo) seatUser : null, level, nobleRippleView, rippleRes, ownerVoiceAnimView);
        } else {
            updateRippleView(talkingSet, isUserSeat() ? (MemberInfo) seatUser : null, nobleRippleView, ownerVoiceAnimView);
        }
    }

    @Override
    public OrnamentAvatarView getAvatar() {
        return avatar;
    }

    public RectF getSeatViewRectF() {
        // Gives the avatar's location on screen, not the whole seat's.
        return ViewHelper.calcViewScreenLocation(avatar);
    }

    @Override
    public int getUserID() {
        return userId;
    }

    /**
     * Drops the gift and magic animations shown on the seat.
     */
    public void clearAnim() {
        giftView.setImageDrawable(null);
        magicAnimView.setImageDrawable(null);
    }

    /**
     * Puts the seat fully back to empty: seatUser is cleared, the placeholder is shown, the
     * live-video button and noble icon are hidden, and any seat-change animation is removed.
     * userId and nobleLevelLiveData are left unchanged.
     */
    @Override
    public void reset() {
        // 初始化
        this.seatUser = null;
        avatar.resetAll();
        WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.accompany_room_null_seat, avatar.getAvatarView());
        avatar.setVisibility(View.VISIBLE);
        borderView.setVisibility(View.GONE);
        userNameView.setVisibility(View.INVISIBLE);
        leftOpenVideoView.setVisibility(View.INVISIBLE);
        rightOpenVideoView.setVisibility(View.INVISIBLE);
        forbidButton.setVisibility(View.INVISIBLE);
        giftView.setImageDrawable(null);
        giftView.setVisibility(View.INVISIBLE);
        magicAnimView.setImageDrawable(null);
        magicAnimView.setVisibility(View.INVISIBLE);
        voteView.setText("");
        voteView.setVisibility(View.INVISIBLE);
        seatLockView.setVisibility(View.INVISIBLE);
        liveVideoButton.setVisibility(View.INVISIBLE);
        setViewVisibility(nobleIconView, View.GONE);
        removeSeatChgAnimView();
    }

    @Override
    public void bindData(MemberInfo seatInfo, ImageOptions fullAvatarOptions) {
        // The member is widened to RoomResult so it goes through the same three-way bind.
        bindData((RoomResult) seatInfo, fullAvatarOptions);
    }

    /**
     * 绑定要在该位置显示的成员信息
     *
     * @param seatInfo {@link MemberInfo} 表示该麦已被占用, 直接显示数据即可;
     *                 {@link SeatLock} 表示该麦位已上锁; 其他情况显示空麦位
     */
    public void bindData(RoomResult seatInfo, ImageOptions fullAvatarOptions) {
        resetSeatViews();
        updateManagerBadge();
        // isOwner is recomputed on every bind from the current user's id, so the tap and lock
        // handlers built below use the current ownership.
        isOwner = ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());
        this.seatUser = seatInfo;
        if (seatInfo instanceof MemberInfo) {
            MemberInfo member = (MemberInfo) seatInfo;
            resetSeatViews();
            seatLockView.setVisibility(View.INVISIBLE);
            // A status of 2 is set back to 1, which makes this member eligible again for the
            // seat-change animation when the honor callback arrives.
            if (member.getOnlineStatus() == 2) {
                member.setOnlineStatus(1);
            }
            // The avatar is not set here. The user-info query started by setUserName ends in
            // playSeatChgAnimIfNeed, which loads the avatar either at once or after the animation.
            setUserName(member);
            updateMagicAnim(member);
            setReceiveGiftInfo(member);
            setVote(member);
            // The member's user id is passed as the expression id.
            showExpression(member.getUserId());
            setForbidSpeak(member);
            updateOpenVideoButtons(member);
        } else if (seatInfo instanceof SeatLock) {
            showLockedSeat((SeatLock) seatInfo);
        } else {
            // For something that is neither a member nor a lock, reset sets seatUser back to null.
            reset();
        }
        // Built after the layout so taps use this bind's occupant and ownership.
        gestureDetector = new GestureDetectorCompat(getContext(), new SeatGestureListener(seatInfo, isOwner));
        initAvatarTouch();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accompany_room_left_open_video:
            case R.id.accompany_room_right_open_video:
                onOpenVideoClicked();
                break;
        }
    }

    @Override
    public void onGetUserCard(UserCard card) {
        // 设置用户名
        userNameView.setText(ParseIOSEmoji.getContainFaceString(getContext(), FriendUiHelper.getNameString(userId, card), ParseIOSEmoji.EmojiType.SMALL));
        // 查询用户的贵族等级
        int userId = card.getUserId();
        logWithSeatState("To invoke [updateNobleLevelByUserId] userId = " + userId);
        updateNobleLevelByUserId(userId);
    }

    @Override
    public void onGetUserHonor(UserHonor honor) {
        // 设置徽章
        FriendUiHelper.loadBadge(nobleIconView, honor.getNoble());
        if (nobleIconView.getVisibility() == View.VISIBLE) {
            userNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            if (honor.getSuperAccount() != 0) {
                userNameView.setCompoundDrawablesWithIntrinsicBounds(superAccountDrawable, null, null, null);
            } else {
                userNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        logWithSeatState("To invoke [playSeatChgAnimIfNeed]! Noble value = " + honor.getNoble());
        playSeatChgAnimIfNeed(honor);
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        super.onInflate(stub, inflated);
        // Only the expression stub is handled here; the superclass call above deals with the
        // general case.
        if (stub.getId() == R.id.stub_chat_room_expression) {
            expressionAnimView = findViewById(R.id.expression_anim_view);
        }
    }

    // 设置头像
    public void setAvatar(MemberInfo info) {
        // The border becomes visible once an avatar is set. The ornament load is queued with
        // display scales 1.15 for width and 1.28 for height.
        avatar.setLoadSVAGA(true);
        borderView.setVisibility(View.VISIBLE);
        int userId = info.getUserId();
        ItemDisplay.ItemDisplayBuilder builder = ItemDisplay.newBuilder();
        builder.setTitle("AccompanySeat");
        builder.setTag("m");
        builder.setWidth(1.15f);
        builder.setHeight(1.28f);
        AvatarManager.queueOrnamentLoad(userId, avatar, builder.build(), "s");
    }

    // 设置禁麦显示
    public void setForbidSpeak(final MemberInfo seatInfo) {
        if (seatInfo == null) {
            return;
        }
        // The button is hidden when the member is not muted and is the room owner or the current
        // user, or when the current user is not on a seat. A muted member always shows the button.
        if (seatInfo.getForbidSpeak() != 1 && (seatInfo == null || seatInfo.getUserId() == ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId() ||
                seatInfo.getUserId() == MasterManager.getMasterId() || !ChatRoomManager.getInstance().isUserOnSeat(MasterManager.getMasterId()))) {
            forbidButton.setVisibility(View.INVISIBLE);
            return;
        }
        // Worked out once per bind and captured by the click listener below.
        final boolean isRoomOwner = MasterManager.getMasterId() == ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId();
        if (seatInfo.getForbidSpeak() == 1) {
            forbidButton.setVisibility(View.VISIBLE);
            if (seatInfo.isApplyCancelForbid()) {
                forbidButton.setImageResource(R.drawable.chat_room_seat_apply_cancel_forbid_btn);
            } else {
                forbidButton.setImageResource(R.drawable.chat_room_seat_forbid_btn);
                forbidButton.setSelected(true);
            }
        } else {
            if (forbidButton != null) {
                forbidButton.setImageResource(R.drawable.chat_room_seat_forbid_btn);
                forbidButton.setSelected(false);
                forbidButton.setVisibility(View.VISIBLE);
            }
        }
        if (forbidButton != null) {
            forbidButton.setOnClickListener(v -> {
                if (isRoomOwner) {
                    // The owner toggles the member's volume: a forbidSpeak of 1 sends 0, and any
                    // other value sends 1.
                    final int voice = (seatInfo.getForbidSpeak() == 1) ? 0 : 1;
                    ChatRoomManager2.setMicVolume(seatInfo.getUserId(), voice);
                } else {
                    // A non-owner can only act on their own seat, switching between applying for
                    // and withdrawing the cancel-forbid request. Taps on other members' seats do
                    // nothing.
                    if (seatInfo.getUserId() == MasterManager.getMasterId()) {
                        if (!seatInfo.isApplyCancelForbid()) {
                            ChatRoomRequest.applyCancelForbid();
                        } else {
                            ChatRoomRequest.unApplyCancelForbidSpeak();
                        }
                    }
                }
            });
        }
    }

    // 设置最后一次收到的礼物信息显示
    public void setReceiveGiftInfo(MemberInfo info) {
        bindGiftBadge(info, giftView);
    }

    // 设置用户名
    public void setUserName(MemberInfo info) {
        if (info != null) {
            userId = info.getUserId();
            // The current user, unless they own the room, gets a highlighted name background with
            // 4dp padding on each side. Everyone else gets no background and no padding.
            if (info.getUserId() == MasterManager.getMasterId() && !ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                userNameView.setBackgroundResource(R.drawable.chat_room_seat_view_myself_name_bg);
                int padding = ViewHelper.dp2px(getContext(), 4);
                userNameView.setPadding(padding, 0, padding, 0);
            } else {
                userNameView.setPadding(0, 0, 0, 0);
                userNameView.setBackground(null);
            }
            userNameView.setText(ParseIOSEmoji.getContainFaceString(getContext(), info.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
            // UserInfoDispatcher wraps this view, which implements the card and honor callbacks
            // that continue the bind.
            FriendUiHelper.queryUserInfo(info.getUserId(), new UserInfoDispatcher(this));
            userNameView.setVisibility(View.VISIBLE);
        } else {
            userNameView.setVisibility(View.INVISIBLE);
        }
    }

    // 设置头像下方收到的刷票数量信息
    public void setVote(MemberInfo info) {
        bindVoteNumber(info, voteView);
    }

    private void showPasswordInput(final SeatLock seatLock) {
        // Once confirmed, the password is sent and stored on the lock, so the next tap on this
        // lock skips the dialog.
        PasswordInputDialog dialog = new PasswordInputDialog(getContext(), "");
        dialog.setListener(new PasswordInputDialog.OnPasswordConfirmListener() {
            @Override
            public void onPasswordConfirmed(String password) {
                try {
                    String seatPwd = String.valueOf(password);
                    requestUpSeat(seatPwd);
                    seatLock.setValue(seatPwd);
                } catch (NumberFormatException e) {
                }
            }
        });
        dialog.show();
        // The soft keyboard is opened on the password field as soon as the dialog is shown.
        ActivityHelper.showSoftInput(getContext(), dialog.focusPasswordEdit());
    }
}
