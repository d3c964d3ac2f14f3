/*
 * Restyles the apprentice step-one card. Besides the card background it has a sexBgView
 * background, a title, a name line, shared content and two footer lines. Mode 0 applies night
 * resources and modes 1 to 3 apply the _for_day resources. Any other value changes nothing,
 * because there is no default branch. Each view is guarded by its own null check, so a missing
 * view only skips its own step.
 */
package message.adapter.binder;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import app.AppState;

import message.adapter.ChatAdapter;
import message.adapter.binder.base.BaseBinder;

public final class DetailCardStyler extends BaseBinder<ChatAdapter.ApprenticeStepOneHolder> {

    @Override
    public void bindItem(int uiMode, @NonNull ChatAdapter.ApprenticeStepOneHolder viewHolder) {
        switch (uiMode) {
            case 0:
                // 夜间模式样式处理
                if (viewHolder.bgView != null) {
                    viewHolder.bgView.setBackgroundResource(R.drawable.shape_item_chat_message_apprentice_task_card_bg);
                }
                // sexBgView gets its own rounded background in each mode, independent of bgView,
                // so it is restyled even when bgView is absent.
                if (viewHolder.sexBgView != null) {
                    viewHolder.sexBgView.setBackgroundResource(R.drawable.shape_radius_black_bg);
                }
                // In night mode the title, name and shared content take R.color.title, and both
                // footer lines take R.color.content. All five depend on bgView having a context,
                // so none of them is set when bgView is null.
                if (viewHolder.bgView != null && viewHolder.bgView.getContext() != null) {
                    Context context = viewHolder.bgView.getContext();
                    if (viewHolder.titleText != null) {
                        viewHolder.titleText.setTextColor(AppState.getColor(context, R.color.title));
                    }
                    if (viewHolder.nameText != null) {
                        viewHolder.nameText.setTextColor(AppState.getColor(context, R.color.title));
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
                }

                break;
            case 1:
            case 2:
            case 3:
                // 白天模式样式处理
                if (viewHolder.bgView != null) {
                    viewHolder.bgView.setBackgroundResource(R.drawable.shape_item_chat_message_apprentice_task_card_bg_for_day);
                }
                if (viewHolder.sexBgView != null) {
                    viewHolder.sexBgView.setBackgroundResource(R.drawable.shape_radius_black_bg_for_day);
                }
                // Day mode uses the same pairing with the _for_day colors. The calls come in a
                // different order, but each one targets a separate view, so the order does not
                // change the result.
                if (viewHolder.titleText != null) {
                    viewHolder.titleText.setTextColor(AppState.getColor(R.color.title_for_day));
                }
                if (viewHolder.footersText != null) {
                    viewHolder.footersText.setTextColor(AppState.getColor(R.color.content_for_day));
                }
                if (viewHolder.nameText != null) {
                    viewHolder.nameText.setTextColor(AppState.getColor(R.color.title_for_day));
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
