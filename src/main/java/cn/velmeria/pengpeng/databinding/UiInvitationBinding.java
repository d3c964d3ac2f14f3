/*
 * Wraps the inflated R.layout.ui_invitation tree, whose root is a LinearLayout, and exposes
 * nineteen of its descendants as public final fields so callers can reach them without repeated
 * lookups. Both inflate overloads end in bind. bind resolves every required child by id and only
 * then calls the private constructor, so an instance exists only when all nineteen views were
 * found. getRoot returns the same view that bind received.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.TimerText;

import home.widget.RenlaliaRankFlipper;

import moment.widget.MomentViewerLayout;

public final class UiInvitationBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot. It is the view passed to bind, cast to
     * LinearLayout, not a child found by id.
     */
    private final LinearLayout rootView;
    /**
     * Each public field below is final and set once in the constructor, so it keeps pointing at
     * the same child view for the life of the binding. None of them can be null, because bind
     * refuses to construct the object when any lookup fails.
     */
    public final LinearLayout apprenticeTitleContent;
    public final ConstraintLayout clMasterApprenticeStore;
    public final TimerText countdownTimer;
    public final GridView invitationGrid;
    public final RenlaliaRankFlipper invitationHornFlipper;
    public final LinearLayout invitationHornRoot;
    public final TextView invitationInviteCode;
    public final TextView invitationInviteFriends;
    public final LinearLayout invitationRankRoot;
    public final MomentViewerLayout invitationRankTopAvatar;
    public final TextView invitationToRecruitApprentice;
    public final TextView invitationToRecruitApprenticeContent;
    public final ImageView ivArrow;
    public final ImageView ivChipIcon;
    public final LinearLayout layoutTakeApprentice;
    public final LinearLayout myApprenticeTitle;
    public final TextView tvApprenticeStore;
    public final TextView tvRetainShardCount;
    public final ImageView renlaliaArrow;

    /**
     * Private, so bind is the only way to build an instance. It stores the references it is given
     * and does no lookups or checks of its own. Several parameters share a type, such as the
     * TextViews, so a swapped argument in bind's return statement would still compile; the order
     * there must match this list.
     */
    private UiInvitationBinding(LinearLayout rootView, LinearLayout apprenticeTitleContent, ConstraintLayout clMasterApprenticeStore, TimerText countdownTimer, GridView invitationGrid, RenlaliaRankFlipper invitationHornFlipper, LinearLayout invitationHornRoot, TextView invitationInviteCode, TextView invitationInviteFriends, LinearLayout invitationRankRoot, MomentViewerLayout invitationRankTopAvatar, TextView invitationToRecruitApprentice, TextView invitationToRecruitApprenticeContent, ImageView ivArrow, ImageView ivChipIcon, LinearLayout layoutTakeApprentice, LinearLayout myApprenticeTitle, TextView tvApprenticeStore, TextView tvRetainShardCount, ImageView renlaliaArrow) {
        this.rootView = rootView;
        this.apprenticeTitleContent = apprenticeTitleContent;
        this.clMasterApprenticeStore = clMasterApprenticeStore;
        this.countdownTimer = countdownTimer;
        this.invitationGrid = invitationGrid;
        this.invitationHornFlipper = invitationHornFlipper;
        this.invitationHornRoot = invitationHornRoot;
        this.invitationInviteCode = invitationInviteCode;
        this.invitationInviteFriends = invitationInviteFriends;
        this.invitationRankRoot = invitationRankRoot;
        this.invitationRankTopAvatar = invitationRankTopAvatar;
        this.invitationToRecruitApprentice = invitationToRecruitApprentice;
        this.invitationToRecruitApprenticeContent = invitationToRecruitApprenticeContent;
        this.ivArrow = ivArrow;
        this.ivChipIcon = ivChipIcon;
        this.layoutTakeApprentice = layoutTakeApprentice;
        this.myApprenticeTitle = myApprenticeTitle;
        this.tvApprenticeStore = tvApprenticeStore;
        this.tvRetainShardCount = tvRetainShardCount;
        this.renlaliaArrow = renlaliaArrow;
    }

    /**
     * Looks up each required child with findViewById in a fixed order, one nested null check per
     * view, and builds the binding only when all nineteen are present. findViewById searches the
     * whole subtree under view, not just its direct children. Precondition: view itself must be a
     * LinearLayout, because it is cast for the root field.
     */
    public static UiInvitationBinding bind(View view) {
        // id is reassigned just before each lookup. When a lookup returns null, id still holds the
        // id that failed, and the exception at the end reads it to name the missing view.
        int id = R.id.apprentice_title_content;
        LinearLayout apprenticeTitleContent = view.findViewById(id);
        if (apprenticeTitleContent != null) {
            id = R.id.cl_master_apprentice_store;
            ConstraintLayout clMasterApprenticeStore = view.findViewById(id);
            if (clMasterApprenticeStore != null) {
                id = R.id.countdownTimer;
                // The custom widgets are found the same way. findViewById's generic result is cast
                // implicitly to the declared type, so a view with this id but an incompatible
                // class throws ClassCastException instead of taking the missing-view path.
                TimerText countdownTimer = view.findViewById(id);
                if (countdownTimer != null) {
                    id = R.id.invitation_grid;
                    GridView invitationGrid = view.findViewById(id);
                    if (invitationGrid != null) {
                        id = R.id.invitation_horn_flipper;
                        RenlaliaRankFlipper invitationHornFlipper = view.findViewById(id);
                        if (invitationHornFlipper != null) {
                            id = R.id.invitation_horn_root;
                            LinearLayout invitationHornRoot = view.findViewById(id);
                            if (invitationHornRoot != null) {
                                id = R.id.invitation_invite_code;
                                TextView invitationInviteCode = view.findViewById(id);
                                if (invitationInviteCode != null) {
                                    id = R.id.invitation_invite_friends;
                                    TextView invitationInviteFriends = view.findViewById(id);
                                    if (invitationInviteFriends != null) {
                                        id = R.id.invitation_rank_root;
                                        LinearLayout invitationRankRoot = view.findViewById(id);
                                        if (invitationRankRoot != null) {
                                            id = R.id.invitation_rank_top_avatar;
                                            MomentViewerLayout invitationRankTopAvatar = view.findViewById(id);
                                            if (invitationRankTopAvatar != null) {
                                                id = R.id.invitation_to_recruit_apprentice;
                                                TextView invitationToRecruitApprentice = view.findViewById(id);
                                                if (invitationToRecruitApprentice != null) {
                                                    id = R.id.invitation_to_recruit_apprentice_content;
                                                    TextView invitationToRecruitApprenticeContent = view.findViewById(id);
                                                    if (invitationToRecruitApprenticeContent != null) {
                                                        id = R.id.iv_arrow;
                                                        ImageView ivArrow = view.findViewById(id);
                                                        if (ivArrow != null) {
                                                            id = R.id.iv_chip_icon;
                                                            ImageView ivChipIcon = view.findViewById(id);
                                                            if (ivChipIcon != null) {
                                                                id = R.id.layoutTakeApprentice;
                                                                LinearLayout layoutTakeApprentice = view.findViewById(id);
                                                                if (layoutTakeApprentice != null) {
                                                                    id = R.id.my_apprentice_title;
                                                                    LinearLayout myApprenticeTitle = view.findViewById(id);
                                                                    if (myApprenticeTitle != null) {
                                                                        id = R.id.tv_apprentice_store;
                                                                        TextView tvApprenticeStore = view.findViewById(id);
                                                                        if (tvApprenticeStore != null) {
                                                                            id = R.id.tv_retain_shard_count;
                                                                            TextView tvRetainShardCount = view.findViewById(id);
                                                                            if (tvRetainShardCount != null) {
                                                                                id = R.id.renlalia_arrow;
                                                                                ImageView renlaliaArrow = view.findViewById(id);
                                                                                if (renlaliaArrow != null) {
                                                                                    // Reached only after the last check passes. The cast
                                                                                    // of view to LinearLayout happens here, after every
                                                                                    // child lookup has succeeded.
                                                                                    return new UiInvitationBinding((LinearLayout) view, apprenticeTitleContent, clMasterApprenticeStore, countdownTimer, invitationGrid, invitationHornFlipper, invitationHornRoot, invitationInviteCode, invitationInviteFriends, invitationRankRoot, invitationRankTopAvatar, invitationToRecruitApprentice, invitationToRecruitApprenticeContent, ivArrow, ivChipIcon, layoutTakeApprentice, myApprenticeTitle, tvApprenticeStore, tvRetainShardCount, renlaliaArrow);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null, since a failed check falls out of all enclosing
        // blocks. Example: if the first two views exist but countdownTimer does not, id equals
        // R.id.countdownTimer, and getResourceName turns it into the full "package:type/entry"
        // name for the message. Nothing after the failed lookup is searched, and no partial
        // binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with a null parent and no attachment. With no parent, the root's layout_ attributes
     * produce no LayoutParams, so whoever adds the root to a container must supply them.
     */
    public static UiInvitationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, even when attaching. The inflater then returns the
     * layout's own root, which bind needs, rather than the parent. Passing viewGroup still lets it
     * build LayoutParams for the root. When attachToParent is true, viewGroup must be non-null,
     * because addView is called on it.
     */
    public static UiInvitationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.ui_invitation, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower return type LinearLayout, so callers need no
     * cast.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
