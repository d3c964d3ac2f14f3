/*
 * Restyles the apprentice rookie start card: the card background, the sexBgView background and
 * four text views. Mode 0 uses night resources, modes 1 to 3 use day resources, and any other mode
 * applies nothing. In both modes messageText, nameText and contentText take the title color, and
 * footersText takes the content color.
 */
package message.adapter.binder;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import app.AppState;

import message.adapter.ChatAdapter;
import message.adapter.binder.base.BaseBinder;

public final class TaskBubbleStyler extends BaseBinder<ChatAdapter.ApprenticeRookieStartHolder> {

    @Override
    public void bindItem(int uiMode, @NonNull ChatAdapter.ApprenticeRookieStartHolder viewHolder) {
        switch (uiMode) {
            case 0:
                // 夜间模式样式处理
                if (viewHolder.bgView != null) {
                    viewHolder.bgView.setBackgroundResource(R.drawable.shape_item_chat_message_apprentice_task_card_bg);
                }
                // sexBgView is set outside the context check, so it is restyled in night mode even
                // when bgView is null.
                if (viewHolder.sexBgView != null) {
                    viewHolder.sexBgView.setBackgroundResource(R.drawable.shape_radius_black_bg);
                }
                // All four night text colors are resolved with bgView's context. Without bgView
                // they keep whatever color the holder already had.
                if (viewHolder.bgView != null && viewHolder.bgView.getContext() != null) {
                    Context context = viewHolder.bgView.getContext();
                    if (viewHolder.messageText != null) {
                        viewHolder.messageText.setTextColor(AppState.getColor(context, R.color.title));
                    }
                    if (viewHolder.nameText != null) {
                        viewHolder.nameText.setTextColor(AppState.getColor(context, R.color.title));
                    }
                    if (viewHolder.contentText != null) {
                        viewHolder.contentText.setTextColor(AppState.getColor(context, R.color.title));
                    }
                    if (viewHolder.footersText != null) {
                        viewHolder.footersText.setTextColor(AppState.getColor(context, R.color.content));
                    }
                }

                break;
            case 1:
            case 2:
            case 3:
                // 白天模式样式处理
                if (viewHolder.bgView != null) {
                    // In day mode the backgrounds and text colors need no context. Each present
                    // view is styled on its own null check.
                    viewHolder.bgView.setBackgroundResource(R.drawable.shape_item_chat_message_apprentice_task_card_bg_for_day);
                }
                if (viewHolder.sexBgView != null) {
                    viewHolder.sexBgView.setBackgroundResource(R.drawable.shape_radius_black_bg_for_day);
                }
                if (viewHolder.messageText != null) {
                    viewHolder.messageText.setTextColor(AppState.getColor(R.color.title_for_day));
                }
                if (viewHolder.nameText != null) {
                    viewHolder.nameText.setTextColor(AppState.getColor(R.color.title_for_day));
                }
                if (viewHolder.contentText != null) {
                    viewHolder.contentText.setTextColor(AppState.getColor(R.color.title_for_day));
                }
                if (viewHolder.footersText != null) {
                    // footersText is the only text here that takes content_for_day.
                    viewHolder.footersText.setTextColor(AppState.getColor(R.color.content_for_day));
                }

                break;
        }
    }
}
