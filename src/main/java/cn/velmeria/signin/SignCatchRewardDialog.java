/*
 * A full-screen sign-in reward dialog built around a shaking reward box. Tapping the box plays an
 * opening animation, asks the server for the reward through SignInRequest, and starts a 1.6 s
 * timer. The reward list arrives later as message 40090024, delivered by MessageProxy to a weak
 * handler and shown in a grid. The reward container appears only once both the timer has hidden
 * the box and the list has arrived, in either order, which mIsShowGift and the box's visibility
 * coordinate. Dismissing clears SignInManager's waiting flag.
 */
package cn.velmeria.signin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.signin.adapter.CatchRewardAdapter;
import cn.velmeria.signin.manager.SignInManager;
import cn.velmeria.signin.manager.SignInRequest;
import cn.velmeria.signin.model.SignInRewardInfo;

import common.weakhandler.HandlerCallback;
import common.weakhandler.WeakHandler;
import common.widget.YWBaseDialog;

import java.util.List;

public class SignCatchRewardDialog extends YWBaseDialog implements View.OnClickListener, HandlerCallback {
    /**
     * Wraps this dialog as the callback; it is registered with MessageProxy in onCreate and
     * unregistered in onDetachedFromWindow.
     */
    private Handler mHandler;

    /**
     * These are the message ids this dialog subscribes to; handleMessage reads the reward list
     * from the single one.
     */
    private int[] mMessages = new int[] {
            40090024
    };


    private ImageView mRewardBoxImage;
    private View mRewardBoxContainer;
    private View mArrow;
    private View mCongratulationText;
    private View mRewardContainer;
    private GridView mRewardGridView;

    /**
     * No more than four rewards sit in one grid row; extra rewards wrap onto further rows.
     */
    private static final int REWARD_GRID_NUM_COLUMN = 4;

    /**
     * Set once the reward list has been put in the grid; onFinish reads it to decide whether to
     * reveal the rewards.
     */
    private boolean mIsShowGift = false;
    /**
     * Set when the box is tapped; until then the close button does nothing and the dialog can't be
     * cancelled.
     */
    private boolean mIsGiftGet = false;

    public SignCatchRewardDialog(Context context) {
        super(context, R.style.NoDimDialogStyle);
        mHandler = new WeakHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.velmeria.pengpeng.R.layout.ui_sign_catch);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);
        // The dialog can't be cancelled until the box is opened, so back presses don't close it
        // before then.
        setCancelable(false);
        mRewardBoxContainer =  findViewById(cn.velmeria.pengpeng.R.id.reward_box);
        mRewardBoxImage = findViewById(cn.velmeria.pengpeng.R.id.reward_box_image);
        mArrow = findViewById(cn.velmeria.pengpeng.R.id.reward_box_arrow);
        mCongratulationText = findViewById(cn.velmeria.pengpeng.R.id.reward_box_text);
        mRewardContainer = findViewById(cn.velmeria.pengpeng.R.id.reward_item);
        mRewardGridView = findViewById(cn.velmeria.pengpeng.R.id.reward_list);


        mRewardBoxImage.setOnClickListener(this);
        findViewById(cn.velmeria.pengpeng.R.id.close).setOnClickListener(this);
        Animation shake = AnimationUtils.loadAnimation(getContext(), cn.velmeria.pengpeng.R.anim.sign_in_reward_shake);
        mRewardBoxImage.startAnimation(shake);
        // Registering here pairs with the unregister in onDetachedFromWindow.
        MessageProxy.register(mMessages, mHandler);
    }

    @Override
    public void show() {
        // If the host activity is finishing, the dialog is not shown; an exception from super.show
        // is printed and swallowed, leaving the dialog unshown.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity)getContext();
            if (activity.isFinishing()) {
                return;
            }
        }
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is cleared after dismissing; SignInCardPresenter sets it to true just before
        // showing this dialog.
        SignInManager.sIsSignRewardWaiting = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MessageProxy.unregister(mMessages, mHandler);
    }

    /**
     * Takes a non-null list. The column count is the list size capped at 4, and the grid width is
     * 44 dp per column plus 4 dp gaps between columns. For example, 3 rewards give 3 columns and
     * 3*44+2*4 = 140 dp, while 6 rewards give 4 columns and 188 dp, with two rewards on a second
     * row.
     */
    private void showGiftList(List<SignInRewardInfo> infolist) {
        CatchRewardAdapter adapter = new CatchRewardAdapter(getContext(), infolist);
        mRewardGridView.setAdapter(adapter);
        int rewardGridNumColumn;
        if (infolist.size() < REWARD_GRID_NUM_COLUMN) {
            rewardGridNumColumn = infolist.size();
        } else {
            rewardGridNumColumn = REWARD_GRID_NUM_COLUMN;
        }
        LinearLayout.LayoutParams gridLayoutParams = (LinearLayout.LayoutParams)mRewardGridView.getLayoutParams();
        gridLayoutParams.width = ViewHelper.dp2px(getContext(), 44) * rewardGridNumColumn
                + ViewHelper.dp2px(getContext(), 4) * (rewardGridNumColumn - 1);
        mRewardGridView.setLayoutParams(gridLayoutParams);
        mRewardGridView.setNumColumns(rewardGridNumColumn);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case cn.velmeria.pengpeng.R.id.reward_box_image:
            // Opening the box allows cancelling, hides the arrow and text, swaps in a frame
            // animation, and disables the box so it can't be tapped twice. It then requests the
            // reward, which comes back through handleMessage.
            mIsGiftGet = true;
            setCancelable(true);
            mArrow.setVisibility(View.INVISIBLE);
            mCongratulationText.setVisibility(View.INVISIBLE);
            mRewardBoxImage.setImageResource(cn.velmeria.pengpeng.R.drawable.sign_in_reward_anim);
            AnimationDrawable animationDrawable = (AnimationDrawable) mRewardBoxImage.getDrawable();
            animationDrawable.start();
            mRewardBoxImage.setEnabled(false);
            SignInRequest.cashGiftCoupon();
            // The timer runs for 1600 ms with 500 ms ticks; the tick that reports under 500 ms
            // remaining swaps in the final box frame before onFinish hides the box.
            new CountDownTimer(1600,500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished < 500) {
                        try {
                            mRewardBoxImage.setImageResource(cn.velmeria.pengpeng.R.drawable.sign_in_reward_box4);
                        } catch (Exception e) {
                            e.printStackTrace();
                            cancel();
                        }
                    }
                }
                @Override
                public void onFinish() {
                    try {
                        mRewardBoxImage.setEnabled(false);
                        mRewardBoxContainer.setVisibility(View.GONE);
                        // The reward list is shown here if it arrived before the timer ended; a
                        // later arrival shows the container in handleMessage.
                        if (mIsShowGift) {
                            mRewardContainer.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        cancel();
                    }
                }
            }.start();
            break;
        case cn.velmeria.pengpeng.R.id.close:
            // Close only works after the box has been opened; before that, taps are ignored.
            if (mIsGiftGet) {
                dismiss();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 40090024:
            // msg.obj is cast unchecked to the reward list.
            List<SignInRewardInfo> infolist = (List<SignInRewardInfo>) msg.obj;
            showGiftList(infolist);
            mIsShowGift = true;
            // If the timer hasn't hidden the box yet, the container stays hidden and onFinish
            // reveals it, because mIsShowGift is now true.
            if (mRewardBoxContainer != null && mRewardBoxContainer.getVisibility() == View.GONE) {
                mRewardContainer.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

}
