/*
 * Restyles the apprentice step-two card: its background plus five text views. Titles and body text
 * take the title color, and the two footer lines take the content color. Mode 0 picks night
 * resources, modes 1 to 3 pick the _for_day ones, and any other value leaves the holder as it was.
 * Each view is null-checked on its own, so a missing view only skips its own step.
 */
package message.adapter.binder;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import app.AppState;

import message.adapter.ChatAdapter;
import message.adapter.binder.base.BaseBinder;

public final class ExtendedCardStyler extends BaseBinder<ChatAdapter.ApprenticeStepTwoHolder> {

    @Override
    public void bindItem(int uiMode, @NonNull ChatAdapter.ApprenticeStepTwoHolder viewHolder) {
        switch (uiMode) {
            case 0:
                // 夜间模式样式处理
                if (viewHolder.bgView != null) {
                    viewHolder.bgView.setBackgroundResource(R.drawable.shape_item_chat_message_apprentice_task_card_bg);
                }
                // In night mode all five text colors sit inside this bgView and context check.
                // Without bgView, the texts keep the colors from this reused holder's last bind.
                if (viewHolder.bgView != null && viewHolder.bgView.getContext() != null) {
                    Context context = viewHolder.bgView.getContext();
                    if (viewHolder.titleText != null) {
                        viewHolder.titleText.setTextColor(AppState.getColor(context, R.color.title));
                    }
                    if (viewHolder.shardContentText != null) {
                        viewHolder.shardContentText.setTextColor(AppState.getColor(context, R.color.title));
                    }
                    if (viewHolder.footersText != null) {
                        viewHolder.footersText.setTextColor(AppState.getColor(context, R.color.content));
                    }
                    if (viewHolder.shardFooterText != null) {
                        viewHolder.shardFooterText.setTextColor(AppState.getColor(context, R.color.content));
                    }
                    // contentText takes the title color, not the content color, in both modes.
                    if (viewHolder.contentText != null) {
                        viewHolder.contentText.setTextColor(AppState.getColor(context, R.color.title));
                    }
                }

                break;
            case 1:
            case 2:
            case 3:
                // 白天模式样式处理
                if (viewHolder.bgView != null) {
                    viewHolder.bgView.setBackgroundResource(R.drawable.shape_item_chat_message_apprentice_task_card_bg_for_day);
                }
                // Day mode sets the same five views without needing a context. footersText and
                // shardFooterText take content_for_day, and the other three take title_for_day.
                if (viewHolder.titleText != null) {
                    viewHolder.titleText.setTextColor(AppState.getColor(R.color.title_for_day));
                }
                if (viewHolder.shardContentText != null) {
                    viewHolder.shardContentText.setTextColor(AppState.getColor(R.color.title_for_day));
                }
                if (viewHolder.footersText != null) {
                    viewHolder.footersText.setTextColor(AppState.getColor(R.color.content_for_day));
                }
                if (viewHolder.shardFooterText != null) {
                    viewHolder.shardFooterText.setTextColor(AppState.getColor(R.color.content_for_day));
                }
                if (viewHolder.contentText != null) {
                    viewHolder.contentText.setTextColor(AppState.getColor(R.color.title_for_day));
                }

                break;
        }
    }
}
