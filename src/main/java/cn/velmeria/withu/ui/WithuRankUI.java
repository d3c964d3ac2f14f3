/*
 * Shows an accompany ranking screen for one master user: a top-four avatar layout, a slide-in row
 * of users who dropped out of the top four, and a colored title. The master id comes from the
 * intent and defaults to the signed-in user; onInitData shows the master avatar and, after a
 * one-second delay on a scheduled thread, requests the list, whose result comes back as message
 * 40030020 in handleMessage and is drawn by updateUI. On the signed-in user's own page, updateUI
 * compares the list with today and yesterday ids stored in UserSettings to mark newcomers and work
 * out who left. Two star animations keep rescheduling themselves through delayed handler messages.
 */
package cn.velmeria.withu.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;
import cn.velmeria.withu.manager.WithuRequest;
import cn.velmeria.withu.model.WithuInfo;

import common.config.UserSettings;
import common.ui.FriendUiHelper;
import common.ui.HeaderMode;
import common.ui.BaseActivity2;
import common.util.UserCardManager;

import friend.FriendHomeUI;
import friend.focus.FriendManager;

import image.view.WebImageProxyView;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.device.ScreenUtils;

import profile.functionui.ProfileAccompanyUI;

import app.image.WebImageFacade;

/**
 * 陪伴排行界面
 *
 */
public class WithuRankUI extends BaseActivity2 implements View.OnClickListener {
    /**
     * Intent extra key carrying the master id whose ranking is shown; read back in onPreInitView.
     */
    public static final String MASTER_ID = "master_id";

    private ImageView mStar1;
    private ImageView mStar2;
    /**
     * Set in updateUI from the inflate call; because inflate is given a root, this ends up
     * referring to mRankTop4Frame itself, so rank views are found by searching the frame.
     */
    private RelativeLayout mAccompanyTop4;
    private RelativeLayout mRankTop4Frame;
    private WebImageProxyView mAvatarMaster;
    private WebImageProxyView mAvatarRank1;
    private WebImageProxyView mAvatarRank2;
    private WebImageProxyView mAvatarRank3;
    private WebImageProxyView mAvatarRank4;
    private WebImageProxyView mAvatarLeave1;
    private WebImageProxyView mAvatarLeave2;
    private WebImageProxyView mAvatarLeave3;
    private WebImageProxyView mAvatarLeave4;
    private TextView mTitle;
    private TextView mUserNameRank1;
    private TextView mUserNameRank2;
    private TextView mUserNameRank3;
    private TextView mUserNameRank4;
    private TextView mLeaveText;

    private LinearLayout mAccompanyLeaveAvatar;
    private ImageView mAccompanyLeaveButton;
    private ImageButton mHelpButton;

    private Animation mFlowingStarAnimation1;
    private Animation mFlowingStarAnimation2;

    /**
     * Last list delivered by message 40030020, kept even when the result code or master id means
     * it is not drawn.
     */
    private List<WithuInfo> mList;
    private int mMasterId;
    /**
     * True while a slide animation of the leave row is running; showLeaveMan and hideLeaveMan
     * ignore taps until the animator's end callback clears it.
     */
    private boolean mLeaveButtonLock = false;
    /**
     * Set by updateUI when at least one yesterday id is missing from the current list; both slide
     * methods do nothing while it is false.
     */
    private boolean mHasLeave = false;
    /**
     * Message ids registered in onCreate so handleMessage receives them: the list result, a finish
     * request and the two star animation ticks.
     */
    private int mMsg[] = {40030020, 40030021, 40030024, 40030025};

    /**
     * Opens the ranking of the signed-in user by passing the current master id to the overload
     * below.
     */
    public static void startActivity(Context context) {
        startActivity(context, MasterManager.getMasterId());
    }

    public static void startActivity(Context context, int masterId) {
        Intent intent = new Intent(context, WithuRankUI.class);
        intent.putExtra(MASTER_ID, masterId);
        context.startActivity(intent);
    }

    /**
     * Reads the master id from the intent; with no extra it falls back to the signed-in user, so
     * every own-page check below compares equal.
     */
    @Override
    protected void onPreInitView() {
        mMasterId = getIntent().getIntExtra(MASTER_ID, MasterManager.getMasterId());
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Each case matches one id in mMsg; returning false leaves the message unconsumed for any
        // further handling by the base class.
        switch (msg.what) {
            case 40030020:
                // The waiting dialog is shown in onCreate only when viewing someone else, so it is
                // dismissed only for results whose master id differs from the signed-in user.
                if (msg.arg2 != MasterManager.getMasterId()) {
                    dismissWaitingDialog();
                }
                mList = (List<WithuInfo>) msg.obj;

                // arg1 is the result code and arg2 the master id the request was for; a result for
                // any other master is stored but not drawn, and result code 1020054 only shows a
                // no-permission toast.
                if (msg.arg1 == 0 && msg.arg2 == mMasterId) {
                    updateUI(mList);
                } else if (msg.arg1 == 1020054 && msg.arg2 == mMasterId) {
                    showToast("没有相应权限！");
                }
                break;
            case 40030021:
                finish();
                break;
            // Star ticks call back into the play methods, which post the next tick, forming a
            // repeating loop.
            case 40030024:
                playStarFlowing1();
                break;
            case 40030025:
                playStarFlowing2();
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Rank and leave avatars get this activity as click listener in displayUserAvatar, and
        // each carries its user id as an Integer tag.
        switch (v.getId()) {
            case R.id.accompany_rank_1:
            case R.id.accompany_rank_2:
            case R.id.accompany_rank_3:
            case R.id.accompany_rank_4:
                // A null tag means the slot was never filled with a user, so the tap is ignored.
                if (v.getTag() == null)
                    break;
                // On one's own page a top-four tap opens the accompany profile screen; on someone
                // else's page it opens that user's friend home page instead.
                if (mMasterId == MasterManager.getMasterId()) {
                    ProfileAccompanyUI.start(getContext(), (Integer) v.getTag());
                } else {
                    FriendHomeUI.start(getContext(), (Integer) v.getTag(), 0, 2, WithuRankUI.class.getSimpleName());
                }
                break;
            case R.id.accompany_leave_btn:
                // Toggles the leave row by its visibility, which hideLeaveMan sets to INVISIBLE
                // only after its slide-out finishes.
                if (mAccompanyLeaveAvatar.getVisibility() == View.VISIBLE) {
                    hideLeaveMan();
                } else {
                    showLeaveMan();
                }
                break;
            case R.id.accompany_leave_1:
            case R.id.accompany_leave_2:
            case R.id.accompany_leave_3:
            case R.id.accompany_leave_4:
            case R.id.accompany_rank_master:
                if (v.getTag() == null)
                    break;
                FriendHomeUI.start((Activity) getContext(), (Integer) v.getTag(), 0, 2, WithuRankUI.class.getSimpleName());
                break;
            case R.id.accompany_rank_help_btn:
                WithuRankHelpUI.startActivity(this);
                // Passing zero for both transition resources turns off the window animation into
                // the help screen.
                overridePendingTransition(0, 0);//禁用动画
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before setContentView so the handler ids are in place before any
        // view or data setup.
        registerMessages(mMsg);
        setContentView(R.layout.ui_accompany_rank);
        // Compares mMasterId, which onPreInitView fills from the intent: one's own page opens the
        // welcome screen, while someone else's page shows a loading dialog, but only when a
        // network is connected.
        if (mMasterId == MasterManager.getMasterId()) {
            WithuWelcomeUI.startActivity(this);
        } else if (NetworkHelper.isConnected(getContext())) {
            showWaitingDialog(R.string.common_loading_data);
        }

    }

    @Override
    protected void onInitView() {
        // Sets up the header with an icon and a text title, then the ranking background.
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.profile_accompany);
        findViewById(R.id.accompany_rank).setBackgroundResource(R.drawable.profile_accompany_bg);
        findViewById(R.id.accompany_rank).setBackgroundResource(R.drawable.profile_accompany_bg);

        mStar1 = findViewById(R.id.accompany_star1);
        mStar2 = findViewById(R.id.accompany_star2);

        mHelpButton = findViewById(R.id.accompany_rank_help_btn);
        mHelpButton.setOnClickListener(this);
        // The help button is hidden when viewing someone else's ranking.
        if (mMasterId != MasterManager.getMasterId()) {//看别人的时候
            mHelpButton.setVisibility(View.GONE);
        }

        mTitle = findViewById(R.id.accompany_rank_title);
        mAvatarMaster = findViewById(R.id.accompany_rank_master);
        // The master avatar is only clickable on one's own page; onInitData still tags it with the
        // master id either way.
        if (mMasterId == MasterManager.getMasterId()) {
            mAvatarMaster.setOnClickListener(this);
        }

        mRankTop4Frame = findViewById(R.id.accompany_rank_top4);

        mAccompanyLeaveAvatar = findViewById(R.id.accompany_leave_avatar);
        mAccompanyLeaveButton = findViewById(R.id.accompany_leave_btn);
        mAccompanyLeaveButton.setOnClickListener(this);
        mAvatarLeave1 = findViewById(R.id.accompany_leave_1);
        mAvatarLeave2 = findViewById(R.id.accompany_leave_2);
        mAvatarLeave3 = findViewById(R.id.accompany_leave_3);
        mAvatarLeave4 = findViewById(R.id.accompany_leave_4);
        mLeaveText = findViewById(R.id.accompany_leave_text);
    }

    @Override
    protected void onInitData() {

        // Shows the master avatar and tag before any network data, so the center of the screen is
        // filled even offline.
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(mMasterId, mAvatarMaster);
        mAvatarMaster.setTag(mMasterId);
        if (NetworkHelper.isConnected(getContext())) {
            // The list request runs one second later on a scheduled thread; its reply arrives
            // through handleMessage, not as a return value here.
            Dispatcher.runOnScheduledThread(new Runnable() {
                @Override
                public void run() {
                    //从网络获取数据
                    WithuRequest.queryNewAccompanyList(mMasterId, 4);
                }
            }, 1000, TimeUnit.MILLISECONDS);
        } else {
            // With no network no request is sent, so updateUI never runs and the top four stays
            // empty.
            showToast(getText(R.string.common_network_unavailable));
        }
        // Starting both star animations here begins their self-repeating message loops.
        playStarFlowing1();
        playStarFlowing2();
    }

    private void playStarFlowing1() {
        // Removing any pending tick first keeps a single loop alive when this method is called
        // both from onInitData and from the handler; star 1 repeats every 5000 ms.
        if (getHandler().hasMessages(40030024)) {
            getHandler().removeMessages(40030024);
        }
        getHandler().sendEmptyMessageDelayed(40030024, 5000);
        mFlowingStarAnimation1 = AnimationUtils.loadAnimation(WithuRankUI.this, R.anim.profile_accompany_star_flowing1);
        mStar1.startAnimation(mFlowingStarAnimation1);
    }

    private void playStarFlowing2() {
        if (getHandler().hasMessages(40030025)) {
            getHandler().removeMessages(40030025);
        }
        // Same loop as star 1 with its own message id and a 10000 ms period.
        getHandler().sendEmptyMessageDelayed(40030025, 10000);
        mFlowingStarAnimation2 = AnimationUtils.loadAnimation(WithuRankUI.this, R.anim.profile_accompany_star_flowing2);
        mStar2.startAnimation(mFlowingStarAnimation2);
    }

    private void showLeaveMan() {
        // Needs a non-empty leave list and no running slide; the row is made visible first so it
        // can be seen sliding in from one screen width to the left.
        if (mHasLeave && !mLeaveButtonLock) {
            mLeaveButtonLock = true;
            mAccompanyLeaveAvatar.setVisibility(View.VISIBLE);
            // Example: on a 1080-pixel-wide screen translationX animates from -1080 to 0 over 650
            // ms, and the overshoot interpolator makes it pass 0 slightly and settle back.
            final float[] range = {-ScreenUtils.getScreenWidth(this), 0};
            ObjectAnimator animator = ObjectAnimator.ofFloat(mAccompanyLeaveAvatar, "translationX", range);
            animator.setInterpolator(new OvershootInterpolator());//回弹效果
            animator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mLeaveButtonLock = false;
                }
            });
            animator.setDuration(650);
            animator.start();
        }
    }

    private void hideLeaveMan() {
        if (mHasLeave && !mLeaveButtonLock) {
            mLeaveButtonLock = true;
            // Reverse slide from 0 to minus the screen width; visibility switches to INVISIBLE
            // only at the end so the row stays visible while moving out.
            final float[] range = {0, -ScreenUtils.getScreenWidth(this)};
            ObjectAnimator animator = ObjectAnimator.ofFloat(mAccompanyLeaveAvatar, "translationX", range);
            animator.setDuration(650);
            animator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mAccompanyLeaveAvatar.setVisibility(View.INVISIBLE);
                    mLeaveButtonLock = false;
                }
            });
            animator.start();
        }
    }

    /**
     * Draws the ranking from the list order, treating the first four entries as ranks one to four;
     * an empty list only sets the no-data title and, on one's own page, hides the leave button.
     */
    void updateUI(List<WithuInfo> list) {
        if (list.size() == 0) { //如果没有人，则更新空排行
            mTitle.setText(getTitle(mMasterId, false));
            if (mMasterId == MasterManager.getMasterId()) {
                mAccompanyLeaveButton.setVisibility(View.GONE);
            }
            return;
        } else {
            mTitle.setText(getTitle(mMasterId, true));
        }

        boolean updateYesterdayNow = false;
        // Only on one's own page: a rollover happens when any of the four stored today ids is
        // absent from the new list. A stored 0 counts as absent unless the list holds user id 0,
        // so fewer than four stored ids also trigger it.
        if (mMasterId == MasterManager.getMasterId()) {//如果在自己的界面才判断
            //在这里更新day数据
            for (int i = 0; i < 4; i++) {
                boolean isInList = false;
                for (WithuInfo info : list) {
                    if (info.getUserId() == UserSettings.getProfileAccompanyRankToday(i)) {
                        isInList = true;
                        break;
                    }
                }
                if (!isInList) {
                    updateYesterdayNow = true;
                    break;
                }
            }
        }

        boolean canUpdateAll = false;
        // On rollover the stored today ids become yesterday ids before the new ranks are compared
        // against them.
        if (updateYesterdayNow) {
            canUpdateAll = true;
            for (int i = 0; i < 4; i++) {
                UserSettings.setProfileAccompanyRankYesterday(UserSettings.getProfileAccompanyRankToday(i), i);
            }
        }

        // Example: stored today [5,7,9,0] and list [5,7,11] trigger a rollover, so yesterday
        // becomes [5,7,9,0], todayRank is [5,7,11,0] and todayIsNew is [false,false,true,false].
        // Unused slots stay 0 and are hidden later.
        int[] todayRank = {0, 0, 0, 0};//今天的排行判断
        boolean[] todayIsNew = {false, false, false, false};
        for (int i = 0; i < (list.size() > 4 ? 4 : list.size()); i++) {
            boolean isInList = false;
            todayRank[i] = list.get(i).getUserId();
            for (int j = 0; j < 4; j++) {
                if (list.get(i).getUserId() == UserSettings.getProfileAccompanyRankYesterday(j)) {
                    isInList = true;
                    break;
                }
            }
            if (!isInList) {
                todayIsNew[i] = true;
            }
        }

        // Leavers are nonzero yesterday ids missing from the whole list, not just its first four;
        // in the example above leaveList becomes [0,0,9,0].
        int[] leaveList = {0, 0, 0, 0};//离开的人
        for (int i = 0; i < 4; i++) {
            if (UserSettings.getProfileAccompanyRankYesterday(i) != 0) {
                boolean isNowExist = false;
                for (WithuInfo info : list) {
                    if (UserSettings.getProfileAccompanyRankYesterday(i) == info.getUserId()) {
                        isNowExist = true;
                        break;
                    }
                }
                if (!isNowExist) {
                    leaveList[i] = UserSettings.getProfileAccompanyRankYesterday(i);
                }
            }
        }

        // The new top-four ids are saved as today only on rollover, so between rollovers newcomer
        // marks keep being judged against the same yesterday ids.
        if (updateYesterdayNow) {
            if (canUpdateAll) {
                for (int i = 0; i < 4; i++) {
                    UserSettings.setProfileAccompanyRankToday(todayRank[i], i);
                }
            }
        }
        LayoutInflater inflater = LayoutInflater.from(this);

        // Sums the leaver ids only to test whether any slot is nonzero; in the example num is 9,
        // so the leave row becomes available.
        int num = 0;
        for (int i = 0; i < 4; i++) {
            num += leaveList[i];
        }
        mHasLeave = (num > 0);

        int[] suffix = {0, 1, 2, 3};
        // Seeding Random with the sum of the top-four ids makes the same ranking pick the same
        // layout each time. Math.abs can return a negative number for the minimum int value, which
        // the default case folds into layout 0.
        int seed = todayRank[0] + todayRank[1] + todayRank[2] + todayRank[3];
        suffix[0] = Math.abs(new Random(seed).nextInt()) % 6;//放在范围内

        switch (suffix[0]) {
            default:
            case 0:
                // Inflating with mRankTop4Frame as root attaches the chosen layout to the frame
                // and returns the frame itself.
                mAccompanyTop4 = (RelativeLayout) inflater.inflate(R.layout.view_profile_accompany_top4_0, mRankTop4Frame);
                break;
            case 1:
                mAccompanyTop4 = (RelativeLayout) inflater.inflate(R.layout.view_profile_accompany_top4_1, mRankTop4Frame);
                break;
            case 2:
                mAccompanyTop4 = (RelativeLayout) inflater.inflate(R.layout.view_profile_accompany_top4_2, mRankTop4Frame);
                break;
            case 3:
                mAccompanyTop4 = (RelativeLayout) inflater.inflate(R.layout.view_profile_accompany_top4_3, mRankTop4Frame);
                break;
            case 4:
                mAccompanyTop4 = (RelativeLayout) inflater.inflate(R.layout.view_profile_accompany_top4_4, mRankTop4Frame);
                break;
            case 5:
                mAccompanyTop4 = (RelativeLayout) inflater.inflate(R.layout.view_profile_accompany_top4_5, mRankTop4Frame);
                break;
        }

        mAvatarRank1 = mAccompanyTop4.findViewById(R.id.accompany_rank_1);
        mUserNameRank1 = mAccompanyTop4.findViewById(R.id.accompany_rank_1_user_name);

        // The rank slots pass needTag true so they always get a ring background, the larger
        // highlighted one for newcomers on one's own page.
        displayUserAvatar(mAvatarRank1, todayRank[0], todayIsNew[0], true);
        displayUserName(mUserNameRank1, todayRank[0]);

        mAvatarRank2 = mAccompanyTop4.findViewById(R.id.accompany_rank_2);
        mUserNameRank2 = mAccompanyTop4.findViewById(R.id.accompany_rank_2_user_name);
        displayUserAvatar(mAvatarRank2, todayRank[1], todayIsNew[1], true);
        displayUserName(mUserNameRank2, todayRank[1]);

        mAvatarRank3 = mAccompanyTop4.findViewById(R.id.accompany_rank_3);
        mUserNameRank3 = mAccompanyTop4.findViewById(R.id.accompany_rank_3_user_name);
        displayUserAvatar(mAvatarRank3, todayRank[2], todayIsNew[2], true);
        displayUserName(mUserNameRank3, todayRank[2]);

        mAvatarRank4 = mAccompanyTop4.findViewById(R.id.accompany_rank_4);
        mUserNameRank4 = mAccompanyTop4.findViewById(R.id.accompany_rank_4_user_name);
        displayUserAvatar(mAvatarRank4, todayRank[3], todayIsNew[3], true);
        displayUserName(mUserNameRank4, todayRank[3]);

        // Leave avatars are filled only on one's own page and only when someone left; passing
        // false for both flags keeps their background untouched, and zero slots are hidden.
        if (mMasterId == MasterManager.getMasterId()) {
            if (mHasLeave) {
                mAccompanyLeaveButton.setVisibility(View.VISIBLE);
                displayUserAvatar(mAvatarLeave1, leaveList[0], false, false);
                displayUserAvatar(mAvatarLeave2, leaveList[1], false, false);
                displayUserAvatar(mAvatarLeave3, leaveList[2], false, false);
                displayUserAvatar(mAvatarLeave4, leaveList[3], false, false);

            }
        }
    }

    private void displayUserName(final TextView textView, int userId) {
        // A zero id leaves the text view as the layout defines it; a friend remark is shown right
        // away, otherwise the name arrives later through the user card callback.
        if (userId == 0) return;
        textView.setVisibility(View.VISIBLE);
        String remark = FriendManager.getFriendName(userId);
        if (!TextUtils.isEmpty(remark)) {
            textView.setText(ParseIOSEmoji.getContainFaceString(getContext(), remark, ParseIOSEmoji.EmojiType.SMALL));
        } else {
            FriendUiHelper.queryUserCard(userId, new UserInfoCallback() {
                @Override
                public void onQueryUserInfo(UserCard card, UserHonor honor) {
                    // A null card leaves the text view without a name.
                    if (card == null)
                        return;
                    textView.setText(ParseIOSEmoji.getContainFaceString(getContext(), card.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
                }
            }, 2);
        }
    }

    private void displayUserAvatar(WebImageProxyView userAvatar, int userId, boolean needUpdate, boolean needTag) {
        // A nonzero id makes the avatar visible, clickable and tagged with the id that onClick
        // reads; a zero id hides the view instead.
        if (userId != 0) {
            userAvatar.setVisibility(View.VISIBLE);
            userAvatar.setOnClickListener(this);
            // Newcomers on one's own page get the highlighted ring with 6.66 dp padding, or 5.6 dp
            // in the fourth rank slot; other rank slots get the plain ring with 2 dp padding.
            if (needUpdate && mMasterId == MasterManager.getMasterId()) {//刷新的设置大些
                if (userAvatar.getId() != R.id.accompany_rank_4) {
                    userAvatar.setBackgroundResource(R.drawable.profile_accompany_rank_avatar_bg_new);
                    userAvatar.setPadding(ViewHelper.dp2px(this, 6.66f),
                            ViewHelper.dp2px(this, 6.66f),
                            ViewHelper.dp2px(this, 6.66f),
                            ViewHelper.dp2px(this, 6.66f));
                } else {
                    userAvatar.setBackgroundResource(R.drawable.profile_accompany_rank_avatar_bg_new);
                    userAvatar.setPadding(ViewHelper.dp2px(this, 5.6f),
                            ViewHelper.dp2px(this, 5.6f),
                            ViewHelper.dp2px(this, 5.6f),
                            ViewHelper.dp2px(this, 5.6f));
                }
            } else if (needTag) {
                userAvatar.setBackgroundResource(R.drawable.profile_accompany_rank_avatar_bg);
                userAvatar.setPadding(ViewHelper.dp2px(this, 2f),
                        ViewHelper.dp2px(this, 2f),
                        ViewHelper.dp2px(this, 2f),
                        ViewHelper.dp2px(this, 2f));
            }
            //加载头像
            WebImageFacade.getEmptyDisplayCompanion().displaySizedAvatar(userId, userAvatar, "xxs");
            userAvatar.setTag(userId);
        } else {
            userAvatar.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the title from string resources and colors the segment named
     * profile_accompany_rank_title_no1 gold; its range starts at the summed length of the pieces
     * before it, for example pieces of length 1 and 3 followed by one of length 2 color characters
     * 4 to 6.
     */
    private SpannableString getTitle(int masterId, boolean hasRank) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (masterId == MasterManager.getMasterId()) {
            if (hasRank) {
                String title1 = getString(R.string.profile_accompany_rank_title_me);
                String title2 = getString(R.string.profile_accompany_rank_title_main);
                String title3 = getString(R.string.profile_accompany_rank_title_no1);
                String title4 = getString(R.string.profile_accompany_rank_exclamation);
                builder.append(title1).append(title2).append(title3).append(title4);
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sign_in_gold)), (title1.length() + title2.length()), (title1.length() + title2.length() + title3.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                String title1 = getString(R.string.profile_accompany_rank_title_you);
                String title2 = getString(R.string.profile_accompany_rank_no_data_title_main);
                String title3 = getString(R.string.profile_accompany_rank_title_no1);
                String title4 = getString(R.string.profile_accompany_rank_no_data_title_o);
                String title5 = getString(R.string.profile_accompany_rank_exclamation);
                builder.append(title1).append(title2).append(title3).append(title4).append(title5);
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sign_in_gold)), (title1.length() + title2.length()), (title1.length() + title2.length() + title3.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            if (hasRank) {
                // On someone else's ranking the name comes from the friend remark, or from the
                // cached user card when there is none, and is converted for emoji display.
                String title1 = FriendManager.getFriendName(masterId);
                SpannableStringBuilder nameBuilder;
                if (!TextUtils.isEmpty(title1)) {
                    nameBuilder = ParseIOSEmoji.getContainFaceString(getContext(), title1, ParseIOSEmoji.EmojiType.SMALL);
                } else {
                    UserCard card = UserCardManager.getOrCreateCard(masterId);
                    nameBuilder = ParseIOSEmoji.getContainFaceString(getContext(), card.getUserName(), ParseIOSEmoji.EmojiType.SMALL);
                }
                String title2 = getString(R.string.profile_accompany_rank_title_main);
                String title3 = getString(R.string.profile_accompany_rank_title_no1);
                String title4 = getString(R.string.profile_accompany_rank_exclamation);
                builder.append(nameBuilder).append(title2).append(title3).append(title4);
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sign_in_gold)), (nameBuilder.length() + title2.length()), (nameBuilder.length() + title2.length() + title3.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The master's name at the start is colored gold as well, from 0 to its length.
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sign_in_gold)), 0, (nameBuilder.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // The no-data titles use an extra trailing resource after the gold segment, so the
                // gold range is computed from the first two pieces only.
                String title1 = getString(R.string.profile_accompany_rank_title_ta);
                String title2 = getString(R.string.profile_accompany_rank_no_data_title_main);
                String title3 = getString(R.string.profile_accompany_rank_title_no1);
                String title4 = getString(R.string.profile_accompany_rank_no_data_title_o);
                String title5 = getString(R.string.profile_accompany_rank_exclamation);
                builder.append(title1).append(title2).append(title3).append(title4).append(title5);
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sign_in_gold)), (title1.length() + title2.length()), (title1.length() + title2.length() + title3.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Copies the builder into an immutable SpannableString that keeps the gold spans.
        return new SpannableString(builder);
    }
}
