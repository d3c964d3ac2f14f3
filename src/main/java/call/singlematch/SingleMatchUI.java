/*
 * Runs the random one-to-one matching screen. onInitData starts a match through SingleMatchManager
 * and begins a polling loop. handleMessage then reacts to the registered message ids: it refreshes
 * the waiting counts, switches to the failed state, opens SingleMatchTalkUI, or finishes. A
 * speed-up panel is driven by server messages that set the free count and coin price. Its click
 * either shows a confirm dialog or starts a local animation, and speedUp is called two seconds
 * later. The speedingUp and coinEnough flags are shared by the click handler, the dialogs, the
 * sex-choose callback and the message handler.
 */
package call.singlematch;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.cpp.call.CallStatusApi;

import call.singlematch.manager.SingleMatchManager;
import call.singlematch.model.SingleMatchRoom;
import call.singlematch.widget.SexChooseLayout;
import call.singlematch.widget.SingleMatchingAnimView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ShapeDrawableUtils;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.util.UserCardManager;
import common.config.AppSettings;
import common.ui.BaseActivity;

import moment.cache.MomentCache;

import shop.BuyCoinActUI;

/**
 * 匹配界面
 */
public class SingleMatchUI extends BaseActivity implements View.OnClickListener {

   
    private RelativeLayout exitLayout;
    private ImageView soundsToggle;

    private TextView failedText;
    private ImageView continueMatch;
    private LinearLayout orderLayout;
    private TextView orderText;
    private SexChooseLayout sexChooseLayout;//选择性别控件
    private SingleMatchingAnimView animView;//匹配动画
    private TextView countText;//匹配人数

    //关于加速
    private View speedupLayout;                    //加速UI的最外层
    private ImageView speedupBg;                   //加速UI的背景
    private TextView speedupText;                  //加速UI的文字
    private View speedupAction;                    //加速UI的图像或图像和文字    
    private TextView speedupActionText;            //加速UI的文字
    private ImageView speedupAnimImg;              //加速UI的（图像和文字）或者动画结束后的闪电图像
    private ObjectAnimator rotateAnimator;         //加速UI的点击后的加速图像的旋转动画

    /**
     * Delay in milliseconds between polls: refreshRunnable is posted with it from onInitData and
     * again each time message 40260020 is handled.
     */
    private final int matchTimeout = 7000;         //匹配超时时间
    /**
     * Remaining free speed-ups. It is set from arg1 of messages 40260033 and 40260034 and
     * decremented locally by startSpeedup.
     */
    private int speedupCount = 0;                  //加速匹配的次数
    /**
     * Coin price from arg2 of message 40260034. It is compared with the master's total coins on
     * click and formatted into the speed-up text and the dialog.
     */
    private int speedupCoin = 0;                   //加速匹配需要的金币数量
    /**
     * Set by startSpeedup and cleared by resetSpeedupView or the switch dialog. While true, the
     * speed-up click does nothing and the sex-choose callback shows the switch prompt.
     */
    private boolean speedingUp = false;            //是否正在加速中
    /**
     * Once set, the flag stays true on later clicks because of the OR in onClick. Only message
     * 40260035 assigns it false again.
     */
    private boolean coinEnough = false;            //金币是否不够加速匹配的数量
    
    /**
     * The three type constants select the message text and the positive-button action in
     * showSpeedupDialog.
     */
    private final int speedupTypeFree = 0;         //免费加速类型
	private final int speedupTypeSwitch = 1;       //加速过程中切换性别加速类型
	private final int speedupTypeBuyCoin = 2;      //付费加速类型

    /**
     * Passed to registerMessages in onCreate so these ids are delivered to handleMessage.
     */
    private int[] messageIds = {
            40260002,
            40260003,
            40260004,
            40260005,
            40260008,
            40260009,
            40260020,
            40260007,
            40260021,
            40000026,
            40260033,
            40260034,
            40260035};
    

    /**
     * Launches the screen only when the caller activity is still running; otherwise it returns
     * without starting anything.
     */
    public static void start(Activity context) {
        if (!ActivityHelper.isActivityRunning(context)) {
            return;
        }
        context.startActivity(new Intent(context, SingleMatchUI.class));
    }


    @Override
    protected boolean handleMessage(Message msg) {
        // result is never changed, and the early return also yields false, so every path returns
        // false.
        boolean result = false;
        switch (msg.what) {
            case 40260007: {
                SingleMatchManager.startMatch();
                break;
            }
            case 40260002: {//进入房间失败
                // The toast for arg1 1050006 is shown whether or not a room was entered; the
                // failed-state switch below depends only on hasEnteredRoom.
                if (msg.arg1 == 1050006) {
                    showToast(R.string.single_match_random_forbiden_tip);
                }
                if (!SingleMatchManager.hasEnteredRoom()) {
                    SingleMatchManager.setMatching(false);
                    animView.stopAnim();
                    failedText.setText(getString(R.string.single_match_random_enter_faild));
                    failedText.setVisibility(View.VISIBLE);
                    orderLayout.setVisibility(View.GONE);
                    // Alpha 0 hides the count but keeps its layout space; the continue-match click
                    // restores alpha 1.
                    countText.setAlpha(0);
                    continueMatch.setVisibility(View.VISIBLE);
                    speedupLayout.setVisibility(View.GONE);
                }
                break;
            }
            case 40260005: {
                // If a talk is already in progress the message is ignored, so the talk screen is
                // not opened twice.
                if (SingleMatchManager.isInTalk()) {
                    break;
                }
                SingleMatchTalkUI.start(this);
                finish();
                break;
            }
            case 40260008: {
                showToast(R.string.common_toast_calling_not_operate);
                finish();
                break;
            }
            case 40000026: {
                // Only acts when the network is unavailable; otherwise the message is ignored and
                // matching continues.
                if (!NetworkHelper.isAvailable(this)) {
                    showToast(R.string.common_network_unavailable);
                    SingleMatchManager.stopMatch();
                    finish();
                }
                break;
            }
            case 40260004: {
                // The match is cancelled through CallStatusApi only while matching; the screen
                // finishes in either case.
                if (SingleMatchManager.isMatching()) {
                    CallStatusApi.cancelMatch();
                }
                finish();
                break;
            }
            case 40260009: {
                // arg1 of 1 picks the first toast; any other value shows the chat-room toast. Both
                // paths finish the screen.
                if (msg.arg1 == 1) {
                    showToast(R.string.werewolf_in_room_tips);
                } else {
                    showToast(R.string.common_toast_in_chat_room_not_operate);
                }
                finish();
                break;
            }
            case 40260020: {
                // The next poll is scheduled before the obj check, so the loop keeps running even
                // when this branch returns early.
                getHandler().postDelayed(refreshRunnable, matchTimeout);
                if ("".equals((String) msg.obj)) {
                    return false;
                }
                if (SingleMatchManager.isMatching()) {
                    // Fades the count out over 200 ms, swaps the text while it is invisible, then
                    // fades back in over 500 ms. fillAfter keeps each end alpha between the two
                    // steps.
                    AlphaAnimation animation = new AlphaAnimation(1, 0);
                    animation.setDuration(200);
                    animation.setFillAfter(true);
                    animation.setAnimationListener(new SimpleAnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            refreshMatchCount();
                            AlphaAnimation animation1 = new AlphaAnimation(0, 1);
                            animation1.setDuration(500);
                            animation1.setFillAfter(true);
                            countText.startAnimation(animation1);
                        }
                    });
                    countText.startAnimation(animation);
                }
                break;
            }
            
            case 40260021: {
                refreshOrderCount();
                break;
            }
            
            case 40260033: {
            	// Updates only the free count; visibility and coin price are left as they were.
            	speedupCount = msg.arg1;
            	updateSpeedupText();
                break;
            }
            
            case 40260034: {
            	// Runs first and resets the panel state before the new count and price are stored
            	// and shown.
            	updateSpeedupVisibility();
            	speedupCount = msg.arg1;
            	speedupCoin = msg.arg2;
            	updateSpeedupText();
            	break;
            }
            
            case 40260035: {
            	// arg1 1020017 sets the flag and opens the buy-coin dialog; any other value clears
            	// it and shows the failure toast. The panel is reset in both cases.
            	if(msg.arg1 == 1020017){
            		coinEnough = true;
            	}
            	else{
            		coinEnough = false;
            	}
            	if(coinEnough){
            		showSpeedupDialog(speedupTypeBuyCoin);
            	} else{
                    AppUtils.showToast(R.string.single_match_random_speedup_fail);
            	}
            	resetSpeedupView();
            	break;
            }
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_single_match);
        // Subscribes this activity to the ids in messageIds; handleMessage receives only what is
        // registered here.
        registerMessages(messageIds);
    }


    @Override
    protected void onInitView() {
        super.onInitView();
        findViewById(R.id.root_layout).setBackgroundResource(R.drawable.single_matching_bg);

        sexChooseLayout = (SexChooseLayout) findViewById(R.id.sex_choose_layout);
        // Restores the target sex kept by SingleMatchManager, so refreshMatchCount reads the same
        // value the manager matches on.
        sexChooseLayout.initTargetSex(SingleMatchManager.getTargetSex());

        exitLayout = (RelativeLayout) findViewById(R.id.single_match_ui_exit);
        soundsToggle = (ImageView) findViewById(R.id.single_match_sounds_toggle);
        failedText = (TextView) findViewById(R.id.single_match_faild);
        failedText.setVisibility(View.GONE);
        continueMatch = (ImageView) findViewById(R.id.single_match_continue_match);
        continueMatch.setOnClickListener(this);
        orderLayout = (LinearLayout) $(R.id.single_match_order_layout);
        orderText = (TextView) $(R.id.single_match_order);

        animView = (SingleMatchingAnimView) findViewById(R.id.single_match_anim_view);
        // The animation starts here; the enter-room failure stops it and the continue-match click
        // restarts it.
        animView.startAnim();
        countText = (TextView) findViewById(R.id.single_match_count);
        countText.setVisibility(View.VISIBLE);
        soundsToggle.setImageResource(SingleMatchManager.isSoundEnabled() ? R.drawable.match_game_enter_music_enable : R.drawable.match_game_enter_music_disable);
        exitLayout.setOnClickListener(this);
        soundsToggle.setOnClickListener(this);
        sexChooseLayout.setOnSexChooseListener(sexChooseListener);

        speedupLayout = $(R.id.single_match_speedup_lay);
        speedupAction = $(R.id.single_match_speedup_action);
        speedupBg = (ImageView) $(R.id.single_match_speedup_bg);
        speedupText = (TextView) $(R.id.single_match_speedup_txt);
        speedupActionText = (TextView) $(R.id.single_match_speedup_action_txt);
        speedupAnimImg = (ImageView) $(R.id.single_match_speedup_anim_img);
        speedupAction.setOnClickListener(this);

        //加速匹配的UI和大小控制
        speedupLayout.setVisibility(View.GONE);
        // Rounded background with a 100 dp corner radius, converted to pixels for this device.
        Drawable drawableSquare = ShapeDrawableUtils.getRoundCornerDrawable(getResources().getColor(R.color.moment_link_topic_text2), ViewHelper.dp2px(getContext(), 100));
        speedupBg.setImageDrawable(drawableSquare);

        //如果在加速中点对面按钮，则弹出切换提示
        sexChooseLayout.setSpeedUpCallBackVal(view -> {   

            // While a speed-up runs, switching sex first asks for confirmation. The returned true
            // presumably tells the layout to hold the switch until the dialog re-clicks the view.
            if (speedingUp) {
                showSpeedupDialog(speedupTypeSwitch, view);
            }
            return speedingUp;
        });
    }

   
    @Override
    protected void onInitData() {
        super.onInitData();
        // Starts matching, shows the first count, and arms the polling loop that message 40260020
        // keeps alive every matchTimeout ms.
        SingleMatchManager.startMatch();
        refreshMatchCount();
        getHandler().postDelayed(refreshRunnable, matchTimeout);

        refreshOrderCount();
        // Preloads the moment cache while the user waits; nothing here reads the result.
        MomentCache.preload();
    }

    private void refreshMatchCount() {
        SingleMatchRoom room = SingleMatchManager.getRoom();
        // With no room yet the text is left unchanged; the next poll refreshes it.
        if (room == null) {
            return;
        }
        // A target of 2 selects the female-labelled format string; any other value uses the male
        // one. Both are filled with the room's user count for that target.
        if (sexChooseLayout.getTargetSex() == 2) {
            countText.setText(getString(R.string.single_matching_female, room.getUserCount(sexChooseLayout.getTargetSex())));
        } else {
            countText.setText(getString(R.string.single_matching_male, room.getUserCount(sexChooseLayout.getTargetSex())));
        }
    }


    /**
     * Both callbacks do the same work: hide and reset the speed-up panel, store the new target,
     * and stop then start matching so the search restarts with it.
     */
    private SexChooseLayout.SexChooseListener sexChooseListener = new SexChooseLayout.SexChooseListener() {
        @Override
        public void onSexSelected(int type) {
            // The panel stays hidden until a new 40260034 message decides whether it applies to
            // the new target.
            speedupLayout.setVisibility(View.GONE);
            resetSpeedupView();
            SingleMatchManager.setTargetSex(type);
            SingleMatchManager.stopMatch();
            SingleMatchManager.startMatch();
            refreshMatchCount();
        }

        @Override
        public void onSexSelectedAgain(int type) {
            speedupLayout.setVisibility(View.GONE);
            resetSpeedupView();
            SingleMatchManager.setTargetSex(type);
            SingleMatchManager.stopMatch();
            SingleMatchManager.startMatch();
            refreshMatchCount();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Stops matching before the default back handling finishes the activity, so the search
            // does not continue after leaving.
            SingleMatchManager.stopMatch();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.single_match_continue_match:
                // Reverses the failed state shown for message 40260002: count visible again,
                // failure text and retry button hidden, animation and match restarted.
                countText.setAlpha(1);
                failedText.setVisibility(View.GONE);
                continueMatch.setVisibility(View.GONE);
                animView.restartAnim();
                SingleMatchManager.startMatch();
                break;
            case R.id.single_match_sounds_toggle:
                SingleMatchManager.toggleSound();
                // The icon is chosen by reading the state after toggling, so it always matches the
                // manager.
                soundsToggle.setImageResource(SingleMatchManager.isSoundEnabled() ? R.drawable.match_game_enter_music_enable : R.drawable.match_game_enter_music_disable);
                break;

            case R.id.single_match_speedup_action:{
            	//计算金币是否不足以加速        	
            	coinEnough = coinEnough || (MasterManager.getMaster().getTotalCoinCount() < speedupCoin );
            	// The buy-coin prompt appears only when no free speed-ups remain; with a free
            	// count above zero the speed-up proceeds.
            	if(coinEnough && speedupCount == 0){
            		showSpeedupDialog(speedupTypeBuyCoin);

            		return;
            	}
            	// A click while already speeding up is ignored.
            	if (!speedingUp) {            		
            		//第一次使用金币匹配弹出提示框            		
            		boolean isFirstUseCoin = AppSettings.getBoolean("first_use_coin_speedup", false);
            		
            		// The confirm dialog is shown only for a paid speed-up (count 0) and only
            		// until the preference is stored. Either dialog button stores it.
            		if(speedupCount == 0 && !isFirstUseCoin){
            			showSpeedupDialog(speedupTypeFree);
            		}
            		else{
            			startSpeedup();
            		}
            	
            	}
            	break;
            }
            case R.id.single_match_ui_exit: {
                // Asks before leaving; only the positive button stops matching and finishes, while
                // the negative button just closes the dialog.
                AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
                builder.setTitle(R.string.common_prompt);
                builder.setMessage(getString(R.string.single_match_exit_tips));
                builder.setNegativeButton(R.string.common_no,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(R.string.common_yes,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SingleMatchManager.stopMatch();
                        finish();
                    }
                });
                builder.create().show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 根据性别来决定是否显示加速
     */
    private void updateSpeedupVisibility() {
        // The panel is shown only when the master's gender type is 1 and the target is not 1. The
        // view is reset in both cases.
        int currentSex = UserCardManager.getMasterUserCard().getGenderType();
        int matchSex = sexChooseLayout.getTargetSex();     
        boolean sexCanSpeedUp = currentSex == 1 && matchSex != 1;
        if (sexCanSpeedUp) {
            speedupLayout.setVisibility(View.VISIBLE);
        } else {
            speedupLayout.setVisibility(View.GONE);
        }
        resetSpeedupView();
    }

    private void resetSpeedupView() {

        // speedupText may have been made INVISIBLE by the speed-up animation, so it is restored
        // here.
        if (speedupText.getVisibility() != View.VISIBLE) {
            speedupText.setVisibility(View.VISIBLE);
        }
        speedupActionText.setText("加速");
        speedingUp = false;
        // Clears the scale and fade set on the background, then ends any running rotation.
        // rotateAnimator is null until the first rotation starts.
        speedupBg.clearAnimation();
        speedupBg.setVisibility(View.VISIBLE);
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.end();
        }
        // Removes the frame or rotating image left by the speed-up animation.
        speedupAnimImg.setImageBitmap(null);
    }

    /**
     * 显示加速还是Coin加速
     */
    private void updateSpeedupText() {
        // A positive free count shows the count text with the number coloured. Zero shows the coin
        // price text instead.
        if(speedupCount > 0){
            speedupText.setText(getContext().getString(R.string.single_match_speedup_num, speedupCount));

            String speedupNumStr = speedupText.getText().toString();
            final SpannableStringBuilder style = new SpannableStringBuilder(speedupNumStr);
            int colorId = getContext().getResources().getColor(R.color.moment_likeed_text_color);
            
            //除去最后一个字符
            int spanStart = speedupNumStr.length() - 1 - String.valueOf(speedupCount).length();
            int spanEnd = speedupNumStr.length() - 1;	
            style.setSpan(new ForegroundColorSpan(colorId), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            speedupText.setText(style);
        }
        else{
            speedupText.setText(getContext().getString(R.string.single_match_speedup_coin, speedupCoin));
        }
    }
    
    /**
     * 开始加速
     */
    private void startSpeedup(){
    	// The flag is set before the animation so repeat clicks are ignored at once.
    	speedingUp = true;
        startSpeedupAnim();
        if (speedupCount > 0) {
            // The local decrement is not sent back; a later 40260033 or 40260034 message
            // overwrites it.
            speedupCount -- ;
            updateSpeedupText();
        }
        // The speed-up request goes out 2000 ms after the click, while the animation is playing.
        getHandler().postDelayed(() -> SingleMatchManager.speedUp(), 2000);
    }
    
    //定时重新发送匹配信息
    private final Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            // Sends message 40260020 with the current match session. handleMessage receives it,
            // refreshes the count and re-posts this runnable, which closes the polling loop.
            MessageProxy.sendMessage(40260020, SingleMatchManager.getMatchSession());
        }
    };
    
    private void showSpeedupDialog(int type){
    	showSpeedupDialog(type, null);
    }
    
    /**
     * obj is used only by the switch type, where it is the view whose click was held back.
     */
    private void showSpeedupDialog(final int type, final Object obj){
        
        // Stays empty for a type outside the three constants.
        String messageTip = "";
        switch (type) {
        
    		case speedupTypeFree:{
    			messageTip = getContext().getString(R.string.single_match_speedup_dialog_tip, speedupCoin);
    			break;
    		}			
    		case speedupTypeSwitch:{
    			messageTip = getContext().getString(R.string.single_match_speedup_switch_tip);
    			break;
    		}
    		case speedupTypeBuyCoin:{
    			messageTip = getContext().getString(R.string.buying_tips_no_gold);
    			break;
    		}
        }

        new AlertDialogEx.Builder(getContext())
            .setTitle(R.string.common_prompt)
            .setMessage(messageTip)
            .setNegativeButton(R.string.common_cancel, (dialog, which) -> {
            	// Cancelling the free-type prompt still stores the preference, so that prompt
            	// appears once at most.
            	if(type == speedupTypeFree){            		
            		AppSettings.putBoolean("first_use_coin_speedup", true);
            	}
            })
            .setPositiveButton(R.string.common_ok,(dialog, which) -> {
	            switch (type) {
		            case speedupTypeFree:{
		            	AppSettings.putBoolean("first_use_coin_speedup", true);
		            	startSpeedup();
		            	break;
		            }
		            case speedupTypeSwitch:{
		                // speedingUp is cleared before the held click is replayed, so the
		                // sex-choose callback returns false and the switch goes through. The
		                // switch then resets the panel.
		                speedingUp = false;
		                if (obj instanceof View) {
		                    ((View) obj).performClick();
		                }
		                break;
		            }
		            case speedupTypeBuyCoin:{		            	
		            	// Opens the coin shop; the speed-up is not retried when the user returns.
		            	BuyCoinActUI.start(getContext());
		            	break;
		            }
	            }
	        }).create().show();

        
    }

    /**
     * 开始加速动画
     */
    private void startSpeedupAnim() {
        // The lightning image is hidden while the background shrinks and shown again when the set
        // ends.
        speedupAnimImg.setVisibility(View.GONE);
        // The set runs for 700 ms in total. The fade lasts 500 ms, the grow to 1.3 lasts 200 ms,
        // and the shrink to 0.1 starts at 200 ms and lasts 500 ms. The two scales multiply, so the
        // end size is 0.13.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.3f);
        ScaleAnimation enlargeAmin = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ScaleAnimation shrinkAnim = new ScaleAnimation(1f, 0.1f, 1f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation.setDuration(500);
        enlargeAmin.setDuration(200);
        shrinkAnim.setDuration(500);
        shrinkAnim.setStartOffset(200);
        set.addAnimation(alphaAnimation);
        set.addAnimation(enlargeAmin);
        set.addAnimation(shrinkAnim);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                speedupBg.setVisibility(View.GONE);
                speedupAnimImg.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the text's layout space so the panel does not resize during the
                // animation.
                speedupText.setVisibility(View.INVISIBLE);
                AnimationDrawable animation1 = new AnimationDrawable();
                animation1.addFrame(getResources().getDrawable(R.drawable.single_match_speedup_1), 80);
                animation1.addFrame(getResources().getDrawable(R.drawable.single_match_speedup_2), 80);
                animation1.addFrame(getResources().getDrawable(R.drawable.single_match_speedup_3), 80);
                // Three 80 ms frames play once, 240 ms in all. The rotation is posted after the
                // same 240 ms so it starts as the last frame ends.
                animation1.setOneShot(true);
                speedupAnimImg.setImageDrawable(animation1);
                animation1.start();
                speedupAnimImg.postDelayed(() -> startRotateAnim(speedupAnimImg), 240);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The set is attached to speedupBg here; resetSpeedupView clears it with clearAnimation.
        speedupBg.setAnimation(set);
    }

    private void startRotateAnim(ImageView v) {
        v.setImageResource(R.drawable.single_match_speedup_4);
        // One full turn every 700 ms at constant speed, repeating until resetSpeedupView ends it
        // or onDestroy cancels it.
        rotateAnimator = ObjectAnimator.ofFloat(v, "rotation", 0f, 360f);
        rotateAnimator.setDuration(700);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.start();
        // The action label stays in this state until resetSpeedupView sets it back.
        speedupActionText.setText("加速中");
    }

    private void refreshOrderCount() {
    	int commonLiveTimes = SingleMatchManager.getOrderCount();
    	// Zero or a negative value hides the order layout; a positive value shows the number.
    	if(commonLiveTimes > 0){
    		orderText.setText(String.valueOf(commonLiveTimes));
    		orderLayout.setVisibility(View.VISIBLE);
    	}else{
    		orderLayout.setVisibility(View.GONE);

    	}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the matching animation and stops the endless rotation, if one was ever started,
        // when the screen is destroyed.
        animView.release();
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }
}
