/*
 * Sets the background, divider and text colors of a gift message holder for the style in viewType,
 * as passed down by BaseBinder.bind. Case 0 uses the resources without the "_for_day" suffix, and
 * cases 1 to 3 use the "_for_day" ones. Both branches touch the same four views, so a later bind
 * in the other style overwrites every color the earlier one set. Any other viewType leaves the
 * views as they are.
 */
package message.adapter.binder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import app.AppState;
import kotlin.jvm.internal.Intrinsics;
import message.adapter.ChatAdapter;
import message.adapter.binder.base.BaseBinder;

/**
 * 礼物GiftHolder
 */

public final class GiftStyleBinder extends BaseBinder<ChatAdapter.GiftHolder> {
    @Override
    public void bindItem(int viewType, ChatAdapter.GiftHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "viewHolder");
        switch (viewType) {
            case 0:
                View bgView = holder.bgView;
                if (bgView != null) {
                    bgView.setBackgroundResource(R.drawable.shape_item_chat_message_gift_bg);
                }
                View dividerView = holder.dividerView;
                if (dividerView != null) {
                    dividerView.setBackgroundResource(cn.velmeria.lmkit.R.color.divide_line);
                }

                // Text colors in this branch are resolved through the background view's context,
                // so they are set only when bgView is non-null; the background and divider above
                // are styled either way.
                View rootView = holder.bgView;
                if (rootView != null) {
                    Context context = rootView.getContext();
                    if (context != null) {
                        TextView giftContent = holder.giftContent;
                        if (giftContent != null) {
                            giftContent.setTextColor(AppState.getColor(context, R.color.title));
                        }

                        TextView giftName = holder.giftName;
                        if (giftName != null) {
                            giftName.setTextColor(AppState.getColor(context, R.color.content));
                        }
                    }
                }
                break;
            case 1:
            case 2:
            case 3:
                // This reuses the local declared in case 0, since the switch shares one scope;
                // these branches resolve colors with AppState.getColor without a context.
                rootView = holder.bgView;
                if (rootView != null) {
                    rootView.setBackgroundResource(R.drawable.shape_item_chat_message_gift_bg_for_day);
                }

                TextView textView = holder.giftContent;
                if (textView != null) {
                    textView.setTextColor(AppState.getColor(R.color.title_for_day));
                }

                textView = holder.giftName;
                if (textView != null) {
                    textView.setTextColor(AppState.getColor(R.color.content_for_day));
                }

                View divideView = holder.dividerView;
                if (divideView != null) {
                    divideView.setBackgroundResource(R.color.divide_line_for_day);
                }
        }

    }
}
