/*
 * Restyles the apprentice step-four card: its background, title, footer, shared content and shared
 * footer text. Mode 0 picks the night drawable and colors, modes 1 to 3 pick the _for_day ones,
 * and other modes do nothing. The title and shared content take the title color, and the two
 * footer lines take the content color.
 */
package message.adapter.binder;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import app.AppState;

import message.adapter.ChatAdapter;
import message.adapter.binder.base.BaseBinder;

public final class TaskCardStyler extends BaseBinder<ChatAdapter.ApprenticeStepFourHolder> {

    @Override
    public void bindItem(int uiMode, @NonNull ChatAdapter.ApprenticeStepFourHolder viewHolder) {
        switch (uiMode) {
            case 0:
                // 夜间模式样式处理
                if (viewHolder.bgView != null) {
                    viewHolder.bgView.setBackgroundResource(R.drawable.shape_item_chat_message_apprentice_task_card_bg);
                }
                // Night text colors are read through bgView's context. If bgView is null, neither
                // the background nor any of the four text colors change in mode 0.
                if (viewHolder.bgView != null && viewHolder.bgView.getContext() != null) {
                    Context context = viewHolder.bgView.getContext();
                    if (viewHolder.titleText != null) {
                        viewHolder.titleText.setTextColor(AppState.getColor(context, R.color.title));
                    }
                    if (viewHolder.footersText != null) {
                        viewHolder.footersText.setTextColor(AppState.getColor(context, R.color.content));
                    }
                    if (viewHolder.shardContentText != null) {
                        viewHolder.shardContentText.setTextColor(AppState.getColor(context, R.color.title));
                    }
                    if (viewHolder.shardFooterText != null) {
                        viewHolder.shardFooterText.setTextColor(AppState.getColor(context, R.color.content));
                    }
                }

                break;
            case 1:
            case 2:
            case 3:
                // 白天模式样式处理
                if (viewHolder.bgView != null) {
                    // Day mode applies each step independently, so a missing bgView skips only its
                    // own background.
                    viewHolder.bgView.setBackgroundResource(R.drawable.shape_item_chat_message_apprentice_task_card_bg_for_day);
                }
                if (viewHolder.titleText != null) {
                    viewHolder.titleText.setTextColor(AppState.getColor(R.color.title_for_day));
                }
                if (viewHolder.footersText != null) {
                    // The footer is set before the shared content here, but each call targets its
                    // own view, so the order does not matter.
                    viewHolder.footersText.setTextColor(AppState.getColor(R.color.content_for_day));
                }
                if (viewHolder.shardContentText != null) {
                    viewHolder.shardContentText.setTextColor(AppState.getColor(R.color.title_for_day));
                }
                if (viewHolder.shardFooterText != null) {
                    viewHolder.shardFooterText.setTextColor(AppState.getColor(R.color.content_for_day));
                }

                break;
        }
    }
}
