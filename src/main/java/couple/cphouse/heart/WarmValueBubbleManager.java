/*
 * Manages the collectable warm-value bubbles of the heart layout and the rising "+n" text.
 * setBubbles rebuilds every bubble from a list, placing each at a random margin inside
 * bubbleBounds and tracking it by cpValueId; showBubbles and hideBubbles only toggle visibility. A
 * click through BubbleClickListener asks CpHouseCpValueViewModel to collect a bubble.
 * observeBubbles then gets the result, finds the bubble by id, records the first collect and plays
 * the heart animation; when that ends, it removes the bubble and posts the collected value back to
 * the view model. animateWarmValue plays values one at a time through a queue.
 */
package couple.cphouse.heart;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutCpHouseHeartBubbleBinding;
import cn.velmeria.pengpeng.databinding.LayoutCpHouseLoveHeartBinding;

import common.SingleEvent;
import common.config.UserSettings;

import couple.cphouse2.CpHouseGetCpValueResult;
import couple.cphouse2.WarmCoupleValue;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import login.widget.ScreenUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import widget.JumpConstraintLayout;

/**
 * 默契值泡泡管理
 */
public final class WarmValueBubbleManager {

    private final ViewModelStoreOwner storeOwner;
    private final LifecycleOwner lifecycleOwner;
    private final LayoutCpHouseLoveHeartBinding heartBinding;
    /**
     * 存储随机出现的泡泡
     */
    private final HashMap<Long, View> bubbleViewMap;
    /**
     * Range for a bubble's top-left margin: left and top are 0, while right and bottom are shrunk
     * by one bubble size so the bubble fits inside.
     */
    private final RectF bubbleBounds;// 爱心值泡泡出现范围
    private final HeartAnimationHelper bubbleAnimHelper;

    private final Lazy viewModelLazy;// CP房爱心值页面的 ViewModel

    /**
     * FIFO queue of values that arrived while bubbleAnimator was running; one value is drained at
     * each animation end.
     */
    private final LinkedList<Integer> pendingValues;

    /**
     * Built on the first animateWarmValue call and reused after that.
     */
    private ObjectAnimator bubbleAnimator;


    public WarmValueBubbleManager(ViewModelStoreOwner viewModelStoreOwner,
                                  LifecycleOwner viewLifecycleOwner,
                                  LayoutCpHouseLoveHeartBinding binding) {

        storeOwner = viewModelStoreOwner;
        lifecycleOwner = viewLifecycleOwner;
        heartBinding = binding;

        bubbleViewMap = new HashMap<>();
        bubbleBounds = new RectF();
        bubbleAnimHelper = new HeartAnimationHelper();
        pendingValues = new LinkedList<>();
        viewModelLazy = LazyKt.lazy(new Function0<CpHouseCpValueViewModel>() {
            @Override
            public CpHouseCpValueViewModel invoke() {
                return CpHouseCpValueViewModel.Companion.get(storeOwner);
            }
        });

        // Needs heartBinding for its context, so it runs after the fields are assigned.
        computeBounds();

        observeBubbles();
    }

    static CpHouseCpValueViewModel viewModelOf(WarmValueBubbleManager manager) {
        return manager.getViewModel();
    }


    /**
     * 创建随机泡泡
     */
    private JumpConstraintLayout createBubble(WarmCoupleValue warmValue) {

        Random random = new Random();
        int startX = 0;
        int startY = 0;
        // nextInt needs a positive bound, so the int width and height of bubbleBounds must be at
        // least 1, otherwise it throws IllegalArgumentException. For example, bounds with left 0
        // and right 960 and a draw of 300 give a start margin of 300.
        int tempX = random.nextInt((int) (bubbleBounds.right - bubbleBounds.left));

        startX += ((int) bubbleBounds.left) + tempX;
        tempX = random.nextInt((int) (bubbleBounds.bottom - bubbleBounds.top));
        startY += ((int) bubbleBounds.top) + tempX;
        JumpConstraintLayout jumpConstraintLayout = new JumpConstraintLayout(getRootContext());
        final ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        // The margins are offsets from the start and top of randomBubbleAnchorView.
        params.startToStart = R.id.randomBubbleAnchorView;
        params.topToTop = R.id.randomBubbleAnchorView;
        params.setMarginStart(startX);
        params.topMargin = startY;
        jumpConstraintLayout.setLayoutParams(params);
        jumpConstraintLayout.setJumpValues(new float[]{-10f, 10f, -10f});
        LayoutCpHouseHeartBubbleBinding layoutCpHouseHeartBubbleBinding = LayoutCpHouseHeartBubbleBinding.inflate(LayoutInflater.from(jumpConstraintLayout.getContext()), jumpConstraintLayout, true);
        layoutCpHouseHeartBubbleBinding.tvBubbleCpValue.setText(String.valueOf(warmValue.getCpValue()));
        // The marker shows only until markCpHouseFirstCollectCpValue has run in observeBubbles;
        // bubbles already on screen keep their marker until clicked.
        layoutCpHouseHeartBubbleBinding.ivCanCollect.setVisibility(UserSettings.getCpHouseFirstCollectCpValue() ? View.GONE : View.VISIBLE);
        jumpConstraintLayout.startJump();

        jumpConstraintLayout.setOnClickListener(new BubbleClickListener(
                layoutCpHouseHeartBubbleBinding, WarmValueBubbleManager.this, warmValue
        ));

        return jumpConstraintLayout;
    }

    private Context getRootContext() {
        return heartBinding.getRoot().getContext();
    }

    private CpHouseCpValueViewModel getViewModel() {
        return (CpHouseCpValueViewModel) viewModelLazy.getValue();
    }


    /**
     * 移除随机出现的泡泡
     */
    private void removeRandomBubble(View originView) {
        // Removes the view only while it is still a child of the container.
        if (heartBinding.clRandomBubbleRoot.indexOfChild(originView) != -1) {
            heartBinding.clRandomBubbleRoot.removeView(originView);
        }
    }

    /**
     * Changes visibility only; the views stay in the layout and in bubbleViewMap.
     */
    public void hideBubbles() {
        for (View view : bubbleViewMap.values()) {
            view.setVisibility(View.GONE);
        }
    }

    public void showBubbles() {
        for (View view : bubbleViewMap.values()) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void computeBounds() {
        // Both dimensions come back from getDimension in pixels.
        float bubbleDimension = getRootContext().getResources().getDimension(R.dimen.cp_house_warm_value_random_bubble_size);
        float bubbleRectHeightDimension = getRootContext().getResources().getDimension(R.dimen.cp_house_warm_value_random_bubble_rect_height);
        bubbleBounds.left = 0f;
        int screenWidth = ScreenUtils.getScreenWidth(getRootContext());
        // For example, a screen width of 1080 and a bubble size of 120 give right 960, and a
        // bubble area height of 400 gives bottom 280.
        bubbleBounds.right = screenWidth - bubbleDimension;
        bubbleBounds.top = 0f;
        bubbleBounds.bottom = bubbleRectHeightDimension - bubbleDimension;
    }

    private void observeBubbles() {
        getViewModel().getCoupleValueLiveData().observe(
            lifecycleOwner,
            new Observer<SingleEvent<CpHouseGetCpValueResult>>() {
                @Override
                public void onChanged(SingleEvent<CpHouseGetCpValueResult> event) {
                    if (null != event) {
                        CpHouseGetCpValueResult result = event.consume();
                        if (null != result) {
                            View view = bubbleViewMap.get(result.getCpValueId());
                            if (null != view) {
                                // Recorded before the animation, so bubbles created afterwards
                                // hide the collect marker.
                                UserSettings.markCpHouseFirstCollectCpValue();
                                bubbleAnimHelper.playHeartAnimation(view, heartBinding.clHeartRoot, new SimpleAnimatorListener() {
                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        // Removal and the post both wait for the animation end, so
                                        // the view stays attached while the animation uses it.
                                        removeRandomBubble(view);
                                        getViewModel().postOrnamentCount(result.getCpValue());
                                    }
                                });
                            }
                        }
                    }
                }
            }
        );
    }


    /**
     * Shows the value in tvIncreaseWarmValue and slides it up 46 dp over 1000 ms. For example,
     * with 5 and then 3 during the run: "+5" plays, 3 is queued, and at the end the text hides and
     * "+3" plays. Zero and negative values get no plus sign: -2 shows "-2".
     */
    public void animateWarmValue(int value) {
        if (bubbleAnimator == null) {
            // The explicit start value of 0 resets the translation at every start.
            bubbleAnimator = ObjectAnimator.ofFloat(heartBinding.tvIncreaseWarmValue, "translationY", 0, -ViewHelper.dp2pxf(46f));
            bubbleAnimator.setDuration(1000L);
            bubbleAnimator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    heartBinding.tvIncreaseWarmValue.setVisibility(View.GONE);
                    Integer poll = pendingValues.poll();
                    if (poll != null) {
                        animateWarmValue(poll);
                    }
                }
            });
        }
        if (bubbleAnimator != null) {
            if (!bubbleAnimator.isRunning()) {
                heartBinding.tvIncreaseWarmValue.setVisibility(View.VISIBLE);
                if (value > 0) {
                    heartBinding.tvIncreaseWarmValue.setText("+" + value);
                } else {
                    heartBinding.tvIncreaseWarmValue.setText(String.valueOf(value));
                }
                bubbleAnimator.start();
            } else {
                pendingValues.offer(value);
            }
        }
    }

    /**
     * 创建泡泡
     */
    public void setBubbles(List<WarmCoupleValue> warmValueList) {
        // Old views leave the container and the map before new ones are made; an empty list leaves
        // no bubbles. With duplicate ids, both views are added but only the later one stays in the
        // map.
        for (View view : bubbleViewMap.values()) {
            heartBinding.clRandomBubbleRoot.removeView(view);
        }
        bubbleViewMap.clear();
        for (WarmCoupleValue warmValue : warmValueList) {
            JumpConstraintLayout view = createBubble(warmValue);
            bubbleViewMap.put(warmValue.getCpValueId(), view);
            heartBinding.clRandomBubbleRoot.addView(view);
        }
    }
}
