/*
 * Binds the dialog_summon_all_people layout, whose root is a RelativeLayout. inflate builds the
 * tree and passes the root to bind, which finds nine views by id and reuses the root itself as
 * rootLayout. Ten public fields plus the private root come back in one holder. The first missing
 * view stops binding with a NullPointerException naming its id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogSummonAllPeopleBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView chatRoomSummonDialogClose;

    public final RelativeLayout headerView;

    /**
     * Holds the same object as rootView, so getRoot and this field give the same view.
     */
    public final RelativeLayout rootLayout;

    public final ImageView summonAminView;

    public final TextView summonGoBackOnUser;

    public final LinearLayout summonGoBackOnUserLayout;

    public final TextView summonGold;

    public final TextView summonPeople;

    public final ImageView summonSpeedCoin;

    public final TextView summonSurplus;

    private DialogSummonAllPeopleBinding(RelativeLayout rootView,
            ImageView chatRoomSummonDialogClose, RelativeLayout headerView,
            RelativeLayout rootLayout, ImageView summonAminView,
            TextView summonGoBackOnUser,
            LinearLayout summonGoBackOnUserLayout, TextView summonGold,
            TextView summonPeople, ImageView summonSpeedCoin,
            TextView summonSurplus) {
        this.rootView = rootView;
        this.chatRoomSummonDialogClose = chatRoomSummonDialogClose;
        this.headerView = headerView;
        this.rootLayout = rootLayout;
        this.summonAminView = summonAminView;
        this.summonGoBackOnUser = summonGoBackOnUser;
        this.summonGoBackOnUserLayout = summonGoBackOnUserLayout;
        this.summonGold = summonGold;
        this.summonPeople = summonPeople;
        this.summonSpeedCoin = summonSpeedCoin;
        this.summonSurplus = summonSurplus;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static DialogSummonAllPeopleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogSummonAllPeopleBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false followed by addView, bind always receives the inflated root
        // rather than the parent; this matters because bind casts that root to RelativeLayout.
        View root = inflater.inflate(R.layout.dialog_summon_all_people, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSummonAllPeopleBinding bind(View rootView) {
        int id;
        // id tracks the lookup in progress; a break leaves it at the first absent id, which the
        // code after the block reports.
        missingId: {
            id = R.id.chat_room_summon_dialog_close;
            ImageView chatRoomSummonDialogClose = rootView.findViewById(id);
            if (chatRoomSummonDialogClose == null) {
                break missingId;
            }

            id = R.id.header_view;
            RelativeLayout headerView = rootView.findViewById(id);
            if (headerView == null) {
                break missingId;
            }

            // rootLayout needs no lookup and cannot be missing, because the root view itself is
            // used, so no id is assigned for it. If the root is not a RelativeLayout, this cast
            // throws ClassCastException before the remaining lookups run.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.summon_amin_view;
            ImageView summonAminView = rootView.findViewById(id);
            if (summonAminView == null) {
                break missingId;
            }

            id = R.id.summon_go_back_on_user;
            TextView summonGoBackOnUser = rootView.findViewById(id);
            if (summonGoBackOnUser == null) {
                break missingId;
            }

            id = R.id.summon_go_back_on_user_layout;
            LinearLayout summonGoBackOnUserLayout = rootView.findViewById(id);
            if (summonGoBackOnUserLayout == null) {
                break missingId;
            }

            id = R.id.summon_gold;
            TextView summonGold = rootView.findViewById(id);
            if (summonGold == null) {
                break missingId;
            }

            id = R.id.summon_people;
            TextView summonPeople = rootView.findViewById(id);
            if (summonPeople == null) {
                break missingId;
            }

            id = R.id.summon_speed_coin;
            ImageView summonSpeedCoin = rootView.findViewById(id);
            if (summonSpeedCoin == null) {
                break missingId;
            }

            id = R.id.summon_surplus;
            TextView summonSurplus = rootView.findViewById(id);
            if (summonSurplus == null) {
                break missingId;
            }

            // All nine lookups have succeeded by this point; the root is cast again for the
            // private rootView, so both root references point to one view.
            return new DialogSummonAllPeopleBinding((RelativeLayout) rootView,
                    chatRoomSummonDialogClose, headerView, rootLayout, summonAminView,
                    summonGoBackOnUser, summonGoBackOnUserLayout, summonGold, summonPeople,
                    summonSpeedCoin, summonSurplus);
        }
        // For example, if summon_gold is absent, id was last set at that step. The message names
        // summon_gold, and the lookups for summon_people and the rest never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
