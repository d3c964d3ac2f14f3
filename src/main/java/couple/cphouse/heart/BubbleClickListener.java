/*
 * Click handler that WarmValueBubbleManager.createBubble attaches to one warm-value bubble.
 */
package couple.cphouse.heart;

import android.view.View;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.databinding.LayoutCpHouseHeartBubbleBinding;

import couple.cphouse2.WarmCoupleValue;

public final class BubbleClickListener extends OnSingleClickListener {
    final LayoutCpHouseHeartBubbleBinding bubbleBinding;
    final WarmValueBubbleManager manager;
    final WarmCoupleValue warmValue;

    BubbleClickListener(LayoutCpHouseHeartBubbleBinding bubbleBinding,
                        WarmValueBubbleManager manager,
                        WarmCoupleValue warmValue) {
        super();
        this.bubbleBinding = bubbleBinding;
        this.manager = manager;
        this.warmValue = warmValue;
    }

    @Override
    public void onSingleClick(View view) {
        // Hides the collect marker at once, then asks the heart view model to collect this bubble
        // by cpValueId. The view itself is removed only after the manager receives the collect
        // result.
        bubbleBinding.ivCanCollect.setVisibility(View.GONE);
        WarmValueBubbleManager.viewModelOf(manager).requestCoupleValue(warmValue.getCpValueId());
    }
}
