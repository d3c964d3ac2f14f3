/*
 * Restyles ApprenticeRookieEndHolder with the same resources and steps as TextBubbleDividerStyler:
 * a left bubble background, two dividers and two text lines. Mode 0 gets night resources, modes 1
 * to 3 get day resources, and other modes get nothing.
 */
package message.adapter.binder;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import app.AppState;

import message.adapter.ChatAdapter;
import message.adapter.binder.base.BaseBinder;

public final class TextBubbleStyler extends BaseBinder<ChatAdapter.ApprenticeRookieEndHolder> {

    @Override
    public void bindItem(int uiMode, @NonNull ChatAdapter.ApprenticeRookieEndHolder viewHolder) {
        switch (uiMode) {
            case 0:
                // 夜间模式样式处理
                if (viewHolder.bgView != null) {
                    viewHolder.bgView.setBackgroundResource(R.drawable.message_left_bubble);
                }
                // Both dividers get a color resource as background. The night one is lmkit's
                // divide_line, and the day one is the app's divide_line_for_day.
                if (viewHolder.lineView != null) {
                    viewHolder.lineView.setBackgroundResource(cn.velmeria.lmkit.R.color.divide_line);
                }
                if (viewHolder.dividerView != null) {
                    viewHolder.dividerView.setBackgroundResource(cn.velmeria.lmkit.R.color.divide_line);
                }
                // Both text lines take R.color.title through bgView's context. When bgView is null
                // they are not recolored, although the dividers above still are.
                if (viewHolder.bgView != null && viewHolder.bgView.getContext() != null) {
                    Context context = viewHolder.bgView.getContext();
                    if (viewHolder.contentText != null) {
                        viewHolder.contentText.setTextColor(AppState.getColor(context, R.color.title));
                    }
                    if (viewHolder.viewText != null) {
                        viewHolder.viewText.setTextColor(AppState.getColor(context, R.color.title));
                    }
                }
                break;
            case 1:
            case 2:
            case 3:
                // 白天模式样式处理
                if (viewHolder.bgView != null) {
                    viewHolder.bgView.setBackgroundResource(R.drawable.message_left_bubble_for_day);
                }
                // In day mode contentText and viewText are recolored with title_for_day without a
                // context, independent of bgView.
                if (viewHolder.contentText != null) {
                    viewHolder.contentText.setTextColor(AppState.getColor(R.color.title_for_day));
                }
                if (viewHolder.lineView != null) {
                    viewHolder.lineView.setBackgroundResource(R.color.divide_line_for_day);
                }
                if (viewHolder.dividerView != null) {
                    viewHolder.dividerView.setBackgroundResource(R.color.divide_line_for_day);
                }
                if (viewHolder.viewText != null) {
                    viewHolder.viewText.setTextColor(AppState.getColor(R.color.title_for_day));
                }
                break;
        }
    }
}
