/*
 * Binds the fragment_meet layout to 27 public view fields plus the private root. inflate builds
 * the view tree and passes the root to bind, which runs 26 null-checked lookups in a fixed order
 * and takes the root itself as v5CommonHeader. The private constructor runs only once all of them
 * succeed. The first absent view aborts binding with a NullPointerException naming its resource
 * id, and a view found with the wrong class throws ClassCastException at its typed assignment.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import home.widget.JumpTextView;
import home.widget.SwipeCardLayout;

/**
 * Every field is final and set once in the constructor, so a binding never points at other views
 * later.
 */
public final class FragmentMeetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so any widget under this id satisfies the lookup without a cast
     * failure.
     */
    @NonNull
    public final View badgePublish;

    @NonNull
    public final ImageView btnExpectList;

    @NonNull
    public final ImageView btnPublishExpect;

    @NonNull
    public final ImageView btnReverse;

    @NonNull
    public final ConstraintLayout clFarm;

    @NonNull
    public final ConstraintLayout commonHeader;

    @NonNull
    public final SVGAImageView ivFarmHarvestTip;

    @NonNull
    public final SVGAImageView ivFarmPestTip;

    /**
     * layoutBottom is declared as a LinearLayout; if the layout uses another class under this id,
     * the assignment in bind fails.
     */
    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final FrameLayout layoutGuide;

    @NonNull
    public final ConstraintLayout matchGameEnter;

    @NonNull
    public final ConstraintLayout singleMatchEnter;

    @NonNull
    public final Space space;

    @NonNull
    public final SVGAImageView svgaExpectList;

    @NonNull
    public final SVGAImageView svgaFarm;

    @NonNull
    public final SVGAImageView svgaGuide;

    @NonNull
    public final SVGAImageView svgaMatchGame;

    @NonNull
    public final SVGAImageView svgaSingleMatch;

    @NonNull
    public final SwipeCardLayout swipeCardLayout;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView tvFarmTitle;

    @NonNull
    public final JumpTextView tvInputExpectTips;

    @NonNull
    public final TextView tvMatchGameCount;

    @NonNull
    public final TextView tvMatchGameTitle;

    @NonNull
    public final TextView tvSingleMatchCount;

    @NonNull
    public final TextView tvSingleMatchTitle;

    /**
     * Not found by id; bind stores the root here, so it is the same object as rootView and
     * getRoot.
     */
    @NonNull
    public final ConstraintLayout v5CommonHeader;

    /**
     * Takes 28 references in a fixed order that bind must match. Runs of same-typed parameters,
     * such as the five consecutive SVGAImageView ones, would still compile if swapped, so reorder
     * either side with care.
     */
    private FragmentMeetBinding(@NonNull ConstraintLayout rootView, @NonNull View badgePublish,
            @NonNull ImageView btnExpectList, @NonNull ImageView btnPublishExpect,
            @NonNull ImageView btnReverse, @NonNull ConstraintLayout clFarm,
            @NonNull ConstraintLayout commonHeader, @NonNull SVGAImageView ivFarmHarvestTip,
            @NonNull SVGAImageView ivFarmPestTip, @NonNull LinearLayout layoutBottom,
            @NonNull FrameLayout layoutGuide, @NonNull ConstraintLayout matchGameEnter,
            @NonNull ConstraintLayout singleMatchEnter, @NonNull Space space,
            @NonNull SVGAImageView svgaExpectList, @NonNull SVGAImageView svgaFarm,
            @NonNull SVGAImageView svgaGuide, @NonNull SVGAImageView svgaMatchGame,
            @NonNull SVGAImageView svgaSingleMatch, @NonNull SwipeCardLayout swipeCardLayout,
            @NonNull TextView textView4, @NonNull TextView tvFarmTitle,
            @NonNull JumpTextView tvInputExpectTips, @NonNull TextView tvMatchGameCount,
            @NonNull TextView tvMatchGameTitle, @NonNull TextView tvSingleMatchCount,
            @NonNull TextView tvSingleMatchTitle, @NonNull ConstraintLayout v5CommonHeader) {
        this.rootView = rootView;
        this.badgePublish = badgePublish;
        this.btnExpectList = btnExpectList;
        this.btnPublishExpect = btnPublishExpect;
        this.btnReverse = btnReverse;
        this.clFarm = clFarm;
        this.commonHeader = commonHeader;
        this.ivFarmHarvestTip = ivFarmHarvestTip;
        this.ivFarmPestTip = ivFarmPestTip;
        this.layoutBottom = layoutBottom;
        this.layoutGuide = layoutGuide;
        this.matchGameEnter = matchGameEnter;
        this.singleMatchEnter = singleMatchEnter;
        this.space = space;
        this.svgaExpectList = svgaExpectList;
        this.svgaFarm = svgaFarm;
        this.svgaGuide = svgaGuide;
        this.svgaMatchGame = svgaMatchGame;
        this.svgaSingleMatch = svgaSingleMatch;
        this.swipeCardLayout = swipeCardLayout;
        this.textView4 = textView4;
        this.tvFarmTitle = tvFarmTitle;
        this.tvInputExpectTips = tvInputExpectTips;
        this.tvMatchGameCount = tvMatchGameCount;
        this.tvMatchGameTitle = tvMatchGameTitle;
        this.tvSingleMatchCount = tvSingleMatchCount;
        this.tvSingleMatchTitle = tvSingleMatchTitle;
        this.v5CommonHeader = v5CommonHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same instance as v5CommonHeader.
        return rootView;
    }

    @NonNull
    public static FragmentMeetBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so no parent layout params are generated
        // for the root and the caller must attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMeetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created without attaching, so addView below is the only attachment and
        // parent may be null when attachToParent is false.
        View root = inflater.inflate(R.layout.fragment_meet, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMeetBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id, which is reported below.
        int id;
        // With 26 lookups in sequence, the reported id is always the first absent one in this
        // order; e.g. if svgaGuide and textView4 are both missing, the message names svgaGuide.
        missingId: {
            id = R.id.badgePublish;
            // findViewById also tests the root itself, so an id set on the root view would satisfy
            // these lookups.
            View badgePublish = rootView.findViewById(id);
            if (badgePublish == null) {
                break missingId;
            }

            id = R.id.btnExpectList;
            ImageView btnExpectList = rootView.findViewById(id);
            if (btnExpectList == null) {
                break missingId;
            }

            id = R.id.btnPublishExpect;
            ImageView btnPublishExpect = rootView.findViewById(id);
            if (btnPublishExpect == null) {
                break missingId;
            }

            id = R.id.btnReverse;
            ImageView btnReverse = rootView.findViewById(id);
            if (btnReverse == null) {
                break missingId;
            }

            id = R.id.clFarm;
            ConstraintLayout clFarm = rootView.findViewById(id);
            if (clFarm == null) {
                break missingId;
            }

            // The id here is common_header, so a failure message names common_header, not
            // commonHeader.
            id = R.id.common_header;
            ConstraintLayout commonHeader = rootView.findViewById(id);
            if (commonHeader == null) {
                break missingId;
            }

            // Each of the seven SVGAImageView lookups is required like the others; dropping any
            // one from the layout makes bind throw.
            id = R.id.ivFarmHarvestTip;
            SVGAImageView ivFarmHarvestTip = rootView.findViewById(id);
            if (ivFarmHarvestTip == null) {
                break missingId;
            }

            id = R.id.ivFarmPestTip;
            SVGAImageView ivFarmPestTip = rootView.findViewById(id);
            if (ivFarmPestTip == null) {
                break missingId;
            }

            id = R.id.layoutBottom;
            LinearLayout layoutBottom = rootView.findViewById(id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.layoutGuide;
            FrameLayout layoutGuide = rootView.findViewById(id);
            if (layoutGuide == null) {
                break missingId;
            }

            // matchGameEnter and singleMatchEnter are ConstraintLayouts like clFarm and
            // commonHeader; all four must exist as that class.
            id = R.id.matchGameEnter;
            ConstraintLayout matchGameEnter = rootView.findViewById(id);
            if (matchGameEnter == null) {
                break missingId;
            }

            id = R.id.singleMatchEnter;
            ConstraintLayout singleMatchEnter = rootView.findViewById(id);
            if (singleMatchEnter == null) {
                break missingId;
            }

            // The Space is required too, so removing this spacing view from the layout still
            // breaks binding.
            id = R.id.space;
            Space space = rootView.findViewById(id);
            if (space == null) {
                break missingId;
            }

            id = R.id.svgaExpectList;
            SVGAImageView svgaExpectList = rootView.findViewById(id);
            if (svgaExpectList == null) {
                break missingId;
            }

            id = R.id.svgaFarm;
            SVGAImageView svgaFarm = rootView.findViewById(id);
            if (svgaFarm == null) {
                break missingId;
            }

            id = R.id.svgaGuide;
            SVGAImageView svgaGuide = rootView.findViewById(id);
            if (svgaGuide == null) {
                break missingId;
            }

            id = R.id.svgaMatchGame;
            SVGAImageView svgaMatchGame = rootView.findViewById(id);
            if (svgaMatchGame == null) {
                break missingId;
            }

            id = R.id.svgaSingleMatch;
            SVGAImageView svgaSingleMatch = rootView.findViewById(id);
            if (svgaSingleMatch == null) {
                break missingId;
            }

            // The view under this id must be a SwipeCardLayout or a subclass for the typed
            // assignment to succeed.
            id = R.id.swipeCardLayout;
            SwipeCardLayout swipeCardLayout = rootView.findViewById(id);
            if (swipeCardLayout == null) {
                break missingId;
            }

            // An id such as textView4 keeps its name in the message, which would end in
            // id/textView4.
            id = R.id.textView4;
            TextView textView4 = rootView.findViewById(id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.tvFarmTitle;
            TextView tvFarmTitle = rootView.findViewById(id);
            if (tvFarmTitle == null) {
                break missingId;
            }

            // The underscored id tv_input_expect_tips maps to the field tvInputExpectTips; the
            // message names the underscored form, and the found view must be a JumpTextView.
            id = R.id.tv_input_expect_tips;
            JumpTextView tvInputExpectTips = rootView.findViewById(id);
            if (tvInputExpectTips == null) {
                break missingId;
            }

            id = R.id.tvMatchGameCount;
            TextView tvMatchGameCount = rootView.findViewById(id);
            if (tvMatchGameCount == null) {
                break missingId;
            }

            id = R.id.tvMatchGameTitle;
            TextView tvMatchGameTitle = rootView.findViewById(id);
            if (tvMatchGameTitle == null) {
                break missingId;
            }

            id = R.id.tvSingleMatchCount;
            TextView tvSingleMatchCount = rootView.findViewById(id);
            if (tvSingleMatchCount == null) {
                break missingId;
            }

            // Last lookup: getting past this check means all 26 children were found.
            id = R.id.tvSingleMatchTitle;
            TextView tvSingleMatchTitle = rootView.findViewById(id);
            if (tvSingleMatchTitle == null) {
                break missingId;
            }

            // The root cast happens only after every lookup passes, so a wrong root type surfaces
            // as ClassCastException only when no child is missing.
            ConstraintLayout v5CommonHeader = (ConstraintLayout)rootView;

            // The root is cast again for the rootView parameter; arguments follow the
            // constructor's parameter order exactly, with v5CommonHeader last.
            return new FragmentMeetBinding((ConstraintLayout) rootView, badgePublish, btnExpectList,
                btnPublishExpect, btnReverse, clFarm, commonHeader, ivFarmHarvestTip,
                ivFarmPestTip, layoutBottom, layoutGuide, matchGameEnter, singleMatchEnter, space,
                svgaExpectList, svgaFarm, svgaGuide, svgaMatchGame, svgaSingleMatch, swipeCardLayout,
                textView4, tvFarmTitle, tvInputExpectTips, tvMatchGameCount, tvMatchGameTitle,
                tvSingleMatchCount, tvSingleMatchTitle, v5CommonHeader);
        }
        // Reached only by a break, with id still set to the view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException propagates out of both inflate overloads, so a caller inflating
        // a layout that lacks any of these views gets no binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
