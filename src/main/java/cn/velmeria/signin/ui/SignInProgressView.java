/*
 * Draws a horizontal sign-in progress bar that is sized from screen pixels, not from this view's
 * measured width. init fixes the track to run from mStart (half of a 40dp height) to mEnd (85% of
 * the screen width), and sets the gift icon's left margin to mEnd. setSignInDays gets a (level,
 * count) pair from SignInManager.calcSignedDayNum. It places the day bubble and sizes the filled
 * bar in proportion to count/(level-1). When more than one day needs replenishing, it shows a
 * second bar and a replenish hint. Special cases at the end override the layout when count reaches
 * level-1 or level.
 */
package cn.velmeria.signin.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.manager.SignInManager;

public class SignInProgressView extends RelativeLayout{

    public static final String TAG = "SignInProgressView";

    /**
     * This is the full display width, taken from the window in init.
     */
    private int mWidth;
    private int mStart;     //进度条显示开始位置
    private int mEnd;       //进度条显示结束位置

    private TextView mCurrent;      //天数提示
    private ImageView mGiftImage;   //礼品图标

    private View mProgressWithNoReplenish;

    private View mProgressCurrent;

    private TextView mReplenish;     //提示需要补签X天

    private int mReplenishRadius;

    public SignInProgressView(Context context) {
        this(context, null);
    }

    public SignInProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_sign_in_progress, this);
        init();
    }


    private void init() {
        mCurrent = findViewById(R.id.currentDays);
        mProgressCurrent = findViewById(R.id.current_progress);
        mProgressWithNoReplenish = findViewById(R.id.wnr_progress);
        mGiftImage = findViewById(R.id.gift_image);
        mReplenish = findViewById(R.id.replenish);

        int height = ViewHelper.dp2px(getContext(), 40);
        setMinimumHeight(height);

        // The context must be an Activity for this cast. The screen width is read once, at
        // construction.
        WindowManager windowManager = ((Activity) getContext()).getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        mWidth = displayMetrics.widthPixels;
        // For example, 40dp at density 3 is 120px, so mStart is 60. On a 1080px-wide screen mEnd
        // is (int)(1080*0.85) = 918.
        mStart = height / 2;
        mEnd = (int) (mWidth * 0.85);

        // Half of the 18dp hint width, used as its centering offset in place of mStart.
        mReplenishRadius = ViewHelper.dp2px(getContext(), 18) / 2;

        RelativeLayout.LayoutParams params = (LayoutParams) mGiftImage.getLayoutParams();
        params.setMargins(mEnd, 0, 0, 0);
        mGiftImage.setLayoutParams(params);
    }

    public void setSignInDays(int currentDays, int replenishSignCount) {
        Pair<Integer, Integer> result = SignInManager.calcSignedDayNum(currentDays);
        // A null pair leaves the bar exactly as the previous call left it.
        if (result == null) {
            return;
        }
        int currentLevel = result.first;
        int currentCount = result.second;

        // Every call first resets visibility and icons to the ordinary state, so the branches
        // below only need to change what differs.
        mProgressCurrent.setVisibility(View.VISIBLE);
        mProgressWithNoReplenish.setVisibility(View.GONE);
        mCurrent.setVisibility(View.VISIBLE);
        mReplenish.setVisibility(View.GONE);
        mGiftImage.setImageResource(R.drawable.ic_sign_gift);

        mCurrent.setBackgroundResource(R.drawable.ic_sign_unsign_current_days);
        mCurrent.setText(String.valueOf(currentDays));

        RelativeLayout.LayoutParams params = (LayoutParams) mCurrent.getLayoutParams();
        // For example, level 7 and count 3 give 3/6 = 0.5. With mStart 60 and mEnd 918, the bubble
        // margin is 0.5*(918-120) = 399 and the bar width is 60+399 = 459.
        double currentLeft = currentCount / (currentLevel - 1.0);

        //图标居中计算
        params.setMargins((int)(currentLeft * (mEnd - mStart - mStart)), 0, 0, 0);
        mCurrent.setLayoutParams(params);

        LayoutParams selectPositionParams = (LayoutParams) mProgressCurrent.getLayoutParams();
        //计算进度条显示长度
        selectPositionParams.width = mStart + (int)(currentLeft * (mEnd - mStart - mStart));
        mProgressCurrent.setLayoutParams(selectPositionParams);

        //补签有三种情况
        //1、刚好签到，无需补签
        //2、补签一天
        //3、补签多天
        if (replenishSignCount > 1) {
            mProgressWithNoReplenish.setVisibility(View.VISIBLE);
            mCurrent.setVisibility(View.GONE);

            mReplenish.setVisibility(View.VISIBLE);

            params = (LayoutParams) mReplenish.getLayoutParams();
            params.setMargins((int)(currentLeft * (mEnd - mReplenishRadius - mReplenishRadius)), 0, 0, 0);
            mReplenish.setLayoutParams(params);

            double currentCountLeft = currentLeft;
            selectPositionParams.width = mReplenishRadius + (int)(currentCountLeft * (mEnd - mReplenishRadius - mReplenishRadius));
            mProgressCurrent.setLayoutParams(selectPositionParams);

            selectPositionParams = (LayoutParams) mProgressWithNoReplenish.getLayoutParams();
            // Continuing the example with replenish 3: (3+3-2)/6*918 = 612, plus 3*60, gives a
            // grey bar 792px wide. The integer sum is cast to double before the division, so the
            // fraction is not truncated.
            selectPositionParams.width = mStart + mStart + mStart + (int) ((double)(currentCount + replenishSignCount - 2) / (currentLevel - 1) * mEnd);
            mProgressWithNoReplenish.setLayoutParams(selectPositionParams);
        }
        //重置天数图标
        if (replenishSignCount == 0) {
            // A replenish count of 0 means today is already signed, so the bubble uses the
            // signed-in background.
            mCurrent.setBackgroundResource(R.drawable.ic_sign_current_days);
        }
        //当前天数比总天数少一天
        if (currentCount + 1 == currentLevel) {
            mCurrent.setVisibility(View.GONE);
            selectPositionParams = (LayoutParams) mProgressCurrent.getLayoutParams();
            selectPositionParams.width = mEnd + mStart;
            mProgressCurrent.setLayoutParams(selectPositionParams);
        }
        //完全签到完
        if (currentCount == currentLevel) {
            mCurrent.setVisibility(View.GONE);
            // When the count reaches the level, the gift icon turns white to show the whole track
            // is complete.
            mGiftImage.setImageResource(R.drawable.ic_sign_gift_white);
            selectPositionParams = (LayoutParams) mProgressCurrent.getLayoutParams();
            selectPositionParams.width = mEnd + mStart;
            mProgressCurrent.setLayoutParams(selectPositionParams);
        }
    }

}
