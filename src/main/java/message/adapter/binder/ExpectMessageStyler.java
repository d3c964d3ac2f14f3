/*
 * Restyles the expect message row. Mode 0 sets the night background and title color, modes 1 to 3
 * set the day versions, and other modes set nothing.
 */
package message.adapter.binder;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import app.AppState;

import message.adapter.ChatAdapter;
import message.adapter.binder.base.BaseBinder;

public final class ExpectMessageStyler extends BaseBinder<ChatAdapter.ExpectHolder> {

    @Override
    public void bindItem(int uiMode, @NonNull ChatAdapter.ExpectHolder viewHolder) {
        switch (uiMode) {
            case 0:
                // 夜间模式样式处理
                if (viewHolder.bgView != null) {
                    viewHolder.bgView.setBackgroundResource(R.drawable.expect_message_bg);
                }
                // The night text color is read through bgView's context, so expectText keeps its
                // previous color when bgView is null.
                if (viewHolder.bgView != null && viewHolder.bgView.getContext() != null) {
                    Context context = viewHolder.bgView.getContext();
                    if (viewHolder.expectText != null) {
                        viewHolder.expectText.setTextColor(AppState.getColor(context, R.color.title));
                    }
                }

                break;
            case 1:
            case 2:
            case 3:
                // 白天模式样式处理
                if (viewHolder.bgView != null) {
                    viewHolder.bgView.setBackgroundResource(R.drawable.expect_message_bg_for_day);
                }
                // The day color lookup takes no context, so expectText is recolored even without
                // bgView.
                if (viewHolder.expectText != null) {
                    viewHolder.expectText.setTextColor(AppState.getColor(R.color.title_for_day));
                }

                break;
        }
    }
}
