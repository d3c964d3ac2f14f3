/*
 * Holds one main seat card and five small cards, inflated from a layout and looked up by id.
 * getSeatView maps a seat index to the card for it, and resetSeats puts every card back to its
 * empty state, which also happens once on creation.
 */
package call.matchgame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

public class MatchGameSeatView extends RelativeLayout {
    private BigRoleView bigRoleView;
    private LittleRoleView[] littleRoleViews;
    /**
     * Ids of the five small cards, in seat order 1 to 5.
     */
    private int[] likeMeIds = {R.id.like_me_1, R.id.like_me_2, R.id.like_me_3, R.id.like_me_4, R.id.like_me_5};

    public MatchGameSeatView(Context context) {
        super(context);
        initView();
    }

    public MatchGameSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_match_game_seat, this, true);

        // The minimum size keeps the seat area at least 180.2dp by 138dp.
        setMinimumWidth(ViewHelper.dp2px(getContext(), 180.2f));
        setMinimumHeight(ViewHelper.dp2px(getContext(), 138));

        bigRoleView = findViewById(R.id.role);
        littleRoleViews = new LittleRoleView[5];
        for (int i = 0; i < likeMeIds.length; i++) {
            littleRoleViews[i] = findViewById(likeMeIds[i]);
        }

        setClipChildren(false);
        resetSeats();
    }

    public MatchGameCard getSeatView(int uxIndex) {
        // Index 0 is the big card, 1 to 5 map to littleRoleViews[index - 1] (for example 3 gives
        // the third small card), and anything else gives null.
        if (uxIndex < 0 || uxIndex > 5) {
            return null;
        }
        if (uxIndex == 0) {
            return bigRoleView;
        }
        return littleRoleViews[uxIndex - 1];
    }

    public void resetSeats() {
        bigRoleView.reset();
        for (LittleRoleView littleRoleView : littleRoleViews) {
            littleRoleView.reset();
        }
    }
}
