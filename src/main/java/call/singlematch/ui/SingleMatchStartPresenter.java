/*
 * Drives the start screen of a one-to-one random match. It inflates the start layout into the
 * content frame and lets the user pick which gender to match with. It shows a tip line with free
 * matches left, the coin cost or an online count, and starts matching after network and coin
 * checks. The constructor shows the layout at once for page states 0 and 1, and showStartLayout
 * wires the views, restores the saved gender and may open a rules dialog. The layoutShown and
 * matching flags tie the steps together: setMatching(true) blocks further starts and lets
 * showStartLayout rebuild the layout later.
 */
package call.singlematch.ui;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import app.AppContextHolder;

import call.singlematch.manager.SingleMatchManager;
import call.singlematch.model.CountStats;
import call.singlematch.widget.SingleMatchBgLayout;
import call.singlematch.widget.SingleMatchRulesDialog;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;
import common.config.UserSettings;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.ui.BasePresenterBinder;
import common.ui.FriendUiHelper;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;

import java.util.List;

import shop.coin.CoinManager;

public class SingleMatchStartPresenter extends BasePresenterBinder<SingleMatchNewUI> implements View.OnClickListener {
    /**
     * Makes showStartLayout build the layout only once. It is cleared only by setMatching, so the
     * next showStartLayout call after a match rebuilds the screen.
     */
    private boolean layoutShown = false;

    private FrameLayout contentLayout;

    private View startView;

    private TextView currentPersonText;

    private TextView boyText;

    private TextView girlText;

    private ImageView boyImage;

    private ImageView girlImage;

    private ImageView sexBgImage;

    private View startButton;

    /**
     * Set by startMatch through setMatching(true) and cleared by showStartLayout. While it is
     * true, startMatch returns early and handleMessage2 skips the base handler.
     */
    private boolean matching;


    public SingleMatchStartPresenter(SingleMatchNewUI iView) {
        super(iView);
        contentLayout = (FrameLayout) findView(R.id.single_match_conent);

        // A missing extra gives the default 0, so the start layout is then shown immediately.
        int sate = iView.getIntent().getIntExtra("current_page_sate", 0);

        // page states 0 and 1 show the start layout right away
        if(sate == 0 || sate == 1) {
            showStartLayout(false);
        }

    }

    /**
     * Records that the rule was explained before showing the dialog, so a later showStartLayout
     * does not schedule it again. The text is formatted with getGammaB and getGammaC.
     */
    private void showRulesDialog(CountStats in) {
        AppSettings.enableExplainSingleMatchCostRule();
        SingleMatchRulesDialog dialog = new SingleMatchRulesDialog();
        dialog.setContent(AppContextHolder.getContext().getString(R.string.single_match_rules,
                in.getGammaB(), in.getGammaC()));
        dialog.setListener(this::onRulesConfirmed);
        dialog.show(getPresenter().getSupportFragmentManager(), "dialog_single_match_rules");
    }

    /**
     * Confirming starts matching whatever the boolean is; startMatch still applies its own
     * matching, network and coin checks.
     */
    private void onRulesConfirmed(View v, boolean result) {
        startMatch();
    }

    private void refreshOnlineDescribe(Message msg) {
        LogUtil.log("SingleMatchStartPresenter-->refreshOnlineDescribe");
        refreshCostTips();
    }

    private void onUserCardLoaded(UserCard card, UserHonor honor) {
        if (card != null) {
            updateSexBackground(card.getGenderType());
        }
    }


    /**
     * Picks one of three tips from the match stats. It returns early before the start layout
     * exists (currentPersonText is null) or when no stats are loaded. For example, gammaA 0 and
     * gammaC 5 gives the coin icon with a cost of 5. gammaA 3 and gammaC 5 gives "3 free today".
     * When gammaC is 0, it shows the online count for the target gender.
     */
    void refreshCostTips() {
        if (currentPersonText == null) return;
        int genderTargetSex = SingleMatchManager.getGenderTargetType();

        CountStats in = SingleMatchManager.getMatchCallback();
        if (in == null) return;
        if (in.getGammaA() <= 0 && in.getGammaC() > 0) {
            // no free matches left: show the coin cost
            currentPersonText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_coin, 0, 0, 0);
            currentPersonText.setText(AppContextHolder.getContext().getString(R.string.single_match_cost_tips, in.getGammaC()));
        } else if (in.getGammaA() > 0 && in.getGammaC() > 0) {
            // free matches left today
            currentPersonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            currentPersonText.setText(AppContextHolder.getContext().getString(R.string.single_match_today_free_cnt, in.getGammaA()));
        } else {
            // matching is free: show the online count of the target gender
            currentPersonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            int count = in.computeTotal(genderTargetSex);
            // Target gender 2 uses the female text, and any other value uses the male text.
            int res = genderTargetSex == 2 ? R.string.single_match_online_female :
                    R.string.single_match_online_male;

            currentPersonText.setText(AppContextHolder.getContext().getString(res, count));
        }
    }

    /**
     * Needs the views cached by showStartLayout; before that the fields are null. It sets match
     * type 1 and then refreshes the tip, because the online count depends on the target gender.
     */
    public void selectBoy() {
        LogUtil.log("SingleMatchStartPresenter", "selectBoy");
        boyText.setVisibility(View.VISIBLE);
        girlText.setVisibility(View.INVISIBLE);
        girlImage.setImageResource(R.drawable.single_match_girl_default);
        boyImage.setImageResource(R.drawable.single_match_boy_blue);

        SingleMatchManager.setRandomMatchType(1);
        refreshCostTips();
    }

    /**
     * The card callback sets the background from the current user's own gender. The saved target
     * gender then restores the boy or girl selection, match type and tip.
     */
    public void loadUserInfo() {
        FriendUiHelper.queryUserCard(MasterManager.getMasterId(), this::onUserCardLoaded, 2);
        selectGender(SingleMatchManager.getGenderTargetType());
    }

    public void selectGirl() {
        LogUtil.log("SingleMatchStartPresenter", "selectGirl");
        boyText.setVisibility(View.INVISIBLE);
        girlText.setVisibility(View.VISIBLE);
        girlImage.setImageResource(R.drawable.single_match_girl_red);
        boyImage.setImageResource(R.drawable.single_match_boy_default);

        SingleMatchManager.setRandomMatchType(2);
        refreshCostTips();
    }

    /**
     * Only gender 2 gets the girl artwork; 0, 1 or any other value gets the boy artwork.
     */
    public void updateSexBackground(int genderType) {
        if (genderType == 2) {
            sexBgImage.setImageResource(R.drawable.single_match_girl_left_cosmonaut);
        } else {
            sexBgImage.setImageResource(R.drawable.single_match_boy_left_cosmonaut);
        }
    }

    /**
     * Also clears layoutShown so that the next showStartLayout call builds the start screen again.
     */
    public void setMatching(boolean matching) {
        this.matching = matching;
        layoutShown = false;
    }

    /**
     * Any value other than 2, including 0 for an unset gender, selects boy.
     */
    public void selectGender(int gender) {
        if (gender == 2) {
            selectGirl();
        } else {
            selectBoy();
        }
    }


    /**
     * Returns true without calling the base handler unless the start layout exists, no match is
     * running and matchStep is 1. Only then do bound callbacks such as refreshOnlineDescribe run.
     */
    @Override
    protected boolean handleMessage2(Message msg) {
        if (startView == null) return true;

        if (matching) return true;

        if (SingleMatchManager.matchStep != 1) return true;

        return super.handleMessage2(msg);
    }

    /**
     * When the start layout was built, selectGender reapplies the stored target gender, which
     * resets the random match type and the tip.
     */
    @Override
    protected void onDestroy2() {
        if (startView != null) {
            selectGender(SingleMatchManager.getGenderTargetType());
        }
    }

    @Override
    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder builder) {
        builder.add(40190026, this::refreshOnlineDescribe);
        return builder.getEntries();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exit:
                // The pending exit flag is cleared only when no match is running. The exit mode is
                // set to end in both cases before the screen closes.
                if (!SingleMatchManager.isMatching()) {
                    SingleMatchManager.setRandomExitPending(false);
                }
                SingleMatchManager.setRandomExitMode(SingleMatchManager.EXIT_MODE_END);

                getPresenter().finish();
                break;
            case R.id.llt_single_match_boy:
                // Both gender tiles store the choice in user settings, as 1 for boy and 2 for
                // girl, so that loadUserInfo can restore it next time.
                UserSettings.setSingleMatchSelectSex(1);
                selectBoy();
                break;
            case R.id.llt_single_match_girl:
                selectGirl();
                UserSettings.setSingleMatchSelectSex(2);
                break;
            case R.id.button_start_match:
                startMatch();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the start layout once until matching is set again.
     *
     * @param btnGoOn
     *            true to label the start button "go on", false to label it "start"
     */
    public void showStartLayout(boolean btnGoOn) {
        // Resetting matching and setting matchStep to 1 makes handleMessage2 pass messages through
        // again.
        if (layoutShown) return;
        layoutShown = true;

        SingleMatchBgLayout bgLayout = (SingleMatchBgLayout) findView(R.id.single_match_bg);
        // Pauses the background animation only if it is running.
        if (!bgLayout.isAnimationPaused()) {
            bgLayout.pauseAnimation();
        }

        matching = false;
        SingleMatchManager.matchStep = 1;
        // Clears earlier content, such as a previous start view, so repeated calls do not stack
        // views.
        contentLayout.removeAllViews();

        startView = LayoutInflater.from(getPresenter().getContext())
                .inflate(R.layout.single_start_match_layout, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(startView, lp);

        findView(R.id.header_layout).setVisibility(View.VISIBLE);
        findView(R.id.single_match_title_sound).setVisibility(View.GONE);
        findView(R.id.single_match_title_exit).setVisibility(View.GONE);

        // These fields are read later by refreshCostTips, selectBoy, selectGirl and
        // updateSexBackground.
        currentPersonText = (TextView) findView(R.id.tv_single_match_current_person);
        boyText = (TextView) findView(R.id.tv_single_match_boy);
        girlText = (TextView) findView(R.id.tv_single_match_girl);
        boyImage = (ImageView) findView(R.id.iv_single_match_boy);
        girlImage = (ImageView) findView(R.id.iv_single_match_girl);
        sexBgImage = (ImageView) findView(R.id.iv_single_chat_sex_bg);

        startButton = findView(R.id.button_start_match);
        startButton.setOnClickListener(this);

        findView(R.id.llt_single_match_girl).setOnClickListener(this);
        findView(R.id.llt_single_match_boy).setOnClickListener(this);
        findView(R.id.btn_exit).setOnClickListener(this);

        if (btnGoOn) {
            ((TextView) startButton).setText(getPresenter().getString(R.string.single_match_goon));
        } else {
            ((TextView) startButton).setText(getPresenter().getString(R.string.single_match_start));
        }

        // Runs after the labels are set. It applies the saved gender, which also calls
        // refreshCostTips.
        loadUserInfo();

        CountStats in = SingleMatchManager.getMatchCallback();
        // The rules dialog opens after 500 ms, only when matches cost coins and the rule has not
        // yet been explained.
        if (in != null && in.getGammaC() > 0 && !AppSettings.isExplainSingleMatchCostRule()) {
            startView.postDelayed(() -> {
                showRulesDialog(in);
            }, 500);
        }
    }


    public boolean isMatching() {
        return this.matching;
    }

    /**
     * The steps run in a fixed order: a running match returns at once, then a missing network
     * shows a toast, then a paid match may need coins. Only after all three checks does it set
     * matching before sending message 40260037.
     */
    public void startMatch() {
        if (isMatching()) {
            return;
        }

        if (!NetworkHelper.isConnected(getPresenter())) {
            // Cancels any visible toast so that the network error shows at once.
            ToastUtil.cancel();
            ToastUtil.show(R.string.common_network_error_2);
            return;
        }

        // a paid match without free matches left needs enough coins
        CountStats in = SingleMatchManager.getMatchCallback();
        // The coin check runs only for a paid match with no free matches left. For example, gammaA
        // 0 and gammaC 10 checks for 10 coins, while gammaA 2 skips the check. A true result from
        // showDialogIfNotEnough stops the start.
        if (in != null && in.getGammaC() > 0 && in.getGammaA() <= 0
                && CoinManager.showDialogIfNotEnough(getPresenter(), in.getGammaC())) {
            return;
        }

        setMatching(true);
        MessageProxy.sendMessage(40260037);
    }
}
