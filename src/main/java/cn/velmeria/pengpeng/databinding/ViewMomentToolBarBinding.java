/*
 * Binds the view_moment_tool_bar layout's twelve views to typed references for the like, reward,
 * comment, share, forward and viewer controls, including two YWSVGAView fields. inflate requires a
 * parent: the layout is inflated straight into that parent, and bind then searches the parent for
 * every id, so the parent becomes the binding's root. bind returns a holder only when all twelve
 * ids resolve, and otherwise throws naming the first missing one. Because the root is typed only
 * as View, bind accepts any view whose subtree contains these ids.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.svga.YWSVGAView;

import java.util.Objects;

import moment.widget.MomentViewerLayout;

public final class ViewMomentToolBarBinding implements ViewBinding {
    /**
     * Holds the parent passed to inflate, or whatever view bind was given. It is never cast, so
     * the root may be any View class.
     */
    private final View rootView;

    @NonNull
    public final FrameLayout flMomentLike;

    @NonNull
    public final FrameLayout flMomentReward;

    @NonNull
    public final TextView momentComment;

    @NonNull
    public final TextView momentForwardNum;

    @NonNull
    public final TextView momentLike;

    @NonNull
    public final YWSVGAView momentLikeAnim;

    @NonNull
    public final LinearLayout momentLikeRoot;

    @NonNull
    public final TextView momentReward;

    @NonNull
    public final YWSVGAView momentRewardAnim;

    @NonNull
    public final TextView momentShare;

    @NonNull
    public final MomentViewerLayout momentViewerLayout;

    @NonNull
    public final TextView momentViewerNum;

    private ViewMomentToolBarBinding(@NonNull View rootView, @NonNull FrameLayout flMomentLike,
            @NonNull FrameLayout flMomentReward, @NonNull TextView momentComment,
            @NonNull TextView momentForwardNum, @NonNull TextView momentLike,
            @NonNull YWSVGAView momentLikeAnim, @NonNull LinearLayout momentLikeRoot,
            @NonNull TextView momentReward, @NonNull YWSVGAView momentRewardAnim,
            @NonNull TextView momentShare, @NonNull MomentViewerLayout momentViewerLayout,
            @NonNull TextView momentViewerNum) {
        this.rootView = rootView;
        this.flMomentLike = flMomentLike;
        this.flMomentReward = flMomentReward;
        this.momentComment = momentComment;
        this.momentForwardNum = momentForwardNum;
        this.momentLike = momentLike;
        this.momentLikeAnim = momentLikeAnim;
        this.momentLikeRoot = momentLikeRoot;
        this.momentReward = momentReward;
        this.momentRewardAnim = momentRewardAnim;
        this.momentShare = momentShare;
        this.momentViewerLayout = momentViewerLayout;
        this.momentViewerNum = momentViewerNum;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no single-argument overload and no attach flag: the layout is always attached to
     * parent, because the two-argument LayoutInflater.inflate attaches to a non-null root.
     */
    @NonNull
    public static ViewMomentToolBarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails early with a NullPointerException whose message is "parent", before the inflater
        // is reached.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_moment_tool_bar, parent);
        // bind receives the parent rather than the inflated result, and searching the parent
        // covers the newly added views. If parent already held views with these ids, findViewById
        // may return those instead.
        return bind(parent);
    }

    @NonNull
    public static ViewMomentToolBarBinding bind(@NonNull View rootView) {
        // On a missing view, the block is left with id holding the id that was not found.
        int id;
        // Twelve lookups run in field order, and the first null leaves id on that view's id.
        // Example: with every view present but moment_share, nine checks pass, the tenth breaks,
        // and the message names moment_share.
        missingId: {
            id = R.id.fl_moment_like;
            FrameLayout flMomentLike = rootView.findViewById(id);
            if (flMomentLike == null) {
                break missingId;
            }

            id = R.id.fl_moment_reward;
            FrameLayout flMomentReward = rootView.findViewById(id);
            if (flMomentReward == null) {
                break missingId;
            }

            id = R.id.moment_comment;
            TextView momentComment = rootView.findViewById(id);
            if (momentComment == null) {
                break missingId;
            }

            id = R.id.moment_forward_num;
            TextView momentForwardNum = rootView.findViewById(id);
            if (momentForwardNum == null) {
                break missingId;
            }

            id = R.id.moment_like;
            TextView momentLike = rootView.findViewById(id);
            if (momentLike == null) {
                break missingId;
            }

            id = R.id.moment_like_anim;
            YWSVGAView momentLikeAnim = rootView.findViewById(id);
            if (momentLikeAnim == null) {
                break missingId;
            }

            id = R.id.moment_like_root;
            LinearLayout momentLikeRoot = rootView.findViewById(id);
            if (momentLikeRoot == null) {
                break missingId;
            }

            id = R.id.moment_reward;
            TextView momentReward = rootView.findViewById(id);
            if (momentReward == null) {
                break missingId;
            }

            id = R.id.moment_reward_anim;
            YWSVGAView momentRewardAnim = rootView.findViewById(id);
            if (momentRewardAnim == null) {
                break missingId;
            }

            id = R.id.moment_share;
            TextView momentShare = rootView.findViewById(id);
            if (momentShare == null) {
                break missingId;
            }

            id = R.id.moment_viewer_layout;
            MomentViewerLayout momentViewerLayout = rootView.findViewById(id);
            if (momentViewerLayout == null) {
                break missingId;
            }

            id = R.id.moment_viewer_num;
            TextView momentViewerNum = rootView.findViewById(id);
            if (momentViewerNum == null) {
                break missingId;
            }

            // All twelve references are non-null here, matching the @NonNull fields.
            return new ViewMomentToolBarBinding(rootView, flMomentLike, flMomentReward, momentComment,
                    momentForwardNum, momentLike, momentLikeAnim, momentLikeRoot, momentReward,
                    momentRewardAnim, momentShare, momentViewerLayout, momentViewerNum);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name is read from rootView's Resources. An id unknown there throws
        // Resources.NotFoundException before this exception is built.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
