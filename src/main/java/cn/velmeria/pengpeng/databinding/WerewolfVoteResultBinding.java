/*
 * Binds the werewolf_vote_result layout, whose LinearLayout root holds a nested LinearLayout and a
 * title TextView, both exposed as final fields. Inflating builds the tree and can append it to a
 * parent. bind then looks up the two ids in order and fails on the first one that is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class WerewolfVoteResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout layoutWerewolfVoted;
    @NonNull
    public final TextView tvVoteResultTitle;

    private WerewolfVoteResultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutWerewolfVoted,
                                      @NonNull TextView tvVoteResultTitle) {
        this.rootView = rootView;
        this.layoutWerewolfVoted = layoutWerewolfVoted;
        this.tvVoteResultTitle = tvVoteResultTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WerewolfVoteResultBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false leaves the root without parent layout params and unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WerewolfVoteResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // False with a non-null parent still takes layout params from that parent; addView below
        // appends the root only when asked, and needs parent to be non-null.
        View root = inflater.inflate(R.layout.werewolf_vote_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WerewolfVoteResultBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception
        int id;
        // Breaking out skips the return and lands on the throw with id set to the missing view;
        // layout_werewolf_voted is checked first, so it is the one reported when both are missing.
        missingId:
        {
            id = R.id.layout_werewolf_voted;
            LinearLayout layoutWerewolfVoted = rootView.findViewById(id);
            if (layoutWerewolfVoted == null) {
                break missingId;
            }

            id = R.id.tv_vote_result_title;
            TextView tvVoteResultTitle = rootView.findViewById(id);
            if (tvVoteResultTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new WerewolfVoteResultBinding((LinearLayout) rootView, layoutWerewolfVoted, tvVoteResultTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
