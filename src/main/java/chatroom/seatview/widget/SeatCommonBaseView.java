/*
 * Drives one seat of a voice chat room: it shows the occupant's avatar, name and badges, or a lock
 * or empty-seat look, and turns taps on the avatar or lock into seat requests, member cards, chats
 * or host dialogs. The seat index comes from the view tag and the occupant from seatUser. Each
 * update method rereads seatUser and the shared room state held by ChatRoomManager2 and
 * ChatRoomManager, and calls inflateStub before it touches a lazily created overlay field.
 * updateNameView passes this view, wrapped in a UserInfoDispatcher, to user-info queries. The
 * callbacks it implements, onGetUserCard and onGetUserHonor, then set the name, badge, noble level
 * and seat-change animation. reset returns everything to the empty look and also runs on detach.
 */
package chatroom.seatview.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.lifecycle.MutableLiveData;

import app.request.ChatRoomRequest;
import app.chatroom.cache.ChallengeStateCache;
import app.video.VideoManager;
import app.video.VideoUiHelper;
import app.AppState;

import chatroom.core.model.DiceGame;
import chatroom.core.model.MemberInfo;
import chatroom.core.model.ScrawlColorModel;
import chatroom.core.model.ScrawlStartModel;
import chatroom.core.room.seatlock.SeatLock;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.core.widget.ChatRoomLockConditionDialog;
import chatroom.core.widget.PasswordInputDialog;
import chatroom.core.widget.ScrawlDotsView;
import chatroom.core.widget.TimeLimitTextView;
import chatroom.expression.widget.ExpressionAnimView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;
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

import java.util.List;
import java.util.Set;

import message.ChatUI;

import ornament.shop.model.ItemDisplay;

public abstract class SeatCommonBaseView extends SeatBaseView implements UserCardCallback, UserHonorCallback {

    /**
     * The occupant's noble level as filled in by NoblePrivilegeManager.queryNobleLevel. It is set
     * to null on reset and before each new query, and updateRipple reads it, so a null value means
     * the plain ripple is used.
     */
    private final MutableLiveData<NobleLevel> nobleLevelLiveData = new MutableLiveData<>();

    /**
     * init runs after super, so findViewById can only see children that are already in the
     * hierarchy at that point; a missing scrawl view makes init throw when it hides it.
     */
    public SeatCommonBaseView(Context context) {
        super(context);
        init();
    }

    protected OrnamentAvatarView avatarView;
    protected View borderView;
    protected RippleView voiceRippleView;
    protected NobleRippleView nobleRippleView;
    /**
     * A new instance is created for each seat-change animation and dropped by removeSeatChgAnim,
     * so it is null whenever no animation view is attached.
     */
    protected NobleSeatChgAnimView nobleSeatChgAnimView;
    protected FrameLayout nobleSeatChgContainer;

    protected ImageView lockView;
    protected TextView nameView;
    protected WebImageProxyView nobleIconView;
    protected LinearLayout nameLayout;
    /**
     * Never assigned in this class; while it is null, onAvatarTouch returns false and avatar
     * touches are not consumed.
     */
    protected GestureDetectorCompat gestureDetector;

    protected ScrawlDotsView scrawlDotsView;
    private LinearLayout userNameRootLayout;
    private ImageView managerView;

    /**
     * These overlay views are not looked up in init; they stay null until their stub is inflated,
     * which is why the update methods call inflateStub first and several branches null-check them.
     */
    protected ImageView magicAnimView;
    protected ExpressionAnimView expressionAnimView;
    protected TextView voteView;
    protected ImageButton liveVideoButton;
    protected ImageButton soloButton;
    protected ImageButton forbidButton;
    protected TimeLimitTextView timeLimitView;
    protected ImageView diceAnimView;
    protected ImageView diceView;
    protected RecyclingImageView leftTopImageView;//左上角显示礼物

    /**
     * Loaded once in init and drawn left of the name only when the honor reports a super account
     * and no noble badge is visible.
     */
    protected Drawable superAccountIcon;

    /**
     * The current occupant, or null for an empty seat; every instanceof MemberInfo check below is
     * false for null, so empty seats skip the occupant branches.
     */
    protected MemberInfo seatUser;

    public SeatCommonBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Gates behaviour across the class: for a host, tryUpSeat returns at once, empty or locked
     * seats open the lock-condition dialog, and forbid controls stay visible.
     */
    protected boolean isHost;

    /**
     * Requests the seat with the typed password and then stores it on the lock, so the next tap on
     * this lock sends the stored value from the USE_PASSWORD branch without asking again.
     */
    private void submitSeatPassword(int seat, SeatLock lock, String input) {
        try {
            String password = String.valueOf(input);
            tryUpSeat(password, seat);
            lock.setValue(password);
        } catch (NumberFormatException ignore) {
        }
    }

    /**
     * Finds the children that every seat layout has; the overlay views are left to their stubs.
     */
    protected void init() {
        avatarView = findViewById(R.id.chat_room_seat_avatar);
        borderView = findViewById(R.id.border_second);
        voiceRippleView = findViewById(R.id.chat_room_seat_voice_anim_view);
        //贵族涟漪
        nobleRippleView = findViewById(R.id.nobleRippleView);
        //贵族坐下动画
        nobleSeatChgContainer = findViewById(R.id.flNobleSeatChgAnimView);

        lockView = findViewById(R.id.chat_room_seat_lock);
        nameView = findViewById(R.id.chat_room_seat_name);
        nobleIconView = findViewById(R.id.nobleIcon);

        nameLayout = findViewById(R.id.chat_room_seat_name_layout);
        managerView = findViewById(R.id.chat_room_manager_view);

        scrawlDotsView = findViewById(R.id.seat_view_scrawl_view);
        // Hidden until updateNameColor finds a scrawl colour for this seat.
        scrawlDotsView.setVisibility(GONE);

        userNameRootLayout = findViewById(R.id.user_name_root_layout);

        // Lets children such as ripples and the seat-change animation draw beyond this view's
        // bounds.
        setClipChildren(false);


        superAccountIcon = getResources().getDrawable(R.drawable.icon_user_super_account);
    }

    @Override
    public OrnamentAvatarView getAvatar() {
        return avatarView;
    }

    /**
     * Does nothing for an empty seat; the honor result comes back through onGetUserHonor.
     */
    public void getUserHonor() {
        int userId = 0;
        if (seatUser instanceof MemberInfo) {
            userId = ((MemberInfo) seatUser).getUserId();
            FriendUiHelper.queryUserHonor(userId, new UserInfoDispatcher(this), false);
        }
    }

    @Override
    public int getUserID() {
        if (seatUser instanceof MemberInfo) {
            return ((MemberInfo) seatUser).getUserId();
        } else {
            return 0;
        }
    }

    /**
     * Clears the occupant and noble state and puts each child back to the empty-seat look: avatar
     * visible but cleared, while ripples, border, lock, badges and every overlay are hidden.
     */
    @Override
    public void reset() {
        super.reset();
        seatUser = null;
        // Clearing the level here makes updateRipple fall back to the plain ripple until a new
        // query fills it.
        clearNobleLevel();

        nobleRippleView.reset();
        removeSeatChgAnim();
        avatarView.resetAll();
        avatarView.setMaskVisible(false);
        if (lockView != null) {
            lockView.setImageDrawable(null);
        }
        setViewVisibility(voiceRippleView, GONE);
        setViewVisibility(nobleRippleView, GONE);
        setViewVisibility(avatarView, VISIBLE);
        setViewVisibility(borderView, GONE);
        setViewVisibility(lockView, GONE);
        setViewVisibility(managerView, GONE);
        setViewVisibility(nobleIconView, GONE);

        // When the room hides seat names the name rows are set GONE outright; otherwise they go
        // through hideView like the overlays below.
        if (ChatRoomManager2.isSeatNameHidden()) {
            setViewVisibility(nameLayout, GONE);
            setViewVisibility(userNameRootLayout, GONE);
        } else {
            hideView(nameLayout);
            hideView(userNameRootLayout);
        }

        hideView(voteView);
        hideView(magicAnimView);
        hideView(liveVideoButton);
        hideView(soloButton);
        hideView(forbidButton);
        hideView(timeLimitView);
        hideView(diceAnimView);
        hideView(diceView);
        hideView(expressionAnimView);
        hideView(leftTopImageView);


        // Runs last because in room state 1 it shows the forbid button again after hideView hid it
        // above.
        updateForbidButton();
    }

    /**
     * Locked-seat variant of reset: the occupant and noble state are kept, the avatar is GONE and
     * the border shown, and the noble ripple and noble icon are left untouched. updateLockState
     * calls it and then switches avatar and border to INVISIBLE.
     */
    private void resetLockedSeatViews() {
        avatarView.resetAll();
        if (lockView != null) {
            lockView.setImageDrawable(null);
        }
        setViewVisibility(voiceRippleView, GONE);
        setViewVisibility(avatarView, GONE);
        setViewVisibility(borderView, VISIBLE);
        setViewVisibility(lockView, GONE);
        setViewVisibility(managerView, GONE);

        if (ChatRoomManager2.isSeatNameHidden()) {
            setViewVisibility(nameLayout, GONE);
            setViewVisibility(userNameRootLayout, GONE);
        } else {
            hideView(nameLayout);
            hideView(userNameRootLayout);
        }

        hideView(voteView);
        hideView(magicAnimView);
        hideView(liveVideoButton);
        hideView(soloButton);
        hideView(timeLimitView);
        hideView(diceAnimView);
        hideView(diceView);
        hideView(expressionAnimView);
        hideView(leftTopImageView);
        // the forbid button is kept while the room is in limit mode
        if (ChatRoomManager2.getRoomState() != 1) {
            hideView(forbidButton);
        }
    }

    /**
     * Shows the cached name at once, parsed for emoji, then queries fresh user info; onGetUserCard
     * later replaces the text with the spannable name. An empty seat leaves both views unchanged.
     */
    public void updateNameView() {
        if (nameView == null || nameLayout == null) {
            return;
        }
        if (seatUser instanceof MemberInfo) {
            MemberInfo memberInfo = (MemberInfo) seatUser;
            // The local user's own seat gets the highlighted name background with 1 dp of right
            // padding, converted to pixels for the screen density.
            if (memberInfo.getUserId() == MasterManager.getMasterId()) {
                nameLayout.setBackgroundResource(R.drawable.chat_room_seat_view_myself_name_bg);
                int px = ViewHelper.dp2px(getContext(), 1);
                nameLayout.setPadding(0, 0, px, 0);
            } else {
                // For other users the padding is cleared on nameView while the background is
                // cleared on nameLayout, so padding set on nameLayout for an own seat is not
                // undone here.
                nameView.setPadding(0, 0, 0, 0);
                nameLayout.setBackgroundDrawable(null);
            }
            nameLayout.setVisibility(VISIBLE);
            nameView.setVisibility(VISIBLE);
            CharSequence userName = UserCardManager.getUserName2(memberInfo.getUserId());
            SpannableStringBuilder parsedName = ParseIOSEmoji.getContainFaceString(getContext(), userName, ParseIOSEmoji.EmojiType.SMALL);
            ViewHelper.setEllipsize(nameView, parsedName, 48);

            FriendUiHelper.queryUserInfo(memberInfo.getUserId(), new UserInfoDispatcher(this));
        }
    }

    /**
     * Does nothing when the timer stub was never inflated.
     */
    public void stopTimeLimit() {
        if (timeLimitView != null) {
            timeLimitView.stopCountdown();
        }
    }

    /**
     * Shows avatar and border, enables SVGA loading and queues an ornament load for the occupant's
     * id with a display titled "NormalSeat", tag "m", width 1.15 and height 1.27.
     */
    public void updateAvatar() {
        if (avatarView != null && (seatUser instanceof MemberInfo)) {
            avatarView.setVisibility(VISIBLE);
            if (borderView != null) {
                borderView.setVisibility(VISIBLE);
            }
            avatarView.setLoadSVAGA(true);
            int userId = ((MemberInfo) seatUser).getUserId();
            ItemDisplay.ItemDisplayBuilder builder = ItemDisplay.newBuilder();
            builder.setTitle("NormalSeat");
            builder.setTag("m");
            builder.setWidth(1.15F);
            builder.setHeight(1.27F);
            AvatarManager.queueOrnamentLoadSimple(userId, avatarView, builder.build());
        }
    }

    /**
     * Skips occupants whose online status is 2, which playSeatChgAnimIfNeed sets while the
     * seat-change animation plays; the animation's end listener sets the status to 0 and calls
     * this again.
     */
    public void refreshAvatar() {
        if (seatUser instanceof MemberInfo
                && ((MemberInfo) seatUser).getOnlineStatus() != 2) {
            this.updateAvatar();
            logSeatState("updated user avatar!");
        }

    }

    /**
     * Picks the dice look from the occupant's DiceGame in ChallengeStateCache: status 1 shows the
     * rolling animation, status 2 the static result icon for the dice number, and any other status
     * or no game hides both.
     */
    public void updateDice() {
        if (!(seatUser instanceof MemberInfo)) {
            hideView(diceAnimView);
            hideView(diceView);
        } else {
            MemberInfo user = (MemberInfo) seatUser;
            DiceGame diceGame = ChallengeStateCache.getState(user.getUserId());
            if (diceGame == null) {
                hideView(diceAnimView);
                hideView(diceView);
            } else if (diceGame.getDiceStatus() == 1) {
                inflateStub(R.id.stub_chat_room_seat_dice);
                diceAnimView.setVisibility(VISIBLE);
                diceView.setVisibility(View.GONE);
            } else if (diceGame.getDiceStatus() == 2) {
                inflateStub(R.id.stub_chat_room_seat_dice);
                diceAnimView.setVisibility(View.GONE);
                diceView.setVisibility(VISIBLE);
                // Resets any scale left on the result icon before the new image is shown.
                diceView.setScaleX(1);
                diceView.setScaleY(1);
                diceView.setImageResource(ChatRoomHelper.getDiceResultIcon(diceGame.getDiceNumber()));
            } else if (diceAnimView != null) {
                diceAnimView.setVisibility(View.GONE);
                diceView.setVisibility(View.GONE);
            }
            // Keeps the frame animation in step with visibility: it starts when the view is shown
            // and not running, and stops when the view is GONE, so a hidden dice keeps no
            // animation running.
            if (diceAnimView != null) {
                AnimationDrawable animationDrawable = ((AnimationDrawable) diceAnimView.getDrawable());
                // A null drawable means the animation list was never assigned, so it is loaded
                // once here.
                if (animationDrawable == null) {
                    diceAnimView.setImageResource(R.drawable.anim_list_chat_room_dice);
                    animationDrawable = ((AnimationDrawable) diceAnimView.getDrawable());
                }

                if (diceAnimView.getVisibility() == VISIBLE && !animationDrawable.isRunning()) {
                    diceAnimView.setScaleX(1);
                    diceAnimView.setScaleY(1);
                    animationDrawable.start();
                } else if (diceAnimView.getVisibility() == GONE && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }

            }


        }
    }

    /**
     * Inflates the expression overlay and shows it for the occupant's seat index; the avatar mask
     * follows whether an expression is actually showing.
     */
    public void updateExpression() {
        if (seatUser instanceof MemberInfo) {
            MemberInfo user = (MemberInfo) seatUser;
            inflateStub(R.id.stub_chat_room_expression);
            if (expressionAnimView != null) {
                expressionAnimView.show(user.getSeatIndex(), false);
                avatarView.setMaskVisible(expressionAnimView.isShowing());
            }

        }
    }

    /**
     * Touch handler for the avatar, bound to the member given at construction, while isUserSeat
     * checks the current seatUser. An occupied seat opens a chat on long press and the member
     * card, or a dice roll, on tap; an empty seat tries to take it or, for a host, opens the
     * lock-condition dialog.
     */
    public class SeatGestureListener extends GestureDetector.SimpleOnGestureListener {
        private MemberInfo seat;

        public SeatGestureListener(MemberInfo seat, boolean mine) {
            this.seat = seat;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (isUserSeat()) {
                if (seat instanceof MemberInfo) {
                    MemberInfo user = (MemberInfo) seat;
                    // Long press on the local user's own seat does nothing.
                    if (!MasterManager.isMaster(user.getUserId())) {
                        ChatUI.startChatWithModule(getContext(), user.getUserId(), false, 2);
                    }

                }
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (isUserSeat()) {
                if (seat instanceof MemberInfo) {
                    MemberInfo user = (MemberInfo) seat;
                    MemberInfo master = ChatRoomManager2.getMasterMic();

                    // Dice shortcut: a host or admin tapping seat tag 1 while dice is active, the
                    // result icon is visible and the occupant is the current master mic user rolls
                    // the dice instead of opening the card, and the tap is consumed.
                    if ((isHost || ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId())) &&
                            diceView != null &&
                            ChatRoomManager2.isDiceActive()
                            && diceView.getVisibility() == VISIBLE
                            && (Integer) getTag() == 1
                            && master != null
                            && user.getUserId() == master.getUserId()) {
                        ChatRoomRequest.playDiceGame(1);
                        return true;
                    }
                    ChatRoomHelper.showRoomMemberCard(getContext(), user.getUserId());
                }
            } else if (!isHost) {
                int waitSeconds = ChatRoomManager.getInstance().getUpSeatWaitSeconds();
                // A positive wait blocks the request; for example with 5 seconds left the toast
                // formats 5 into the cannot-up-seat tip.
                if (waitSeconds > 0) {
                    ToastUtil.showToast(String.format(AppState.getApplication().getString(R.string.chat_room_cannot_up_seat_tip), waitSeconds));
                } else {
                    tryUpSeat(null, (Integer) getTag());
                }
            } else {
                // Hosts get the condition dialog without the password option and with no lock.
                showLockConditionDialog(false, (Integer) getTag(), null);
            }
            return true;
        }
    }

    /**
     * Forwards every avatar touch to the detector and returns its result, so onDown's true keeps
     * the event stream going.
     */
    private boolean onAvatarTouch(View v, MotionEvent event) {
        if (gestureDetector != null) {
            return gestureDetector.onTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * Makes the avatar long-clickable and routes its touches; the detector itself has to be
     * assigned separately before gestures fire.
     */
    public void setupAvatarTouch() {
        avatarView.setLongClickable(true);
        avatarView.setOnTouchListener(this::onAvatarTouch);
    }

    /**
     * First applies the room-level forbid look, then, for an occupied seat not in solo mode,
     * overrides it per occupant and binds the click to this occupant.
     */
    public void updateForbidState() {
        updateForbidButton();
        if (!(seatUser instanceof MemberInfo)) {
            return;
        }
        MemberInfo user = (MemberInfo) seatUser;
        inflateStub(R.id.stub_chat_room_seat_forbid_btn);
        if (user.isInSoloMode()) {
            return;
        }
        // A forbid flag of 1 always shows the button: with the apply-cancel icon if the occupant
        // has applied, otherwise with the forbid icon selected.
        if (user.getForbidSpeak() == 1) {//已经其它人禁麦
            forbidButton.setVisibility(VISIBLE);
            if (user.isApplyCancelForbid()) {
                forbidButton.setImageResource(R.drawable.chat_room_seat_apply_cancel_forbid_btn);
            } else {
                forbidButton.setImageResource(R.drawable.chat_room_seat_forbid_btn);
                forbidButton.setSelected(true);
            }
        } else {
            if (forbidButton != null) {
                if (!isHost && !ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId())) {
                    // For viewers who are neither host nor admin, the button shows unselected only
                    // in room state 1 with a nonzero forbid flag; otherwise it stays INVISIBLE so
                    // the layout keeps its space.
                    if (ChatRoomManager2.getRoomState() == 1 && user.getForbidSpeak() != 0) {//限时禁言
                        forbidButton.setVisibility(VISIBLE);
                        forbidButton.setImageResource(R.drawable.chat_room_seat_forbid_btn);
                        forbidButton.setSelected(false);
                    } else {
                        forbidButton.setVisibility(INVISIBLE);
                    }
                } else { //房主或者管理员
                    forbidButton.setVisibility(VISIBLE);
                    forbidButton.setImageResource(R.drawable.chat_room_seat_forbid_btn);
                    forbidButton.setSelected(false);
                }
            }
        }

        if (forbidButton != null) {
            forbidButton.setOnClickListener(v -> onForbidClick(user, v));
        }
    }

    /**
     * Hosts and admins set the occupant's mic volume to 0 when the forbid flag is 1 and to 1
     * otherwise; an occupant on their own seat applies for, or withdraws, a cancel-forbid request;
     * other taps do nothing.
     */
    private void onForbidClick(MemberInfo user, View v) {
        if (isHost || ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId())) {//房主或管理员
            ChatRoomManager2.setMicVolume(user.getUserId(), user.getForbidSpeak() == 1 ? 0 : 1);
        } else if (user.getUserId() == MasterManager.getMasterId()) {
            if (!user.isApplyCancelForbid()) {//申请解禁
                ChatRoomRequest.applyCancelForbid();
            } else {//取消申请
                ChatRoomRequest.unApplyCancelForbidSpeak();
            }
        }
    }

    /**
     * Does nothing unless the seat has a SeatLock. The tag must be an Integer seat index, or the
     * cast throws.
     */
    public void updateLockState() {
        SeatLock lock = ChatRoomManager.getSeatManager().getLock((int) getTag());
        if (lock == null) {
            return;
        }
        // The reset hides the occupant views, and INVISIBLE then keeps avatar and border space
        // while the lock icon shows.
        resetLockedSeatViews();
        avatarView.setVisibility(INVISIBLE);
        borderView.setVisibility(INVISIBLE);
        lockView.setVisibility(VISIBLE);
        lockView.setImageResource(lock.getIconRes());
        // Captured once so the click handler uses the index the seat had when the lock was shown.
        final int seat = (int) getTag();
        lockView.setOnClickListener(new OnSingleClickListener(200) {
            @Override
            public void onSingleClick(View v) {
                final int waitSeconds;
                // Checks run in a fixed order: host dialog with password option, wait time, lock
                // entry rules for the local user's card, then type-specific handling and a generic
                // limit toast.
                if (isHost) {
                    showLockConditionDialog(true, seat, lock);
                } else if ((waitSeconds = ChatRoomManager.getInstance().getUpSeatWaitSeconds()) > 0) {
                    ToastUtil.showToast(String.format(AppState.getApplication().getString(R.string.chat_room_cannot_up_seat_tip), waitSeconds));
                } else if (lock.canEnter(UserCardManager.getMasterCard())) {
                    tryUpSeat(null, seat);
                } else if (lock.getType() == SeatLock.SeatLockType.ONLY_CP) {
                    // This check passes when CoupleState reports the room owner's id as a couple
                    // user.
                    if (CoupleState.isCoupleUser(ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId())) {
                        tryUpSeat(null, seat);
                    } else {
                        ToastUtil.showToast(R.string.chat_room_lock_limit);
                    }
                } else if (lock.getType() == SeatLock.SeatLockType.USE_PASSWORD) {
                    // A value stored by an earlier submitSeatPassword is sent again without
                    // opening the dialog.
                    Object value = lock.getValue();
                    if (value != null) {
                        tryUpSeat(value.toString(), seat);
                    } else {
                        showPasswordInput(lock, seat);
                    }
                } else if (lock.getType() == SeatLock.SeatLockType.ALL_FRIENDS) {
                    ToastUtil.showToast(R.string.chat_room_lock_not_friend);
                } else {
                    ToastUtil.showToast(R.string.chat_room_lock_limit);
                }
            }
        });
    }

    /**
     * The dialog's listener submits the typed input; the soft keyboard is requested after show,
     * for the dialog's password field.
     */
    private void showPasswordInput(SeatLock lock, int seat) {
        PasswordInputDialog d = new PasswordInputDialog(getContext(), "");
        d.setListener(input -> submitSeatPassword(seat, lock, input));
        d.show();
        ActivityHelper.showSoftInput(getContext(), d.focusPasswordEdit());
    }

    /**
     * Hosts never request seats here. A user not on a mic asks for the seat unless a wait is
     * pending; a user already on a mic may only change seats when not forbidden, not in room state
     * 1 and allowed by canUpSeatDirectly. For example, an unforbidden user in state 0 with
     * canUpSeatDirectly true sends requestUpSeat with the seat and password, which is null for
     * unlocked seats.
     */
    private void tryUpSeat(String password, int seat) {
        if (isHost) {
            return;
        }
        MemberInfo master = ChatRoomManager2.getMic(MasterManager.getMasterId());
        if (master == null) {
            int waitSeconds = ChatRoomManager.getInstance().getUpSeatWaitSeconds();
            if (waitSeconds > 0) {
                ToastUtil.showToast(String.format(AppState.getApplication().getString(R.string.chat_room_cannot_up_seat_tip), waitSeconds));
            } else {
                ChatRoomManager.getInstance().requestUpSeat(seat, password);
            }
        } else if (master.getForbidSpeak() == 0) {
            if (ChatRoomManager2.getRoomState() == 1) {
                MessageProxy.sendMessage(40120075, R.string.chat_room_chg_seat_limit_mode);
                return;
            }
            if (ChatRoomManager.getInstance().canUpSeatDirectly()) {
                ChatRoomManager.getInstance().requestUpSeat(seat, password);
            } else {
                MessageProxy.sendMessage(40120075, R.string.chat_room_change_seat_more);
            }
        } else {
            MessageProxy.sendMessage(40120075, R.string.chat_room_can_not_change_seat_now);
        }
    }

    /**
     * The conditions come from ChatRoomManager for this seat, with the password option and current
     * lock passed through; a tap outside closes the dialog.
     */
    private void showLockConditionDialog(boolean showPassword, int index, SeatLock lock) {
        ChatRoomLockConditionDialog dialog = new ChatRoomLockConditionDialog(getContext(), index, ChatRoomManager.getInstance().getLockConditions(getContext(), showPassword, lock));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Inflates the magic overlay and lets the base class load the occupant's animation into it.
     */
    public void updateMagic() {
        if (seatUser instanceof MemberInfo) {
            MemberInfo user = (MemberInfo) seatUser;
            inflateStub(R.id.stub_chat_room_seat_magic_animation);
            loadAnimation(user.getUserId(), magicAnimView);
        }
    }

    /**
     * Shows the countdown only in room state 1 while the occupant is not forbidden and time spent
     * is below the forbid duration. For example, duration 60 with 45 spent starts the timer from
     * the start date; with 60 spent it is hidden and stopped.
     */
    public void updateTimeLimit() {
        if (!(seatUser instanceof MemberInfo)) {
            hideView(timeLimitView);
        } else {
            MemberInfo user = (MemberInfo) seatUser;
            if (ChatRoomManager2.getRoomState() == 1 && user.getForbidSpeak() == 0 && user.getSpeakState().getTimeSpent() < user.getSpeakState().getForbidDuration()) {
                inflateStub(R.id.stub_chat_room_seat_time_limit);
                timeLimitView.setVisibility(VISIBLE);
                timeLimitView.startWithLimit(user.getSpeakState().getStartSpeakDate(), user.getSpeakState().getForbidDuration());
            } else if (timeLimitView != null) {
                timeLimitView.setVisibility(GONE);
                timeLimitView.stopCountdown();
            }
        }
    }

    /**
     * Solo mode shows the solo icon and, for hosts and admins, hides the forbid button. Leaving
     * solo with the stub inflated hides the icon, clears its listener and shows the forbid button
     * if anyone is speaking or the viewer is host or admin.
     */
    public void updateSolo() {
        if (!(seatUser instanceof MemberInfo)) {
            hideView(soloButton);
        } else {
            MemberInfo user = (MemberInfo) seatUser;
            if (user.isInSoloMode()) {
                inflateStub(R.id.stub_chat_room_seat_solo);
                soloButton.setImageResource(R.drawable.icon_chat_room_seat_solo);
                soloButton.setVisibility(VISIBLE);
                if (isHost || ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId())) {
                    inflateStub(R.id.stub_chat_room_seat_forbid_btn);
                    forbidButton.setVisibility(View.GONE);
                }

                soloButton.setOnClickListener((v) -> onSoloClick(user, v));
            } else if (soloButton != null) {
                soloButton.setVisibility(GONE);
                soloButton.setOnClickListener(null);
                inflateStub(R.id.stub_chat_room_seat_forbid_btn);
                if (ChatRoomManager2.hasSpeakingUser()) {
                    forbidButton.setVisibility(VISIBLE);
                } else {
                    if (isHost || ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId())) {
                        forbidButton.setVisibility(VISIBLE);
                    } else {
                        forbidButton.setVisibility(GONE);
                    }

                }
            }
        }
    }

    /**
     * Own seat gets the in-solo toast; any other seat gets the occupant's name followed by the
     * solo-mode text.
     */
    private void onSoloClick(MemberInfo user, View v) {
        if (user.getUserId() == MasterManager.getMasterId()) {
            ToastUtil.showToast(R.string.chat_room_solo_in_solo);
        } else {
            ToastUtil.showToast(TextUtils.concat(user.getUserName(), getContext().getString(R.string.chat_room_solo_open_mode)));
        }
    }

    /**
     * Chooses one look in priority order: active video, video invite, shared screen, screen-share
     * invite, else hidden. Animated states start their drawable, and each state binds its own
     * click.
     */
    public void updateLiveVideo() {
        if (!(seatUser instanceof MemberInfo)) {
            hideView(liveVideoButton);
        } else {
            MemberInfo user = (MemberInfo) seatUser;
            if (user.isVideoInvited()) { // 连麦
                inflateStub(R.id.stub_chat_room_seat_live_video);
                liveVideoButton.setVisibility(VISIBLE);
                if (user.isVideoHidden()) { // 隐身
                    liveVideoButton.setImageResource(R.drawable.chat_room_live_video_hidden_animaion);
                } else if (user.isVideoFullscreen()) {
                    liveVideoButton.setImageResource(R.drawable.chat_room_live_video_animation);
                } else {
                    liveVideoButton.setImageResource(R.drawable.chat_room_live_video_little_animation);
                }
                ((AnimationDrawable) liveVideoButton.getDrawable()).start();
                liveVideoButton.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        MessageProxy.sendMessage(40122003, user.getUserId());
                    }
                });
            } else if (user.canInviteVideo()) { // 选择连麦
                inflateStub(R.id.stub_chat_room_seat_live_video);
                // Stops an animation left from an earlier state before the static invite icon
                // replaces it.
                if (liveVideoButton.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) liveVideoButton.getDrawable()).stop();
                }
                liveVideoButton.setVisibility(VISIBLE);
                liveVideoButton.setImageResource(R.drawable.icon_chat_room_seat_video_invite);
                liveVideoButton.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Tapping the invite on one's own seat opens the video switch; non-hosts
                        // get a toast; hosts pass the occupant's id and invite flag to
                        // VideoManager.setVideoQuality.
                        if (user.getUserId() == MasterManager.getMasterId()) {
                            VideoUiHelper.showVideoSwitch(getContext());
                        } else if (!isHost) {
                            ToastUtil.showToast(R.string.chat_room_live_video_invite_toast);
                        } else {
                            VideoManager.setVideoQuality(user.getUserId(), user.canInviteVideo());
                        }
                    }
                });
            } else if (user.isVideoShown()) { // 分享屏幕
                inflateStub(R.id.stub_chat_room_seat_live_video);
                liveVideoButton.setVisibility(VISIBLE);
                if (user.isVideoHidden()) { // 隐身
                    liveVideoButton.setImageResource(R.drawable.icon_share_screen_hidden);
                } else {
                    liveVideoButton.setImageResource(R.drawable.chat_room_share_screen_animaion);
                    ((AnimationDrawable) liveVideoButton.getDrawable()).start();
                }
                liveVideoButton.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        MessageProxy.sendMessage(40122020, user.getUserId());
                    }
                });
            } else if (user.canInviteScreenShare()) { // 选择屏幕分享
                inflateStub(R.id.stub_chat_room_seat_live_video);
                if (liveVideoButton.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) liveVideoButton.getDrawable()).stop();
                }
                liveVideoButton.setVisibility(VISIBLE);
                liveVideoButton.setImageResource(R.drawable.icon_chat_room_seat_share_screen_invite);
                liveVideoButton.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        MessageProxy.sendMessage(40122021, user.getUserId());
                    }
                });
            } else { // 其他
                if (liveVideoButton != null) {
                    liveVideoButton.setVisibility(View.GONE);
                    liveVideoButton.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * For an empty seat the name is hidden and its background cleared. While scrawling, the dots
     * take the colour listed for this seat's tag; with no model or an empty list they hide; with
     * no matching seat they are left as they were.
     */
    public void updateNameColor() {
        if (!(seatUser instanceof MemberInfo)) {
            nameView.setVisibility(GONE);
            nameLayout.setBackgroundDrawable(null);
        }
        if (scrawlDotsView != null) {
            if (RoomUiManager.isScrawling()) {
                ScrawlStartModel model = RoomUiManager.getRoomDataSource();
                if (model == null || model.getInitColorList().isEmpty()) {
                    scrawlDotsView.setVisibility(GONE);
                    return;
                }
                List<ScrawlColorModel> colorModels = model.getInitColorList();
                for (ScrawlColorModel m : colorModels) {
                    if ((int) getTag() == m.getSeatId()) {
                        // Unpacks the three colour bytes: 0x3366CC gives r 51, g 102 and b 204,
                        // and Color.rgb rebuilds it fully opaque, so any alpha byte in the source
                        // is dropped.
                        int r = (0xff0000 & m.getColor()) >> 16;
                        int g = (0xff00 & m.getColor()) >> 8;
                        int b = (0xff & m.getColor());
                        int colorMask = Color.rgb(r, g, b);
                        nameLayout.setVisibility(VISIBLE);
                        scrawlDotsView.setVisibility(VISIBLE);
                        scrawlDotsView.setDotsColor(colorMask);
                        return;
                    }
                }
            } else {
                scrawlDotsView.setVisibility(GONE);
            }
        }
    }

    /**
     * Room state 1 shows a selected forbid icon on every seat, even empty ones; a host's tap only
     * shows a toast, others get no listener. Outside state 1 an inflated button turns INVISIBLE.
     */
    private void updateForbidButton() {
        if (ChatRoomManager2.getRoomState() == 1) {
            inflateStub(R.id.stub_chat_room_seat_forbid_btn);
            forbidButton.setVisibility(VISIBLE);
            forbidButton.setImageResource(R.drawable.chat_room_seat_forbid_btn);
            forbidButton.setSelected(true);
            if (isHost) {
                forbidButton.setOnClickListener((v) -> ToastUtil.showToast(R.string.chat_room_empty_seat_fail));
            } else {
                forbidButton.setOnClickListener(null);
            }
        } else if (forbidButton != null) {
            forbidButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * Shows the admin badge only when the occupant is a room admin.
     */
    public void updateManager() {
        if (managerView == null) return;
        if ((seatUser instanceof MemberInfo) && ChatRoomManager2.isRoomAdmin(((MemberInfo) seatUser).getUserId())) {
            managerView.setVisibility(VISIBLE);
        } else {
            managerView.setVisibility(GONE);
        }
    }

    /**
     * Inflates the vote overlay and lets the base class bind the occupant's count into it.
     */
    public void updateVote() {
        if (seatUser instanceof MemberInfo) {
            MemberInfo user = (MemberInfo) seatUser;
            inflateStub(R.id.stub_chat_room_seat_vote);
            bindVoteNumber(user, voteView);
        }
    }

    /**
     * Inflates the top-left gift badge and lets the base class bind it for the occupant.
     */
    public void updateLeftTop() {
        if (seatUser instanceof MemberInfo) {
            inflateStub(R.id.stub_chat_room_seat_left_top);
            bindGiftBadge((MemberInfo) seatUser, leftTopImageView);
        }
    }


    /**
     * Resetting on detach removes any seat-change animation view and clears the occupant, so a
     * reattached view starts empty.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    /**
     * Ignores a null card; otherwise it sets the spannable name and starts a noble-level query
     * keyed by the card's user id rather than seatUser.
     */
    @Override
    public void onGetUserCard(UserCard card) {
        if (card == null) {
            return;
        }
        SpannableStringBuilder spannableName = FriendUiHelper.getSpannableName(card.getUserId(), card, getContext());
        ViewHelper.setEllipsize(nameView, spannableName, 48);
        final int userId = card.getUserId();
        logSeatState("To invoke [updateNobleLevelByUserId] userId = " + userId);
        updateNobleLevel(userId);
    }


    /**
     * Loads the noble badge first, because the name's left icon depends on it: with the badge
     * visible the name gets no icon, otherwise the super-account icon appears only when that flag
     * is nonzero.
     */
    @Override
    public void onGetUserHonor(UserHonor honor) {
        FriendUiHelper.loadBadge(nobleIconView, honor.getNoble());
        if (nobleIconView.getVisibility() == VISIBLE) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (honor.getSuperAccount() != 0) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(superAccountIcon, null, null, null);
        } else {
            nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        logSeatState("To invoke [playSeatChgAnimIfNeed]! Noble value = " + honor.getNoble());
        playSeatChgAnimIfNeed(honor);

    }

    /**
     * Clears the old value first, so updateRipple does not use a stale level while the query is
     * pending.
     */
    private void updateNobleLevel(int userId) {
        clearNobleLevel();
        NoblePrivilegeManager.INSTANCE.queryNobleLevel(userId, nobleLevelLiveData);

    }

    private int getCurrentSeatUserId() {
        if (this.seatUser instanceof MemberInfo) {
            return ((MemberInfo) seatUser).getUserId();
        }
        return 0;
    }

    /**
     * Returns -1 for an empty seat, which keeps empty seats apart from real statuses in the logs.
     */
    private int getCurrentUserSeatChgAnimState() {
        if (this.seatUser instanceof MemberInfo) {
            return ((MemberInfo) seatUser).getOnlineStatus();
        }
        return -1;
    }

    private NobleLevel getNobleLevelFromLiveData() {
        return nobleLevelLiveData.getValue();
    }

    private void clearNobleLevel() {
        nobleLevelLiveData.setValue(null);
    }

    /**
     * Plays the animation only when the config table is loaded, the honor's level has the
     * seat-change privilege and the occupant's status is 1. Every other path reloads the avatar
     * instead.
     */
    private void playSeatChgAnimIfNeed(UserHonor honor) {
        if (honor == null) {
            logSeatState("userHonor is null!");
            refreshAvatar();
            return;
        }
        final NobleLevelParser nobleLevelParser = ConfigTableManager.INSTANCE.getTable(NobleLevelParser.class);
        if (nobleLevelParser != null) {
            final NobleLevel nobleLevel = nobleLevelParser.getLevelAt(honor.getNoble());
            if (nobleLevel != null && nobleLevel.hasPrivilege(NobleLevel.Privilege.ROOM_SEAT_CHG_ANIM)
                    && seatUser instanceof MemberInfo
                    && (((MemberInfo) seatUser).getOnlineStatus() == 1)) {
                logSeatState("To perform [playSeatChgAnim]");
                ((MemberInfo) seatUser).setOnlineStatus(2);
                playSeatChgAnim(nobleLevel);
            } else {
                logSeatState("The current user has no noble chg seat privilege! To updating avatar!");
                refreshAvatar();
            }
        } else {
            logSeatState("nobleLevelTable is null!");
            refreshAvatar();
        }
    }

    /**
     * Adds a new animation view filling the container each time; when it ends it removes itself,
     * sets the occupant's status to 0 and reloads the avatar.
     */
    private void playSeatChgAnim(NobleLevel nobleLevel) {
        if (nobleSeatChgContainer == null) {
            return;
        }
        nobleSeatChgContainer.setVisibility(VISIBLE);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        nobleSeatChgAnimView = new NobleSeatChgAnimView(getContext());
        nobleSeatChgContainer.addView(nobleSeatChgAnimView, layoutParams);
        logSeatState("playing seat chg anim!");
        nobleSeatChgAnimView.play(nobleLevel.getLevel(), new NobleSeatChgAnimView.NoOpAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeSeatChgAnim();
                if (SeatCommonBaseView.this.seatUser instanceof MemberInfo) {
                    ((MemberInfo) SeatCommonBaseView.this.seatUser).setOnlineStatus(0);
                }
                logSeatState("seat chg anim end!");
                refreshAvatar();
            }
        });
    }

    /**
     * Clears the field before removing, removes the view only if it is still a child of the
     * container, then hides the container; reset and the animation's end both call it.
     */
    private void removeSeatChgAnim() {
        final NobleSeatChgAnimView oldVersionNobleSeatChgAnimView = nobleSeatChgAnimView;
        nobleSeatChgAnimView = null;
        if (oldVersionNobleSeatChgAnimView != null) {
            final int hasAddChild = nobleSeatChgContainer.indexOfChild(oldVersionNobleSeatChgAnimView);
            if (hasAddChild != -1) {
                nobleSeatChgContainer.removeView(oldVersionNobleSeatChgAnimView);
            }
        }

        if (nobleSeatChgContainer.getVisibility() != GONE) {
            nobleSeatChgContainer.setVisibility(GONE);
        }
    }

    /**
     * Appends the occupant id, animation status and identity hash so log lines from different seat
     * views can be told apart.
     */
    private void logSeatState(String preMsg) {
        logSeat(preMsg + " ---- current userId = " + getCurrentSeatUserId() + ", chg seat anim state = " + getCurrentUserSeatChgAnimState()
                + ", view hashCode  = " + System.identityHashCode(this));
    }

    private void logSeat(String msg) {
        LogUtil.log("SeatCommonBaseView", msg);
    }

    public boolean isUserSeat() {
        return (seatUser instanceof MemberInfo);
    }


    /**
     * Uses the noble ripple only when the stored level has the ripple privilege; with no level
     * yet, as after reset or during a query, the plain voice ripple is used for the given ids.
     */
    public void updateRipple(Set<Integer> users) {
        NobleLevel nobleLevel = getNobleLevelFromLiveData();
        final boolean hasRippleZoom = (nobleLevel != null && nobleLevel.hasPrivilege(NobleLevel.Privilege.ROOM_SEAT_RIPPLE));
        if (hasRippleZoom) {
            updateNobleRipple(users, seatUser, nobleLevel, nobleRippleView, 0, voiceRippleView);
        } else {
            updateRippleView(users, seatUser, nobleRippleView, voiceRippleView);
        }
    }

}
