/*
 * Restyles the apprentice success card, which has only a background and a title. Mode 0 applies
 * the night card drawable and R.color.title, modes 1 to 3 apply the day drawable and
 * title_for_day, and other modes apply nothing.
 */
package message.adapter.binder;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import app.AppState;

import message.adapter.ChatAdapter;
import message.adapter.binder.base.BaseBinder;

public final class SingleTextStyler extends BaseBinder<ChatAdapter.ApprenticeSuccessHolder> {

    @Override
    public void bindItem(int uiMode, @NonNull ChatAdapter.ApprenticeSuccessHolder viewHolder) {
        switch (uiMode) {
            case 0:
                // 夜间模式样式处理
                if (viewHolder.bgView != null) {
                    viewHolder.bgView.setBackgroundResource(R.drawable.shape_item_chat_message_apprentice_task_card_bg);
                }
                // The night title color is set only when bgView and its context are present.
                if (viewHolder.bgView != null && viewHolder.bgView.getContext() != null) {
                    Context context = viewHolder.bgView.getContext();
                    if (viewHolder.titleText != null) {
                        viewHolder.titleText.setTextColor(AppState.getColor(context, R.color.title));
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
                // The day title color is set whether or not bgView exists.
                if (viewHolder.titleText != null) {
                    viewHolder.titleText.setTextColor(AppState.getColor(R.color.title_for_day));
                }

                break;
        }
    }
}
