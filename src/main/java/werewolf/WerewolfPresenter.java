/*
 * Drives the werewolf room screen: it binds the layout's views once in the constructor, then turns
 * game state read from WerewolfManager.getCurrentGame() into seats, footer buttons, timed
 * overlays, the chat list and an auditor popup. Gift and interaction animations share the
 * giftAnimating flag, so only one plays at a time, and the next one is pulled from the game's
 * queues when the current one finishes. Chat messages are buffered in pendingMessages and flushed
 * in one batch after 200 ms of quiet. initChatAdapter (reached through prepareViews) must run
 * before chat updates or keyboard size changes arrive. Throughout, a self seat of 0 is handled as
 * watching: action, mic, ready and role-info views are hidden for it.
 */
package werewolf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.request.WerewolfApi;

import call.matchgame.widget.NotifySizeChangeRelativeLayout;

import chatroom.core.widget.RoomGiftAnimLayer;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.HandlerTimer;
import common.ServerUrls;
import common.log.LogUtil;
import common.toast.ToastUtil;
import common.ui.BaseViewController;
import common.ui.BrowserUI;
import common.util.UserCardManager;
import common.util.VersionManager;
import common.widget.CountdownTextView;
import common.widget.recyclerview.AdvancedRecyclerView;

import home.rank2.TextInputLimiter;
import home.widget.TextLengthFilter;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import java.util.ArrayList;
import java.util.List;

import message.data.GiftNotifyData;
import message.data.Message2;

import werewolf.chat.AuditorAdapter;
import werewolf.chat.WerewolfMessageAdapter;
import werewolf.chat.WerewolfSeatManager;
import werewolf.game.GameController;
import werewolf.role.model.ActionRecord;
import werewolf.role.model.IntPair;
import werewolf.role.model.MemberInit;
import werewolf.role.model.PlayerState;
import werewolf.role.model.PlayerStatus;
import werewolf.role.model.RoleCounts;
import werewolf.role.model.RoleDefinition;
import werewolf.role.model.RoleLabel;
import werewolf.role.impl.BaseRole;
import werewolf.role.impl.EmptyRole;
import werewolf.judge.WerewolfManager;
import werewolf.text.RoleResources;
import werewolf.widget.WerewolfContestResultView;
import werewolf.widget.WerewolfContestRoleView;
import werewolf.widget.WerewolfDeathCardView;
import werewolf.widget.WerewolfGameOverForAuditorView;
import werewolf.widget.WerewolfGameOverView;
import werewolf.widget.WerewolfTimeAlert;

/**
 * Acts as the message marker for its own chat adapter and as the listener that the gift layer
 * calls back when an animation ends.
 */
class WerewolfPresenter extends BaseViewController<WerewolfUI> implements WerewolfMessageAdapter.WerewolfMessageMarker, RoomGiftAnimLayer.GiftAnimationListener {
    private final ImageView backgroundImage;
    private final TextView notifyText;
    private final ImageView sendButton;
    protected final TextView auditorCountText;
    private final TextView newMessageText;
    private final RelativeLayout footReadyLayout;
    private final RelativeLayout footGamingLayout;
    final ImageView readyStartButton;
    final ImageView inviteButton;
    private final ImageView middleActionButton;
    private final ImageView leftActionButton;
    private final View pauseMicButton;
    private final CountdownTextView countdownText;
    private final View footerLayout;
    private final View middleLayout;
    private final EditText inputEdit;
    private final AdvancedRecyclerView messageList;
    protected final ImageView rematchButton;
    private final View hideBoardLayer;
    private final FrameLayout auditorListView;
    private final RecyclerView auditorRecycler;
    private final WebImageProxyView auditorAvatarView;
    private final AuditorAdapter auditorAdapter;
    private final RelativeLayout containerLayout;
    /**
     * Only initialised to true here. onMessagesChanged reads it together with the list position to
     * decide whether to follow new messages.
     */
    private boolean autoScroll = true;
    private RoomGiftAnimLayer giftAnimLayer;
    private boolean keyboardShown = false;
    private Drawable dayDrawable;
    private Drawable nightDrawable;
    /**
     * Running count of unseen messages shown in newMessageText. It is raised by the pending flush
     * and zeroed by a tap on the banner, by onMessagesChanged and when the adapter reports the
     * bottom was reached.
     */
    private int newMessageCount = 0;
    WerewolfSeatManager seatManager;
    WerewolfTimeAlert timeAlert;
    private WerewolfMessageAdapter chatAdapter;
    /**
     * Makes the slide-in entrance run on the first layout pass only. The layout listener also
     * removes itself once it has run.
     */
    private boolean firstLayout = true;
    private final LinearLayout leftSeatsLayout;
    private final LinearLayout rightSeatsLayout;
    /**
     * Batch of messages collected by addPendingMessage since the last flush. flushPendingTask
     * consumes the batch and empties it.
     */
    private List<Message2> pendingMessages = new ArrayList<>();
    /**
     * Adds the batch to the adapter and then either jumps to the newest item or grows the unread
     * banner. Example: the last visible position is 7, 3 messages are pending and the adapter now
     * holds 11 items. Because 7 + 3 == 11 - 1, the view was at the bottom, so it scrolls. If the
     * last visible position were 4, the count would grow by 3 instead, unless every pending
     * message has io type 0, which always scrolls.
     */
    private Runnable flushPendingTask = new Runnable() {
        public void run() {
            chatAdapter.replaceItems(pendingMessages);
            boolean allLeftIo = true;
            for (Message2 message : pendingMessages) {
                allLeftIo &= message.getIoType() == 0;
            }
            int lastPosition = ((LinearLayoutManager) messageList.getLayoutManager()).findLastVisibleItemPosition();
            if (lastPosition + pendingMessages.size() == chatAdapter.getItemCount() - 1 || allLeftIo) {
                messageList.scrollToPosition(chatAdapter.getItemCount() - 1);
            } else if (lastPosition + pendingMessages.size() != chatAdapter.getItemCount() - 1) {
                newMessageCount += pendingMessages.size();
                newMessageText.setVisibility(View.VISIBLE);
                newMessageText.setText(getAppContext().getString(R.string.werewolf_new_messages, newMessageCount));
            }
            // The list is reused across flushes, so it is cleared only after the adapter and the
            // count have used it.
            pendingMessages.clear();
        }
    };
    /**
     * Holds the settings dialog's lock switch only while that dialog is open; the dialog's dismiss
     * listener sets it back to null.
     */
    private CheckBox roomLockSwitch;
    private WerewolfContestResultView contestResultView;
    private WerewolfContestRoleView contestRoleView;
    private PopupWindow auditorPopup;
    /**
     * Auto-hide timer for the current overlay. Starting a new overlay or calling hideOverlay
     * cancels it, so a stale timer cannot close a newer overlay.
     */
    private HandlerTimer overlayTimer;
    private RecyclingImageView giftImageView;
    /**
     * Set while a gift or interaction animation is in progress. Both try methods check it, and
     * every early exit and hideGiftLayer clear it again.
     */
    private boolean giftAnimating;
    private final int playerCount;
    /**
     * Each load-more check from the auditor adapter calls WerewolfManager.resetGame(false) and
     * always allows loading to go on.
     */
    private final AuditorAdapter.LoadMoreListener listener = new AuditorAdapter.LoadMoreListener() {
        @Override
        public boolean canLoadMore() {
            WerewolfManager.resetGame(false);
            return true;
        }
    };

    /**
     * Binds every view, fixes the input limit at 25, and wires taps, layout and keyboard-size
     * listeners. Nothing from the game is read here; later calls supply game state.
     */
    WerewolfPresenter(WerewolfUI ui, int playerCount) {
        super(ui);
        Rect outRect;

        seatManager = new WerewolfSeatManager(ui, ui.getRootView(), playerCount);
        this.playerCount = playerCount;
        inviteButton = (ImageView) findView(R.id.img_werewolf_invite);
        readyStartButton = (ImageView) findView(R.id.img_werewolf_ready_start);
        middleActionButton = (ImageView) findView(R.id.iv_werewolf_middle_action);
        leftActionButton = (ImageView) findView(R.id.iv_werewolf_left_action);
        sendButton = (ImageView) findView(R.id.input_send);
        backgroundImage = (ImageView) findView(R.id.bg_werewolf_main);
        footReadyLayout = (RelativeLayout) findView(R.id.layout_werewolf_foot_ready);
        footGamingLayout = (RelativeLayout) findView(R.id.layout_werewolf_foot_gaming);
        containerLayout = (RelativeLayout) findView(R.id.layout_werewolf_container);
        timeAlert = (WerewolfTimeAlert) findView(R.id.wolf_time_alert);
        rematchButton = (ImageView) findView(R.id.iv_werewolf_rematch);
        hideBoardLayer = findView(R.id.layout_werewolf_hide_board);
        footerLayout = findView(R.id.werewolf_footer);
        middleLayout = findView(R.id.werewolf_middle);
        inputEdit = (EditText) findView(R.id.input);
        // Applies the same limit of 25 twice: once through an InputFilter and once through
        // TextInputLimiter.
        inputEdit.setFilters(new InputFilter[]{new TextLengthFilter(25)});
        new TextInputLimiter().limit(inputEdit, 25);
        newMessageText = (TextView) findView(R.id.tv_new_msg);
        // Tapping the unread banner scrolls smoothly to the newest message and zeroes the counter.
        // With an empty adapter it does nothing.
        newMessageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatAdapter.getItemCount() > 0) {
                    messageList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                    newMessageCount = 0;
                }
            }
        });
        leftSeatsLayout = (LinearLayout) findView(R.id.layout_werewolf_left_seats);
        rightSeatsLayout = (LinearLayout) findView(R.id.layout_werewolf_right_seats);
        findView(android.R.id.content).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Starts the seat columns one width off-screen on their own sides and the header
                // one height above. After a 500 ms delay they animate back to 0 over 250 ms. The
                // widths are only known after layout, which is why this runs in a layout listener.
                if (firstLayout) {
                    firstLayout = false;
                    leftSeatsLayout.setTranslationX(-leftSeatsLayout.getMeasuredWidth());
                    leftSeatsLayout.animate().translationX(0).setStartDelay(500).setDuration(250).start();
                    rightSeatsLayout.setTranslationX(rightSeatsLayout.getMeasuredWidth());
                    rightSeatsLayout.animate().translationX(0).setStartDelay(500).setDuration(250).start();
                    View header = findView(R.id.werewolf_header);
                    header.setTranslationY(-header.getMeasuredHeight());
                    header.animate().translationY(0).setStartDelay(500).setDuration(250).start();
                    findView(android.R.id.content).removeOnLayoutChangeListener(this);
                }
            }
        });
        // 旁观人数
        auditorCountText = (TextView) findView(R.id.tv_auditor);
        // Starts at 0 until setAuditorCount or an auditor update supplies the real number.
        auditorCountText.setText(getAppContext().getString(R.string.werewolf_auditor_number, 0));
        auditorCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built lazily on first tap. -1 and -2 are MATCH_PARENT width and
                // WRAP_CONTENT height, and it is not focusable. auditorListView is assigned later
                // in the constructor but is read here only at tap time, so it already exists by
                // then.
                if (auditorPopup == null) {
                    auditorPopup = new PopupWindow(auditorListView, -1, -2, false);
                    auditorPopup.setBackgroundDrawable(new BitmapDrawable());
                }
                if (auditorPopup.isShowing()) {
                    auditorPopup.dismiss();
                } else {
                    PopupWindowCompat.showAsDropDown(auditorPopup, auditorCountText, 0, 0, Gravity.TOP);
                    auditorAdapter.setLoadMoreEnabled(true);
                    auditorAdapter.clearAuditors();
                    WerewolfManager.resetGame(true);
                }
            }
        });

        auditorListView = (FrameLayout) LayoutInflater.from(getAppContext()).inflate(R.layout.layout_werewolf_auditor_list, null, false);
        auditorAvatarView = auditorListView.findViewById(R.id.riv_avatar);
        auditorRecycler = auditorListView.findViewById(R.id.rv_auditors);
        auditorRecycler.setLayoutManager(new LinearLayoutManager(ui, RecyclerView.HORIZONTAL, false));
        auditorAdapter = new AuditorAdapter();
        auditorAdapter.setListener(listener);
        auditorRecycler.setAdapter(auditorAdapter);
        auditorAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the user already sits at seat 0, a message with code 40290028 and the user's
                // id is sent. From any other seat, or when there is no game or self member, the
                // tap asks WerewolfManager to change to seat 0.
                if (getGame() != null && getGame().getSelfMember() != null && getGame().getSelfMember().getSeat() == 0) {
                    MessageProxy.sendMessage(40290028, MasterManager.getMasterId());
                } else {
                    WerewolfManager.changeSeat(0);
                }
            }
        });
        dayDrawable = AppCompatResources.getDrawable(getAppContext(), R.drawable.wolf_day);
        nightDrawable = AppCompatResources.getDrawable(getAppContext(), R.drawable.wolf_night);
        // Fixes the background height to the visible window frame measured now, so later layout
        // changes do not resize it.
        outRect = new Rect();
        ui.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        backgroundImage.getLayoutParams().height = outRect.bottom - outRect.top;
        // No drawable is set yet, so this sets the night image directly with no transition.
        setDayNightBackground(true);
        messageList = (AdvancedRecyclerView) findView(R.id.list_message);
        messageList.setLayoutManager(new LinearLayoutManager(getAppContext()));
        // Setting the animator to null turns off change animations, so replaceItems updates the
        // chat list without item animations.
        messageList.setItemAnimator(null);
        notifyText = (TextView) findView(R.id.werewolf_notify_text);
        countdownText = (CountdownTextView) findView(R.id.ctv_action_countdown);
        footReadyLayout.setVisibility(View.VISIBLE);
        footGamingLayout.setVisibility(View.INVISIBLE);
        ((NotifySizeChangeRelativeLayout) findView(R.id.layout_notify_size_change)).setOnSizeChangedListener(new NotifySizeChangeRelativeLayout.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                // A height change of more than 200 px counts as the soft keyboard opening or
                // closing; smaller changes only rescroll the chat. Example: 1100 to 1800 is a
                // growth of 700, which means the keyboard closed. The input and its overlay are
                // hidden, the footer comes back, 100 dp of bottom padding is restored and the seat
                // columns are adjusted. 1800 to 1100 means the keyboard opened.
                if (h - oldh > 200) {
                    keyboardShown = false;
                    sendButton.setSelected(false);
                    inputEdit.setVisibility(View.INVISIBLE);
                    hideBoardLayer.setVisibility(View.GONE);
                    footerLayout.setVisibility(View.VISIBLE);
                    findView(com.bun.miitmdid.R.id.content).setPadding(0, 0, 0, ViewHelper.dp2px(middleLayout.getContext(), 100));
                    adjustSeatLayout(leftSeatsLayout, true);
                    adjustSeatLayout(rightSeatsLayout, false);
                } else if (oldh - h > 200) {
                    sendButton.setSelected(true);
                    keyboardShown = true;
                    // The input fades in 100 ms after the keyboard appears, so it fades in after
                    // the new layout is in place.
                    getMessageHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            inputEdit.animate().alpha(1).setDuration(250).start();
                        }
                    }, 100);
                    hideBoardLayer.setVisibility(View.VISIBLE);
                    footerLayout.setVisibility(View.GONE);
                    findView(com.bun.miitmdid.R.id.content).setPadding(0, 0, 0, 0);
                }
                // Reads chatAdapter, so initChatAdapter must already have run. The scroll is
                // posted so it runs after the resize has been laid out.
                if (!chatAdapter.isEmpty()) {
                    getMessageHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            getMessageList().scrollToPosition(chatAdapter.getItemCount() - 1);
                        }
                    });
                }
            }
        });
        messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        pauseMicButton = findView(R.id.btn_werewolf_pause_mic);
    }

    /**
     * Maps the game's type to the gameType value used by the help page: 6 gives 2, 10 gives 3, 12
     * gives 4, and any other type gives 0. The page is then opened in the in-app browser.
     */
    private void showGameHelp() {
        int gameType = 0;
        if (getGame().getGameType() == 6) {
            gameType = 2;
        } else if (getGame().getGameType() == 10) {
            gameType = 3;
        } else if (getGame().getGameType() == 12) {
            gameType = 4;
        }
        String url = ServerUrls.getClientUrl() + "/help/WerewolfKill?gameType=" + gameType;
        BrowserUI.openUrlLegacy(getAppContext(), url, false, true,
                VersionManager.getCurrentVersion(), MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }

    /**
     * The gift was only peeked by tryPlayGiftAnimation. It is removed from the queue with
     * pollMessage only once the layer exists, so when the first call just inflates the stub the
     * gift is still queued. That path and the missing-position path clear giftAnimating and send
     * message 40290036.
     */
    private void playGiftAnimation(final GiftNotifyData gift) {
        if (!isStubInflated(R.id.stub_werewolf_gift_anim_layer)) {
            inflateStub(R.id.stub_werewolf_gift_anim_layer);
            giftAnimating = false;
            MessageProxy.sendEmptyMessage(40290036);
            return;
        }
        getGame().pollMessage();
        giftAnimLayer.setVisibility(View.VISIBLE);
        BaseRole giver = getGame().getMember(gift.getGiverId());
        BaseRole toPlayer = getGame().getMember(gift.getReceiverId());
        // If the giver or receiver is no longer a member, seat 0's centre is used for that end.
        int giveSeat = 0, toSeat = 0;
        if (giver != null) {
            giveSeat = giver.getSeat();
        }
        if (toPlayer != null) {
            toSeat = toPlayer.getSeat();
        }
        Point giverPosition = toLayerPoint(getSeatPosition(giveSeat));
        Point toPosition = toLayerPoint(getSeatPosition(toSeat));
        if (giverPosition == null || toPosition == null) {
            giftAnimating = false;
            MessageProxy.sendEmptyMessage(40290036);
            return;
        }
        giftAnimLayer.playGiftWithMid(gift, giverPosition, toPosition);
    }

    /**
     * Same steps as playGiftAnimation, but for queued interaction records. The action is removed
     * with pollAction, and the early exits post 40290037 through this controller's own handler
     * instead of MessageProxy.
     */
    private void playInteractAnimation(final ActionRecord action) {
        if (!isStubInflated(R.id.stub_werewolf_gift_anim_layer)) {
            inflateStub(R.id.stub_werewolf_gift_anim_layer);
            giftAnimating = false;
            getMessageHandler().sendEmptyMessage(40290037);
            return;
        }

        getGame().pollAction();
        giftAnimLayer.setVisibility(View.VISIBLE);
        BaseRole giver = getGame().getMember(action.getSourceId());
        BaseRole toPlayer = getGame().getMember(action.getTargetId());
        int sourceSeat = 0, toSeat = 0;
        if (giver != null) {
            sourceSeat = giver.getSeat();
        }
        if (toPlayer != null) {
            toSeat = toPlayer.getSeat();
        }
        Point giverPosition = toLayerPoint(getSeatPosition(sourceSeat));
        Point toPosition = toLayerPoint(getSeatPosition(toSeat));
        if (giverPosition == null || toPosition == null) {
            giftAnimating = false;
            getMessageHandler().sendEmptyMessage(40290037);
            return;
        }
        giftAnimLayer.playWerewolfGift(action, giverPosition, toPosition);
    }

    /**
     * Turns a seat's screen-space centre into the offset at which the gift image's top-left corner
     * should sit, relative to the image's own screen position. Example: the centre is (500, 800),
     * the image is 100×100 and it sits at (0, 200), which gives (450, 550). It needs
     * giftImageView, which is only set in onStubInflated; a null seat point gives null.
     */
    private Point toLayerPoint(Point point) {
        if (point == null) {
            return null;
        }
        int x = point.x - (giftImageView.getMeasuredWidth() >> 1);
        int y = point.y - (giftImageView.getMeasuredHeight() >> 1);
        Point location = ViewHelper.getLocationOnScreen(giftImageView);
        return new Point(x - location.x, y - location.y);
    }

    private void hideGiftLayer() {
        giftAnimLayer.setVisibility(View.INVISIBLE);
        giftAnimating = false;
    }

    /**
     * The shown number is the size of getGame().getMemberIds(), capped at 999.
     */
    private void refreshAuditorCount() {
        List<Integer> auditors = getGame().getMemberIds();
        int count = auditors.size();
        auditorCountText.setText(getAppContext().getString(R.string.werewolf_auditor_number, Math.min(999, count)));
    }

    private void showAuditorSeat() {
        auditorListView.findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
        auditorAvatarView.setVisibility(View.VISIBLE);
    }

    /**
     * The OK button stays disabled until the password field has text, and it also ignores an empty
     * field. A non-empty password is sent with setWerewolfPwd(true, pwd), and the keyboard is
     * raised on the field right away.
     */
    private void showRoomLockDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getAppContext(), R.style.DimDialogStyle);
        builder.setView(R.layout.v5_dialog_werewolf_room_create_pwd);
        final AlertDialog dialog = builder.show();
        final View ok = dialog.findViewById(R.id.chat_room_lock_ok);
        ok.setEnabled(false);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = ((EditText) dialog.findViewById(R.id.chat_room_lock_edit)).getText().toString();
                if (!TextUtils.isEmpty(pwd)) {
                    WerewolfApi.setWerewolfPwd(true, pwd);
                    dialog.dismiss();
                }
            }
        });
        ((TextView) dialog.findViewById(R.id.chat_room_lock_edit)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ok.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.findViewById(R.id.chat_room_lock_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ActivityHelper.showSoftInput(getAppContext(), dialog.findViewById(R.id.chat_room_lock_edit));
    }

    /**
     * Cross-fades from whatever is currently shown to the day or night image over 1000 ms. Only
     * the very first call, with no drawable yet, swaps the image without a fade.
     */
    private void setDayNightBackground(boolean night) {
        Drawable old = backgroundImage.getDrawable();
        if (old == null) {
            backgroundImage.setImageDrawable(night ? nightDrawable : dayDrawable);
            return;
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{old, night ? nightDrawable : dayDrawable});
        backgroundImage.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(1000);
    }

    /**
     * Fits a seat column to how many seats it holds. With 6, it is scaled to 0.9 around its top
     * outer corner. With 5, the top padding is 20 dp. With 3, the top padding is 100 dp and every
     * child after the first gets a 10 dp top margin. Any other count gets padding 0. Padding is
     * only reapplied when it differs, which avoids a needless relayout.
     */
    private void adjustSeatLayout(LinearLayout linearLayout, boolean left) {
        int paddingTop = 0;
        if (linearLayout.getChildCount() == 6) {
            linearLayout.setScaleX(0.9F);
            linearLayout.setScaleY(0.9F);
            linearLayout.setPivotY(0);
            if (left) {
                linearLayout.setPivotX(0);
            } else {
                linearLayout.setPivotX(linearLayout.getMeasuredWidth());
            }
        } else if (linearLayout.getChildCount() == 5) {
            paddingTop = ViewHelper.dp2px(getAppContext(), 20);
        } else if (linearLayout.getChildCount() == 3) {
            paddingTop = ViewHelper.dp2px(getAppContext(), 100);
            for (int i = 1; i < linearLayout.getChildCount(); i++) {
                View child = linearLayout.getChildAt(i);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                layoutParams.topMargin = ViewHelper.dp2px(getAppContext(), 10);
                child.setLayoutParams(layoutParams);
            }
        }
        if (paddingTop == linearLayout.getPaddingTop()) {
            return;
        }
        linearLayout.setPadding(linearLayout.getPaddingLeft(), paddingTop, linearLayout.getPaddingRight(), linearLayout.getPaddingBottom());
    }

    /**
     * May return null when there is no current game. Several methods below call methods on it
     * without checking.
     */
    private GameController getGame() {
        return WerewolfManager.getCurrentGame();
    }

    private Point getSeatPosition(int seat) {
        return seatManager.getSeatCenter(seat);
    }

    private void hideAuditorSeat() {
        auditorListView.findViewById(R.id.v_divider).setVisibility(View.GONE);
        auditorAvatarView.setVisibility(View.GONE);
    }

    /**
     * Here seat is passed to getMember as a lookup key, and the role is placed by its own
     * getSeat(). A missing member leaves the seats and the invite button untouched.
     */
    void refreshPlayerSeat(GameController game, int seat) {
        BaseRole role = game.getMember(seat);
        if (role != null) {
            seatManager.setRole(role, role.getSeat());
            updateInviteButton(game);
        }
    }

    void updateSeatReady(GameController game, int seat, int status) {
        if (game == null) return;
        // seat carries the member's user id and status the seat; a member who left is null here,
        // which empties that seat.
        BaseRole role = game.getMember(seat);
        seatManager.setRole(role, status);
        updateInviteButton(game);
    }

    /**
     * Returns true only if a gift animation was started. It returns false while another animation
     * runs, when there is no game, or when the gift queue is empty, which lets onGiftAnimFinished
     * fall back to interactions.
     */
    public boolean tryPlayGiftAnimation() {
        if (giftAnimating || getGame() == null) {
            return false;
        }
        GiftNotifyData gift = getGame().peekMessage();
        if (gift == null) {
            return false;
        }
        giftAnimating = true;
        playGiftAnimation(gift);
        return true;
    }

    /**
     * The return values run opposite to tryPlayGiftAnimation: it returns false when an interaction
     * was started, and true when one is already running, there is no game, or nothing is queued.
     */
    public boolean tryPlayInteractAnimation() {
        if (giftAnimating || getGame() == null) {
            return true;
        }
        ActionRecord action = getGame().peekAction();
        if (action == null) {
            return true;
        }
        giftAnimating = true;
        playInteractAnimation(action);
        return false;
    }

    /**
     * Clears seat selection state by redrawing all roles, empties the chat and hides the rematch
     * button.
     */
    void resetGame() {
        clearSeatSelection();
        chatAdapter.clearItems();
        rematchButton.setVisibility(View.GONE);
    }

    /**
     * When the user left, the dedicated avatar slot goes back to the placeholder image; anyone
     * else is removed from the horizontal list. The count is then recomputed from getMemberIds.
     */
    void onAuditorLeft(int userId) {
        if (userId == MasterManager.getMasterId()) {
            WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.werewolf_auditor_seat, auditorAvatarView);
        } else {
            auditorAdapter.remove(userId);
        }
        refreshAuditorCount();
    }

    /**
     * At seat 0 the mic button is hidden, but its selected state is still updated.
     */
    void updateMicButton(boolean self) {
        if (getGame().getSelfMember().getSeat() == 0) {
            pauseMicButton.setVisibility(View.INVISIBLE);
        }
        pauseMicButton.setSelected(self);
    }

    /**
     * Returns open && self, which is also the button's selected state for a seated user. Example:
     * open = true and self = false shows the button unselected and returns false. At seat 0 the
     * button is hidden and only the return value reflects the arguments.
     */
    boolean updateMicState(boolean open, boolean self) {
        LogUtil.d3("WerewolfPresenter", "setMicState: enable: " + open + " isPause: " + self);
        if (getGame().getSelfMember().getSeat() == 0) {
            pauseMicButton.setVisibility(View.INVISIBLE);
        } else {
            pauseMicButton.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
            pauseMicButton.setSelected(open && self);
        }
        return open && self;
    }

    /**
     * Keeps at most one overlay in containerLayout: any current one is removed first. Taps on the
     * dark backdrop always go to the wrapper listener, and taps on the view itself only when
     * dismiss is set. close decides whether the overlay hides before clickListener runs. A timeout
     * in ms above 0 schedules an automatic hide; 0 or less keeps it until hidden in code or by
     * tap.
     */
    void showOverlay(final View view, final View.OnClickListener clickListener, final boolean close, final boolean dismiss, int timeout) {
        hideOverlay();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (close) {
                    hideOverlay();
                }
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        };
        if (dismiss) {
            view.setOnClickListener(listener);
        }
        containerLayout.addView(view);
        containerLayout.setTag(view);
        view.setAlpha(0);
        view.animate().alpha(1).setDuration(200).start();
        containerLayout.setOnClickListener(listener);
        containerLayout.setVisibility(View.VISIBLE);
        // 0xb3000000 is black at an alpha of 179 out of 255, roughly 70 % opaque, behind the
        // overlay view.
        containerLayout.setBackgroundColor(0xb3000000);
        if (timeout > 0) {
            if (overlayTimer != null) {
                overlayTimer.cancel();
            }
            overlayTimer = new HandlerTimer();
            overlayTimer.startOnce(new HandlerTimer.TickListener() {
                @Override
                public void onTick(long surplusTime) {
                    hideOverlay();
                }
            }, timeout);
        }
    }

    /**
     * Does nothing if the result card is already on screen; the view itself is reused between
     * calls. Any remaining time on the contest card view is added before the timeout is built.
     * Example: expires 5 with a remain of 3 gives 8, which auto-hides after 8000 ms.
     */
    void showContestResult(int expires, int winnerRole) {
        for (int i = 0; i < containerLayout.getChildCount(); i++) {
            if (containerLayout.getChildAt(i) == contestResultView) {
                return;
            }
        }
        if (contestResultView == null) {
            contestResultView = new WerewolfContestResultView(getAppContext());
        }
        if (contestRoleView != null) {
            Log.d("WerewolfPresenter", "remain: " + contestRoleView.getRemain());
            expires += (int) contestRoleView.getRemain();
        }
        contestResultView.setData(expires, winnerRole);
        showOverlay(contestResultView, null, true, true, expires * 1000);
    }

    /**
     * A fresh role-card view is built each time, and contestRoleView keeps it for
     * setContestCardUnavailable and showContestResult. Tapping a card asks the server to grab that
     * role. Taps on the overlay do not close it, and it hides after surplus seconds.
     */
    void showContestRoles(int surplus, List<RoleDefinition> contestable) {
        LogUtil.d3("WerewolfPresenter", "duration: " + surplus);
        contestRoleView = new WerewolfContestRoleView(getAppContext());
        contestRoleView.setRoleCards(surplus, contestable);
        contestRoleView.setOnContestCardClickListener(new WerewolfContestRoleView.ContestCardClickListener() {
            @Override
            public void onContestClick(RoleDefinition roleDefinition) {
                WerewolfApi.grabWerewolfRole(roleDefinition.getRoleType());
            }
        });
        showOverlay(contestRoleView, null, false, false, surplus * 1000);
    }

    /**
     * Only phases 1, 2 and 3 with at least one entry show cards. There is no timeout, and the
     * overlay closes when the card view reports stop as true.
     */
    void showDeathCards(int phrase, List<IntPair> deadPlayers) {
        if (phrase != 1 && phrase != 2 && phrase != 3) {
            return;
        }
        if (deadPlayers.size() == 0) {
            return;
        }
        WerewolfDeathCardView view = new WerewolfDeathCardView(getAppContext(), deadPlayers);
        view.setOnStopListener(new WerewolfDeathCardView.StopListener() {
            @Override
            public void onStop(boolean stop) {
                if (stop) {
                    hideOverlay();
                }
            }
        });
        showOverlay(view, null, false, false, 0);
    }

    /**
     * Shows one game-over card at most: the loop breaks after the first entry that is not skipped,
     * and nothing is shown if every entry is skipped. At seat 0, entries with getVillagerCount()
     * of 0 or less are skipped, and the card's member is looked up by getWolfCount(). For a seated
     * user, only the entry whose getWolfCount() equals the user's own id is shown. Either card
     * closes on tap.
     */
    void showGameOver(List<RoleCounts> summary) {
        timeAlert.hide();
        hideOverlay();
        for (RoleCounts detail : summary) {
            if (getGame().getSelfMember().getSeat() == 0) {
                if (detail.getVillagerCount() <= 0) {
                    continue;
                }
                WerewolfGameOverForAuditorView view = new WerewolfGameOverForAuditorView(getAppContext(), getGame().getMember(detail.getWolfCount()), detail);
                showOverlay(view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideOverlay();
                    }
                }, true, true, 0);
            } else {
                if (detail.getWolfCount() != MasterManager.getMasterId()) {
                    // 不是自己的结算
                    continue;
                }
                // Game mode 5 turns on the last flag of the game-over view.
                WerewolfGameOverView view = new WerewolfGameOverView(getAppContext(), detail, getGame().getGameMode() == 5);
                showOverlay(view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideOverlay();
                    }
                }, true, true, 0);
            }
            break;
        }
    }

    /**
     * A null or empty text keeps whatever notice was shown before.
     */
    void setNotifyText(String text) {
        if (!TextUtils.isEmpty(text)) {
            notifyText.setText(text);
        }
    }

    /**
     * Camp 1 shows the wolf result image and any other camp the human one. The overlay cannot be
     * tapped away and hides after 2000 ms.
     */
    void showSeerResult(MemberInit init) {
        ImageView imageView = new ImageView(getAppContext());
        if (init.getCamp() == 1) {
            imageView.setImageResource(R.drawable.wolf_seer_wolf);
        } else {
            imageView.setImageResource(R.drawable.wolf_seer_human);
        }
        showOverlay(imageView, null, false, false, 2000);
    }

    /**
     * The sw_danmaku switch starts from isAutoStart(). Toggling it sets auto start on the game and
     * also turns danmaku on or off in the event handler.
     */
    void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getAppContext());
        builder.setView(R.layout.dialog_werewolf_settings);
        final AlertDialog dialog = builder.show();

        CheckBox autoStartSwitch = dialog.findViewById(R.id.sw_danmaku);
        autoStartSwitch.setChecked(getGame().isAutoStart());
        autoStartSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getGame().setAutoStart(isChecked);
                ((WerewolfEventHandler) findViewModel(WerewolfEventHandler.class)).setDanmakuEnabled(isChecked);
            }
        });

        LinearLayout roomLockButton = dialog.findViewById(R.id.ll_room_lock);
        View divider = dialog.findViewById(R.id.divider_2);
        // Only the user for whom isPolice is true sees the room-lock row. The listener below
        // checks this again and shows a permission toast for anyone else.
        if (getGame().isPolice(MasterManager.getMasterId())) {
            roomLockButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            roomLockButton.setVisibility(View.GONE);
            divider.setVisibility(View.INVISIBLE);
        }

        roomLockSwitch = dialog.findViewById(R.id.sw_room_lock);
        roomLockSwitch.setChecked(getGame().isVisible());
        roomLockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!getGame().isPolice(MasterManager.getMasterId())) {
                    ToastUtil.showToast(R.string.werewolf_room_lock_permission_denied);
                    return;
                }
                // Turning the lock on does not lock straight away. It opens the password dialog,
                // closes settings and puts the switch back to off; the lock is only requested once
                // a password is confirmed. Turning it off sends setWerewolfPwd(false, "0").
                if (isChecked) {
                    showRoomLockDialog();
                    dialog.dismiss();
                    buttonView.setChecked(false);
                } else {
                    WerewolfApi.setWerewolfPwd(false, "0");
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                roomLockSwitch = null;
            }
        });
        dialog.findViewById(R.id.ll_game_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showGameHelp();
            }
        });
    }

    void updateSeatDisplay(int seat, int status) {
        seatManager.setSeatState(seat, status);
    }

    /**
     * A value of 0 or less stops and hides the countdown; a positive value shows it and counts
     * down from that number.
     */
    @SuppressLint("SetTextI18n")
    void showCountdown(int seconds) {
        if (seconds <= 0) {
            countdownText.stopCountdown();
            countdownText.setVisibility(View.INVISIBLE);
            return;
        }
        countdownText.setVisibility(View.VISIBLE);
        countdownText.setCountdown(seconds);
    }

    /**
     * After each animation the next gift is tried first, and interactions are tried only when no
     * gift started, so queued gifts take priority.
     */
    @Override
    public void onGiftAnimFinished(boolean finished, GiftNotifyData gift) {
        hideGiftLayer();
        if (!tryPlayGiftAnimation()) {
            tryPlayInteractAnimation();
        }
    }

    /**
     * Redraws the day or night header, the footer and the role card from the given game, and hides
     * the time alert.
     */
    void onGameChanged(GameController game) {
        showGameDay(game);
        hideTimeAlert();
    }

    void resetSeats() {
        seatManager.stopAllAnimations();
    }

    void hideTimeAlert() {
        timeAlert.hide();
    }

    void clearSeatSelection() {
        seatManager.refreshAllRoles();
    }

    /**
     * Same cap of 999 as refreshAuditorCount, but the count comes from the caller.
     */
    void setAuditorCount(int count) {
        auditorCountText.setText(getAppContext().getString(R.string.werewolf_auditor_number,
                Math.min(999, count)));
    }

    /**
     * The joining user's own avatar goes in the dedicated slot and other users go into the list.
     * The count is then recomputed from the game's member ids, not from the list.
     */
    void onAuditorJoined(int playerUserId) {
        if (playerUserId == MasterManager.getMasterId()) {
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(MasterManager.getMasterId(), auditorAvatarView, "xxs");
        } else {
            auditorAdapter.addAuditor(playerUserId);
        }
        refreshAuditorCount();
    }

    /**
     * The scroll decision uses positions from before the items are replaced. It follows when the
     * last fully visible item is within the last three. Example: with 20 items, a last visible
     * position of 17 scrolls and 16 does not. The scroll is posted so it runs after replaceItems.
     * The whole list is then reloaded from the current room, and the unread banner is cleared.
     */
    void onMessagesChanged() {
        if (autoScroll && ((LinearLayoutManager) messageList.getLayoutManager()).findLastCompletelyVisibleItemPosition() >= chatAdapter.getItemCount() - 3) {
            getMessageHandler().post(new Runnable() {
                @Override
                public void run() {
                    getMessageList().scrollToPosition(chatAdapter.getItemCount() - 1);
                }
            });
        }
        chatAdapter.clearItems();
        chatAdapter.replaceItems(WerewolfManager.getCurrentRoom().getMessages());
        newMessageCount = 0;
        newMessageText.setVisibility(View.GONE);
    }

    void updateAuditors(List<Integer> auditorIds) {
        // The auditor seat slot is hidden only while a game is active and the user is seated;
        // otherwise it is shown.
        if (getGame().getStage().isActive() && getGame().getSelfMember().getSeat() != 0) {
            hideAuditorSeat();
        } else {
            showAuditorSeat();
        }
        refreshAuditorCount();

        // The user's own id is left out of the list because the user is shown in the dedicated
        // avatar slot instead.
        List<Integer> auditors = new ArrayList<Integer>();
        for (int uid : auditorIds) {
            if (MasterManager.getMasterId() != uid) {
                auditors.add(uid);
            }
        }

        boolean existed = false;
        for (int uid : getGame().getMemberIds()) {
            if (MasterManager.getMasterId() == uid) {
                existed = true;
            }
        }

        // If the user is not in getMemberIds, the slot shows the placeholder seat image. If the
        // user is found, their avatar fills the slot and the middle action, ready button and role
        // info are hidden.
        if (existed == false) {
            WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.werewolf_auditor_seat, auditorAvatarView);
        } else {
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(MasterManager.getMasterId(), auditorAvatarView, "xxs");
            middleActionButton.setVisibility(View.INVISIBLE);
            readyStartButton.setVisibility(View.INVISIBLE);
            findView(R.id.ll_role_info).setVisibility(View.INVISIBLE);
        }
        if (auditors.size() != 0) {
            auditorAdapter.addAuditors(auditors);
        }
        // Ends the load that the popup or the load-more callback started, so the adapter can ask
        // for the next page.
        auditorAdapter.setLoading(false);
        auditorAdapter.setLoadMoreEnabled(true);
    }

    void updateFootReady(GameController game) {
        if (game.getStage().isActive()) {
            // An active stage hides the ready footer; an inactive one shows it again.
            if (footReadyLayout.getVisibility() == View.VISIBLE) {
                footReadyLayout.setVisibility(View.INVISIBLE);
            }
        } else if (footReadyLayout.getVisibility() != View.VISIBLE) {
            footReadyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void clearViews() {
        super.clearViews();
    }

    /**
     * Debounces bursts: each call cancels the pending flush and schedules it again 200 ms later.
     * Messages arriving less than 200 ms apart are therefore added in one batch after the last
     * one.
     */
    void addPendingMessage(Message2 chatMessage) {
        pendingMessages.add(chatMessage);
        getMessageHandler().removeCallbacks(flushPendingTask);
        getMessageHandler().postDelayed(flushPendingTask, 200L);
    }

    /**
     * A flagged counter means night: moon icon and night background. Otherwise it is day: sun icon
     * and day background. It also swaps the ready footer for the gaming footer and refreshes the
     * role card.
     */
    void showGameDay(GameController game) {
        PlayerStatus status = game.getStage().getCounter();

        findView(R.id.img_werewolf_title).setVisibility(View.INVISIBLE);
        findView(R.id.layout_werewolf_days).setVisibility(View.VISIBLE);
        ImageView day = (ImageView) findView(R.id.img_werewolf_day);
        TextView dayText = (TextView) findView(R.id.text_werewolf_day);
        if (status.isFlagged()) {
            day.setImageResource(R.drawable.wolf_moon);
            setDayNightBackground(true);
            dayText.setTextColor(0xffffffff);
        } else {
            day.setImageResource(R.drawable.wolf_sun);
            setDayNightBackground(false);
            dayText.setTextColor(0xffffffff);
        }
        // The day or night number is enlarged 1.5 times from index 1 over as many characters as it
        // has digits, so the localized string must put the number right after its first character.
        // Example: count 12 spans indexes 1 to 3.
        String ds = String.format(status.isFlagged() ? getAppContext().getString(R.string.the_x_night) : getAppContext().getString(R.string.the_x_day), status.getCount());
        SpannableString spannableString = new SpannableString(ds);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 1, ("" + status.getCount()).length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        dayText.setText(spannableString);
        footReadyLayout.setVisibility(View.GONE);
        footGamingLayout.setVisibility(View.VISIBLE);
        updateMemberType(game);
    }

    /**
     * Runs once the gift-layer stub exists. It stores the layer and its image view, which
     * toLayerPoint measures, and registers this class for finish callbacks.
     */
    @Override
    public void onStubInflated(ViewStub stub, View inflatedView) {
        if (stub.getId() == R.id.stub_werewolf_gift_anim_layer) {
            giftAnimLayer = (RoomGiftAnimLayer) findView(R.id.werewolf_gift_anim_layer);
            giftAnimLayer.setLifecycleOwner(getPresenter());
            giftImageView = giftAnimLayer.getGiftImageView();
            giftAnimLayer.setOnRoomGiftAnimationListener(this);
        }
    }

    void updateInviteButton(GameController game) {
        if (game == null) return;
        if (game.getStage().isActive()) {
            inviteButton.setVisibility(View.INVISIBLE);
        } else {
            inviteButton.setVisibility(View.VISIBLE);
            boolean hasEmpty = false;
            // Checks seat indexes 1 to playerCount; any empty one enables inviting.
            for (int i = 0; i < playerCount; i++) {
                // The loop stops at the first empty index. With every seat filled, the button
                // shows the disabled image and stops taking clicks.
                if (game.findMemberByIndex(i + 1) == null) {
                    hasEmpty = true;
                }
                if (hasEmpty) break;
            }
            if (hasEmpty) {
                inviteButton.setImageResource(R.drawable.btn_wolf_invite);
                inviteButton.setClickable(true);
            } else {
                inviteButton.setImageResource(R.drawable.btn_wolf_invite_no);
                inviteButton.setClickable(false);
            }
        }
    }

    /**
     * When the user id is not a member yet, a placeholder EmptyRole at the given seat is built so
     * the seat can still show the user. The user's own placeholder gets the user's name as its
     * default name.
     */
    void updatePlayerSeat(GameController game, int userId, int seat) {
        BaseRole role = game.getMember(userId);
        if (role == null) {
            role = new EmptyRole(seat);
            role.setWerewolfUser(new PlayerState(userId));
            role.getWerewolfUser().setUserId(userId);
            if (userId == MasterManager.getMasterId()) {
                role.getWerewolfUser().setDefaultName(MasterManager.getMasterName());
            }
        }

        // Button visibility follows the current game, not the game argument. While it is active,
        // ready, middle action and invite are hidden. Before it starts, seat 0 keeps only invite
        // and any other seat shows all three.
        if (getGame().getStage().isActive()) {
            readyStartButton.setVisibility(View.INVISIBLE);
            middleActionButton.setVisibility(View.INVISIBLE);
            inviteButton.setVisibility(View.INVISIBLE);
        } else if (seat == 0) {
            middleActionButton.setVisibility(View.INVISIBLE);
            readyStartButton.setVisibility(View.INVISIBLE);
            inviteButton.setVisibility(View.VISIBLE);
        } else {
            middleActionButton.setVisibility(View.VISIBLE);
            readyStartButton.setVisibility(View.VISIBLE);
            inviteButton.setVisibility(View.VISIBLE);
        }
        seatManager.updateRole(role);
    }

    /**
     * Seat 0 always hides the button. Status 0 hides it, 1 shows the quit-contest image and 2
     * shows the abandon image; any other value leaves the button as it was.
     */
    void updateLeftAction(int status) {
        if (getGame().getSelfMember().getSeat() == 0) {
            leftActionButton.setVisibility(View.GONE);
            return;
        }
        switch (status) {
            case 0:
                leftActionButton.setVisibility(View.GONE);
                break;
            case 1:
                leftActionButton.setVisibility(View.VISIBLE);
                leftActionButton.setImageResource(R.drawable.werewolf_action_quit_contest);
                break;
            case 2:
                leftActionButton.setVisibility(View.VISIBLE);
                leftActionButton.setImageResource(R.drawable.btn_wolf_abandon);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Marks each member as speaking only if their user id is in the list, and clears every other
     * member. The same marks serve updateCandidates.
     */
    void updateSeatMarks(GameController game, List<Integer> speakingIds) {
        SparseArray<BaseRole> members = game.getMembers();
        for (int i = 0; i < members.size(); i++) {
            final BaseRole player = members.valueAt(i);
            if (speakingIds.contains(player.getWerewolfUser().getUserId())) {
                seatManager.setSpeaking(player, true);
            } else {
                seatManager.setSpeaking(player, false);
            }
        }
    }

    /**
     * Only affects the role-card view from the last showContestRoles; before any such call nothing
     * happens.
     */
    void setContestCardUnavailable(int roleType) {
        if (contestRoleView != null) {
            contestRoleView.setRoleCardNotAvail(roleType);
        }
    }

    /**
     * Seat 0 always hides the button. Statuses 1 to 4 pick abandon, skip, contest and destroy
     * images; any other value hides it.
     */
    void updateMiddleAction(int status) {
        if (getGame().getSelfMember().getSeat() == 0) {
            middleActionButton.setVisibility(View.GONE);
            return;
        }
        switch (status) {
            case 1:
                middleActionButton.setVisibility(View.VISIBLE);
                middleActionButton.setImageResource(R.drawable.btn_wolf_abandon);
                break;
            case 2:
                middleActionButton.setVisibility(View.VISIBLE);
                middleActionButton.setImageResource(R.drawable.btn_wolf_skip);
                break;
            case 3:
                middleActionButton.setVisibility(View.VISIBLE);
                middleActionButton.setImageResource(R.drawable.werewolf_action_contest);
                break;
            case 4:
                middleActionButton.setVisibility(View.VISIBLE);
                middleActionButton.setImageResource(R.drawable.werewolf_action_destroy);
                break;
            default:
                middleActionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Opens or closes the auditor popup by running the count text's own click handler.
     */
    void triggerAuditorClick() {
        auditorCountText.performClick();
    }

    /**
     * When playerId is the user, the ready button is shown unless the seat is 0. If isPolice is
     * true for the user, the button is a start button that takes clicks only while isLocked()
     * holds. Otherwise it switches between ready and cancel by the user's ready flag. An update
     * for another player only refreshes the start button when the user is police. If the member is
     * not found, the button is hidden.
     */
    void updateReadyButton(GameController game, int playerId) {
        if (game == null) return;
        BaseRole playerRole = game.getMember(playerId);
        int selfId = MasterManager.getMasterId();

        if (playerRole != null) {
            seatManager.setRole(playerRole, playerRole.getSeat());
            if (playerId == selfId) {
                if (playerRole.getSeat() == 0) {
                    readyStartButton.setVisibility(View.INVISIBLE);
                } else {
                    readyStartButton.setVisibility(View.VISIBLE);
                }
                if (game.isPolice(playerId)) {
                    if (game.isLocked()) {
                        readyStartButton.setClickable(true);
                        readyStartButton.setImageResource(R.drawable.btn_wolf_start);
                    } else {
                        readyStartButton.setClickable(false);
                        readyStartButton.setImageResource(R.drawable.btn_wolf_start_no);
                    }
                } else {
                    readyStartButton.setClickable(true);
                    if (game.getSelfMember().isReady()) {
                        readyStartButton.setImageResource(R.drawable.btn_wolf_cancel);
                    } else {
                        readyStartButton.setImageResource(R.drawable.btn_wolf_ready);
                    }
                }
            } else {
                if (game.isPolice(selfId)) {
                    if (game.isLocked()) {
                        readyStartButton.setClickable(true);
                        readyStartButton.setImageResource(R.drawable.btn_wolf_start);
                    } else {
                        readyStartButton.setClickable(false);
                        readyStartButton.setImageResource(R.drawable.btn_wolf_start_no);
                    }
                }
            }
        } else {
            readyStartButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    RelativeLayout getFootGaming() {
        return footGamingLayout;
    }

    /**
     * Levels are read for role keys 1 to 6 with 0 as the default, and are passed to the format
     * string in the order 1, 2, 4, 3, 5, 6. A game with no role labels leaves the tip unchanged.
     */
    void updateRoleInfo(GameController game) {
        if (game == null) return;
        SparseArray<RoleLabel> roleLabels = game.getMemberActions();
        if (roleLabels.size() <= 0) {
            return;
        }
        String tip = String.format(getAppContext().getString(R.string.roles_info),
                roleLabels.get(1, new RoleLabel(1, 0)).getLevel(),
                roleLabels.get(2, new RoleLabel(2, 0)).getLevel(),
                roleLabels.get(4, new RoleLabel(4, 0)).getLevel(),
                roleLabels.get(3, new RoleLabel(3, 0)).getLevel(),
                roleLabels.get(5, new RoleLabel(5, 0)).getLevel(),
                roleLabels.get(6, new RoleLabel(6, 0)).getLevel());

        // Removes every "0" followed by a run of CJK ideographs (U+4E00 to U+9FA5), along with a
        // leading slash if present. Roles with a count of 0 therefore drop out of the tip.
        tip = tip.replaceAll("/?0[\u4e00-\u9fa5]+", "");

        TextView textView = (TextView) findView(R.id.tv_role_tip);
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(tip);
        }
        // The game-type label follows isAllowVote(): kill-all when true, kill-side when false.
        if (game.isAllowVote()) {
            ((TextView) findView(R.id.tv_game_type)).setText(R.string.werewolf_game_type_kill_all);
        } else {
            ((TextView) findView(R.id.tv_game_type)).setText(R.string.werewolf_game_type_kill_side);
        }
    }

    RelativeLayout getFootReady() {
        return footReadyLayout;
    }

    /**
     * The lock icon goes at the end of the exit text only while locked. A toast is shown only when
     * notify is set, so silent refreshes can redraw the icon without a message.
     */
    void updateExitButton(boolean lock, boolean notify) {
        TextView exitButton = (TextView) findView(R.id.tv_werewolf_exit);
        if (lock) {
            exitButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.werewolf_ic_room_exit, 0, R.drawable.werewolf_ic_room_lock, 0);
        } else {
            exitButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.werewolf_ic_room_exit, 0, 0, 0);
        }
        if (notify) {
            if (lock) {
                ToastUtil.showToast(R.string.werewolf_room_locked);
            } else {
                ToastUtil.showToast(R.string.werewolf_room_unlock);
            }
        }
    }

    EditText getInputEdit() {
        return inputEdit;
    }

    AdvancedRecyclerView getMessageList() {
        return messageList;
    }

    /**
     * The cast expects the app context to be the Activity. The keyboard is closed before the
     * bottom bar is hidden.
     */
    void setBottomHidden(boolean hidden) {
        if (hidden) {
            ActivityHelper.hideSoftInput((Activity) getAppContext());
        }
        findView(R.id.werewolf_bottom).setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Undoes showOverlay in full: drops the tagged view and all children, hides the container,
     * removes its tap listener and cancels any auto-hide timer.
     */
    void hideOverlay() {
        containerLayout.setTag(null);
        containerLayout.removeAllViews();
        containerLayout.setVisibility(View.GONE);
        containerLayout.setOnClickListener(null);
        if (overlayTimer != null) {
            overlayTimer.cancel();
        }
    }

    /**
     * Must run before any chat flush, message change or keyboard resize, since those read
     * chatAdapter. Reaching the bottom clears the unread banner and counter.
     */
    void initChatAdapter() {
        chatAdapter = new WerewolfMessageAdapter();
        chatAdapter.setMessageMarker(this);
        chatAdapter.setBottomListener(new WerewolfMessageAdapter.BottomReachedListener() {
            @Override
            public void onBottomReached() {
                newMessageCount = 0;
                newMessageText.setVisibility(View.GONE);
            }
        });
        messageList.setAdapter(chatAdapter);
        timeAlert.setVisibility(View.GONE);
    }

    /**
     * The role card is hidden at seat 0. Its name and icon come from the user's role type. Tapping
     * the icon shows that role's result image, chosen with isAllowVote(), as an overlay that
     * closes on tap.
     */
    void updateMemberType(final GameController game) {
        if (game.getSelfMember().getSeat() == 0) {
            findView(R.id.ll_role_info).setVisibility(View.GONE);
        } else {
            findView(R.id.ll_role_info).setVisibility(View.VISIBLE);
        }
        ((TextView) findView(R.id.text_wolf_member_type)).setText(RoleResources.roleNameRes(game.getSelfMember().getRoleType()));
        View roleIcon = findView(R.id.img_wolf_member_type);
        roleIcon.setBackgroundResource(RoleResources.roleAvatarRes(game.getSelfMember().getRoleType()));
        roleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView = new ImageView(getAppContext());
                imageView.setImageResource(RoleResources.contestResultRes(game.getSelfMember().getRoleType(), game.isAllowVote()));
                showOverlay(imageView, null, true, true, 0);
            }
        });
    }

    boolean isKeyboardShown() {
        return keyboardShown;
    }

    /**
     * Builds the same placeholder as updatePlayerSeat when the id is not a member, then has the
     * seat manager move the role from homeSeat to slot.
     */
    void updateSeatWithSlot(GameController game, int id, int homeSeat, int slot) {
        BaseRole role = game.getMember(id);
        if (role == null) {
            role = new EmptyRole(slot);
            PlayerState user = new PlayerState(id);
            role.setWerewolfUser(user);
            user.setUserId(id);
            if (id == MasterManager.getMasterId()) {
                role.getWerewolfUser().setDefaultName(MasterManager.getMasterName());
            }
        }
        seatManager.moveRole(role, homeSeat, slot);
    }

    /**
     * Each message goes through the debounce, so the whole list ends up in one flush 200 ms after
     * the last add.
     */
    void addChatMessages(List<Message2> chatMessages) {
        for (Message2 message : chatMessages) {
            addPendingMessage(message);
        }
    }

    /**
     * Relies on a current game being present, since onGameChanged reads its stage right away.
     */
    void refreshPanel() {
        onGameChanged(getGame());
    }

    void updateCandidates(GameController game, List<Integer> candidateIds) {
        updateSeatMarks(game, candidateIds);
    }

    void showCandidateRoles(int surplus, List<RoleDefinition> candidates) {
        showContestRoles(surplus, candidates);
    }

    void showRevealedRoles(int phase, List<IntPair> revealed) {
        showDeathCards(phase, revealed);
    }

    void showGameStart() {
        showGameDay(getGame());
    }

    void updateRoleCard(GameController game) {
        updateRoleInfo(game);
    }

    void refreshVoteState(GameController game) {
        updateFootReady(game);
        seatManager.refreshAllRoles();
    }

    /**
     * The only setup step after construction; it creates the chat adapter, which the chat and
     * resize paths need.
     */
    void prepareViews() {
        initChatAdapter();
    }
}
