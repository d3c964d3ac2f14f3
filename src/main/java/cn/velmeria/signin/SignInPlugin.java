/*
 * Drives the daily sign-in panel: a button press sends a sign-in request, and MessageProxy
 * messages redraw the SignInDaysView from SignInManager's cached SignInInfo. The constructor
 * registers the handler, initSignInPlugin wires the button and asks for fresh info, and clear
 * drops the activity and unregisters. The button is disabled while a request is pending, and
 * catch-reward messages open at most one SignCatchRewardDialog at a time.
 */
package cn.velmeria.signin;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.manager.SignInManager;
import cn.velmeria.signin.manager.SignInRequest;
import cn.velmeria.signin.model.SignInInfo;
import cn.velmeria.signin.ui.SignInDaysView;

import app.AppState;

import common.log.LogUtil;
import common.weakhandler.HandlerCallback;
import common.weakhandler.WeakHandler;
import common.ui.BaseActivity2;

import share.PictureShareAction;

public class SignInPlugin implements HandlerCallback {
    private static final String TAG = "SignInPlugin";

    private final String PLUGIN_SIGN_IN_NAME = "signin";

    /**
     * Set when the catch-reward dialog opens and cleared by the end message, so repeated wait
     * messages show only one dialog.
     */
    private boolean mIsRewardDialogShowing = false;
    private BaseActivity2 mActivity;

    // sign-in result, sign-in info, catch-reward wait/end and sign card messages
    private int[] mMessages = {40090008, 40090009, 40090023, 40090024, 40090028};

    private Handler mHandler = new WeakHandler(this);

    private SignInDaysView mSignInDaysView;

    public SignInPlugin(BaseActivity2 activity, SignInDaysView signInDaysView) {
        mActivity = activity;
        mSignInDaysView = signInDaysView;
        mSignInDaysView.setVisibility(View.VISIBLE);
        MessageProxy.register(mMessages, mHandler);
    }

    /**
     * When showNetworkUnavailableIfNeed returns true no request goes out, and the button disabled
     * by the click is re-enabled for a retry.
     */
    private void dailySignIn() {
        if (!mActivity.showNetworkUnavailableIfNeed()) {
            SignInRequest.dailySignIn();
        } else {
            mSignInDaysView.getSignInBtn().setEnabled(true);
        }
    }

    /**
     * Skips when the plugin was cleared or the manager has no image URL.
     */
    private void showDailySignCard() {
        if (mActivity == null || TextUtils.isEmpty(SignInManager.getDailyImageUrl())) {
            return;
        }
        new PictureShareAction(mActivity, SignInManager.getDailyImageUrl()).show();
    }

    private void updateSignInView() {
        mSignInDaysView.setAllSignInDays();
        SignInInfo signInInfo = SignInManager.getSignInInfo();
        // Missing info counts as one sign-in left. Zero means done for today, one a plain sign-in,
        // and more a replenish sign-in labelled with the count minus one, e.g. 3 shows 2.
        int replenishSignCount = 1;
        if (signInInfo != null) {
            replenishSignCount = signInInfo.getReplenishSignCount();
        }

        mSignInDaysView.getSignInRewardInfo().setVisibility(View.VISIBLE);
        if (replenishSignCount == 0) {
            mSignInDaysView.getSignInBtn().setEnabled(false);
            mSignInDaysView.getSignInBtn().setText(R.string.task_sign_in_today_finish);
        } else if (replenishSignCount == 1) {
            mSignInDaysView.getSignInBtn().setEnabled(true);
            mSignInDaysView.getSignInBtn().setText(R.string.task_sign);
        } else if (replenishSignCount >= 1) {
            mSignInDaysView.getSignInBtn().setEnabled(true);
            String text = String.format(mActivity.getString(R.string.task_replenish_sign), signInInfo.getReplenishSignCount() - 1);
            mSignInDaysView.getSignInBtn().setText(text);
        }

        // For 12 days, indexOf finds "12" in the formatted text and both spans cover those two
        // characters.
        int attendDays = (signInInfo != null ? signInInfo.getAttendDays() : 0);
        String daysText = String.valueOf(attendDays);
        String text = AppState.getApplication().getString(R.string.task_sign_in_continue_day, attendDays);
        int startIndex = text.indexOf(daysText);
        int endIndex = startIndex + daysText.length();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new RelativeSizeSpan(1.35f), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xffffd832), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mSignInDaysView.getSignInRewardInfo().setText(spannableString);
    }

    /**
     * Nulling the activity turns showDailySignCard into a no-op.
     */
    public void clear() {
        mActivity = null;
        MessageProxy.unregister(mMessages, mHandler);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // arg1 feeds the toast and the coin animation. The replenish text is used while
            // replenish sign-ins remain; otherwise the plain text, plus the daily card when
            // calcBeforeGiftDays is above zero.
            case 40090008:
                if (SignInManager.getSignInInfo().getReplenishSignCount() > 0) {
                    mActivity.showToast(mActivity.getString(R.string.task_sign_in_replenish_success_toast, msg.arg1));
                } else {
                    mActivity.showToast(mActivity.getString(R.string.task_sign_in_success_toast, msg.arg1));
                    boolean isNeedRemindOpenCard = SignInManager.calcBeforeGiftDays() > 0;
                    if (isNeedRemindOpenCard) {
                        showDailySignCard();
                    }
                }
                mSignInDaysView.showGetCoinAnim(msg.arg1);
                updateSignInView();
                break;
            case 40090009:
                updateSignInView();
                break;
            // Also raises the manager's static waiting flag before showing the dialog.
            case 40090023:
                if (!mIsRewardDialogShowing) {
                    mIsRewardDialogShowing = true;
                    SignInManager.sIsSignRewardWaiting = true;
                    LogUtil.e2(TAG, "show catch reward dialog!");
                    new SignCatchRewardDialog(mActivity).show();
                }
                break;
            case 40090024:
                mIsRewardDialogShowing = false;
                break;
            default:
                break;
        }
    }

    /**
     * Call once after construction; the posted runnable runs later on the UI thread and enables
     * the button unless the cached info shows zero sign-ins left.
     */
    public void initSignInPlugin() {
        mSignInDaysView.getSignInBtn().post(new Runnable() {
            @Override
            public void run() {
                SignInInfo signInInfo = SignInManager.getSignInInfo();
                int replenishSignCount = 1;
                if (signInInfo != null) {
                    replenishSignCount = signInInfo.getReplenishSignCount();
                }
                if (replenishSignCount != 0) {
                    mSignInDaysView.getSignInBtn().setEnabled(true);
                }
            }
        });

        // Disabling on click blocks double requests until dailySignIn's network branch or a redraw
        // sets the button again.
        mSignInDaysView.getSignInBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignInDaysView.getSignInBtn().setEnabled(false);
                dailySignIn();
            }
        });
        // Shows the cached state first, then asks the manager for fresh info.
        updateSignInView();
        SignInManager.querySignIn();
    }
}
