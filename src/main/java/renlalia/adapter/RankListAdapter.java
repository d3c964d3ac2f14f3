/*
 * Binds ranking rows: each RankInfo supplies the position number, avatar, count and badge, while
 * the nickname comes from a user-info query handed a dispatcher built on the holder. setRankType
 * must be called with the list's ranking type before rows bind, because toLabelType reduces it to
 * the 0/1 label choice that bindItem reads; until then rankType stays 0. Tapping a row opens that
 * user's home page.
 */
package renlalia.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.model.UserInfoDispatcher;
import common.ui.FriendUiHelper;

import friend.FriendHomeUI;

import java.util.List;

import app.image.WebImageFacade;

import renlalia.RankListFragment;
import renlalia.model.RankInfo;

public class RankListAdapter extends BaseRankListAdapter<RankInfo> {

    private int rankType;

    public RankListAdapter(Context context, List<RankInfo> list) {
        super(context,list);
    }

    private void openFriendHome(RankInfo info, View view){
        FriendHomeUI.openFriendHomeFrom(getContext(), info.getUserId(), 23, 2, RankListFragment.class.getSimpleName());
    }
    @Override
    protected void setCountText(TextView view, int count) {
        // Counts of 10000 or more are shown in units of 万 with one decimal: 25600 becomes 2.56 and
        // prints "2.6万", while 9999 stays "9999". String.format uses the default locale, so the
        // decimal mark follows it.
        String str = String.valueOf(count);
        if(count >= 10000){
            float fCount = count/10000.f;
            str = String.format("%.1f万", fCount);
        }
        view.setText(str);
    }

    @Override
    protected void bindItem(RankViewHolder holder, final RankInfo info, final int position) {
        holder.rankText.setText(String.valueOf(info.getOrderId()));
        holder.rankText.setTextColor(getContext().getResources().getColor(R.color.rank_room_gold));
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(info.getUserId(), holder.avatarView);
        holder.userId = info.getUserId();
        // The holder's user id is set before the info query starts.
        holder.hideInfo();
        FriendUiHelper.queryUserInfo(info.getUserId(), new UserInfoDispatcher(holder));
        setCountText(holder.valueText, info.getRankValue());
        holder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        holder.itemView.setOnClickListener(view -> openFriendHome(info, view));
        holder.valueNumText.setVisibility(View.VISIBLE);
        holder.valueNumText.setText(rankType == 0 ? "消费":"魅力");
        holder.valueNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        holder.valueText.setTextColor(getResources().getColor(R.color.rank_room_gold));
        FriendUiHelper.loadBadge(holder.nobleIconView, info.getRank());

    }

    public void setRankType(int type){
        // Stores the reduced label type, not the raw ranking type.
        rankType = toLabelType(type);
    }

    /**
     * 榜单类型转换为标签类型：1 显示“魅力”，0 显示“消费”
     */
    public static int toLabelType(int originType) {
        int result = 0;
        // Example: ranking type 9 gives 1, while type 5 or any other unlisted value falls to the
        // default 0.
        switch (originType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 9:
            case 10:
                result = 1;
                break;
            default:
                break;
        }
        return result;
    }
}
