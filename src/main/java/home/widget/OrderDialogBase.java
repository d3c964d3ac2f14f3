/*
 * Base activity for pop-ups drawn over a mask. Subclasses supply the panel through
 * createContentView(); it is added to the content area and animated in after its first layout.
 * Tapping the mask or the order text calls finish(), which animates the panel out and fades the
 * mask and text. dismissNow() then really closes the activity. Message 40000030 is posted when the
 * views are set up and 40000031 when the activity closes.
 */
package home.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;

/**
 * 带遮罩的弹出对话框基类
 */
public abstract class OrderDialogBase extends BaseActivity2 {

    private ViewGroup contentLayout;
    private View maskView;
    private TextView orderText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_order);
        // Zero resources turn off the system transition, so only this class's own animations are
        // seen.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onInitView() {
        // The views are looked up here, so finish() needs onInitView() to have run first.
        contentLayout = findViewById(R.id.order_dialog_content);
        orderText = findViewById(R.id.order_dialog_orderText);
        maskView = findViewById(R.id.order_dialog_mask);
        maskView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        orderText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 添加视图
        View view = createContentView();
        // A null content view skips the enter animation. finish() then closes at once because the
        // container stays empty.
        if (view != null) {
            contentLayout.addView(view);
            // 布局完成后播放进入动画
            contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                @SuppressWarnings("deprecation")
                public void onGlobalLayout() {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.filter_in);
                    contentLayout.startAnimation(animation);
                    // Removed after the first pass, so later layout passes do not replay the enter
                    // animation.
                    contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }

        MessageProxy.sendEmptyMessage(40000030);
    }

    @Override
    public void finish() {
        // An empty container has nothing to animate out.
        if (contentLayout.getChildCount() > 0) {
            // 播放退出动画
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.filter_out);
            animation.setAnimationListener(new SimpleAnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The real close waits until the exit animation ends.
                    dismissNow();
                }
            });
            contentLayout.startAnimation(animation);
            // 遮罩部分淡出
            AlphaAnimation alpha = new AlphaAnimation(1, 0.1f);
            alpha.setDuration(150);
            alpha.setFillAfter(true);
            maskView.startAnimation(alpha);
            orderText.startAnimation(alpha);
        } else {
            dismissNow();
        }
    }

    protected abstract View createContentView();

    /**
     * Closes without any exit animation; finish() calls it after the exit animation, or directly
     * when there is no content.
     */
    public void dismissNow() {
        super.finish();
        MessageProxy.sendEmptyMessage(40000031);
        overridePendingTransition(0, 0); // 取消默认切换动画
    }
}
