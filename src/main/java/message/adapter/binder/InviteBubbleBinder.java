/*
 * Styles the invite view of an invite message holder. viewType 0 selects the plain bubble and
 * colors, 1 to 3 select the "_for_day" set, and other values change nothing. Resource ids, not
 * resolved colors, are handed to MessageLeftInviteView to apply.
 */
package message.adapter.binder;

import cn.velmeria.pengpeng.R;

import kotlin.jvm.internal.Intrinsics;
import message.adapter.ChatAdapter;
import message.adapter.binder.base.BaseBinder;
import message.widget.MessageLeftInviteView;

/**
 * 邀请消息InviteHolder
 */

public final class InviteBubbleBinder extends BaseBinder<ChatAdapter.InviteHolder> {
    @Override
    public void bindItem(int viewType, ChatAdapter.InviteHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        MessageLeftInviteView inviteView;
        switch (viewType) {
            case 0:
                inviteView = viewHolder.inviteView;
                // Without an invite view there is nothing to style, so the method returns before
                // any setter runs.
                if (inviteView == null) {
                    return;
                }

                inviteView.setRootBackground(R.drawable.message_left_bubble);
                inviteView.setTitleTextColor(R.color.title);
                inviteView.setDetailTextColor(R.color.content);
                inviteView.setDividerLineColor(cn.velmeria.lmkit.R.color.divide_line);
                break;
            case 1:
            case 2:
            case 3:
                inviteView = viewHolder.inviteView;
                if (inviteView == null) {
                    return;
                }

                // All four setters run in both branches, so switching style replaces each value
                // that was set before.
                inviteView.setRootBackground(R.drawable.message_left_bubble_for_day);
                inviteView.setTitleTextColor(R.color.title_for_day);
                inviteView.setDetailTextColor(R.color.content_for_day);
                inviteView.setDividerLineColor(R.color.divide_line_for_day);
        }
    }
}
