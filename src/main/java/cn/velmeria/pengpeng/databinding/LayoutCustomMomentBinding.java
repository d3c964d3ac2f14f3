/*
 * Gives typed access to the views of the custom moment layout. Callers either inflate the layout
 * through one of the inflate methods or pass an already inflated root to bind; both paths end in
 * bind, which looks up 29 child views by ID in a fixed order, casts the root to RelativeLayout,
 * and only then calls the private constructor. The resulting object holds the views in final
 * fields, so each instance stays tied to the one view tree it was bound to. A lookup that returns
 * null stops binding with an exception, so no partly filled binding is ever returned.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import message.widget.RecommendRoomLayout;

import moment.widget.FadeInTextView;
import moment.widget.MomentCommentMoreLayout;
import moment.widget.MomentContentLayout;
import moment.widget.MomentToolView;
import moment.widget.MomentUserInfoView;
import moment.widget.MomentViewerLayout;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; all other access goes
 * through the public final view fields, which are set once in the constructor and never
 * reassigned.
 */
public final class LayoutCustomMomentBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind passes the same cast root for both this field and momentRoot, so
     * the two fields refer to one object.
     */
    private final RelativeLayout rootView;
    public final ImageView btnMoreAction;
    public final TextView buttonFocus;
    public final MomentCommentMoreLayout commentMore;
    public final LinearLayout commentMoreRoot;
    public final LinearLayout commentNoDataLabel;
    public final MomentContentLayout contentContainer;
    /**
     * Typed as plain View, like divider and divider1, because bind stores whatever view carries
     * this ID without narrowing its type; callers need a cast for any subclass API.
     */
    public final View contentUpEmpty;
    public final LinearLayout contentView;
    public final View divider;
    public final View divider1;
    public final ImageView iconPower;
    public final ImageView imageDelete;
    public final ImageView isTop;
    public final LinearLayout layoutFailureTip;
    public final ImageView layoutFailureTipImg;
    public final FadeInTextView layoutFailureTipText;
    public final LinearLayout llBrowse;
    public final RelativeLayout momentMoreRecordLayout;
    /**
     * Same object as the root: bind casts the passed root instead of looking up an ID, so there is
     * no separate child view behind this field.
     */
    public final RelativeLayout momentRoot;
    public final MomentToolView momentToolBar;
    public final MomentUserInfoView momentUserInfoView;
    public final MomentViewerLayout momentViewerLayout;
    public final ConstraintLayout otherInfoLayout;
    public final ImageView recommend;
    public final RecommendRoomLayout recommendRoomLayout;
    public final LinearLayout recommendRoomView;
    public final TextView tvDynamicBrowserCount;
    public final TextView tvLocation;
    public final TextView tvTime;
    public final RelativeLayout userInfoLayout;

    /**
     * Only bind calls this constructor, after every lookup has succeeded, so no field is null in
     * any instance. Arguments are positional and many share a type (several LinearLayout,
     * ImageView and TextView ones), so reordering parameters would still compile but would
     * silently swap views between fields.
     */
    private LayoutCustomMomentBinding(RelativeLayout rootView, ImageView btnMoreAction, TextView buttonFocus,
            MomentCommentMoreLayout commentMore, LinearLayout commentMoreRoot, LinearLayout commentNoDataLabel,
            MomentContentLayout contentContainer, View contentUpEmpty, LinearLayout contentView, View divider,
            View divider1, ImageView iconPower, ImageView imageDelete, ImageView isTop, LinearLayout layoutFailureTip,
            ImageView layoutFailureTipImg, FadeInTextView layoutFailureTipText, LinearLayout llBrowse,
            RelativeLayout momentMoreRecordLayout, RelativeLayout momentRoot, MomentToolView momentToolBar,
            MomentUserInfoView momentUserInfoView, MomentViewerLayout momentViewerLayout,
            ConstraintLayout otherInfoLayout, ImageView recommend, RecommendRoomLayout recommendRoomLayout,
            LinearLayout recommendRoomView, TextView tvDynamicBrowserCount, TextView tvLocation, TextView tvTime,
            RelativeLayout userInfoLayout) {
        this.rootView = rootView;
        this.btnMoreAction = btnMoreAction;
        this.buttonFocus = buttonFocus;
        this.commentMore = commentMore;
        this.commentMoreRoot = commentMoreRoot;
        this.commentNoDataLabel = commentNoDataLabel;
        this.contentContainer = contentContainer;
        this.contentUpEmpty = contentUpEmpty;
        this.contentView = contentView;
        this.divider = divider;
        this.divider1 = divider1;
        this.iconPower = iconPower;
        this.imageDelete = imageDelete;
        this.isTop = isTop;
        this.layoutFailureTip = layoutFailureTip;
        this.layoutFailureTipImg = layoutFailureTipImg;
        this.layoutFailureTipText = layoutFailureTipText;
        this.llBrowse = llBrowse;
        this.momentMoreRecordLayout = momentMoreRecordLayout;
        this.momentRoot = momentRoot;
        this.momentToolBar = momentToolBar;
        this.momentUserInfoView = momentUserInfoView;
        this.momentViewerLayout = momentViewerLayout;
        this.otherInfoLayout = otherInfoLayout;
        this.recommend = recommend;
        this.recommendRoomLayout = recommendRoomLayout;
        this.recommendRoomView = recommendRoomView;
        this.tvDynamicBrowserCount = tvDynamicBrowserCount;
        this.tvLocation = tvLocation;
        this.tvTime = tvTime;
        this.userInfoLayout = userInfoLayout;
    }

    /**
     * Looks up each required view under rootView in a fixed sequence, nesting each next lookup
     * inside the non-null check of the previous one. The first null skips all deeper blocks and
     * falls through to the single throw at the end. For example, if comment_more is absent, id was
     * last set to R.id.comment_more, so the message names that resource and none of the later
     * lookups run. rootView itself must be non-null, since the first findViewById call
     * dereferences it.
     */
    public static LayoutCustomMomentBinding bind(View rootView) {
        // Declared ahead of the chain because it is assigned inside the divider condition rather
        // than in its own statement; its later use compiles only because the short-circuit &&
        // guarantees the assignment has run whenever that block is entered.
        View divider1;
        // id always holds the ID currently being looked up, so the exception after the nested
        // checks can name exactly the view that was not found.
        int id = R.id.btnMoreAction;
        // The lookup order decides which missing view gets reported: when several are absent, only
        // the first one in this sequence appears in the exception message.
        ImageView btnMoreAction = rootView.findViewById(id);
        if (btnMoreAction != null) {
            id = R.id.button_focus;
            TextView buttonFocus = rootView.findViewById(id);
            if (buttonFocus != null) {
                id = R.id.comment_more;
                MomentCommentMoreLayout commentMore = rootView.findViewById(id);
                if (commentMore != null) {
                    id = R.id.comment_more_root;
                    LinearLayout commentMoreRoot = rootView.findViewById(id);
                    if (commentMoreRoot != null) {
                        id = R.id.comment_no_data_label;
                        LinearLayout commentNoDataLabel = rootView.findViewById(id);
                        if (commentNoDataLabel != null) {
                            id = R.id.content_container;
                            MomentContentLayout contentContainer = rootView.findViewById(id);
                            if (contentContainer != null) {
                                id = R.id.content_up_empty;
                                View contentUpEmpty = rootView.findViewById(id);
                                if (contentUpEmpty != null) {
                                    id = R.id.content_view;
                                    LinearLayout contentView = rootView.findViewById(id);
                                    if (contentView != null) {
                                        id = R.id.divider;
                                        View divider = rootView.findViewById(id);
                                        // divider1 is looked up inside the condition, with id set
                                        // before the call. If it is null, id still names divider1
                                        // when the exception is built.
                                        if (divider != null && (divider1 = rootView.findViewById((id = R.id.divider1))) != null) {
                                            // From here the chain returns to one lookup per block;
                                            // divider and divider1 are the only pair checked
                                            // together in a single condition.
                                            id = R.id.iconPower;
                                            ImageView iconPower = rootView.findViewById(id);
                                            if (iconPower != null) {
                                                id = R.id.image_delete;
                                                ImageView imageDelete = rootView.findViewById(id);
                                                if (imageDelete != null) {
                                                    id = R.id.is_top;
                                                    ImageView isTop = rootView.findViewById(id);
                                                    if (isTop != null) {
                                                        id = R.id.layout_failure_tip;
                                                        LinearLayout layoutFailureTip = rootView.findViewById(id);
                                                        if (layoutFailureTip != null) {
                                                            id = R.id.layout_failure_tip_img;
                                                            ImageView layoutFailureTipImg = rootView.findViewById(id);
                                                            if (layoutFailureTipImg != null) {
                                                                id = R.id.layout_failure_tip_text;
                                                                FadeInTextView layoutFailureTipText = rootView.findViewById(id);
                                                                if (layoutFailureTipText != null) {
                                                                    id = R.id.ll_browse;
                                                                    LinearLayout llBrowse = rootView.findViewById(id);
                                                                    if (llBrowse != null) {
                                                                        id = R.id.moment_more_record_layout;
                                                                        RelativeLayout momentMoreRecordLayout = rootView.findViewById(id);
                                                                        if (momentMoreRecordLayout != null) {
                                                                            // The root is taken as momentRoot without a lookup,
                                                                            // at this point in the chain. If the root is not a
                                                                            // RelativeLayout this throws ClassCastException
                                                                            // instead of the missing-view exception, and only
                                                                            // after the 18 earlier lookups have succeeded.
                                                                            RelativeLayout momentRoot = (RelativeLayout) rootView;
                                                                            id = R.id.moment_tool_bar;
                                                                            MomentToolView momentToolBar = rootView.findViewById(id);
                                                                            if (momentToolBar != null) {
                                                                                id = R.id.moment_user_info_view;
                                                                                MomentUserInfoView momentUserInfoView = rootView.findViewById(id);
                                                                                if (momentUserInfoView != null) {
                                                                                    id = R.id.moment_viewer_layout;
                                                                                    MomentViewerLayout momentViewerLayout = rootView.findViewById(id);
                                                                                    if (momentViewerLayout != null) {
                                                                                        id = R.id.otherInfoLayout;
                                                                                        ConstraintLayout otherInfoLayout = rootView.findViewById(id);
                                                                                        if (otherInfoLayout != null) {
                                                                                            id = R.id.recommend;
                                                                                            ImageView recommend = rootView.findViewById(id);
                                                                                            if (recommend != null) {
                                                                                                id = R.id.recommend_room_layout;
                                                                                                RecommendRoomLayout recommendRoomLayout = rootView.findViewById(id);
                                                                                                if (recommendRoomLayout != null) {
                                                                                                    id = R.id.recommend_room_view;
                                                                                                    LinearLayout recommendRoomView = rootView.findViewById(id);
                                                                                                    if (recommendRoomView != null) {
                                                                                                        id = R.id.tv_dynamic_browser_count;
                                                                                                        TextView tvDynamicBrowserCount = rootView.findViewById(id);
                                                                                                        if (tvDynamicBrowserCount != null) {
                                                                                                            id = R.id.tv_location;
                                                                                                            TextView tvLocation = rootView.findViewById(id);
                                                                                                            if (tvLocation != null) {
                                                                                                                id = R.id.tvTime;
                                                                                                                TextView tvTime = rootView.findViewById(id);
                                                                                                                if (tvTime != null) {
                                                                                                                    id = R.id.userInfoLayout;
                                                                                                                    RelativeLayout userInfoLayout = rootView.findViewById(id);
                                                                                                                    if (userInfoLayout != null) {
                                                                                                                        // momentRoot is passed twice, first as rootView and
                                                                                                                        // again in its own slot, so getRoot() and the
                                                                                                                        // momentRoot field return the same view.
                                                                                                                        return new LayoutCustomMomentBinding(momentRoot, btnMoreAction,
                                                                                                                                buttonFocus, commentMore, commentMoreRoot, commentNoDataLabel,
                                                                                                                                contentContainer, contentUpEmpty, contentView, divider,
                                                                                                                                divider1, iconPower, imageDelete, isTop, layoutFailureTip,
                                                                                                                                layoutFailureTipImg, layoutFailureTipText, llBrowse, momentMoreRecordLayout, momentRoot,
                                                                                                                                momentToolBar, momentUserInfoView, momentViewerLayout, otherInfoLayout,
                                                                                                                                recommend, recommendRoomLayout, recommendRoomView, tvDynamicBrowserCount, tvLocation,
                                                                                                                                tvTime, userInfoLayout);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any missing view ends here as a NullPointerException naming the resource.
        // getResourceName can itself throw if id is not a valid resource ID.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and no attachment, so the inflater has no parent to build layout
     * params from and the root's layout_ attributes from the XML are not applied.
     */
    public static LayoutCustomMomentBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the attach branch below is never taken by
        // this overload, so the null parent is never dereferenced.
        return inflate(inflater, null, false);
    }

    public static LayoutCustomMomentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater uses parent only to build layout
        // params and returns the layout's own root instead of parent; attaching is done separately
        // below so that bind always receives that root.
        View rootView = inflater.inflate(R.layout.layout_custom_moment, parent, false);
        // parent is not checked: attachToParent true with a null parent throws
        // NullPointerException at addView, after inflation. Because attaching happens before bind,
        // a layout missing a view is already added to parent when bind throws.
        if (attachToParent) {
            parent.addView(rootView);
        }
        // bind runs on the freshly inflated root, so a layout resource lacking any of the 29 IDs
        // fails right here rather than later when a field is read.
        return bind(rootView);
    }

    /**
     * Narrows ViewBinding's return type to RelativeLayout, which the cast in bind guarantees.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
