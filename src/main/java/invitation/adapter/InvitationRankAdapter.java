/*
 * Binds rank entries into the base rank list's row holders with the place, the avatar, the rank
 * value and a tap target. The user's card info is not set here: the row's old info is hidden and a
 * query is sent whose answer reaches the holder later through UserInfoDispatcher. The base adapter
 * is built with an empty list of its own.
 */
package invitation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.accompany.model.RankEntry;
import app.image.WebImageFacade;

import cn.velmeria.pengpeng.R;

import common.model.UserInfoDispatcher;
import common.ui.FriendUiHelper;

import friend.FriendHomeUI;

import invitation.ui.InvitationRankFragment;

import java.util.ArrayList;

import renlalia.adapter.BaseRankListAdapter;

/**
 * The apprentice rank rows below the top three: the place, the user (card and honor fill in when
 * they arrive) and the rank value. A tap opens the user's home page.
 */
public class InvitationRankAdapter extends BaseRankListAdapter<RankEntry> {

    public InvitationRankAdapter(Context context) {
        super(context, new ArrayList<>());
    }

    @Override
    protected void setCountText(TextView view, int count) {
        // Shows the count as a plain number with no unit or formatting.
        view.setText(String.valueOf(count));
    }

    @Override
    protected void bindItem(RankViewHolder holder, RankEntry entry, int position) {
        holder.rankText.setText(String.valueOf(entry.getOrderId()));
        holder.rankText.setTextColor(getContext().getResources().getColor(R.color.rank_room_gold));
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(entry.getUserId(), holder.avatarView);
        // The holder gets this row's user id before the old info is hidden and the query is sent,
        // so a reused holder carries the current id when the answer comes back.
        holder.userId = entry.getUserId();
        holder.hideInfo();
        FriendUiHelper.queryUserInfo(entry.getUserId(), new UserInfoDispatcher(holder));
        setCountText(holder.valueText, entry.getRankValue());
        // Only the plain value text is shown for these rows; the numeric variant is hidden.
        holder.valueNumText.setVisibility(View.GONE);
        // Opens the home page of this entry's user and passes the fixed values 23 and 2 and this
        // fragment's simple class name as the source.
        holder.itemView.setOnClickListener(view -> FriendHomeUI.openFriendHomeFrom(getContext(),
                entry.getUserId(), 23, 2, InvitationRankFragment.class.getSimpleName()));
    }
}
