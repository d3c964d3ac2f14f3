/*
 * An abstract activity that places the view from createContentView in a container above a mask and
 * a text view, animating it in and out. Tapping the mask or the text calls finish, which plays
 * exit animations when the container has content and only then calls completeFinish. Message ids
 * 40000030 and 40000031 go through MessageProxy at setup and at close.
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

import common.ui.BaseActivity;

public abstract class OrderUI extends BaseActivity {
    private ViewGroup contentContainer;

    private View maskView;

    private TextView orderText;

    @Override
    public void finish() {
        // With content present, closing waits for filter_out to end; mask and text share one 150
        // ms fade to 0.1 alpha that fillAfter holds. An empty container, as when createContentView
        // returned null, closes at once.
        if (contentContainer.getChildCount() > 0) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.filter_out);
            anim.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    completeFinish();
                }
            });

            contentContainer.startAnimation(anim);

            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.1f);
            alphaAnimation.setDuration(150);
            alphaAnimation.setFillAfter(true);
            maskView.startAnimation(alphaAnimation);

            orderText.startAnimation(alphaAnimation);
        } else {
            completeFinish();
        }
    }

    /**
     * overridePendingTransition(0, 0) suppresses the window transition, as in onCreate, so only
     * the view animations are seen.
     */
    public void completeFinish(){
        super.finish();
        MessageProxy.sendEmptyMessage(40000031);

        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_order);

        overridePendingTransition(0, 0);
    }

    protected abstract View createContentView();

    @Override
    protected void onInitView() {
        contentContainer = findViewById(R.id.order_dialog_content);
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
        View contentView = createContentView();

        if (contentView != null) {
            contentContainer.addView(contentView);
            // Waits for the first layout so filter_in plays on a measured container, then removes
            // itself so it runs once.
            contentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.filter_in);
                    contentContainer.startAnimation(anim);

                    contentContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }

        MessageProxy.sendEmptyMessage(40000030);
    }
}
