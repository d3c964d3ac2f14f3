/*
 * Fills the rows of a draw-and-guess ranking list from RankItem entries. The type fixed at
 * construction picks which label appears beside each count. Each bound row shows the rank, an
 * avatar, user info queried asynchronously, the count, and a colour from getRankColor. Tapping a
 * row opens that user's home page.
 */
package valbevo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.model.UserInfoDispatcher;
import common.ui.FriendUiHelper;
import common.ui.RankListAdapter;

import valbevo.ValbeVoRankUI;
import valbevo.data.model.RankItem;

import app.image.WebImageFacade;

import friend.FriendHomeUI;

import java.util.ArrayList;

public class RankAdapter extends RankListAdapter<RankItem> {

    /**
     * 1 selects the painter label, 2 the answer label, and any other value the throwing-eggs
     * label.
     */
    private int type;

    public RankAdapter(Context context, int type) {
        // Starts with an empty list, so the adapter shows nothing until items are given to the
        // base adapter.
        super(context, new ArrayList<>());
        this.type = type;
    }

    private void openRankHome(RankItem rankItem, View view) {
        // Passes the rank screen's simple class name as the origin of the visit.
        FriendHomeUI.openFriendHomeFrom(getContext(), rankItem.getUserId(), 0, 9,
                ValbeVoRankUI.class.getSimpleName());
    }

    private void setLabel(TextView textView, int label) {
        if (textView == null) {
            return;
        }

        textView.setText(getContext().getString(label));
    }

    @Override
    protected void bindItem(RankViewHolder holder, RankItem rankItem, int position) {
        holder.rankText.setText(String.valueOf(rankItem.getRank()));

        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(rankItem.getUserId(), holder.avatarView,
                "xxs");

        // Records which user the row now shows before the info query starts with a dispatcher
        // bound to this same holder.
        holder.userId = rankItem.getUserId();
        FriendUiHelper.queryUserInfo(rankItem.getUserId(), new UserInfoDispatcher(holder));

        // Set visible on every bind because holders are reused.
        holder.valueNumText.setVisibility(View.VISIBLE);
        if (this.type == 1) {
            setLabel(holder.valueNumText, R.string.rank_draw_guess_painter);
        } else if (this.type == 2) {
            setLabel(holder.valueNumText, R.string.rank_draw_guess_answer);
        } else {
            setLabel(holder.valueNumText, R.string.rank_draw_guess_throwing_eggs);
        }
        setCountText(holder.valueText, rankItem.getCount());
        holder.valueText.setTextColor(getRankColor(rankItem));
        // A new listener replaces the old one on each bind, so a reused row opens the user it
        // currently shows.
        holder.itemView.setOnClickListener(view -> openRankHome(rankItem, view));
    }

}
