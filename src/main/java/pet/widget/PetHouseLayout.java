/*
 * Shows a pet house and switches its child views by the state from PetExpInfo.getCurrentExp().
 * State 0 shows the pet with its food bowl and vitality bar, states 1 and 2 replace the pet with
 * an animated traveling image, and other values hide most of the scene. updatePetState is the main
 * entry: it calls showFood or hideFoodAndVitality, then updateTips, which picks a tip line from
 * the PetTipsConfig table and may play a pet action. Clicks on the children go through one shared
 * listener to the owner's PetClickListener. The listener is unbound on detach and rebound on
 * attach, along with two lazily built animators: a repeating bowl shake and an endless up-and-down
 * bob.
 */
package pet.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.AppState;
import common.config.UserSettings;
import common.base.ConfigTableManager;
import common.log.LogUtil;
import common.config2.PetTipsConfig;
import common.util.RedDotManager;
import common.widget.RedDotView;
import app.pet.ChatActions;
import app.pet.PetResManager;
import app.pet2.PetDetailInfo;
import app.pet2.PetExpInfo;
import app.pet2.PetMessageInfo;

public class PetHouseLayout extends RelativeLayout {
    private TextView tipsView;
    private RedDotView newMsgDot;
    private TextView inRoomText;
    private View foodRoot;
    private RecyclingImageView foodBowl;
    private TextView foodGoldText;
    private ProgressBar vitalityProgress;
    private View vitalityRoot;
    private ImageView houseImage;
    private RecyclingImageView travelingImage;
    private PetView petView;
    private PetUnreadMsgView unreadMsgView;
    private ImageOptions imageOptions;

    /**
     * True only while state 1 has a positive bonus. It is read by the traveling-image click and by
     * updateTips when choosing the tip margin.
     */
    private boolean traveling = false;
    public PetClickListener listener;

    /**
     * Shakes the food bowl. It is null until first needed and again after detach.
     */
    private ObjectAnimator floatAnimator;
    private ObjectAnimator travelAnimator;
    /**
     * Set by cancelFloatAnimation and cleared on each start, so the end listener can tell a
     * finished cycle from a cancel.
     */
    private boolean floatCancelled = false;


    /**
     * One instance serves every child and dispatches by view id. pet_traveling goes to
     * onTravelingPetClick only while traveling is true, otherwise to onPetClick. Nothing happens
     * when no listener is set.
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.pet_house:
                case R.id.pet_view:
                case R.id.pet_vitality_root:
                case R.id.pet_unread_msg:
                    if (listener != null) {
                        listener.onPetClick();
                    }
                    break;
                case R.id.pet_traveling:
                    if (listener != null) {
                        if (traveling) {
                            listener.onTravelingPetClick();
                        } else {
                            listener.onPetClick();
                        }
                    }
                    break;
                case R.id.pet_food_root:
                    if (listener != null) {
                        listener.onFoodClick();
                    }
                    break;
            }
        }
    };


    /**
     * Fields initialize in declaration order, so this holds the same non-null instance as
     * clickListener. onAttachedToWindow uses it to restore clickListener after
     * onDetachedFromWindow nulls it.
     */
    private final OnSingleClickListener defaultClickListener = clickListener;

    public PetHouseLayout(Context context) {
        this(context, null);
    }

    public PetHouseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PetHouseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before bindViews, which looks up the inflated children. Because this
        // protected method is called from the constructor, an override runs before the subclass's
        // own field initializers.
        inflateLayout(context);
        // Animated children are then not cut off at their bounds or at this layout's padding.
        setClipChildren(false);
        setClipToPadding(false);
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(false);
        imageOptions = builder.build();
        bindViews();
        // The unread-message view starts hidden until updateUnreadMsgView shows it.
        hideUnreadMsg();
    }

    private void startFloatAnimation() {
        if (floatAnimator == null) {
            // One cycle moves 0, -24, 24, -24, 0 pixels over 200 ms after a 1000 ms delay. The end
            // listener restarts it and the delay applies again on each start, so the bowl shakes
            // about every 1.2 s.
            PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, -24f, 24f, -24f, 0);
            floatAnimator = ObjectAnimator.ofPropertyValuesHolder(foodBowl, translationX);
            floatAnimator.setInterpolator(new LinearInterpolator());
            floatAnimator.setStartDelay(1000);
            floatAnimator.setDuration(200);
            floatAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A cancel also lands here, so the flag check is what ends the loop;
                    // floatAnimator is null after detach.
                    if (floatAnimator != null && !floatCancelled) {
                        floatAnimator.start();
                    }
                }
            });
        }
        // Cleared before start so that a loop cancelled earlier can run again.
        floatCancelled = false;
        floatAnimator.start();
    }

    /**
     * cancel also fires onAnimationEnd; the cancelled flag keeps the end listener from starting a
     * new cycle.
     */
    private void cancelFloatAnimation() {
        if (floatAnimator != null) {
            floatCancelled = true;
            floatAnimator.cancel();
        }
    }

    private void sendFeedRequest(PetDetailInfo info) {
        // Null pet info does nothing. Otherwise the coin dot is cleared before the pet messages
        // open with the pet's max hp and coins.
        if (info != null) {
            RedDotManager.clearCoinDot();
            ChatActions.openPetMessages(info.getMaxHp(), info.getCoins());
        }
    }

    /**
     * Runs from the constructor and again on each attach, so fields and child listeners are
     * reassigned each time. It installs whatever clickListener holds, which is why
     * onAttachedToWindow restores that field first.
     */
    private void bindViews() {
        tipsView = findViewById(R.id.pet_house_tips);
        newMsgDot = findViewById(R.id.newMsgRedDot);
        inRoomText = findViewById(R.id.pet_in_room_text);
        foodRoot = findViewById(R.id.pet_food_root);
        foodBowl = findViewById(R.id.pet_food_bowl);
        foodGoldText = findViewById(R.id.pet_food_gold);
        houseImage = findViewById(R.id.pet_house);
        travelingImage = findViewById(R.id.pet_traveling);
        petView = findViewById(R.id.pet_view);
        vitalityProgress = findViewById(R.id.pet_vitality_progress);
        vitalityRoot = findViewById(R.id.pet_vitality_root);
        unreadMsgView = findViewById(R.id.pet_unread_msg);

        houseImage.setOnClickListener(clickListener);
        travelingImage.setOnClickListener(clickListener);
        petView.setOnClickListener(clickListener);
        foodRoot.setOnClickListener(clickListener);
        vitalityRoot.setOnClickListener(clickListener);
        unreadMsgView.setOnClickListener(clickListener);

        // The root's own click only logs; it never reaches the PetClickListener.
        this.setOnClickListener(view -> LogUtil.info("pet root click"));
    }

    private void loadFoodBowl(String path) {
        PetResManager.displayFileImage(path, foodBowl, imageOptions);
    }

    /**
     * Callback for PetResManager.getAnimFileAsync in state 1 when there is no bonus.
     */
    private void loadTravelingImage(String localPath) {
        PetResManager.displayFileImage(localPath, travelingImage, imageOptions);
    }

    private void hideTipsView() {
        tipsView.setVisibility(View.GONE);
    }

    private void setTipsViewTextContent(String text) {
        tipsView.setText(text);
        tipsView.setVisibility(View.VISIBLE);
    }

    private void startTravelAnimation() {
        if (travelAnimator == null) {
            // Rises 24 pixels and returns over 1300 ms, repeating until stopTravelAnimation
            // cancels it.
            PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, -24f, 0);
            travelAnimator = ObjectAnimator.ofPropertyValuesHolder(travelingImage, translationY);
            travelAnimator.setInterpolator(new LinearInterpolator());
            travelAnimator.setDuration(1300);
            travelAnimator.setRepeatCount(ValueAnimator.INFINITE);
            travelAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
        travelAnimator.start();
    }

    private void stopTravelAnimation() {
        if (travelAnimator != null) {
            travelAnimator.cancel();
        }
        // A cancel leaves the view at whatever offset it had reached, so the offset is reset to 0
        // here.
        travelingImage.setTranslationY(0);
    }

    public void updateTips(PetExpInfo expInfo, PetDetailInfo petInfo, int refreshType, long msgTime) {
        // The new-message dot is hidden on every call, even when the inputs are missing and
        // nothing else changes.
        newMsgDot.setVisibility(View.GONE);
        PetTipsConfig tipsConfig = ConfigTableManager.INSTANCE.getTable(PetTipsConfig.class);
        // If any of the three is missing, the tips view keeps its current text and visibility.
        if (expInfo != null && petInfo != null && tipsConfig != null) {
            String tips = "";
            int rank = petInfo.getRank();

            // The margin is 40 dp by default, and 70 dp for state 2 and for state 1 while not
            // traveling. It is applied below as a negative bottom margin.
            int bottomMargin = ViewHelper.dp2px(AppState.getApplication(), 40.0f);
            if (expInfo.getCurrentExp() == 2) {
                bottomMargin = ViewHelper.dp2px(AppState.getApplication(), 70.0f);
                tips = tipsConfig.getPetTips(rank,true, false, false, false, 0L);
            } else if (expInfo.getCurrentExp() == 1) {
                if (!traveling) {
                    bottomMargin = ViewHelper.dp2px(AppState.getApplication(), 70.0f);
                }
                tips = tipsConfig.getPetTips(rank,false, true, false, false, 0L);
            } else if (petInfo.canLevelUp()) {
                petView.playAction(7);
                tips = tipsConfig.getPetTips(rank,false, false, false, true, 0L);
            } else {
                // MasterManager.isMaster receives the total exp cast to int.
                boolean isMaster = MasterManager.isMaster((int) expInfo.getTotalExp());
                // Needs the unread flag plus either a matching refresh (refreshType 1 and msgTime
                // equal to total exp) or the master check. updateTipsDefault passes refreshType 0,
                // so on that path only the master check can satisfy it.
                if (((refreshType == 1 && msgTime == expInfo.getTotalExp()) || isMaster) && UserSettings.getPetHaveUnreadMessage()) {
                    long feedTime = ChatActions.getFeedTime();
                    long unFeedTime = ChatActions.getUnFeedTime(feedTime);
                    // The bounds are inclusive: 21600 or less plays action 9, 21601 to 86400 plays
                    // action 10, and anything above plays action 11. For example, 30000 gives
                    // action 10 and is also passed to getPetTips as the last argument.
                    if (unFeedTime <= 21600L) {
                        petView.playAction(9);
                    } else if (unFeedTime <= 86400L) {
                        petView.playAction(10);
                    } else {
                        petView.playAction(11);
                    }
                    tips = tipsConfig.getPetTips(rank,false, false, true, false, unFeedTime);
                } else {
                    petView.playAction(8);
                    tips = tipsConfig.getPetTips(rank,false, false, false, false, 0L);
                }
            }

            // An empty tip hides the view instead of showing blank text.
            if (!TextUtils.isEmpty(tips)) {
                RelativeLayout.LayoutParams params = (LayoutParams) tipsView.getLayoutParams();
                params.bottomMargin = -bottomMargin;
                tipsView.setLayoutParams(params);
                setTipsViewTextContent(tips);
            } else {
                hideTipsView();
            }
        }
    }

    public void updateTipsDefault(PetExpInfo expInfo, PetDetailInfo petInfo) {
        updateTips(expInfo, petInfo, 0, 0);
    }

    /**
     * Removes the tips click handler that showNewMsgTips may have installed, then refreshes the
     * state with refreshType 0 and msgTime 0.
     */
    public void updateTipsForState(PetExpInfo expInfo, PetDetailInfo petInfo) {
        tipsView.setOnClickListener(null);
        newMsgDot.setVisibility(View.GONE);
        updatePetState(expInfo, petInfo, 0, 0);
    }


    /**
     * 响应宠物的状态更新
     */
    public void updatePetState(PetExpInfo expInfo, PetDetailInfo petInfo, int refreshType, long msgTime) {

        // A null exp info leaves every view as it is.
        if(expInfo == null) {
            return;
        }

        switch (expInfo.getCurrentExp()) {
            case 0:  // 在家中
                // Cleared before updateTips runs, because updateTips reads traveling to choose the
                // margin.
                traveling = false;
                petView.setVisibility(View.VISIBLE);
                petView.setPetInfo(petInfo);
                travelingImage.setVisibility(View.GONE);
                inRoomText.setVisibility(View.GONE);

                // 显示食物、饱腹度
                showFood(petInfo);

                // 显示tips文字
                updateTips(expInfo, petInfo, refreshType, msgTime);

                break;
            case 2: //寄养
                // The pet's own animation is cancelled, and the bob runs on the traveling image,
                // which shows pet_foster_care_icon.
                petView.cancelAnimation();
                petView.setVisibility(View.INVISIBLE);
                inRoomText.setVisibility(View.GONE);
                travelingImage.setVisibility(View.VISIBLE);
                startTravelAnimation();

                hideFoodAndVitality();
                traveling = false;
                // The empty text makes the tips view visible again after hideFoodAndVitality hid
                // it; updateTips then fills or hides it.
                setTipsViewTextContent("");
                PetResManager.displayImage(PetResManager.getDrawableUri(R.drawable.pet_foster_care_icon),
                        travelingImage, imageOptions);
                updateTips(expInfo, petInfo, refreshType, msgTime);
                break;
            case 1:         // 外出
                petView.cancelAnimation();
                petView.setVisibility(View.INVISIBLE);
                travelingImage.setVisibility(View.VISIBLE);

                // 不显示食物、饱腹度
                hideFoodAndVitality();

                // A positive bonus shows the in-room icon with the bob and sets traveling, so
                // clicks on the image go to onTravelingPetClick. Otherwise the bob is stopped and
                // reset, and the image loads asynchronously.
                if (expInfo.getBonus() > 0) {
                    // 在房间中
                    traveling = true;
                    inRoomText.setVisibility(View.VISIBLE);
                    PetResManager.displayImage(PetResManager.getDrawableUri(R.drawable.pet_in_room_icon),
                            travelingImage, imageOptions);
                    startTravelAnimation();
                } else {
                    // 未在房间, 显示外出图片
                    traveling = false;
                    inRoomText.setVisibility(View.GONE);
                    stopTravelAnimation();
                    // Without pet info no new traveling image is requested, so the image view
                    // keeps what it last showed.
                    if (petInfo != null) {
                        PetResManager.getAnimFileAsync(expInfo.getNextLevelExp(), petInfo.getPower(), "traveling",
                                this::loadTravelingImage);
                    }
                }
                // 显示tips
                updateTips(expInfo, petInfo, refreshType, msgTime);
                break;
            // Any other state hides the pet, food, tips and traveling views, and no tip is
            // computed.
            default:
                hideFoodAndVitality();
                traveling = false;
                hideTipsView();
                petView.setVisibility(View.INVISIBLE);
                travelingImage.setVisibility(View.GONE);
                inRoomText.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 显示饱腹度、食物
     */
    public void showFood(PetDetailInfo petInfo) {
        if (petInfo == null)
            return;

        // 食物
        PetResManager.getAnimFileAsync(petInfo.getRank(), petInfo.getPower(), "food",
                this::loadFoodBowl);
        // The bowl is made visible right away; its image arrives later through loadFoodBowl.
        foodBowl.setVisibility(View.VISIBLE);

        foodGoldText.setText(String.valueOf(petInfo.getStamina()));
        foodGoldText.setVisibility(View.VISIBLE);

        // 饱腹度
        vitalityRoot.setVisibility(View.VISIBLE);
        // The bar's max is the pet's age. For example, age 100 and exp 40 fill 40 percent: as
        // primary progress with the shake running when the pet can level up, otherwise as
        // secondary progress with the shake cancelled.
        vitalityProgress.setMax(petInfo.getAge());
        if (petInfo.canLevelUp()) {
            vitalityProgress.setProgress(petInfo.getExp());
            vitalityProgress.setSecondaryProgress(0);
            startFloatAnimation();
        } else {
            vitalityProgress.setSecondaryProgress(petInfo.getExp());
            vitalityProgress.setProgress(0);
            cancelFloatAnimation();
        }
    }

    public void hideFoodAndVitality() {
        // Also stops the bowl shake and hides the tips, so a caller that wants a tip must set it
        // again afterwards, as updatePetState does through updateTips.
        cancelFloatAnimation();
        foodBowl.setVisibility(View.GONE);
        foodGoldText.setVisibility(View.GONE);
        hideTipsView();
        vitalityRoot.setVisibility(View.GONE);
    }

    public void setOnPetClickListener(PetClickListener listener) {
        this.listener = listener;
    }

    public void updateUnreadMsgView() {
        // Visibility and the view's own animation follow the stored unread flag, read fresh on
        // each call.
        if (UserSettings.getPetHaveUnreadMessage()) {
            unreadMsgView.setVisibility(View.VISIBLE);
            unreadMsgView.startAnimation();
        } else {
            unreadMsgView.stopAnimation();
            unreadMsgView.setVisibility(View.GONE);
        }
    }

    public void hideUnreadMsg() {
        unreadMsgView.stopAnimation();
        unreadMsgView.setVisibility(View.GONE);
    }

    public void showNewMsgTips(int senderId, PetMessageInfo petMessageInfo, PetDetailInfo petInfo) {
        // Only a sender that passes the master check changes anything.
        if (!MasterManager.isMaster(senderId))
            return;

        if (petMessageInfo != null) {
            String text = AppState.getApplication().getString(R.string.pet_have_new_tips);
            newMsgDot.setVisibility(View.VISIBLE);
            setTipsViewTextContent(text);
            // The handler stays on the tips view until updateTipsForState clears it or another
            // call replaces it. A click hides the dot and passes the pet info captured here to
            // sendFeedRequest.
            tipsView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    newMsgDot.setVisibility(View.GONE);
                    sendFeedRequest(petInfo);
                }
            });
        } else {
            // A null message only hides the dot and leaves the tips text in place.
            newMsgDot.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restored before bindViews so the children get the dispatching listener back after a
        // detach.
        clickListener = defaultClickListener;
        bindViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelFloatAnimation();
        // Nulling the animators makes the next start build fresh ones with a fresh end listener.
        floatAnimator = null;
        stopTravelAnimation();
        travelAnimator = null;
        houseImage.setOnClickListener(null);
        travelingImage.setOnClickListener(null);
        petView.setOnClickListener(null);
        vitalityRoot.setOnClickListener(null);
        foodRoot.setOnClickListener(null);
        // Once cleared, the click handler is restored and bound again in onAttachedToWindow.
        clickListener = null;
        // Drops the delayed message that onFeedResult may have posted with this id.
        MessageProxy.removeMessage(40320020);
    }


    public void onFeedResult(int result, int sendUserId) {
        // Removing first keeps at most one such delayed message pending across repeated results.
        MessageProxy.removeMessage(40320020);
        switch (result) {
            case 1: // 喂食成功
                // Result 1 plays action 5 and picks the completion text by the sender's master
                // check. It then posts the delayed message with the sender id after 3000 ms and
                // stops the bowl shake.
                petView.playAction(5);

                if (MasterManager.isMaster(sendUserId)) {
                    setTipsViewTextContent(getResources().getString(R.string.pet_feed_hint_complete));
                } else {
                    setTipsViewTextContent(getResources().getString(R.string.pet_feed_hint_complete_other));
                }
                MessageProxy.sendMessageDelay(40320020,
                        sendUserId, 3000L);
                cancelFloatAnimation();
                break;
            // Result 2 shows the full hint and posts the same delayed message but leaves the shake
            // running. Any other result only removes the pending message.
            case 2:     // 饱腹度满
                setTipsViewTextContent(getResources().getString(R.string.pet_feed_hint_full));

                MessageProxy.sendMessageDelay(40320020,
                        sendUserId, 3000L);
                break;
        }
    }

    /**
     * Attaches the inflated children directly to this layout. An override must still provide every
     * id that bindViews looks up.
     */
    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_pet_house, this);
    }


    /**
     * The house image, pet view, vitality area and unread view report onPetClick, and the food
     * area reports onFoodClick.
     */
    public interface PetClickListener {
        void onPetClick();

        void onTravelingPetClick();

        void onFoodClick();
    }
}
