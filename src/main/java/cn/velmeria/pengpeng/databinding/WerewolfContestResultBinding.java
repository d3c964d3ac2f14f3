/*
 * Binds the werewolf_contest_result layout by inflating it straight into a given parent, then
 * finds its role image and countdown text under that parent. The binding's root is the passed-in
 * parent, not a new view, so getRoot returns the container the caller supplied. bind throws a
 * NullPointerException naming the first of the two ids it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.CountdownTextView;

import java.util.Objects;

public final class WerewolfContestResultBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView ivRoleImage;
    @NonNull
    public final CountdownTextView tvCountdown;

    private WerewolfContestResultBinding(@NonNull View rootView, @NonNull ImageView ivRoleImage,
                                         @NonNull CountdownTextView tvCountdown) {
        this.rootView = rootView;
        this.ivRoleImage = ivRoleImage;
        this.tvCountdown = tvCountdown;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The only inflate overload, because the layout is always inflated into a parent; a null
     * parent fails at once with the message parent.
     */
    @NonNull
    public static WerewolfContestResultBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the new views to parent itself, so no addView call
        // follows.
        inflater.inflate(R.layout.werewolf_contest_result, parent);
        // Binds parent, so findViewById searches every view under parent, including any it held
        // before this call.
        return bind(parent);
    }

    @NonNull
    public static WerewolfContestResultBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception
        int id;
        missingId:
        {
            id = R.id.iv_role_image;
            ImageView ivRoleImage = rootView.findViewById(id);
            if (ivRoleImage == null) {
                break missingId;
            }

            id = R.id.tv_countdown;
            CountdownTextView tvCountdown = rootView.findViewById(id);
            if (tvCountdown == null) {
                break missingId;
            }

            // The cast to View changes nothing, so any View is accepted as the root.
            return new WerewolfContestResultBinding((View) rootView, ivRoleImage, tvCountdown);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
