/*
 * Shows how the signed-in user and one target user accompany each other: both avatars, names and
 * genders, a defeat percentage, a heart animation and a list of text cards. onInitView looks up
 * views and registers for the messages in messageIds, and onInitData draws the header and calls
 * WithuRequest.getAccompanyInfo. handleMessage sends one message type to showDefeatInfo, which
 * builds praiseList, and the other to addPraiseItem, which inserts into praiseList. Both paths end
 * in scheduleAdapterRefresh, which posts a delayed task that hands praiseList to the adapter.
 */
package profile.functionui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppState;
import app.FileUtil;
import app.StatusBarUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.withu.manager.WithuRequest;
import cn.velmeria.withu.model.WithuCard;

import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;

import common.ServerUrls;
import common.svga.SvgaLoadRequest;
import common.svga.SvgaManager;
import common.svga.SvgaResult;
import common.ui.BaseActivity2;
import common.ui.HybridUI;
import common.util.StoragePaths;
import common.util.UserCardManager;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import java.lang.ref.WeakReference;
import java.util.List;

import profile.accompany.AccompanyCardText;
import profile.adapter.ProfileAccompanyAdapter;
import profile.model.RgbColor;
import profile.model.StatsCounter;
import profile.widget.AutoChangeColorView;

/**
 * Implements SvgaManager.LoadListener so the heart animation requested in showHeartAnim comes back
 * through onResult or onError.
 */
public class ProfileAccompanyUI extends BaseActivity2 implements SvgaManager.LoadListener {
    private static final String KEY_TARGET_USER_ID = "target_user_id";

    private RecyclerView detailsList;
    private ProfileAccompanyAdapter adapter;
    private WebImageProxyView avatarMe;
    private WebImageProxyView avatarTarget;
    private TextView nameMe;
    private TextView nameTarget;
    private TextView proportionText;
    private ImageView genderMe;
    private ImageView genderTarget;
    private LinearLayout nameTargetLayout, nameMeLayout;
    private AutoChangeColorView changeColorBg;
    private ImageButton backButton;
    private ImageView helpButton;
    private SVGAImageView heartSvga;
    private int targetUserId;
    /**
     * Lets handleMessage pass only the first delivery of the info message to handleAccompanyInfo;
     * later deliveries are dropped.
     */
    private boolean responseHandled = false; //返回数据的标识
    private AccompanyHandler handler;
    private AdapterRefreshTask refreshTask;
    /**
     * Stays null until showDefeatInfo builds it, and scheduleAdapterRefresh does nothing while it
     * is null. addPraiseItem adds to this same object, and each AdapterRefreshTask holds a
     * reference to it.
     */
    private List<SpannableStringBuilder> praiseList;
    /**
     * Registered in onInitView, and matches the two cases in handleMessage.
     */
    private int[] messageIds = new int[]{40030019, 40030042};

    public static void start(Context context, int targetId) {
        // A null context or a zero id opens nothing.
        if (context == null || targetId == 0) {
            return;
        }
        Intent intent = new Intent(context, ProfileAccompanyUI.class);
        intent.putExtra(KEY_TARGET_USER_ID, targetId);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40030042: {
                if (!responseHandled) {
                    responseHandled = true;
                    handleAccompanyInfo(msg);
                }
                break;
            }
            case 40030019: {
                handleAccompanyCard(msg);
                break;
            }
        }
        // Returns false in every case, including message ids it does not handle.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_profile_accompany);
    }

    /**
     * For a non-empty name of one character the margin is 33dp, for two characters 27dp, and for
     * three or more the layout keeps its existing margins. The side margin goes on the left for
     * the user's own name and on the right for the target, with a 10dp top margin in both cases.
     */
    private void setNameLayoutMargins(String name, LinearLayout nameLayout, boolean isMe) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        // -1 marks "no change", so the layout params are only touched for one- or two-character
        // names.
        int margin = -1;
        if (name.length() < 2) {
            margin = ViewHelper.dp2px(this, 33);
        } else if (name.length() < 3) {
            margin = ViewHelper.dp2px(this, 27);
        }

        if (margin != -1) {
            // The cast requires the name layout's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nameLayout.getLayoutParams();
            if (isMe) {
                params.setMargins(margin, ViewHelper.dp2px(this, 10), 0, 0);
            } else {
                params.setMargins(0, ViewHelper.dp2px(this, 10), margin, 0);
            }
            nameLayout.setLayoutParams(params);
        }
    }

    /**
     * Always dismisses the waiting dialog. A statistic is added only when arg1 is 0, the object is
     * present, its cumulative count equals targetUserId and its current count is positive. In
     * every other case the refresh is rescheduled with whatever praiseList already holds.
     */
    private void handleAccompanyInfo(Message msg) {
        dismissWaitingDialog();
        if (msg.arg1 == 0) {
            StatsCounter statsCounter = (StatsCounter) msg.obj;
            if (statsCounter != null && statsCounter.getCumulativeCount() == targetUserId && statsCounter.getCurrentCount() > 0) {
                addPraiseItem(statsCounter);
            } else {
                scheduleAdapterRefresh();
            }
        } else {
            scheduleAdapterRefresh();
        }
    }

    private void handleAccompanyCard(Message msg) {
        // A successful card whose accompany id differs from targetUserId is ignored, and the
        // waiting dialog stays up. Only a failed result dismisses the dialog here.
        if (msg.arg1 == 0) {
            WithuCard card = (WithuCard) msg.obj;
            if (card != null && card.getAccompanyID() == targetUserId) {
                showDefeatInfo(card);
            }
        } else {
            dismissWaitingDialog();
        }
    }


    private void initViews() {
        detailsList = $(R.id.recycle_accompany_details);
        // Overrides canScrollVertically to return false, so the details list does not scroll
        // vertically on its own.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        detailsList.setLayoutManager(manager);
        heartSvga = $(R.id.svga_accompany);
        avatarMe = $(R.id.avatar_accompany_me);
        nameMe = $(R.id.tv_accompany_name_me);
        proportionText = $(R.id.tv_accompany_proportion);
        avatarTarget = $(R.id.avatar_accompany_target);
        nameTarget = $(R.id.tv_accompany_name_target);
        genderMe = $(R.id.iv_accompany_gender_me);
        genderTarget = $(R.id.iv_accompany_gender_target);
        nameTargetLayout = $(R.id.ll_accompany_name_target);
        nameMeLayout = $(R.id.ll_accompany_name_me);
        changeColorBg = $(R.id.auto_change_accompany_bg);
        backButton = $(R.id.ib_back);
        helpButton = $(R.id.iv_help);
        // Pushes the back and help buttons below the status bar, adding 1dp to its height.
        RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        backParams.setMargins(0, StatusBarUtils.getStatusBarHeight() + ViewHelper.dp2px(this, 1), 0, 0);
        backButton.setLayoutParams(backParams);
        backButton.setOnClickListener(this::onBackClick);
        RelativeLayout.LayoutParams helpParams = (RelativeLayout.LayoutParams) helpButton.getLayoutParams();
        helpParams.setMargins(0, StatusBarUtils.getStatusBarHeight() + ViewHelper.dp2px(this, 1), 0, 0);
        helpButton.setLayoutParams(helpParams);
        helpButton.setOnClickListener(this::onHelpClick);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onHelpClick(View v) {
        // Opens the rule page in HybridUI, using a path appended to the client base URL.
        String url = ServerUrls.getClientUrl() + "/accompany/rule_explain";
        HybridUI.start(getContext(), url, false);
    }


    private void onTargetAvatarClick(View v) {
        openTargetHome(targetUserId);
    }

    private static class AccompanyHandler extends Handler {
    }


    /**
     * Each call makes a new Handler on the calling thread's looper and overwrites both fields, so
     * onDestroy can cancel only the most recently posted task. The list is applied 500ms later.
     */
    private void scheduleAdapterRefresh() {
        if (praiseList != null) {
            handler = new AccompanyHandler();
            refreshTask = new AdapterRefreshTask(this, praiseList);
            handler.postDelayed(refreshTask, 500);
        }
    }

    private static class AdapterRefreshTask implements Runnable {
        /**
         * A weak reference, so a pending task does not keep a destroyed activity alive; run skips
         * the update once the activity has been collected.
         */
        private WeakReference<ProfileAccompanyUI> uiRef;
        private List<SpannableStringBuilder> praiseItems;

        @Override
        public void run() {
            ProfileAccompanyUI ui = uiRef.get();
            if (ui != null) {
                // Passes the same list object that praiseList refers to, so the adapter receives
                // every item added before the task runs.
                ui.adapter.setData(praiseItems);
            }
        }

        private AdapterRefreshTask(ProfileAccompanyUI ui, List<SpannableStringBuilder> items) {
            this.uiRef = new WeakReference<>(ui);
            this.praiseItems = items;
        }
    }


    private void addPraiseItem(StatsCounter statsCounter) {
        // Nothing is inserted or refreshed once the activity is no longer running.
        if (!ActivityHelper.isActivityRunning(this)) {
            return;
        }

        SpannableStringBuilder cpAddSpan = AccompanyCardText.buildCpTimesText(this, statsCounter);
        if (cpAddSpan != null) {
            // Inserts before the last entry, so the last card text stays at the bottom. An empty
            // list takes the item at index 0, and nothing is added before the card texts exist.
            if (praiseList != null) {
                // For example, with card texts [a, b, c] the list becomes [a, b, new, c].
                praiseList.add(Math.max(praiseList.size() - 1, 0), cpAddSpan);
            }
        }

        // Runs even when no span was built, so the existing card texts still reach the adapter.
        scheduleAdapterRefresh();
    }

    private void showHeartAnim(int value) {
        if (heartSvga.k()) {
            heartSvga.w();
        }
        SVGADynamicEntity svgaDrawable = new SVGADynamicEntity();

        // Numbers shorter than seven characters are drawn at size 42 and longer ones at 34; for
        // example, 123456 uses 42 and 1234567 uses 34.
        String text = String.valueOf(value);
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        if (text.length() < 7) {
            textPaint.setTextSize(42);
        } else {
            textPaint.setTextSize(34);
        }
        // The centred layout is registered under the animation's dynamic text key, so the number
        // is drawn into that slot of the SVGA file.
        StaticLayout layout = new StaticLayout(text, 0, text.length(), textPaint, 0, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
        svgaDrawable.setDynamicText(layout, "img_profileAccomanyValueKey");

        // Copies the bundled asset to storage when the file is absent, because the load request
        // reads from that storage path.
        if (!FileUtil.exists(StoragePaths.accompanyRoomFile("accompany_heart_anim7.svga"))) {
            FileUtil.copyAssetFile(AppState.getApplication().getAssets(), "accompanyanim/accompany_heart_anim7.svga", StoragePaths.accompanyRoomFile("accompany_heart_anim7.svga"));
        }
        SvgaManager.getInstance().loadFromRequest(new SvgaLoadRequest(StoragePaths.accompanyRoomFile("accompany_heart_anim7.svga"), "", svgaDrawable), this);

    }

    @Override
    public void onResult(SvgaResult result) {
        heartSvga.setImageDrawable(result.getSvgaDrawable());
        heartSvga.t();
    }


    @Override
    public void onError() {
        heartSvga.w();
    }

    @Override
    protected void onInitData() {
        // The background view needs its colour models set before it can start animating.
        changeColorBg.setModels(RgbColor.getAccompanyBgFirstColors(this), RgbColor.getAccompanyBgLastColors(this));
        changeColorBg.withDefaultDuration();
        changeColorBg.startAnimation();

        adapter = new ProfileAccompanyAdapter(this);
        detailsList.setAdapter(adapter);

        // Falls back to 0 when the extra is missing, and targetUserId is then used for the avatar,
        // the name card and the request.
        targetUserId = getIntent().getIntExtra(KEY_TARGET_USER_ID, 0);
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(targetUserId, avatarTarget);
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(MasterManager.getMasterId(), avatarMe);

        avatarTarget.setOnClickListener(this::onTargetAvatarClick);

        // Both names are ellipsized with a width value of 70.
        ViewHelper.setEllipsize(nameMe, MasterManager.getMasterName(), 70.0F);
        UserCard targetCard = UserCardManager.getOrCreateCard(targetUserId);
        ViewHelper.setEllipsize(nameTarget, targetCard.getUserName(), 70.0F);

        setNameLayoutMargins(targetCard.getUserName(), nameTargetLayout, false);
        setNameLayoutMargins(MasterManager.getMasterName(), nameMeLayout, true);

        //性别
        UserCard card = UserCardManager.getOrCreateCard(MasterManager.getMasterId());
        // A gender type of 1 shows the male icon; any other value shows the female icon.
        genderMe.setImageResource(card.getGenderType() == 1 ? R.drawable.profile_accompany_male : R.drawable.profile_accompany_female);
        genderTarget.setImageResource(targetCard.getGenderType() == 1 ? R.drawable.profile_accompany_male : R.drawable.profile_accompany_female);
        //拉取贡献值
        showWaitingDialog(R.string.common_loading_data);
        WithuRequest.getAccompanyInfo(targetUserId);

    }

    @Override
    protected void onInitView() {
        // Runs before onInitData uses these views, so initViews must find them first.
        initViews();
        registerMessages(messageIds);
    }


    @Override
    protected void setStatusBar() {
        setStatusBarKeyboard(true);
    }

    @Override
    protected void setStatusBarLowVersion() {
        setStatusBarKeyboard(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The background animation is paused here and resumed in onResume, so it does not run
        // while the screen is hidden.
        changeColorBg.pauseAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        changeColorBg.resumeAnimation();
        if (!heartSvga.k()) {
            heartSvga.t();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        heartSvga.w();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (heartSvga != null && heartSvga.k()) {
            heartSvga.w();
        }
        if (changeColorBg != null) {
            changeColorBg.stopAnimation();
        }

        // Removes the pending adapter refresh so it does not run after destruction.
        if (handler != null && refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }

    }

    private void openTargetHome(int targetUserId) {
        FriendHomeUI.openFriendHomeFrom(getContext(), targetUserId, 23, 2, ProfileAccompanyUI.class.getSimpleName());
    }


    private void showDefeatInfo(WithuCard card) {
        dismissWaitingDialog();
        if (card == null) {
            return;
        }
        if (!ActivityHelper.isActivityRunning(this)) {
            return;
        }

        // 战败率文本
        String defeatPercent = String.format(getString(R.string.profile_accompany_defeated_percent), String.valueOf((double) card.getDefeatNum() / 10.0));
        String defeatedPrefix = getString(R.string.profile_accompany_defeated_prefix);
        String defeatedPrefix2 = getString(R.string.profile_accompany_defeated_prefix2);
        SpannableStringBuilder proportionSpannable = new SpannableStringBuilder();
        // Styles the part between the prefix and the closing text, so the formatted string must
        // begin with the prefix and end with prefix2. Otherwise the span indexes shift or become
        // invalid.
        SpannableString defeatPercentSpan = new SpannableString(defeatPercent);
        //百分比样式高亮
        defeatPercentSpan.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.profile_accompany_details_yellow)), defeatedPrefix.length(), (defeatPercent.length() - defeatedPrefix2.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        defeatPercentSpan.setSpan(new AbsoluteSizeSpan(ViewHelper.sp2px(this, 22)), defeatedPrefix.length(), (defeatPercent.length() - defeatedPrefix2.length()), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        proportionSpannable.append(defeatPercentSpan);
        proportionText.setText(proportionSpannable);

        //愛心特效
        int heartCount = (int) Math.ceil(card.getFrequencyValue() / 60.0);
        // Frequency value divided by 60, rounded up: 61 gives 2, 120 gives 2, and 0 gives 0.
        showHeartAnim(heartCount);

        //文本列表
        praiseList = AccompanyCardText.buildCardTexts(this, card);
        // Replaces praiseList with new card texts, so items added earlier by addPraiseItem are
        // dropped.
        scheduleAdapterRefresh();

    }

}
