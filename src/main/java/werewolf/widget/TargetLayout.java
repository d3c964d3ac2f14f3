/*
 * Stack of small arrow labels showing seat numbers. setTargetSeats copies a list into an array for
 * showSeats, which rebuilds all children on each call and hides the layout when there are none.
 */
package werewolf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;

import java.util.List;

import werewolf.judge.WerewolfManager;

public class TargetLayout extends LinearLayout {
    Context context;

    public TargetLayout(Context context) {
        this(context, null);
    }

    public TargetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Builds one 12dp-high, full-width label with a 3dp top gap; reverse picks the left arrow and
     * puts the padding space before the number, otherwise it uses the right arrow with the space
     * after.
     */
    private TextView createVoteItem(int seat, boolean reverse) {
        int height = ViewHelper.dp2px(context, 12.0f);
        TextView textView = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        layoutParams.topMargin = ViewHelper.dp2px(context, 3.0f);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.wolf_target_item_bg);
        if (reverse) {
            textView.setBackgroundResource(R.drawable.wolf_vote_arrow_left);
            textView.setText(" " + seat);
        } else {
            textView.setBackgroundResource(R.drawable.wolf_vote_arrow_right);
            textView.setText(seat + " ");
        }
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xffffffff);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        return textView;
    }

    public void setTargetSeats(List<Integer> seats, boolean reverse) {
        // A null list leaves the current labels untouched, unlike an empty list, which clears and
        // hides them.
        if(seats == null) {
            return;
        }
        if (seats.size() > 0) {
            int[] s = new int[seats.size()];
            for (int i = 0; i < seats.size(); i++) {
                s[i] = seats.get(i);
            }
            showSeats(s, reverse);
        } else {
            showSeats(new int[0], reverse);
        }
    }

    public void showSeats(int[] seats, boolean reverse) {
        removeAllViews();
        if (seats == null || seats.length == 0) {
            // INVISIBLE rather than GONE keeps the layout's space reserved.
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
            StringBuilder sb = new StringBuilder();
            for (int seat : seats) {
                // Each entry is a key into the current game's members; the label shows that
                // member's getSeat() value, and the same numbers are logged, separated by commas.
                int number = WerewolfManager.getCurrentGame().getMember(seat).getSeat();
                sb.append(number).append(", ");
                TextView textView = createVoteItem(number, reverse);
                addView(textView);
            }

            LogUtil.log("wolf vote seat: " + sb.toString());
        }

    }
}
