/*
 * Recolors only the date text of any BaseMessageHolder. Mode 0 uses the lmkit sub_content color,
 * modes 1 to 3 use the app's sub_content_for_day, and other modes leave it as it is.
 */
package message.adapter.binder;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import app.AppState;

import message.adapter.ChatAdapter;
import message.adapter.binder.base.BaseBinder;

public final class SubtitleStyler extends BaseBinder<ChatAdapter.BaseMessageHolder> {

    @Override
    public void bindItem(int uiMode, @NonNull ChatAdapter.BaseMessageHolder viewHolder) {
        switch (uiMode) {
            case 0:
                // 夜间模式样式处理
                if (viewHolder.dateText != null && viewHolder.dateText.getContext() != null) {
                    Context context = viewHolder.dateText.getContext();
                    if (viewHolder.dateText != null) {
                        viewHolder.dateText.setTextColor(AppState.getColor(context, cn.velmeria.lmkit.R.color.sub_content));
                    }
                }

                break;
            case 1:
            case 2:
            case 3:
                // 白天模式样式处理
                if (viewHolder.dateText != null) {
                    viewHolder.dateText.setTextColor(AppState.getColor(R.color.sub_content_for_day));
                }

                break;
        }
    }
}
