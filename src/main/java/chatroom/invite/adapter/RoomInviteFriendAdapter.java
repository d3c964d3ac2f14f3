/*
 * Extends the friend selector so that each friend row shows an "invited" label when the friend's
 * id is in the set given to setInvitedUserIds. Until that set is given, binding leaves the label
 * alone.
 */
package chatroom.invite.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.pengpeng.R;

import friend.adapter.FriendSelectorAdapter;

import java.util.Set;

public class RoomInviteFriendAdapter extends FriendSelectorAdapter {

    private Set<Integer> invitedUserIds;

    public RoomInviteFriendAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItem(Friend item, int position, FriendSelectorHolder holder) {
        // With no set given, the label keeps whatever visibility and text the recycled row had
        // from its last bind.
        if (invitedUserIds == null) {
            return;
        }

        if (invitedUserIds.contains(item.getUserId())) {
            holder.markView.setVisibility(View.VISIBLE);
            holder.markView.setText(R.string.chat_room_friend_invited);
        } else {
            holder.markView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    /**
     * Only the reference is stored, so later changes to the caller's set show up the next time a
     * row is bound.
     */
    public void setInvitedUserIds(Set<Integer> invitedUserIds) {
        this.invitedUserIds = invitedUserIds;
    }

    public RoomInviteFriendAdapter(Context context, int type) {
        super(context);
    }
}
