/*
 * Grid of role cards the player can contest for, each with an image, a cost and a contest button,
 * plus a countdown. setRoleCards rebuilds the table and records each card by role type, so
 * setRoleCardNotAvail can later disable one card's button. Clicks on an available card's button
 * report the role stored in its tag to the listener.
 */
package werewolf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.widget.CountdownTextView;

import java.util.List;

import werewolf.role.model.RoleDefinition;

public class WerewolfContestRoleView extends FrameLayout implements View.OnClickListener {
    private CountdownTextView countdownView;
    private TableLayout roleCardTable;
    /**
     * Maps role type to its inflated card; duplicate role types keep only the last card bound.
     */
    private SparseArray<View> roleCardViews;

    public interface ContestCardClickListener {
        void onContestClick(RoleDefinition roleDefinition);
    }

    private ContestCardClickListener contestCardClickListener;

    public WerewolfContestRoleView(Context context) {
        this(context, null);
    }

    public WerewolfContestRoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_werewolf_contest_role, this);
        countdownView = findViewById(R.id.tv_countdown);
        roleCardTable = findViewById(R.id.tl_role_cards);
        roleCardViews = new SparseArray<>();
    }

    private void bindRoleCard(View roleCard, RoleDefinition role) {
        roleCardViews.put(role.getRoleType(), roleCard);

        ImageView roleImage = roleCard.findViewById(R.id.iv_role_image);
        // The image resource id is taken from getCount().
        roleImage.setImageResource(role.getCount());

        TextView costText = roleCard.findViewById(R.id.tv_coin);
        costText.setText(String.valueOf(role.getGold()));

        TextView contestButton = roleCard.findViewById(R.id.btn_contest);

        // Stock 2 shows a disabled not-available button, and stock 1 an enabled contest button
        // wired to onClick with the role as tag; any other value leaves the button as inflated.
        switch (role.getStock()) {
            case 2:
                contestButton.setText(R.string.werewolf_contest_not_avail);
                contestButton.setEnabled(false);
                break;
            case 1:
                contestButton.setText(R.string.werewolf_contest);
                contestButton.setEnabled(true);
                contestButton.setOnClickListener(this);
                contestButton.setTag(role);
                break;
        }
    }

    public void setRoleCards(int second, List<RoleDefinition> roles) {
        if (roles == null || roles.size() == 0) {
            return;
        }
        roleCardTable.removeAllViews();
        // With an odd count, the first role gets its own row spanning both columns and is removed
        // from the caller's list, so that list is shorter afterward. Example: five roles give one
        // wide row, then rows of roles 2 and 3 and of roles 4 and 5.
        if (roles.size() % 2 != 0) {
            RoleDefinition role = roles.remove(0);
            TableRow tableRow = new TableRow(getContext());
            View roleCard = LayoutInflater.from(getContext()).inflate(R.layout.item_werewolf_role_card, tableRow, false);
            TableRow.LayoutParams layoutParams = (TableRow.LayoutParams) roleCard.getLayoutParams();
            layoutParams.span = 2;
            roleCard.setLayoutParams(layoutParams);
            bindRoleCard(roleCard, role);
            tableRow.addView(roleCard);
            roleCardTable.addView(tableRow);
        }

        TableRow roleRow = new TableRow(getContext());
        roleCardTable.addView(roleRow);
        int count = 0;
        for (RoleDefinition role : roles) {
            // 每行两张角色卡
            if (count == 2) {
                roleRow = new TableRow(getContext());
                roleCardTable.addView(roleRow);
                count = 0;
            }
            count++;
            View roleCard = LayoutInflater.from(getContext()).inflate(R.layout.item_werewolf_role_card, roleRow, false);
            bindRoleCard(roleCard, role);
            roleRow.addView(roleCard);
        }
        countdownView.setCountdown(second);
    }

    public long getRemain() {
        // Integer division by 1000 truncates, e.g. 4999 becomes 4.
        return countdownView.getRemain() / 1000L;
    }

    @Override
    public void onClick(View v) {
        // The tag is set only for stock-1 buttons in bindRoleCard.
        RoleDefinition role = (RoleDefinition) v.getTag();
        if (contestCardClickListener != null) {
            contestCardClickListener.onContestClick(role);
        }

    }

    public void setOnContestCardClickListener(ContestCardClickListener listener) {
        this.contestCardClickListener = listener;
    }

    /**
     * Unknown role types are ignored; otherwise the card's button shows the not-available text and
     * is disabled.
     */
    public void setRoleCardNotAvail(int roleType) {
        View roleCardView = roleCardViews.get(roleType);
        if (roleCardView != null) {
            TextView contestButton = roleCardView.findViewById(R.id.btn_contest);
            contestButton.setEnabled(false);
            contestButton.setText(R.string.werewolf_contest_not_avail);
        }
    }
}
