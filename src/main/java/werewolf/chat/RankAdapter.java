/*
 * Binds werewolf rank records into rank list rows: the rank number, the avatar, user info loaded
 * through a query, and a value whose form depends on the rank mode fixed at construction. When
 * rankMode is 4 the row shows the star count with a 12dp star icon and hides the label. Otherwise
 * it shows the rank value with a label chosen by the mode. Tapping a row opens that user's friend
 * home page.
 */
package werewolf.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.model.UserInfoDispatcher;
import common.ui.FriendUiHelper;
import common.ui.RankListAdapter;

import friend.FriendHomeUI;

import java.util.ArrayList;
import java.util.List;

import app.image.WebImageFacade;
import werewolf.rank.WerewolfRankUI;
import werewolf.role.model.OrderRecord;

public class RankAdapter extends RankListAdapter<OrderRecord> {

    private int rankMode;

    /**
     * Starts with an empty list; the private constructor stores the mode that bindItem reads on
     * every bind.
     */
    public RankAdapter(Context context, int rankMode) {
        this(context, new ArrayList<OrderRecord>(), rankMode);
    }

    private void openFriendHome(OrderRecord record, View view) {
        FriendHomeUI.openFriendHomeFrom(getContext(), record.getUserId(), 23, 8, WerewolfRankUI.class.getSimpleName());
    }

    @Override
    protected void bindItem(RankViewHolder holder, OrderRecord data, int position) {
        holder.rankText.setText(String.valueOf(data.getOrderId()));
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(data.getUserId(), holder.avatarView, "xxs");
        holder.userId = data.getUserId();

        FriendUiHelper.queryUserInfo(data.getUserId(), new UserInfoDispatcher(holder));

        if (rankMode == 4) {
            Drawable drawable = getResources().getDrawable(R.drawable.werewolf_ic_star);
            // setCompoundDrawables needs explicit bounds, so the star is sized here to 12dp
            // square; the other branch clears any icon by passing zero resource ids.
            drawable.setBounds(0, 0, ViewHelper.dp2px(getContext(), 12.0F), ViewHelper.dp2px(getContext(), 12.0F));
            holder.valueText.setCompoundDrawables(null, null, drawable, null);
            setCountText(holder.valueText, data.getStar());
            holder.valueNumText.setVisibility(View.GONE);
        } else {
            setCountText(holder.valueText, data.getRankValue());
            holder.valueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.valueNumText.setVisibility(View.VISIBLE);

            // Mode 3 picks the winning-field label; every other mode that reaches this branch uses
            // the total-points label.
            int valueTypeResId = rankMode == 3 ? R.string.rank_wolf_winning_field : R.string.rank_wolf_total_points;
            holder.valueNumText.setText(getContext().getString(valueTypeResId));
        }

        holder.valueText.setTextColor(getRankColor(data));

        // The lambda captures the record of this bind, so each rebind replaces the listener with
        // one for the row's current user.
        holder.itemView.setOnClickListener((view) -> {
            openFriendHome(data, view);
        });
    }

    private RankAdapter(Context context, List<OrderRecord> list, int rankMode) {
        super(context, list);

        this.rankMode = rankMode;
    }

}
