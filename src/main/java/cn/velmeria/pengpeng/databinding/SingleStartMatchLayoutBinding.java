/*
 * Wraps one inflated single_start_match_layout tree and keeps direct references to its root
 * ConstraintLayout and ten child views, so callers can reach them without repeated lookups. Both
 * inflate overloads inflate the layout and pass the result to bind. bind can also be called on a
 * tree inflated elsewhere, and because the constructor is private it is the only way to get an
 * instance. bind looks up each child by ID in a fixed order and fails on the first one that is
 * absent, so every field of a returned binding is non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class SingleStartMatchLayoutBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; bind casts whatever view it receives to
     * ConstraintLayout, so the layout's root must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView buttonStartMatch;

    @NonNull
    public final ImageView ivSingleChatSexBg;

    @NonNull
    public final ImageView ivSingleMatchBoy;

    @NonNull
    public final ImageView ivSingleMatchGirl;

    @NonNull
    public final LinearLayout lltSingleMatchBoy;

    @NonNull
    public final LinearLayout lltSingleMatchGirl;

    @NonNull
    public final LinearLayout sexSelectLayout;

    @NonNull
    public final TextView tvSingleMatchBoy;

    @NonNull
    public final TextView tvSingleMatchCurrentPerson;

    @NonNull
    public final TextView tvSingleMatchGirl;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null; it only stores the references and looks nothing up.
     */
    private SingleStartMatchLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView buttonStartMatch, @NonNull ImageView ivSingleChatSexBg,
            @NonNull ImageView ivSingleMatchBoy, @NonNull ImageView ivSingleMatchGirl,
            @NonNull LinearLayout lltSingleMatchBoy, @NonNull LinearLayout lltSingleMatchGirl,
            @NonNull LinearLayout sexSelectLayout, @NonNull TextView tvSingleMatchBoy,
            @NonNull TextView tvSingleMatchCurrentPerson, @NonNull TextView tvSingleMatchGirl) {
        this.rootView = rootView;
        this.buttonStartMatch = buttonStartMatch;
        this.ivSingleChatSexBg = ivSingleChatSexBg;
        this.ivSingleMatchBoy = ivSingleMatchBoy;
        this.ivSingleMatchGirl = ivSingleMatchGirl;
        this.lltSingleMatchBoy = lltSingleMatchBoy;
        this.lltSingleMatchGirl = lltSingleMatchGirl;
        this.sexSelectLayout = sexSelectLayout;
        this.tvSingleMatchBoy = tvSingleMatchBoy;
        this.tvSingleMatchCurrentPerson = tvSingleMatchCurrentPerson;
        this.tvSingleMatchGirl = tvSingleMatchGirl;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleStartMatchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root's layout_* attributes have no parent to build
        // LayoutParams from, and the new tree stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleStartMatchLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so it can build LayoutParams from the root's layout_* attributes,
        // but the inflater is always told not to attach; attaching, if requested, happens in the
        // next step through addView.
        View root = inflater.inflate(R.layout.single_start_match_layout, parent, false);
        // parent must be non-null whenever attachToParent is true, otherwise addView is called on
        // null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleStartMatchLayoutBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so after a break it still holds the ID
        // that came back null, and the code after the block turns that into a name.
        int id;
        missingId: {
            // Lookups run in declaration order and stop at the first miss. For example, if
            // button_start_match is found but iv_single_chat_sex_bg is not, the break leaves id =
            // R.id.iv_single_chat_sex_bg and the message names that view, not any later view that
            // may also be missing.
            id = R.id.button_start_match;
            TextView buttonStartMatch = rootView.findViewById(id);
            if (buttonStartMatch == null) {
                break missingId;
            }

            id = R.id.iv_single_chat_sex_bg;
            ImageView ivSingleChatSexBg = rootView.findViewById(id);
            if (ivSingleChatSexBg == null) {
                break missingId;
            }

            id = R.id.iv_single_match_boy;
            ImageView ivSingleMatchBoy = rootView.findViewById(id);
            if (ivSingleMatchBoy == null) {
                break missingId;
            }

            id = R.id.iv_single_match_girl;
            ImageView ivSingleMatchGirl = rootView.findViewById(id);
            if (ivSingleMatchGirl == null) {
                break missingId;
            }

            id = R.id.llt_single_match_boy;
            LinearLayout lltSingleMatchBoy = rootView.findViewById(id);
            if (lltSingleMatchBoy == null) {
                break missingId;
            }

            id = R.id.llt_single_match_girl;
            LinearLayout lltSingleMatchGirl = rootView.findViewById(id);
            if (lltSingleMatchGirl == null) {
                break missingId;
            }

            id = R.id.sex_select_layout;
            LinearLayout sexSelectLayout = rootView.findViewById(id);
            if (sexSelectLayout == null) {
                break missingId;
            }

            id = R.id.tv_single_match_boy;
            TextView tvSingleMatchBoy = rootView.findViewById(id);
            if (tvSingleMatchBoy == null) {
                break missingId;
            }

            id = R.id.tv_single_match_current_person;
            TextView tvSingleMatchCurrentPerson = rootView.findViewById(id);
            if (tvSingleMatchCurrentPerson == null) {
                break missingId;
            }

            id = R.id.tv_single_match_girl;
            TextView tvSingleMatchGirl = rootView.findViewById(id);
            if (tvSingleMatchGirl == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeed; the cast throws ClassCastException if the
            // view passed to bind is not a ConstraintLayout.
            return new SingleStartMatchLayoutBinding((ConstraintLayout) rootView, buttonStartMatch,
                    ivSingleChatSexBg, ivSingleMatchBoy, ivSingleMatchGirl, lltSingleMatchBoy,
                    lltSingleMatchGirl, sexSelectLayout, tvSingleMatchBoy,
                    tvSingleMatchCurrentPerson, tvSingleMatchGirl);
        }
        // getResourceName returns the full package:type/entry form of the ID, so the exception
        // message points straight at the missing view in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
