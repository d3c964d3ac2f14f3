/*
 * Sets only the tips view's text color from viewType, passing a resource id for MessageTipsView to
 * apply.
 */
package message.adapter.binder;

import cn.velmeria.pengpeng.R;

import kotlin.jvm.internal.Intrinsics;
import message.adapter.ChatAdapter;
import message.adapter.binder.base.BaseBinder;
import message.widget.MessageTipsView;

/**
 * TipsHolder
 */

public final class TipsBinder extends BaseBinder<ChatAdapter.TipsHolder> {
    @Override
    public void bindItem(int viewType, ChatAdapter.TipsHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Values outside 0 to 3 leave the color unchanged.
        switch (viewType) {
            case 0:
                MessageTipsView tipsView = viewHolder.tipsView;
                if (tipsView != null) {
                    tipsView.setTextColor(R.color.content);
                    return;
                }
                break;
            case 1:
            case 2:
                // Cases 1 and 2 share white text. These branches read tipsView without a null
                // check, so they require the holder to have one.
                viewHolder.tipsView.setTextColor(R.color.white);
                break;
            case 3:
                viewHolder.tipsView.setTextColor(R.color.content_for_day);
        }

    }
}
