/*
 * Fills three fixed slots from the start of a ranking list: slot i shows item i, a slot past the
 * list's end is made invisible but keeps its space, and a slot missing from the layout is skipped.
 * Each name is first set from the friend list and rewritten when the user card query answers.
 */
package chatroom.roomrank.widget;

import android.content.Context;
import android.view.View;

import java.util.List;

import app.image.WebImageFacade;
import chatroom.roomrank.model.RoomContributionInfo;
import cn.velmeria.pengpeng.R;
import common.ui.FriendUiHelper;
import common.widget.RankTopView;
import friend.focus.FriendManager;

/**
 * The first three of a room ranking: avatar, name and value of each, an empty place hidden.
 */
public class ContributionHeaderView extends RoomContributionTopThreeLayout {

    /**
     * Array order gives the rank: index 0 is first place.
     */
    private static final int[] TOP_VIEW_IDS = {R.id.rank_top_first, R.id.rank_top_second, R.id.rank_top_third};

    public ContributionHeaderView(Context context) {
        super(context);
    }

    public void setTopItems(List<RoomContributionInfo> items) {
        // With two items, the first and second slots show them and the third is hidden; an empty
        // list hides all three.
        for (int i = 0; i < TOP_VIEW_IDS.length; i++) {
            RankTopView topView = findViewById(TOP_VIEW_IDS[i]);
            if (topView == null) {
                continue;
            }
            if (i >= items.size()) {
                topView.setVisibility(View.INVISIBLE);
                continue;
            }
            RoomContributionInfo item = items.get(i);
            // A slot hidden by an earlier shorter list is shown again here.
            topView.setVisibility(View.VISIBLE);
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(item.getUserId(), topView.getAvatarImageView(), "s");
            topView.getUserNameTextView().setText(FriendManager.getDisplayName(item.getUserId()));
            // The callback writes to this slot's own view and item, captured for this pass of the
            // loop.
            FriendUiHelper.queryUserCard(item.getUserId(), (card, honor) -> FriendUiHelper.setNameText(topView.getUserNameTextView(), item.getUserId(), card, getContext()), 2);
            topView.getValueView().setText(String.valueOf(item.getRankValue()));
        }
    }
}
