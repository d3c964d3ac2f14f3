/*
 * Sets a sent ornament bubble's background and message text color for the style in viewType. 0
 * uses the plain resources, 1 to 3 use the "_for_day" ones, and other values do nothing. Only
 * these two views are touched, so anything else in the holder keeps whatever it had.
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
 * 右侧装扮消息SendOrnamentHolder
 */

public final class RightOrnamentBinder extends BaseBinder<ChatAdapter.SendOrnamentHolder> {
    @Override
    public void bindItem(int viewType, ChatAdapter.SendOrnamentHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "viewHolder");
        switch (viewType) {
            case 0:
                View bgView = holder.bgView;
                if (bgView != null) {
                    bgView.setBackgroundResource(R.drawable.message_ornament_right_normal);
                }

                // bgView is read again to obtain a context for resolving the title color; if it is
                // null, the text color stays as it was.
                View rootView = holder.bgView;
                if (rootView != null) {
                    Context context = rootView.getContext();
                    if (context != null) {
                        TextView messageText = holder.messageText;
                        if (messageText != null) {
                            messageText.setTextColor(AppState.getColor(context, R.color.title));
                        }
                    }
                }
                break;
            case 1:
            case 2:
            case 3:
                // This is the same local as in case 0, reassigned here.
                rootView = holder.bgView;
                if (rootView != null) {
                    rootView.setBackgroundResource(R.drawable.message_ornament_right_normal_for_day);
                }

                TextView textView = holder.messageText;
                if (textView != null) {
                    textView.setTextColor(AppState.getColor(R.color.title_for_day));
                }
        }

    }
}
