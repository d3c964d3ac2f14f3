/*
 * Holds typed references to the views of the ui_werewolf_home layout, so callers reach them
 * through final fields instead of repeated lookups. Control runs from inflate, which builds the
 * layout's root, to bind, which finds each required id under that root and hands the results to
 * the private constructor. Callers that already hold a built view call bind directly. Four
 * included subtrees are wrapped in their own LayoutWerewolfLadderUserBinding objects rather than
 * kept as plain views. Any absent id stops binding with a NullPointerException naming that id, so
 * an instance exists only when all twenty-six views were found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiWerewolfHomeBinding implements ViewBinding {
    /**
     * Root of the bound layout, returned by getRoot. It is typed RelativeLayout because bind casts
     * the view it is given to that class.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnWerewolfExit;

    @NonNull
    public final ImageView imgBackground;

    @NonNull
    public final ImageView imgWerewolfEntry10;

    @NonNull
    public final ImageView imgWerewolfEntry6;

    @NonNull
    public final ImageView imgWerewolfEntryLadder;

    @NonNull
    public final ImageView imgWerewolfTitle;

    @NonNull
    public final ImageView ivCreateRoom;

    @NonNull
    public final ImageView ivFindRoom;

    @NonNull
    public final ImageView ivGameRule;

    @NonNull
    public final ImageView ivLockMask;

    @NonNull
    public final LinearLayout layoutWerewolfEntry;

    @NonNull
    public final FrameLayout layoutWerewolfRecord;

    @NonNull
    public final LinearLayout llLadder;

    /**
     * Sub-binding for an included layout. bind created it from the view with id ll_ladder_king, so
     * its own fields point only into that subtree. The other three ladder fields share this type,
     * and each stays scoped to its own include, so same-named children in different includes never
     * mix.
     */
    @NonNull
    public final LayoutWerewolfLadderUserBinding llLadderKing;

    @NonNull
    public final LayoutWerewolfLadderUserBinding llLadderScore;

    @NonNull
    public final LayoutWerewolfLadderUserBinding llLadderStar;

    @NonNull
    public final LayoutWerewolfLadderUserBinding llLadderStreak;

    @NonNull
    public final TextView textWolfEntryPoint;

    @NonNull
    public final TextView textWolfEntryRate;

    @NonNull
    public final TextView textWolfEntryStar;

    @NonNull
    public final TextView textWolfEntryTotal;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvLock;

    @NonNull
    public final TextView tvShowRank;

    @NonNull
    public final TextView tvWerewolfBannerLadder;

    /**
     * Kept as a plain View, so the lookup accepts whatever view class the layout declares for
     * v_divider.
     */
    @NonNull
    public final View vDivider;

    /**
     * Private, so bind is the only way to build an instance. It receives views that have already
     * passed their null checks and only stores the references; it does no lookups itself.
     */
    private UiWerewolfHomeBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView btnWerewolfExit, @NonNull ImageView imgBackground,
            @NonNull ImageView imgWerewolfEntry10, @NonNull ImageView imgWerewolfEntry6,
            @NonNull ImageView imgWerewolfEntryLadder, @NonNull ImageView imgWerewolfTitle,
            @NonNull ImageView ivCreateRoom, @NonNull ImageView ivFindRoom,
            @NonNull ImageView ivGameRule, @NonNull ImageView ivLockMask,
            @NonNull LinearLayout layoutWerewolfEntry, @NonNull FrameLayout layoutWerewolfRecord,
            @NonNull LinearLayout llLadder, @NonNull LayoutWerewolfLadderUserBinding llLadderKing,
            @NonNull LayoutWerewolfLadderUserBinding llLadderScore,
            @NonNull LayoutWerewolfLadderUserBinding llLadderStar,
            @NonNull LayoutWerewolfLadderUserBinding llLadderStreak,
            @NonNull TextView textWolfEntryPoint, @NonNull TextView textWolfEntryRate,
            @NonNull TextView textWolfEntryStar, @NonNull TextView textWolfEntryTotal,
            @NonNull TextView tvEmpty, @NonNull TextView tvLock, @NonNull TextView tvShowRank,
            @NonNull TextView tvWerewolfBannerLadder, @NonNull View vDivider) {
        this.rootView = rootView;
        this.btnWerewolfExit = btnWerewolfExit;
        this.imgBackground = imgBackground;
        this.imgWerewolfEntry10 = imgWerewolfEntry10;
        this.imgWerewolfEntry6 = imgWerewolfEntry6;
        this.imgWerewolfEntryLadder = imgWerewolfEntryLadder;
        this.imgWerewolfTitle = imgWerewolfTitle;
        this.ivCreateRoom = ivCreateRoom;
        this.ivFindRoom = ivFindRoom;
        this.ivGameRule = ivGameRule;
        this.ivLockMask = ivLockMask;
        this.layoutWerewolfEntry = layoutWerewolfEntry;
        this.layoutWerewolfRecord = layoutWerewolfRecord;
        this.llLadder = llLadder;
        this.llLadderKing = llLadderKing;
        this.llLadderScore = llLadderScore;
        this.llLadderStar = llLadderStar;
        this.llLadderStreak = llLadderStreak;
        this.textWolfEntryPoint = textWolfEntryPoint;
        this.textWolfEntryRate = textWolfEntryRate;
        this.textWolfEntryStar = textWolfEntryStar;
        this.textWolfEntryTotal = textWolfEntryTotal;
        this.tvEmpty = tvEmpty;
        this.tvLock = tvLock;
        this.tvShowRank = tvShowRank;
        this.tvWerewolfBannerLadder = tvWerewolfBannerLadder;
        this.vDivider = vDivider;
    }

    /**
     * Returns the same RelativeLayout that bind received, which callers pass to setContentView or
     * add to a parent.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. No layout parameters can then be built from a parent, so the root's
     * layout_ attributes have no effect until the view is added somewhere.
     */
    @NonNull
    public static UiWerewolfHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it. When
     * false, parent may be null; if it is given, it only supplies layout parameters for the root.
     */
    @NonNull
    public static UiWerewolfHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and attaches afterwards. LayoutInflater returns the parent,
        // not the new root, when it attaches the view itself, and bind needs the layout's own root
        // to cast and search from.
        View root = inflater.inflate(R.layout.ui_werewolf_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up ids in a fixed order, and the first one missing is the one reported. For example,
     * if the button exists but img_background does not, id still holds R.id.img_background when
     * the loop breaks, and the message names it. findViewById searches rootView and its
     * descendants, so the views may sit at any depth.
     */
    @NonNull
    public static UiWerewolfHomeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // Breaking out of this labeled block skips the return at its end and falls through to the
        // throw below. Reaching the end of the block means every lookup succeeded.
        missingId: {
            id = R.id.btn_werewolf_exit;
            ImageView btnWerewolfExit = rootView.findViewById(id);
            if (btnWerewolfExit == null) {
                break missingId;
            }

            id = R.id.img_background;
            ImageView imgBackground = rootView.findViewById(id);
            if (imgBackground == null) {
                break missingId;
            }

            id = R.id.img_werewolf_entry_10;
            ImageView imgWerewolfEntry10 = rootView.findViewById(id);
            if (imgWerewolfEntry10 == null) {
                break missingId;
            }

            id = R.id.img_werewolf_entry_6;
            ImageView imgWerewolfEntry6 = rootView.findViewById(id);
            if (imgWerewolfEntry6 == null) {
                break missingId;
            }

            id = R.id.img_werewolf_entry_ladder;
            ImageView imgWerewolfEntryLadder = rootView.findViewById(id);
            if (imgWerewolfEntryLadder == null) {
                break missingId;
            }

            id = R.id.img_werewolf_title;
            ImageView imgWerewolfTitle = rootView.findViewById(id);
            if (imgWerewolfTitle == null) {
                break missingId;
            }

            id = R.id.iv_create_room;
            ImageView ivCreateRoom = rootView.findViewById(id);
            if (ivCreateRoom == null) {
                break missingId;
            }

            id = R.id.iv_find_room;
            ImageView ivFindRoom = rootView.findViewById(id);
            if (ivFindRoom == null) {
                break missingId;
            }

            id = R.id.iv_game_rule;
            ImageView ivGameRule = rootView.findViewById(id);
            if (ivGameRule == null) {
                break missingId;
            }

            id = R.id.iv_lock_mask;
            ImageView ivLockMask = rootView.findViewById(id);
            if (ivLockMask == null) {
                break missingId;
            }

            id = R.id.layout_werewolf_entry;
            LinearLayout layoutWerewolfEntry = rootView.findViewById(id);
            if (layoutWerewolfEntry == null) {
                break missingId;
            }

            id = R.id.layout_werewolf_record;
            FrameLayout layoutWerewolfRecord = rootView.findViewById(id);
            if (layoutWerewolfRecord == null) {
                break missingId;
            }

            id = R.id.ll_ladder;
            LinearLayout llLadder = rootView.findViewById(id);
            if (llLadder == null) {
                break missingId;
            }

            id = R.id.ll_ladder_king;
            // The include is looked up as a plain View, then wrapped on the next line. The nested
            // bind checks that include's own children and may throw its own missing-view error,
            // which names a child id rather than ll_ladder_king.
            View llLadderKing = rootView.findViewById(id);
            if (llLadderKing == null) {
                break missingId;
            }
            LayoutWerewolfLadderUserBinding binding_llLadderKing = LayoutWerewolfLadderUserBinding.bind(llLadderKing);

            id = R.id.ll_ladder_score;
            View llLadderScore = rootView.findViewById(id);
            if (llLadderScore == null) {
                break missingId;
            }
            LayoutWerewolfLadderUserBinding binding_llLadderScore = LayoutWerewolfLadderUserBinding.bind(llLadderScore);

            id = R.id.ll_ladder_star;
            View llLadderStar = rootView.findViewById(id);
            if (llLadderStar == null) {
                break missingId;
            }
            LayoutWerewolfLadderUserBinding binding_llLadderStar = LayoutWerewolfLadderUserBinding.bind(llLadderStar);

            id = R.id.ll_ladder_streak;
            View llLadderStreak = rootView.findViewById(id);
            if (llLadderStreak == null) {
                break missingId;
            }
            LayoutWerewolfLadderUserBinding binding_llLadderStreak = LayoutWerewolfLadderUserBinding.bind(llLadderStreak);

            id = R.id.text_wolf_entry_point;
            TextView textWolfEntryPoint = rootView.findViewById(id);
            if (textWolfEntryPoint == null) {
                break missingId;
            }

            id = R.id.text_wolf_entry_rate;
            TextView textWolfEntryRate = rootView.findViewById(id);
            if (textWolfEntryRate == null) {
                break missingId;
            }

            id = R.id.text_wolf_entry_star;
            TextView textWolfEntryStar = rootView.findViewById(id);
            if (textWolfEntryStar == null) {
                break missingId;
            }

            id = R.id.text_wolf_entry_total;
            TextView textWolfEntryTotal = rootView.findViewById(id);
            if (textWolfEntryTotal == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = rootView.findViewById(id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tv_lock;
            TextView tvLock = rootView.findViewById(id);
            if (tvLock == null) {
                break missingId;
            }

            id = R.id.tv_show_rank;
            TextView tvShowRank = rootView.findViewById(id);
            if (tvShowRank == null) {
                break missingId;
            }

            id = R.id.tv_werewolf_banner_ladder;
            TextView tvWerewolfBannerLadder = rootView.findViewById(id);
            if (tvWerewolfBannerLadder == null) {
                break missingId;
            }

            id = R.id.v_divider;
            View vDivider = rootView.findViewById(id);
            if (vDivider == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout. Any other root class fails
            // here with a ClassCastException instead of the missing-view message.
            return new UiWerewolfHomeBinding((RelativeLayout) rootView, btnWerewolfExit,
                    imgBackground, imgWerewolfEntry10, imgWerewolfEntry6, imgWerewolfEntryLadder,
                    imgWerewolfTitle, ivCreateRoom, ivFindRoom, ivGameRule, ivLockMask,
                    layoutWerewolfEntry, layoutWerewolfRecord, llLadder, binding_llLadderKing,
                    binding_llLadderScore, binding_llLadderStar, binding_llLadderStreak,
                    textWolfEntryPoint, textWolfEntryRate, textWolfEntryStar, textWolfEntryTotal,
                    tvEmpty, tvLock, tvShowRank, tvWerewolfBannerLadder, vDivider);
        }
        // getResourceName turns the numeric id into its full resource name, in the form
        // package:id/entry, so the exception text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
