/*
 * Fills the top-three header of rank screens. The couple, user and room binders each bind the
 * header view, reset all three slots to their no-data state and show or hide the background by
 * whether the list is empty. They then bind up to three holders in rank order 0 to 2. The other
 * public binders convert their records to RankInfo and reuse bindRenlaliaRank with a fixed
 * negative sub type. The static helpers recolor a view whose background is a GradientDrawable.
 */
package home.rank2;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.AppState;

import chatroom.roomrank.model.RoomRankInfo;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.HeaderRankCoupleBinding;
import cn.velmeria.pengpeng.databinding.HeaderRankRoomBinding;
import cn.velmeria.pengpeng.databinding.HeaderRankRenlaliaBinding;

import couple.cphouse2.CoupleValueRecord;

import valbevo.data.model.RankItem;

import home.rank.RoomRankHolder;
import home.rank.TopRankHolder;
import home.rank.UserRankHolder;

import profile.model.GiftRankList;

import app.accompany.model.RankEntry;

import java.util.ArrayList;
import java.util.List;

import renlalia.model.RankInfo;

import werewolf.role.model.OrderRecord;

public class RankHeaderBinder {

    /**
     * Couple holders take only the item and its zero-based rank, with no sub type.
     */
    private void bindCoupleItem(TopRankHolder holder, CoupleValueRecord item, int rank) {
        holder.showData(item, rank);
    }

    /**
     * Throws ClassCastException if the view's background is not a GradientDrawable.
     */
    public static void setGradientColor(View view, int color) {
        ((GradientDrawable) view.getBackground()).setColor(color);
    }

    /**
     * Unlike setGradientColor, the color here is a resource id resolved through the view's
     * context.
     */
    public static void setGradientStroke(View view, int width, int color) {
        ((GradientDrawable) view.getBackground()).setStroke(width, ContextCompat.getColor(view.getContext(), color));
    }

    private void bindRenlaliaItem(UserRankHolder holder, RankInfo item, int rank, int rankSubType) {
        // The sub type is handed to the holder before its data.
        holder.setRankState(rankSubType);
        holder.showData(item, rank);
    }

    private void bindRoomItem(RoomRankHolder holder, RoomRankInfo item, int rank, int rankSubType) {
        holder.setType(rankSubType);
        holder.showData(item, rank);
    }

    /**
     * A null view, a null list or a view that yields no binding leaves the header untouched.
     */
    public void bindCoupleRank(View topContainer, List<CoupleValueRecord> data) {
        if (topContainer == null || data == null) return;

        HeaderRankCoupleBinding binding = (HeaderRankCoupleBinding) androidx.databinding.DataBindingUtil.bind(topContainer);
        if (binding == null) return;

        // Every slot starts as no data, so slots with no item, such as the third when the list has
        // two entries, stay that way.
        ViewHelper.setVisibility(true, binding.includeFirst.tvNoData, binding.includeSecond.tvNoData, binding.includeThird.tvNoData);
        ViewHelper. setVisibility(false, binding.includeFirst.llHaveData, binding.includeSecond.llHaveData, binding.includeThird.llHaveData);

        // An empty list hides the background with INVISIBLE, which keeps its layout space, and
        // paints it white; a non-empty list shows it transparent.
        if (data.size() <= 0) {
            binding.rlRankBg.setVisibility(View.INVISIBLE);
            binding.rlRankBg.setBackgroundColor(AppState.getApplication().getResources().getColor(R.color.white));
        } else {
            binding.rlRankBg.setVisibility(View.VISIBLE);
            binding.rlRankBg.setBackgroundColor(AppState.getApplication().getResources().getColor(R.color.transparent));
        }

        // For example, a list of five binds only its first three entries, with ranks 0, 1 and 2;
        // the rest are ignored.
        if (data.size() >= 1) {
            TopRankHolder topRankHolder = TopRankHolder.bind(topContainer.findViewById(R.id.includeFirst));
            bindCoupleItem(topRankHolder, data.get(0), 0);
        }
        if (data.size() >= 2) {
            TopRankHolder topRankHolder = TopRankHolder.bind(topContainer.findViewById(R.id.includeSecond));
            bindCoupleItem(topRankHolder, data.get(1), 1);
        }
        if (data.size() >= 3) {
            TopRankHolder topRankHolder = TopRankHolder.bind(topContainer.findViewById(R.id.includeThird));
            bindCoupleItem(topRankHolder, data.get(2), 2);
        }
    }

    /**
     * Same flow as the couple header, but this layout's data container is llDataSet and each
     * holder also gets the sub type.
     */
    public void bindRenlaliaRank(View topContainer, List<RankInfo> data, int rankSubType) {
        if (topContainer == null || data == null) return;

        HeaderRankRenlaliaBinding binding = (HeaderRankRenlaliaBinding) androidx.databinding.DataBindingUtil.bind(topContainer);
        if (binding == null) return;

        ViewHelper.setVisibility(true, binding.includeFirst.tvNoData, binding.includeSecond.tvNoData, binding.includeThird.tvNoData);
        ViewHelper.setVisibility(false, binding.includeFirst.llDataSet, binding.includeSecond.llDataSet, binding.includeThird.llDataSet);

        if (data.size() <= 0) {
            binding.rlRankBg.setVisibility(View.INVISIBLE);
            binding.rlRankBg.setBackgroundColor(AppState.getApplication().getResources().getColor(R.color.white));
        } else {
            binding.rlRankBg.setVisibility(View.VISIBLE);
            binding.rlRankBg.setBackgroundColor(AppState.getApplication().getResources().getColor(R.color.transparent));
        }

        if (data.size() >= 1) {
            // Also the final step for the ValbeVo, profile, Q and werewolf binders, which reach
            // here through converted lists.
            UserRankHolder tabHolder = UserRankHolder.bind(topContainer.findViewById(R.id.includeFirst));
            bindRenlaliaItem(tabHolder, data.get(0), 0, rankSubType);
        }
        if (data.size() >= 2) {
            UserRankHolder tabHolder = UserRankHolder.bind(topContainer.findViewById(R.id.includeSecond));
            bindRenlaliaItem(tabHolder, data.get(1), 1, rankSubType);
        }
        if (data.size() >= 3) {
            UserRankHolder tabHolder = UserRankHolder.bind(topContainer.findViewById(R.id.includeThird));
            bindRenlaliaItem(tabHolder, data.get(2), 2, rankSubType);
        }
    }

    /**
     * Unlike the direct bind methods, this has no null check on data, so a null list fails in the
     * loop before bindRenlaliaRank can ignore it. Only the user id and value are carried over; the
     * other RankInfo arguments are fixed.
     */
    public void bindValbeVoRank(View topContainer, List<RankItem> data) {
        List<RankInfo> rankInfos = new ArrayList<>();
        for (RankItem gvalRank : data) {
            rankInfos.add(new RankInfo(0, gvalRank.getUserId(), -1, gvalRank.getValue(), 0));
        }

        bindRenlaliaRank(topContainer, rankInfos, -4);
    }
    
    /**
     * Like bindValbeVoRank, this converts without a null check on the list, keeps only user id and
     * value, and marks the header with sub type -1.
     */
    public void bindProfileRank(View topContainer, List<GiftRankList.GiftRankItem> data) {
        List<RankInfo> rankInfos = new ArrayList<>();
        for (GiftRankList.GiftRankItem giftRankItem : data) {
            rankInfos.add(new RankInfo( 0, giftRankItem.getUserId(), -1, giftRankItem.getValue(),0));
        }

        bindRenlaliaRank(topContainer, rankInfos, -1);
    }

    /**
     * Uses each entry's rank value as the value and passes sub type -5.
     */
    public void bindQRank(View topContainer, List<RankEntry> data) {
        List<RankInfo> rankInfos = new ArrayList<>();
        for (RankEntry rankEntry : data) {
            rankInfos.add(new RankInfo(0, rankEntry.getUserId(), -1, rankEntry.getRankValue(), 0));
        }
        bindRenlaliaRank(topContainer, rankInfos, -5);
    }

    /**
     * Room holders receive the sub type through setType before their data is shown.
     */
    public void bindRoomRank(View topContainer, List<RoomRankInfo> data, int rankSubType) {
        if (topContainer == null || data == null) return;

        HeaderRankRoomBinding binding = (HeaderRankRoomBinding) androidx.databinding.DataBindingUtil.bind(topContainer);
        if (binding == null) return;

        ViewHelper.setVisibility(true, binding.includeFirst.tvNoData, binding.includeSecond.tvNoData, binding.includeThird.tvNoData);
        ViewHelper.setVisibility(false, binding.includeFirst.llHaveData, binding.includeSecond.llHaveData, binding.includeThird.llHaveData);

        if (data.size() <= 0) {
            binding.rlRankBg.setVisibility(View.INVISIBLE);
            binding.rlRankBg.setBackgroundColor(AppState.getApplication().getResources().getColor(R.color.white));
        } else {
            binding.rlRankBg.setVisibility(View.VISIBLE);
            binding.rlRankBg.setBackgroundColor(AppState.getApplication().getResources().getColor(R.color.transparent));
        }

        if (data.size() >= 1) {
            RoomRankHolder roomRankHolder = RoomRankHolder.bind(topContainer.findViewById(R.id.includeFirst));
            bindRoomItem(roomRankHolder, data.get(0), 0, rankSubType);
        }
        if (data.size() >= 2) {
            RoomRankHolder roomRankHolder = RoomRankHolder.bind(topContainer.findViewById(R.id.includeSecond));
            bindRoomItem(roomRankHolder, data.get(1), 1, rankSubType);
        }
        if (data.size() >= 3) {
            RoomRankHolder roomRankHolder = RoomRankHolder.bind(topContainer.findViewById(R.id.includeThird));
            bindRoomItem(roomRankHolder, data.get(2), 2, rankSubType);
        }
    }

    /**
     * A rankSubType of 4 ranks by stars and is passed on as -2; any other value ranks by
     * the record's rank value and is passed on as -3.
     */
    public void bindWerewolfRank(View topContainer, List<OrderRecord> data, int rankSubType) {
        List<RankInfo> rankInfos = new ArrayList<>();
        for (OrderRecord orderRecord : data) {
            RankInfo rankInfo;
            if (rankSubType == 4) {
                rankInfo = new RankInfo( 0, orderRecord.getUserId(), -1, orderRecord.getStar(), 0);
            } else {
                rankInfo = new RankInfo( 0, orderRecord.getUserId(), -1, orderRecord.getRankValue(),0);
            }
            rankInfos.add(rankInfo);
        }
        bindRenlaliaRank(topContainer, rankInfos, rankSubType == 4 ? -2 : -3);
    }
}
