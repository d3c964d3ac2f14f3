/*
 * Describes a reward pop-up with a coin count, a shard count and an optional text, shown over a
 * spinning light. bindViewData fills the layout, starts the rotation and wires the two buttons.
 * Both buttons dismiss the pop, and only confirm also sends a message. onDismiss stops the
 * rotation after the base dismissal.
 */
package task.model2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

/**
 * describe:印金弹窗
 */
public class ApprenticeGoldPopModel extends TaskPopBaseModel {

    private int coinCount;
    private String describe;
    private int shardCount;

    public ApprenticeGoldPopModel(int coinCount, String describe, int shardCount) {
        this.coinCount = coinCount;
        this.describe = describe;
        this.shardCount = shardCount;
    }

    private ImageView lightView;

    @Override
    public int getLayoutId() {
        return R.layout.pop_apprentice_gold;
    }

    @Override
    protected boolean hasParticles() {
        return true;
    }

    @Override
    protected boolean bindViewData(ViewGroup mRootLayout) {
        TaskPopBaseModel.setDisplayMode(1);

        lightView = mRootLayout.findViewById(R.id.pop_apprentice_gold_light);

        // One full turn about the view's own centre every 5000 ms, at linear speed, repeated
        // without end until onDismiss clears it.
        RotateAnimation animation = new RotateAnimation(
                0, 359f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(5000);
        lightView.setAnimation(animation);
        lightView.startAnimation(animation);

        TextView describeTV = mRootLayout.findViewById(R.id.pop_apprentice_gold_describe);
        // A null or empty describe leaves whatever text the layout gives the view.
        if (!TextUtils.isEmpty(describe)) {
            describeTV.setText(describe);
        }
        View coinCountContainer = mRootLayout.findViewById(R.id.ll_gold_coin_container);
        TextView coinTV = mRootLayout.findViewById(R.id.pop_apprentice_gold_coin_count);
        View shardContainer = mRootLayout.findViewById(R.id.ll_shard_container);
        TextView shardTV = mRootLayout.findViewById(R.id.pop_apprentice_shard_count);
        // Each row appears only for a positive count: coinCount 0 with shardCount 3 shows just the
        // shard row, and two zeros hide both rows.
        if (coinCount > 0) {
            coinCountContainer.setVisibility(View.VISIBLE);
            coinTV.setText(String.valueOf(coinCount));
        } else {
            coinCountContainer.setVisibility(View.GONE);
        }
        if (shardCount > 0) {
            shardContainer.setVisibility(View.VISIBLE);
            shardTV.setText(String.valueOf(shardCount));
        } else {
            shardContainer.setVisibility(View.GONE);
        }

        mRootLayout.findViewById(R.id.pop_apprentice_gold_close).setOnClickListener(this::onCloseClicked);
        mRootLayout.findViewById(R.id.pop_apprentice_gold_sure).setOnClickListener(this::onConfirmClicked);
        return true;
    }

    @Override
    protected int getPriority() {
        return 4;
    }

    private void onCloseClicked(View view) {
        onDismiss();
    }

    private void onConfirmClicked(View view) {
        sendGoldMessage();
        onDismiss();
    }

    /**
     * Sends only the message id, with no coin or shard amounts attached.
     */
    private void sendGoldMessage() {
        MessageProxy.sendEmptyMessage(40140043);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // The light view is found only in bindViewData, so it is still null if the pop is
        // dismissed before binding.
        if (lightView != null) {
            lightView.clearAnimation();
        }
    }

    @Override
    public String toString() {
        try {
            return "ApprenticeGoldModel: " + "coinCont = " + coinCount + "  describe = " + describe;
        } catch (Exception e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
