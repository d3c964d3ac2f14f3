/*
 * Renders rows 4 and below of the couple ranking, each row pairing a user with a peer. Both
 * avatars load at once, both user infos are queried with the same holder as callback, and the
 * couple value is shown in a compact form. Tapping a row opens the couple house for that pair.
 */
package couple.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemCoupleRankBinding;

import app.AppContextHolder;
import app.image.WebImageFacade;

import common.model.UserCardHonorCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;

import couple.cphouse.CpHouseUI;
import couple.cphouse2.CoupleValueRecord;

import home.rank2.RankHeaderBinder;

import java.util.List;

public class CoupleRankAdapter extends BaseListAdapter<CoupleValueRecord> {


    public CoupleRankAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    private void bindItem(RankViewHolder holder, CoupleValueRecord rank) {
        // Both ids are stored on the holder before the queries, because onGetUserInfo tells the
        // two replies apart by comparing the card's user id with them.
        holder.userId1 = rank.getUserId();
        holder.userId2 = rank.getPeerId();
        WebImageFacade.getEmptyDisplayCompanion().loadAvatar(rank.getUserId(), holder.binding.head1, "xxs");
        WebImageFacade.getEmptyDisplayCompanion().loadAvatar(rank.getPeerId(), holder.binding.head2, "xxs");

        FriendUiHelper.queryUserInfo(rank.getUserId(), new UserInfoDispatcher(holder));
        FriendUiHelper.queryUserInfo(rank.getPeerId(), new UserInfoDispatcher(holder));

        setAccompanyValue(holder.binding.tvAccompanyValue, rank.getCpValue());

        holder.binding.llItem.setOnClickListener(view -> openHouse(rank, view));

        // Both avatar frames get a 1 dp white stroke, converted to pixels for the current screen.
        RankHeaderBinder.setGradientStroke(holder.binding.headRoundRankFirst, ViewHelper.dp2px(AppContextHolder.getContext(), 1f), R.color.white);
        RankHeaderBinder.setGradientStroke(holder.binding.headRoundRankFirst2, ViewHelper.dp2px(AppContextHolder.getContext(), 1f), R.color.white);
    }

    private void openHouse(CoupleValueRecord rank, View view) {
        CpHouseUI.start(getContext(), rank.getUserId(), rank.getPeerId());

    }

    @Override
    public View getView(CoupleValueRecord item, int position, View convertView, ViewGroup parent) {
        RankViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_couple_rank, null);
            holder = new RankViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }

        // Ranks 1 to 3 are shown in the list header
        holder.binding.tvCount.setText(String.valueOf(position + 4));

        bindItem(holder, item);
        return convertView;
    }


    protected void setAccompanyValue(TextView textView, int value) {
        String vlueStr = String.valueOf(value);
        // Values of 10000 and up are shown in units of 10000 with one decimal and the 万 suffix:
        // 12345 becomes 1.2万, 19999 becomes 2.0万, and 9999 stays 9999.
        if (value >= 10000) {
            float ww = value / 10000f;
            vlueStr = String.format("%.1f万", ww);
        }
        textView.setText(vlueStr);
    }

    static class RankViewHolder implements UserCardHonorCallback {

        ItemCoupleRankBinding binding;
        int userId1;
        int userId2;

        RankViewHolder(View view) {
            binding = DataBindingUtil.bind(view);
        }

        @Override
        public void onGetUserInfo(UserCard card, UserHonor honor) {
            if (card == null) {
                return;
            }
            // A card matching neither stored id is dropped, so a late reply for a user this holder
            // no longer shows cannot overwrite a name; if both ids are equal, only the first name
            // is set.
            if (card.getUserId() == userId1) {
                ViewHelper.setEllipsize(binding.tvName1, card.getUserName(), 67);
            } else if (card.getUserId() == userId2) {
                ViewHelper.setEllipsize(binding.tvName2, card.getUserName(), 67);
            }
        }

        @Override
        public int getUserID() {
            return 0;
        }
    }


}
