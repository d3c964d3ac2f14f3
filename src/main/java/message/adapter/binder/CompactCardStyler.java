/*
 * Restyles the apprentice step-three card for the current ui mode. Mode 0 applies the night
 * background drawable and the title and content colors, and modes 1 to 3 apply the day variants.
 * Any other mode leaves the views unchanged, because the switch has no default branch. Every view
 * is null-checked, so a holder that lacks some of them is styled partially instead of failing.
 */
package message.adapter.binder;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import app.AppState;

import message.adapter.ChatAdapter;
import message.adapter.binder.base.BaseBinder;

public final class CompactCardStyler extends BaseBinder<ChatAdapter.ApprenticeStepThreeHolder> {

    @Override
    public void bindItem(int uiMode, @NonNull ChatAdapter.ApprenticeStepThreeHolder viewHolder) {
        switch (uiMode) {
            case 0:
                // 夜间模式样式处理
                if (viewHolder.bgView != null) {
                    viewHolder.bgView.setBackgroundResource(R.drawable.shape_item_chat_message_apprentice_task_card_bg);
                }
                // Night colors are resolved against the background view's context. When bgView is
                // null or has no context, none of the three text colors change in mode 0.
                if (viewHolder.bgView != null && viewHolder.bgView.getContext() != null) {
                    Context context = viewHolder.bgView.getContext();
                    if (viewHolder.titleText != null) {
                        viewHolder.titleText.setTextColor(AppState.getColor(context, R.color.title));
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
                    viewHolder.bgView.setBackgroundResource(R.drawable.shape_item_chat_message_apprentice_task_card_bg_for_day);
                }
                // Day colors are looked up without a context, so these text views are recolored
                // even when bgView is null.
                if (viewHolder.titleText != null) {
                    viewHolder.titleText.setTextColor(AppState.getColor(R.color.title_for_day));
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
