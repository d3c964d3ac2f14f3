/*
 * Runs the master and apprentice invitation screen: a rolling banner of top masters, a recruit
 * button, a rank entry with avatars, a grid of apprentice slots and a shard count. onInitData
 * resets shared MasterDataManager and RankLoaderCache state, starts loads and draws each section
 * from whatever data is cached at that moment. Later, messages registered in onCreate reach
 * handleMessage, and each one redraws only the section it concerns. The label that
 * updateRecruitButton sets is the state onRecruitClick reads to pick an action, and a SoundPool
 * built before the views plays a coin sound that onDestroy stops.
 */
package invitation.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.accompany.AccompanySlot;
import app.accompany.SlotImpl;
import app.accompany.model.RankEntry;
import app.accompany.model.SlotUser;
import app.exchange.ExchangeHelper;
import app.invitation.InvitationManager;
import app.invitation.InvitationRankLoader;
import app.invitation.MasterDataManager;
import app.invitation.RankLoaderCache;
import app.share.ShareParams;

import call.control.CallManager;
import call.matchgame.manager.MatchGameManager;
import call.singlematch.manager.SingleMatchManager;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.withu.model.AccompanyInfo;

import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.util.UserCardManager;
import common.widget.TimerText;
import common.widget.dialog.AlertDialog2;

import app.AppState;

import home.widget.RenlaliaRankFlipper;

import invitation.adapter.InvitationGridAdapter;
import invitation.ui.widget.InputCodeDialog;

import java.util.HashMap;
import java.util.List;

import message.ChatUI;

import moment.widget.MomentViewerLayout;

import app.request.InviteRequests;
import app.request.MessageRequests;

import task.manage.TaskHelper;
import task.manage.TaskManager2;
import task.model2.RookieNotifyState;
import task.model2.RookieProgress;

import werewolf.judge.WerewolfManager;

/**
 * @description：邀请界面
 */
public class InvitationUI extends BaseActivity2 implements View.OnClickListener {
    private RenlaliaRankFlipper hornFlipper;
    private View hornRoot;
    private TextView recruitButton;
    private TimerText countdownTimer;

    private TextView recruitContent;
    private TextView inviteFriendsButton;
    private View rankRoot;
    private MomentViewerLayout rankTopAvatar;
    private View apprenticeStoreRoot;
    private LinearLayout myApprenticeTitle;
    private TextView inviteCodeButton;
    private GridView gridView;
    private TextView shardCountText;
    /**
     * Id returned by SoundPool.load in onPreInitView; loading finishes asynchronously, so a play
     * request that comes very early may stay silent.
     */
    private int soundId;
    private SoundPool soundPool;

    private InvitationGridAdapter gridAdapter;
    private InvitationRankLoader rankSource;

    /**
     * Ids handed to registerMessages in onCreate; each one has its own case in handleMessage, so a
     * new case there needs its id added here too. The array is static, so all instances share it.
     */
    private static int[] messageIds = new int[]{
            40030017, 40060011, 40090003, 40140047, 40140048, 40140050,
            40400001, 40400002, 40400003, 40400004, 40400005, 40400008, 40400009
    };
    /**
     * User id of the last rookie progress entry, recorded by updateRecruitButton and sent by
     * onRecruitClick when the give-up label shows; a value of zero stops that request.
     */
    private int pendingTaskId;

    public static void startActivity(Context context) {
        Intent activity = new Intent(context, InvitationUI.class);
        context.startActivity(activity);
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();

        // SoundPool.Builder exists only from Lollipop on; older systems use the constructor with
        // the same single stream on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                    .build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        // Loaded before the views and before any message can ask for playback, so the id is set by
        // the time playSoundIfAllowed runs.
        soundId = soundPool.load(getContext(), R.raw.task_receive_coin, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Messages with these ids are the ones handleMessage switches on.
        registerMessages(messageIds);
        setContentView(R.layout.ui_invitation);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // The right header text opens the strategy page through onHeaderRightButtonClick, the same
        // target as the apprentice title.
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getTitleText().setText(R.string.invitation_title);
        getHeader().getRightText().setText(R.string.invitation_help);
        hornFlipper = findViewById(R.id.invitation_horn_flipper);
        hornRoot = findViewById(R.id.invitation_horn_root);
        recruitButton = findViewById(R.id.invitation_to_recruit_apprentice);
        countdownTimer = findViewById(R.id.countdownTimer);
        recruitContent = findViewById(R.id.invitation_to_recruit_apprentice_content);
        inviteFriendsButton = findViewById(R.id.invitation_invite_friends);
        rankRoot = findViewById(R.id.invitation_rank_root);
        rankTopAvatar = findViewById(R.id.invitation_rank_top_avatar);
        apprenticeStoreRoot = findViewById(R.id.cl_master_apprentice_store);
        myApprenticeTitle = findViewById(R.id.my_apprentice_title);
        inviteCodeButton = findViewById(R.id.invitation_invite_code);
        gridView = findViewById(R.id.invitation_grid);
        shardCountText = findViewById(R.id.tv_retain_shard_count);
        // Every clickable view here routes to onClick, which tells them apart by id.
        findViewById(R.id.apprentice_title_content).setOnClickListener(this);
        recruitButton.setOnClickListener(this);
        inviteFriendsButton.setOnClickListener(this);
        rankRoot.setOnClickListener(this);
        apprenticeStoreRoot.setOnClickListener(this);
        inviteCodeButton.setOnClickListener(this);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invitation_rank_root:
                InvitationRankUI.startActivity(this);
                break;
            case R.id.invitation_to_recruit_apprentice:
                onRecruitClick();
                break;
            case R.id.invitation_invite_friends:
                // The numeric share arguments and the from code 4 are passed to InvitationMainUI
                // as they stand.
                HashMap<String, Object> params = ShareParams.buildShareParams(2, 1, 0, 1, "");
                Intent intent = new Intent(InvitationUI.this, InvitationMainUI.class);
                intent.putExtra("params", params);
                intent.putExtra("from", 4);
                InvitationUI.this.startActivity(intent);
                break;
            case R.id.invitation_invite_code:
                // Uses the same check that sets the button's visibility in
                // updateInviteCodeVisibility.
                if (isInviteCodeAvailable()) {
                    showInviteCodeDialog();
                }
                break;
            case R.id.apprentice_title_content:
                MasterDataManager.openMasterStrategy(getContext());
                break;
            case R.id.cl_master_apprentice_store:
                ApprenticeShopUI.start(this);
                break;
        }
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        MasterDataManager.openMasterStrategy(getContext());
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Order matters: the cached protocol, task and loader state is cleared before new loads
        // start, and the adapter exists before refreshGrid fills it.
        showRecruitTips();
        MasterDataManager.clearProtocolCache();
        MasterDataManager.clearTasks();
        RankLoaderCache.resetLoaders();
        MasterDataManager.loadTopMasters();
        TaskManager2.pauseTasks();
        gridAdapter = new InvitationGridAdapter(this);
        gridView.setAdapter(gridAdapter);

        // Loader 1 is fetched after resetLoaders; the avatars it feeds are drawn only when message
        // 40400008 arrives with arg1 equal to 1.
        rankSource = RankLoaderCache.getLoader(1);
        if (rankSource != null) {
            rankSource.loadData(true, true);
        }

        // These draw from data cached right now; each one is drawn again when its matching message
        // arrives.
        refreshHornFlipper();
        updateRecruitButton();
        refreshGrid();
        updateShardCount();
        // Observed with this activity as lifecycle owner, so each non-null notify state posted
        // while the screen is active redraws the recruit button.
        TaskHelper.createViewModel(this).getNotifyState().observe(this, rookieNotifyState -> {
            if (rookieNotifyState != null) {
                updateRecruitButton();
            }
        });
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Every path returns false, including the early return for result code 0.
        switch (msg.what) {
            case 40030017:
                // Updates the slot's accompany value in the shared task manager, then redraws the
                // grid cell whose slot id equals arg1; nothing happens while no task manager
                // exists.
                if (MasterDataManager.getTaskManager() != null) {
                    AccompanyInfo info = (AccompanyInfo) msg.obj;
                    MasterDataManager.getTaskManager().updateSlot(info.getUserId(), info.getAccompanyValue());
                    refreshGridItem(msg.arg1);
                }
                break;
            case 40060011:
                // Only arg1 equal to 0 redraws the cell of the friend carried in obj.
                if (msg.arg1 == 0) {
                    try {
                        refreshGridItem(((Friend) msg.obj).getUserId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 40090003:
                updateShardCount();
                break;
            case 40140047:
                updateRecruitButton();
                updateInviteCodeVisibility();
                break;
            case 40140048:
                TaskManager2.pauseTasks();
                break;
            case 40140050:
                // arg1 is a result code: 1020049 opens a confirm dialog whose yes button sends
                // task request 1, 0 does nothing, and any other code pauses tasks and shows a
                // toast picked by code, where 1020050 picks a tip by whether the gender type is 1.
                if (msg.arg1 == 1020049) {
                    UserCardManager.getMasterCard().getGenderType();
                    AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                    builder.setIcon(R.drawable.icon_grab_apprentice_tips);
                    builder.setTitleRes(R.string.title_male_grab_apprentice_tips);
                    builder.setMessageRes(R.string.content_grab_apprentice_tip);
                    builder.setPositiveButtonRes(R.string.common_yes, (v, moreThanHalfClick) -> TaskHelper.INSTANCE.sendTaskRequest(1));
                    builder.setNegativeButtonRes(R.string.common_no, null);
                    // Shown on the top activity under a fixed tag, not necessarily on this screen.
                    builder.build(false).showSafely(AppState.getTopActivity(), "alert_grab_apprentice");
                } else if (msg.arg1 == 0) {
                    return false;
                } else {
                    TaskManager2.pauseTasks();

                    if (msg.arg1 == 1020034) {
                        ToastUtil.show(getString(R.string.invitation_fail_already_done));
                    } else if (msg.arg1 == 1020050) {
                        int type = UserCardManager.getMasterCard().getGenderType();
                        ToastUtil.show(TaskManager2.getNoDataTip(type == 1));
                    } else {
                        ToastUtil.show(getString(R.string.invitation_fail));
                    }
                }
                break;
            case 40400001:
                refreshGridItem(msg.arg1);
                break;
            case 40400002:
                refreshGrid();
                updateInviteCodeVisibility();
                break;
            case 40400003:
                // The cell is redrawn only for a non-zero arg1, but the coin sound is attempted in
                // every case.
                if (msg.arg1 != 0) {
                    refreshGridItem(msg.arg1);
                }
                playSoundIfAllowed();
                break;
            case 40400004:
                updateInviteCodeVisibility();
                break;
            case 40400005:
                refreshGrid();
                break;
            case 40400008:
                // The rank avatars are only redrawn when arg1 is 1.
                if (msg.arg1 == 1) {
                    updateRankAvatars();
                }
                break;
            case 40400009:
                refreshHornFlipper();
                break;
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sound pool is released and nulled so a message arriving afterwards skips playback in
        // playSoundIfAllowed.
        hornFlipper.stopRolling();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetworkHelper.showNetworkUnavailableIfNeed(getContext());
    }

    private void showRecruitTips() {
        String content = AppState.getApplication().getString(R.string.invitation_to_recruit_apprentice_tips);
        recruitContent.setText(content);
    }

    private void refreshHornFlipper() {
        List<SlotUser> users = MasterDataManager.getTopMasters();
        hornFlipper.removeAllViews();
        // One TextView per top master; a seat index other than 0 or 1 leaves info empty and adds
        // no view.
        for (SlotUser user : users) {
            TextView textView;
            String nickName = user.getNickname();
            int greenStartIndex2 = 0;
            int greenEndIndex2 = 0;
            int greenStartIndex = 0;
            int greenEndIndex = 0;
            int end = 0;
            String info = "";
            // Seat 1: the nickname is taken to open the text and the last four characters are
            // highlighted, e.g. length 18 gives end 14 and spans [0, nickname length) and [14,
            // 18).
            if (user.getSeatIndex() == 1) {
                info = getString(R.string.invitation_horn_invite, nickName);
                end = info.length() - 4;
            } else if (user.getSeatIndex() == 0) {
                info = getString(R.string.invitation_horn_recruit_apprentice, nickName);
                greenEndIndex = info.length() - 4;
                greenStartIndex2 = greenEndIndex - 1;
                greenEndIndex2 = info.length() - 2;
                greenStartIndex = greenStartIndex2 - 4;
            }

            if (!TextUtils.isEmpty(info)) {
                textView = new TextView(this);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(getResources().getColor(R.color.title));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(info);
                int highHightColor = getResources().getColor(R.color.primary_color);
                if (user.getSeatIndex() == 1) {
                    spannableBuilder.setSpan(new ForegroundColorSpan(highHightColor), 0, nickName.length(), 0);
                    spannableBuilder.setSpan(new ForegroundColorSpan(highHightColor), end, info.length(), 0);
                } else if (user.getSeatIndex() == 0) {
                    spannableBuilder.setSpan(new ForegroundColorSpan(highHightColor), 0, nickName.length(), 0);
                    spannableBuilder.setSpan(new ForegroundColorSpan(highHightColor), greenStartIndex, greenStartIndex2, 0);
                    spannableBuilder.setSpan(new ForegroundColorSpan(highHightColor), greenEndIndex, greenEndIndex2, 0);
                }
                textView.setText(spannableBuilder);
                hornFlipper.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        // Visibility follows the size of the user list, not the number of views added.
        if (users.size() > 0) {
            hornRoot.setVisibility(View.VISIBLE);
            hornFlipper.startRolling();
        } else {
            hornFlipper.stopRolling();
            hornRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the user ids of all rank entries in order into the avatar layout; a null or empty
     * list keeps the avatars already shown.
     */
    private void updateRankAvatars() {
        if (rankSource != null) {
            List<RankEntry> ranks = rankSource.getRanks();
            if (ranks != null && ranks.size() > 0) {
                int[] uids = new int[ranks.size()];
                for (int i = 0; i < uids.length; i++) {
                    uids[i] = ranks.get(i).getUserId();
                }
                rankTopAvatar.setData(uids);
            }
        }
    }

    private void updateShardCount() {
        shardCountText.setText(getString(R.string.apprentice_shop_retain_shard_count, ExchangeHelper.getShardCount()));
    }

    /**
     * Redraws one visible cell in place instead of calling notifyDataSetChanged: it scans the
     * first to last visible positions for a SlotImpl whose slot id equals uid, then calls getView
     * with the matching child so the adapter rebinds it. The child index is the position minus the
     * first visible one, e.g. position 7 with first visible 4 is child 3. A slot that is off
     * screen is skipped and gets bound when it scrolls in.
     */
    private void refreshGridItem(int uid) {
        if (gridView == null) return;

        int start = gridView.getFirstVisiblePosition();
        int end = gridView.getLastVisiblePosition();
        for (int i = start; i <= end; i++) {
            if (gridView.getItemAtPosition(i) instanceof SlotImpl) {
                if (uid == ((SlotImpl) gridView.getItemAtPosition(i)).getInfo().getSlotId()) {
                    View view = gridView.getChildAt(i - start);
                    gridAdapter.getView(i, view, gridView);
                    return;
                }
            }
        }
    }

    /**
     * Replaces the adapter items with every slot from the task manager, or hides the grid when
     * there are none; the title is refreshed afterwards because it also depends on hasGridItems.
     */
    private void refreshGrid() {
        if (hasGridItems()) {
            gridView.setVisibility(View.VISIBLE);
            gridAdapter.setItems(MasterDataManager.getTaskManager().getAllSlots());
            gridAdapter.notifyDataSetChanged();
        } else {
            gridView.setVisibility(View.GONE);
        }
        updateMyApprenticeVisibility();
    }

    /**
     * True only when a task manager exists and returns at least one slot; a null manager or null
     * list counts as empty.
     */
    private boolean hasGridItems() {
        if (MasterDataManager.getTaskManager() != null) {
            List<AccompanySlot> slots = MasterDataManager.getTaskManager().getAllSlots();
            if (slots != null && slots.size() > 0) {
                return true;
            }
        }
        return false;
    }

    private void playSoundIfAllowed() {
        // The coin sound plays only when the user is not in a chat room, an active call, single
        // matching, a match-game voice session or a running werewolf game.
        boolean canPlay = !ChatRoomManager2.isInRoom()
                && !CallManager.isCallActive2()
                && !SingleMatchManager.isMatching()
                && !MatchGameManager.isVoiceActive()
                && !WerewolfManager.isGameRunning();
        if (canPlay && soundPool != null) {
            // Full volume on both channels, priority 1, no loop, normal rate.
            soundPool.play(soundId, 1f, 1f, 1, 0, 1.0f);
        }
    }

    private boolean isInviteCodeAvailable() {
        return false;
    }

    /**
     * InvitationManager checks the submitted code. On success the invite list is reloaded and
     * tasks are paused; a timeout, an empty code or an error each show a toast, and the error
     * toast uses the string id passed back by the callback.
     */
    private void showInviteCodeDialog() {
        InputCodeDialog dialog = new InputCodeDialog(InvitationUI.this);
        dialog.setSubmitListener(new InputCodeDialog.CodeSubmitListener() {
            @Override
            public void onCodeSubmit(String code) {
                InvitationManager.requestInvitationCheck(code, new InvitationManager.InvitationCallback() {
                    @Override
                    public void onSuccess() {
                        InviteRequests.getInviteList();
                        TaskManager2.pauseTasks();
                    }

                    @Override
                    public void onTimeout() {
                        showToast(getString(R.string.invitation_code_time_out));
                    }

                    @Override
                    public void onEmpty() {
                        showToast(getString(R.string.invitation_please_input_code));
                    }

                    @Override
                    public void onError(int rc, int resId) {
                        showToast(getString(resId));
                    }
                }, true, true);
            }
        });
        dialog.show();
    }

    /**
     * The apprentice title is refreshed as well, since its visibility also depends on the invite
     * code check.
     */
    private void updateInviteCodeVisibility() {
        if (isInviteCodeAvailable()) {
            inviteCodeButton.setVisibility(View.VISIBLE);
        } else {
            inviteCodeButton.setVisibility(View.GONE);
        }
        updateMyApprenticeVisibility();
    }

    /**
     * The title shows when either the invite code entry or at least one grid slot is present.
     */
    private void updateMyApprenticeVisibility() {
        if (isInviteCodeAvailable() || hasGridItems()) {
            myApprenticeTitle.setVisibility(View.VISIBLE);
        } else {
            myApprenticeTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the timer counting up to target with text as its prefix; the order and format values
     * are passed as they stand. updateRecruitButton stops and hides the timer before each redraw,
     * so every call restarts it with the latest remaining duration.
     */
    private void startCountdown(int target, String text) {
        countdownTimer.setVisibility(View.VISIBLE);
        countdownTimer.setOrder(0);
        countdownTimer.setFormat(3);
        countdownTimer.setAffixes(text, "");
        countdownTimer.setMaxDuration(target);
        //倒计时结束时清除通知状态
        countdownTimer.setOnReachMax(view -> TaskHelper.INSTANCE.clearNotify());
        countdownTimer.restart();
    }

    /**
     * Picks the action by comparing the button's current text with the strings updateRecruitButton
     * sets. The default label starts task action 21, the give-up label sends giveUpRookie for a
     * non-zero pendingTaskId, the doing label opens a chat with the last progress entry's user,
     * and the waiting label sends task request 0. Any other text does nothing.
     */
    private void onRecruitClick() {
        String action = recruitButton.getText().toString();
        if (action.equals(getString(R.string.invitation_to_recruit_apprentice))) {
            TaskManager2.handleTaskAction(21, this);
        } else if (action.equals(getString(R.string.invitation_give_up_task_high_light_tips)) && pendingTaskId != 0) {
            MessageRequests.giveUpRookie(pendingTaskId);
        } else if (action.equals(getString(R.string.invitation_is_do_apprentice_task))) {
            List<RookieProgress> progress = TaskManager2.getRankings();
            if (progress.size() > 0) {
                RookieProgress last = progress.get(progress.size() - 1);
                ChatUI.startChat(this, last.getUserId(), false);
            }
        } else if (action.equals(getString(R.string.task_take_apprentice_waiting))) {
            TaskHelper.INSTANCE.sendTaskRequest(0);
        }
    }

    private void updateRecruitButton() {
        countdownTimer.stopTimer();
        countdownTimer.setVisibility(View.GONE);
        List<RookieProgress> list = TaskManager2.getRankings();
        int hideCount = 0;
        for (RookieProgress progress : list) {
            // Steps above 254 count as hidden; with three or more hidden entries the default
            // recruit label and background stay.
            if (progress.getStep() > 254) {
                hideCount++;
            }
        }
        int actionResId = R.string.invitation_to_recruit_apprentice;
        int bgResId = R.drawable.bg_apprentice_button_start_shape;
        if (hideCount < 3) {
            // Any entry that is not hidden means a task is in progress, e.g. steps [300, 5] give
            // hideCount 1 and one entry left, so the doing label shows.
            boolean hasDoingTask = list.size() - hideCount >= 1;
            if (hasDoingTask) {
                actionResId = R.string.invitation_is_do_apprentice_task;
                bgResId = R.drawable.bg_apprentice_button_ing_shape;
            } else {
                // With no task in progress, notify state 1 with time left shows the waiting label
                // and starts the countdown from that duration.
                RookieNotifyState notify = TaskHelper.INSTANCE.getNotifyLiveData().getValue();
                if (notify != null && notify.getState() == 1) {
                    int duration = notify.getRemainingDuration();
                    if (duration > 0) {
                        actionResId = R.string.task_take_apprentice_waiting;
                        startCountdown(duration, AppState.getApplication().getString(R.string.task_take_apprentice_waiting_countdown));
                        bgResId = R.drawable.bg_apprentice_button_ing_shape;
                    }
                }
            }
            // The last entry sets pendingTaskId even when it is hidden. For gender type 2 and a
            // step from 2 to 254 the give-up label replaces whatever was chosen above; e.g. step 5
            // overrides the doing label.
            if (list.size() > 0) {
                RookieProgress lastTask = list.get(list.size() - 1);
                int progress = lastTask.getStep();
                pendingTaskId = lastTask.getUserId();
                if (UserCardManager.getMasterCard().getGenderType() == 2
                        && progress > 1 && progress <= 254) {
                    actionResId = R.string.invitation_give_up_task_high_light_tips;
                    bgResId = R.drawable.bg_apprentice_button_ing_shape;
                }
            }
        }
        recruitButton.setText(actionResId);
        recruitButton.setBackgroundResource(bgResId);
    }
}
