/*
 * Binds a FrameLayout item that must contain seventeen views: six TextViews, four ImageViews, two
 * plain Views, a LinearLayout, a ConstraintLayout, an SVGAImageView, a WebImageProxyView and a
 * RedDotCountView. inflate builds the item from its layout, adds it to a parent only on request,
 * and gives the new root to bind. bind searches the seventeen IDs in a fixed nested order and
 * calls the private constructor only when every one is found. The first missing ID ends the search
 * and is named in a NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.widget.RedDotCountView;

import image.view.WebImageProxyView;

public final class ItemPendingMsgsBinding implements ViewBinding {
    /**
     * The view given to bind, held as a FrameLayout after the cast there. getRoot returns it with
     * that type.
     */
    private final FrameLayout rootView;

    public final TextView altMe;

    public final SVGAImageView avatarInRoomSvga;

    public final ImageView classifyTag;

    /**
     * Declared as plain View, so bind accepts any view type carrying divider_line, and callers
     * must cast for anything beyond View methods.
     */
    public final View dividerLine;

    public final ImageView ivOnline;

    public final LinearLayout layoutContent;

    public final TextView pendingEventDate;

    public final TextView pendingEventDetail;

    public final TextView pendingEventGroupDot;

    public final WebImageProxyView pendingEventIcon;

    public final RedDotCountView pendingEventRedDot;

    public final ImageView pendingEventState;

    public final TextView pendingEventTitle;

    /**
     * Also a plain View. Like dividerLine, its lookup cannot fail on type, only on absence.
     */
    public final View pendingGroupMsgNotifyRedDot;

    public final ImageView pendingGroupMsgNotifySingle;

    /**
     * After a successful bind this is always a view below the root, never the root itself. No view
     * can be both a ConstraintLayout and the FrameLayout the root is cast to.
     */
    public final ConstraintLayout pendingRoot;

    public final TextView tvFromModuleTag;

    /**
     * Private and reached only from bind. bind passes the views in the order the fields are
     * declared, each already checked for null.
     */
    private ItemPendingMsgsBinding(FrameLayout rootView, TextView altMe, SVGAImageView avatarInRoomSvga,
            ImageView classifyTag, View dividerLine, ImageView ivOnline, LinearLayout layoutContent,
            TextView pendingEventDate, TextView pendingEventDetail, TextView pendingEventGroupDot,
            WebImageProxyView pendingEventIcon, RedDotCountView pendingEventRedDot, ImageView pendingEventState,
            TextView pendingEventTitle, View pendingGroupMsgNotifyRedDot, ImageView pendingGroupMsgNotifySingle,
            ConstraintLayout pendingRoot, TextView tvFromModuleTag) {
        this.rootView = rootView;
        this.altMe = altMe;
        this.avatarInRoomSvga = avatarInRoomSvga;
        this.classifyTag = classifyTag;
        this.dividerLine = dividerLine;
        this.ivOnline = ivOnline;
        this.layoutContent = layoutContent;
        this.pendingEventDate = pendingEventDate;
        this.pendingEventDetail = pendingEventDetail;
        this.pendingEventGroupDot = pendingEventGroupDot;
        this.pendingEventIcon = pendingEventIcon;
        this.pendingEventRedDot = pendingEventRedDot;
        this.pendingEventState = pendingEventState;
        this.pendingEventTitle = pendingEventTitle;
        this.pendingGroupMsgNotifyRedDot = pendingGroupMsgNotifyRedDot;
        this.pendingGroupMsgNotifySingle = pendingGroupMsgNotifySingle;
        this.pendingRoot = pendingRoot;
        this.tvFromModuleTag = tvFromModuleTag;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Runs seventeen nested checks, from alt_me down to tvFromModuleTag. Each level is entered
     * only when the lookup before it returned a view. So no lookup runs after the first missing
     * one, and a returned binding has no null fields.
     */
    public static ItemPendingMsgsBinding bind(View rootView) {
        int id;
        missingId:
        {
            // Setting id before each search is what makes the error message precise. Example:
            // alt_me, avatarInRoomSvga and classifyTag are found but divider_line is not. id is
            // then R.id.divider_line, control falls through every enclosing if to the break, the
            // exception names divider_line, and the thirteen later IDs go unchecked.
            id = R.id.alt_me;
            TextView altMe = rootView.findViewById(R.id.alt_me);
            if (altMe != null) {
                // R.id fields are generated from the layout's IDs, so this mix of camelCase and
                // snake_case names must match the layout exactly as written.
                id = R.id.avatarInRoomSvga;
                // The generic findViewById result is cast to the declared type on assignment. A
                // view with this ID but another type therefore throws ClassCastException here
                // instead of failing the null check. The same holds for every lookup below.
                SVGAImageView avatarInRoomSvga = rootView.findViewById(R.id.avatarInRoomSvga);
                if (avatarInRoomSvga != null) {
                    id = R.id.classifyTag;
                    ImageView classifyTag = rootView.findViewById(R.id.classifyTag);
                    if (classifyTag != null) {
                        id = R.id.divider_line;
                        View dividerLine = rootView.findViewById(R.id.divider_line);
                        if (dividerLine != null) {
                            id = R.id.iv_online;
                            ImageView ivOnline = rootView.findViewById(R.id.iv_online);
                            if (ivOnline != null) {
                                id = R.id.layoutContent;
                                LinearLayout layoutContent = rootView.findViewById(R.id.layoutContent);
                                if (layoutContent != null) {
                                    id = R.id.pending_event_date;
                                    TextView pendingEventDate = rootView.findViewById(R.id.pending_event_date);
                                    if (pendingEventDate != null) {
                                        id = R.id.pending_event_detail;
                                        TextView pendingEventDetail = rootView.findViewById(R.id.pending_event_detail);
                                        if (pendingEventDetail != null) {
                                            id = R.id.pending_event_group_dot;
                                            TextView pendingEventGroupDot = rootView.findViewById(R.id.pending_event_group_dot);
                                            if (pendingEventGroupDot != null) {
                                                id = R.id.pending_event_icon;
                                                WebImageProxyView pendingEventIcon = rootView.findViewById(R.id.pending_event_icon);
                                                if (pendingEventIcon != null) {
                                                    id = R.id.pending_event_red_dot;
                                                    RedDotCountView pendingEventRedDot = rootView.findViewById(R.id.pending_event_red_dot);
                                                    if (pendingEventRedDot != null) {
                                                        id = R.id.pending_event_state;
                                                        ImageView pendingEventState = rootView.findViewById(R.id.pending_event_state);
                                                        if (pendingEventState != null) {
                                                            id = R.id.pending_event_title;
                                                            TextView pendingEventTitle = rootView.findViewById(R.id.pending_event_title);
                                                            if (pendingEventTitle != null) {
                                                                id = R.id.pending_group_msg_notify_red_dot;
                                                                View pendingGroupMsgNotifyRedDot = rootView.findViewById(R.id.pending_group_msg_notify_red_dot);
                                                                if (pendingGroupMsgNotifyRedDot != null) {
                                                                    id = R.id.pending_group_msg_notify_single;
                                                                    ImageView pendingGroupMsgNotifySingle = rootView.findViewById(R.id.pending_group_msg_notify_single);
                                                                    if (pendingGroupMsgNotifySingle != null) {
                                                                        id = R.id.pending_root;
                                                                        ConstraintLayout pendingRoot = rootView.findViewById(R.id.pending_root);
                                                                        if (pendingRoot != null) {
                                                                            id = R.id.tvFromModuleTag;
                                                                            TextView tvFromModuleTag = rootView.findViewById(R.id.tvFromModuleTag);
                                                                            if (tvFromModuleTag != null) {
                                                                                // The root cast is the last step. A missing child is
                                                                                // therefore reported before a root that is not a
                                                                                // FrameLayout, which fails here with
                                                                                // ClassCastException.
                                                                                return new ItemPendingMsgsBinding((FrameLayout) rootView, altMe, avatarInRoomSvga, classifyTag, dividerLine, ivOnline, layoutContent, pendingEventDate, pendingEventDetail, pendingEventGroupDot, pendingEventIcon, pendingEventRedDot, pendingEventState, pendingEventTitle, pendingGroupMsgNotifyRedDot, pendingGroupMsgNotifySingle, pendingRoot, tvFromModuleTag);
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
            // Reached only through a failed lookup. break leaves the labeled block with id still
            // naming that view.
            break missingId;
        }
        // getResourceName turns the numeric ID into its resource name for the message. The label
        // missingId and this String can share a name because labels have their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Delegates with no parent and returns a detached item.
     */
    public static ItemPendingMsgsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemPendingMsgsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when the caller asked to attach, so the returned view is
        // the item rather than parent. parent only shapes the item's layout params, and addView
        // below attaches it afterwards, which then needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_pending_msgs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
