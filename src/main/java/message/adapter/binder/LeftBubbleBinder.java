/*
 * Styles a received ornament bubble: its background, its horizontal and vertical divider lines and
 * two text views. viewType 0 applies the plain bubble, the lmkit divider color and the
 * title/content colors. Cases 1 to 3 apply the "_for_day" resources, and other values leave the
 * holder untouched. Both branches style the same five views, so rebinding in the other style fully
 * replaces the previous look. Each view is null-checked on its own, so a layout lacking one still
 * gets the rest styled.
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
 * 左侧收到的装扮气泡RecvOrnamentHolder
 */

public final class LeftBubbleBinder extends BaseBinder<ChatAdapter.RecvOrnamentHolder> {

    @Override
    public void bindItem(int viewType, ChatAdapter.RecvOrnamentHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        switch (viewType) {
            case 0:
                View bgView = viewHolder.bgView;
                if (bgView != null) {
                    bgView.setBackgroundResource(R.drawable.message_left_bubble);
                }

                View dividerLine = viewHolder.dividerLine;
                if (dividerLine != null) {
                    dividerLine.setBackgroundResource(cn.velmeria.lmkit.R.color.divide_line);
                }

                View verticalDivider = viewHolder.verticalDivider;
                if (verticalDivider != null) {
                    verticalDivider.setBackgroundResource(cn.velmeria.lmkit.R.color.divide_line);
                }

                // The context for color lookup comes from bgView, so when it is null neither text
                // color is set in this branch, though the dividers above still are.
                View rootView = viewHolder.bgView;
                if (rootView != null) {
                    Context context = rootView.getContext();
                    if (context != null) {
                        TextView messageText = viewHolder.messageText;
                        if (messageText != null) {
                            messageText.setTextColor(AppState.getColor(context, R.color.title));
                        }

                        TextView viewText = viewHolder.viewText;
                        if (viewText != null) {
                            viewText.setTextColor(AppState.getColor(context, R.color.content));
                        }
                    }
                }
                break;
            case 1:
            case 2:
            case 3:
                // This reuses the rootView local from case 0; no context is needed here because
                // AppState.getColor is called with the resource id only.
                rootView = viewHolder.bgView;
                if (rootView != null) {
                    rootView.setBackgroundResource(R.drawable.message_left_bubble_for_day);
                }

                TextView textView = viewHolder.messageText;
                if (textView != null) {
                    textView.setTextColor(AppState.getColor(R.color.title_for_day));
                }

                textView = viewHolder.viewText;
                if (textView != null) {
                    textView.setTextColor(AppState.getColor(R.color.content_for_day));
                }

                dividerLine = viewHolder.dividerLine;
                if (dividerLine != null) {
                    dividerLine.setBackgroundResource(R.color.divide_line_for_day);
                }

                // The vertical divider gets the same "_for_day" color as the horizontal one, as
                // both share divide_line in case 0.
                View divideLine = viewHolder.verticalDivider;
                if (divideLine != null) {
                    divideLine.setBackgroundResource(R.color.divide_line_for_day);
                }
        }

    }
}
