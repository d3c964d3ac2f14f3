/*
 * Holds typed references to the 35 child views of a profile details layout rooted at a
 * ConstraintLayout, among them text views, image views, nested ConstraintLayouts, a FrameLayout, a
 * LabelLayout and a VoicePlayView. Both inflate overloads lead into bind, which resolves each
 * child by id in a fixed order. It constructs the binding only after every lookup succeeds, and
 * the first absent id aborts with a NullPointerException naming it. Once built, every field is
 * final and non-null, so callers read views straight from the binding instead of searching the
 * tree again.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.RedIncreaseView;
import common.widget.VoicePlayView;

import image.view.WebImageProxyView;

import profile.widget.LabelLayout;

public final class LayoutProfileUserDetailsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. bind casts whatever root it receives to
     * ConstraintLayout, so a root of another class fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RedIncreaseView attentionRedDot;

    /**
     * bottomBg, divider1, divider2 and statusBarAnchorView are typed only as View. Any widget
     * class may back these ids in the layout, but callers get only View methods without a cast.
     */
    @NonNull
    public final View bottomBg;

    /**
     * clAttention, clFans, clLabelContainer and clVisitor are ConstraintLayouts nested under the
     * root. The lookup finds them anywhere below rootView, not only as direct children.
     */
    @NonNull
    public final ConstraintLayout clAttention;

    @NonNull
    public final ConstraintLayout clFans;

    @NonNull
    public final ConstraintLayout clLabelContainer;

    @NonNull
    public final ConstraintLayout clVisitor;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final RedIncreaseView fansRedDot;

    /**
     * The image fields split into AppCompatImageView (ivAddLabel, ivCheckLabel, ivGender,
     * ivOnlineState, ivSuperAccountIcon) and WebImageProxyView (ivAvatarBg, ivCharmGrade,
     * ivNobleIcon, ivOnlineGrade, ivWealthGrade). Changing a view's class in the layout without
     * changing its field type makes bind throw ClassCastException at that assignment.
     */
    @NonNull
    public final AppCompatImageView ivAddLabel;

    @NonNull
    public final WebImageProxyView ivAvatarBg;

    @NonNull
    public final WebImageProxyView ivCharmGrade;

    @NonNull
    public final AppCompatImageView ivCheckLabel;

    @NonNull
    public final AppCompatImageView ivGender;

    @NonNull
    public final WebImageProxyView ivNobleIcon;

    @NonNull
    public final WebImageProxyView ivOnlineGrade;

    @NonNull
    public final AppCompatImageView ivOnlineState;

    @NonNull
    public final AppCompatImageView ivSuperAccountIcon;

    @NonNull
    public final WebImageProxyView ivWealthGrade;

    /**
     * labelContainer is a FrameLayout, distinct from the ConstraintLayout clLabelContainer and
     * from labelLayout. The three are separate ids with separate lookups and separate failure
     * messages.
     */
    @NonNull
    public final FrameLayout labelContainer;

    @NonNull
    public final LabelLayout labelLayout;

    @NonNull
    public final VoicePlayView playVoiceView;

    @NonNull
    public final View statusBarAnchorView;

    /**
     * The eleven AppCompatTextView fields run from tvAttentionNum to tvVisitorSuffix. Four of them
     * come with a Suffix or Prefix partner (attention, fans, visitor, user id), and each partner
     * is a separate view with its own id.
     */
    @NonNull
    public final AppCompatTextView tvAttentionNum;

    @NonNull
    public final AppCompatTextView tvAttentionSuffix;

    @NonNull
    public final AppCompatTextView tvFans;

    @NonNull
    public final AppCompatTextView tvFansSuffix;

    @NonNull
    public final AppCompatTextView tvLabelTips;

    @NonNull
    public final AppCompatTextView tvLocation;

    @NonNull
    public final AppCompatTextView tvUserId;

    @NonNull
    public final AppCompatTextView tvUserIdPrefix;

    @NonNull
    public final AppCompatTextView tvUserName;

    @NonNull
    public final AppCompatTextView tvVisitor;

    @NonNull
    public final AppCompatTextView tvVisitorSuffix;

    @NonNull
    public final RedIncreaseView visitorRedDot;

    /**
     * Private, so instances come only from bind. It stores each argument unchanged and does no
     * checking of its own, relying on bind to have rejected nulls. Many neighbouring parameters
     * share a type, so the argument order in bind must match this list exactly: a swap would still
     * compile yet bind the wrong view.
     */
    private LayoutProfileUserDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull RedIncreaseView attentionRedDot, @NonNull View bottomBg,
            @NonNull ConstraintLayout clAttention, @NonNull ConstraintLayout clFans,
            @NonNull ConstraintLayout clLabelContainer, @NonNull ConstraintLayout clVisitor,
            @NonNull View divider1, @NonNull View divider2, @NonNull RedIncreaseView fansRedDot,
            @NonNull AppCompatImageView ivAddLabel, @NonNull WebImageProxyView ivAvatarBg,
            @NonNull WebImageProxyView ivCharmGrade, @NonNull AppCompatImageView ivCheckLabel,
            @NonNull AppCompatImageView ivGender, @NonNull WebImageProxyView ivNobleIcon,
            @NonNull WebImageProxyView ivOnlineGrade, @NonNull AppCompatImageView ivOnlineState,
            @NonNull AppCompatImageView ivSuperAccountIcon, @NonNull WebImageProxyView ivWealthGrade,
            @NonNull FrameLayout labelContainer, @NonNull LabelLayout labelLayout,
            @NonNull VoicePlayView playVoiceView, @NonNull View statusBarAnchorView,
            @NonNull AppCompatTextView tvAttentionNum, @NonNull AppCompatTextView tvAttentionSuffix,
            @NonNull AppCompatTextView tvFans, @NonNull AppCompatTextView tvFansSuffix,
            @NonNull AppCompatTextView tvLabelTips, @NonNull AppCompatTextView tvLocation,
            @NonNull AppCompatTextView tvUserId, @NonNull AppCompatTextView tvUserIdPrefix,
            @NonNull AppCompatTextView tvUserName, @NonNull AppCompatTextView tvVisitor,
            @NonNull AppCompatTextView tvVisitorSuffix, @NonNull RedIncreaseView visitorRedDot) {
        this.rootView = rootView;
        this.attentionRedDot = attentionRedDot;
        this.bottomBg = bottomBg;
        this.clAttention = clAttention;
        this.clFans = clFans;
        this.clLabelContainer = clLabelContainer;
        this.clVisitor = clVisitor;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.fansRedDot = fansRedDot;
        this.ivAddLabel = ivAddLabel;
        this.ivAvatarBg = ivAvatarBg;
        this.ivCharmGrade = ivCharmGrade;
        this.ivCheckLabel = ivCheckLabel;
        this.ivGender = ivGender;
        this.ivNobleIcon = ivNobleIcon;
        this.ivOnlineGrade = ivOnlineGrade;
        this.ivOnlineState = ivOnlineState;
        this.ivSuperAccountIcon = ivSuperAccountIcon;
        this.ivWealthGrade = ivWealthGrade;
        this.labelContainer = labelContainer;
        this.labelLayout = labelLayout;
        this.playVoiceView = playVoiceView;
        this.statusBarAnchorView = statusBarAnchorView;
        this.tvAttentionNum = tvAttentionNum;
        this.tvAttentionSuffix = tvAttentionSuffix;
        this.tvFans = tvFans;
        this.tvFansSuffix = tvFansSuffix;
        this.tvLabelTips = tvLabelTips;
        this.tvLocation = tvLocation;
        this.tvUserId = tvUserId;
        this.tvUserIdPrefix = tvUserIdPrefix;
        this.tvUserName = tvUserName;
        this.tvVisitor = tvVisitor;
        this.tvVisitorSuffix = tvVisitorSuffix;
        this.visitorRedDot = visitorRedDot;
    }

    /**
     * Returns ConstraintLayout rather than plain View, a covariant override of
     * ViewBinding.getRoot, so callers can use constraint APIs on the root without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutProfileUserDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent: the root takes no layout params from a parent and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutProfileUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. The parent is
        // handed over only so the root's layout attributes resolve against it, and the root is
        // added by hand next. This keeps the inflated view, not the parent, as the object passed
        // to bind.
        View root = inflater.inflate(R.layout.layout_profile_user_details, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; with null, addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutProfileUserDetailsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup returned null.
        int id;
        // Lookups run alphabetically by field name and stop at the first null. Example: if the
        // layout lacks ivGender but has every earlier id, the thirteen lookups from
        // attentionRedDot to ivCheckLabel succeed. The fourteenth sets id to R.id.ivGender and
        // breaks, and the remaining twenty-one are skipped. The message therefore names only
        // ivGender, even if later ids are missing too.
        missingId: {
            id = R.id.attentionRedDot;
            // findViewById infers its return type from this variable. A view with this id but an
            // unrelated class throws ClassCastException here instead of reaching the missing-id
            // path. The search covers rootView itself and all its descendants.
            RedIncreaseView attentionRedDot = rootView.findViewById(id);
            if (attentionRedDot == null) {
                break missingId;
            }

            id = R.id.bottomBg;
            View bottomBg = rootView.findViewById(id);
            if (bottomBg == null) {
                break missingId;
            }

            id = R.id.clAttention;
            ConstraintLayout clAttention = rootView.findViewById(id);
            if (clAttention == null) {
                break missingId;
            }

            id = R.id.clFans;
            ConstraintLayout clFans = rootView.findViewById(id);
            if (clFans == null) {
                break missingId;
            }

            id = R.id.clLabelContainer;
            ConstraintLayout clLabelContainer = rootView.findViewById(id);
            if (clLabelContainer == null) {
                break missingId;
            }

            id = R.id.clVisitor;
            ConstraintLayout clVisitor = rootView.findViewById(id);
            if (clVisitor == null) {
                break missingId;
            }

            id = R.id.divider1;
            View divider1 = rootView.findViewById(id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider2 = rootView.findViewById(id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.fansRedDot;
            RedIncreaseView fansRedDot = rootView.findViewById(id);
            if (fansRedDot == null) {
                break missingId;
            }

            id = R.id.ivAddLabel;
            AppCompatImageView ivAddLabel = rootView.findViewById(id);
            if (ivAddLabel == null) {
                break missingId;
            }

            id = R.id.ivAvatarBg;
            WebImageProxyView ivAvatarBg = rootView.findViewById(id);
            if (ivAvatarBg == null) {
                break missingId;
            }

            id = R.id.ivCharmGrade;
            WebImageProxyView ivCharmGrade = rootView.findViewById(id);
            if (ivCharmGrade == null) {
                break missingId;
            }

            id = R.id.ivCheckLabel;
            AppCompatImageView ivCheckLabel = rootView.findViewById(id);
            if (ivCheckLabel == null) {
                break missingId;
            }

            id = R.id.ivGender;
            AppCompatImageView ivGender = rootView.findViewById(id);
            if (ivGender == null) {
                break missingId;
            }

            id = R.id.ivNobleIcon;
            WebImageProxyView ivNobleIcon = rootView.findViewById(id);
            if (ivNobleIcon == null) {
                break missingId;
            }

            id = R.id.ivOnlineGrade;
            WebImageProxyView ivOnlineGrade = rootView.findViewById(id);
            if (ivOnlineGrade == null) {
                break missingId;
            }

            id = R.id.ivOnlineState;
            AppCompatImageView ivOnlineState = rootView.findViewById(id);
            if (ivOnlineState == null) {
                break missingId;
            }

            id = R.id.ivSuperAccountIcon;
            AppCompatImageView ivSuperAccountIcon = rootView.findViewById(id);
            if (ivSuperAccountIcon == null) {
                break missingId;
            }

            id = R.id.ivWealthGrade;
            WebImageProxyView ivWealthGrade = rootView.findViewById(id);
            if (ivWealthGrade == null) {
                break missingId;
            }

            id = R.id.labelContainer;
            FrameLayout labelContainer = rootView.findViewById(id);
            if (labelContainer == null) {
                break missingId;
            }

            id = R.id.labelLayout;
            LabelLayout labelLayout = rootView.findViewById(id);
            if (labelLayout == null) {
                break missingId;
            }

            id = R.id.playVoiceView;
            VoicePlayView playVoiceView = rootView.findViewById(id);
            if (playVoiceView == null) {
                break missingId;
            }

            id = R.id.statusBarAnchorView;
            View statusBarAnchorView = rootView.findViewById(id);
            if (statusBarAnchorView == null) {
                break missingId;
            }

            id = R.id.tvAttentionNum;
            AppCompatTextView tvAttentionNum = rootView.findViewById(id);
            if (tvAttentionNum == null) {
                break missingId;
            }

            id = R.id.tvAttentionSuffix;
            AppCompatTextView tvAttentionSuffix = rootView.findViewById(id);
            if (tvAttentionSuffix == null) {
                break missingId;
            }

            id = R.id.tvFans;
            AppCompatTextView tvFans = rootView.findViewById(id);
            if (tvFans == null) {
                break missingId;
            }

            id = R.id.tvFansSuffix;
            AppCompatTextView tvFansSuffix = rootView.findViewById(id);
            if (tvFansSuffix == null) {
                break missingId;
            }

            id = R.id.tvLabelTips;
            AppCompatTextView tvLabelTips = rootView.findViewById(id);
            if (tvLabelTips == null) {
                break missingId;
            }

            id = R.id.tvLocation;
            AppCompatTextView tvLocation = rootView.findViewById(id);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.tvUserId;
            AppCompatTextView tvUserId = rootView.findViewById(id);
            if (tvUserId == null) {
                break missingId;
            }

            id = R.id.tvUserIdPrefix;
            AppCompatTextView tvUserIdPrefix = rootView.findViewById(id);
            if (tvUserIdPrefix == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            AppCompatTextView tvUserName = rootView.findViewById(id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.tvVisitor;
            AppCompatTextView tvVisitor = rootView.findViewById(id);
            if (tvVisitor == null) {
                break missingId;
            }

            id = R.id.tvVisitorSuffix;
            AppCompatTextView tvVisitorSuffix = rootView.findViewById(id);
            if (tvVisitorSuffix == null) {
                break missingId;
            }

            id = R.id.visitorRedDot;
            RedIncreaseView visitorRedDot = rootView.findViewById(id);
            if (visitorRedDot == null) {
                break missingId;
            }

            // Reached only when all 35 lookups returned non-null. The ConstraintLayout cast
            // happens last, so a root of another class is reported only after every child was
            // found.
            return new LayoutProfileUserDetailsBinding((ConstraintLayout) rootView, attentionRedDot, bottomBg,
                    clAttention, clFans, clLabelContainer, clVisitor, divider1, divider2, fansRedDot, ivAddLabel,
                    ivAvatarBg, ivCharmGrade, ivCheckLabel, ivGender, ivNobleIcon, ivOnlineGrade, ivOnlineState,
                    ivSuperAccountIcon, ivWealthGrade, labelContainer, labelLayout, playVoiceView, statusBarAnchorView,
                    tvAttentionNum, tvAttentionSuffix, tvFans, tvFansSuffix, tvLabelTips, tvLocation, tvUserId,
                    tvUserIdPrefix, tvUserName, tvVisitor, tvVisitorSuffix, visitorRedDot);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // carries a readable name rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is signalled by a thrown NullPointerException rather than a null return, so
        // callers never receive a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
