/*
 * Holds typed references to the views of the ui_framework layout, so callers reach its entry
 * widget, containers, mask view, bottom bar and the two floating action views without repeated
 * lookups. The inflate overloads build the view tree and hand its root to bind. bind finds each
 * child by id and either returns a fully populated instance or throws, so no instance ever holds a
 * null view. All fields are final and set once in the private constructor, so an instance reflects
 * the tree passed to bind and never changes.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.EntryWidgetView;

import home.floatingaction.moment.MomentFloatingActionView;
import home.floatingaction.room.RoomFloatingActionView;

public final class UiFrameworkBinding implements ViewBinding {
    /**
     * Root of the bound tree; bind casts it to RelativeLayout, so the layout's top element must be
     * one.
     */
    private final RelativeLayout rootView;

    public final EntryWidgetView entryWidget;

    public final RelativeLayout entryWidgetContainer;

    public final View frameWorkMaskIcon;

    public final LinearLayout frameworkBottomLayout;

    public final FrameLayout frameworkContentContainer;

    public final MomentFloatingActionView momentFloatingActionView;

    public final RoomFloatingActionView roomFloatingActionView;

    private UiFrameworkBinding(RelativeLayout rootView, EntryWidgetView entryWidget,
            RelativeLayout entryWidgetContainer, View frameWorkMaskIcon,
            LinearLayout frameworkBottomLayout, FrameLayout frameworkContentContainer,
            MomentFloatingActionView momentFloatingActionView,
            RoomFloatingActionView roomFloatingActionView) {
        this.rootView = rootView;
        this.entryWidget = entryWidget;
        this.entryWidgetContainer = entryWidgetContainer;
        this.frameWorkMaskIcon = frameWorkMaskIcon;
        this.frameworkBottomLayout = frameworkBottomLayout;
        this.frameworkContentContainer = frameworkContentContainer;
        this.momentFloatingActionView = momentFloatingActionView;
        this.roomFloatingActionView = roomFloatingActionView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's own layout attributes are not turned into
     * LayoutParams and the view is left detached.
     */
    public static UiFrameworkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiFrameworkBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams from the
        // parent's type while leaving the add to the next step, so the returned root is the
        // inflated view itself rather than the parent.
        View root = inflater.inflate(R.layout.ui_framework, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in a fixed order and stops at the first one that is absent;
     * extra views in the tree are ignored.
     */
    public static UiFrameworkBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so that after a break the error names the view
        // that was actually missing.
        int id;
        // Every break leaves this block, skips the constructor call and lands on the exception
        // below; only a complete set of views reaches the return.
        missingId: {
            id = R.id.entry_widget;
            EntryWidgetView entryWidget = rootView.findViewById(id);
            if (entryWidget == null) {
                break missingId;
            }

            // Example: if entry_widget is found but this lookup returns null, id still holds
            // R.id.entry_widget_container, and the message is "Missing required view with ID: "
            // followed by a name of the form package:id/entry_widget_container.
            id = R.id.entry_widget_container;
            RelativeLayout entryWidgetContainer = rootView.findViewById(id);
            if (entryWidgetContainer == null) {
                break missingId;
            }

            id = R.id.frame_work_mask_icon;
            View frameWorkMaskIcon = rootView.findViewById(id);
            if (frameWorkMaskIcon == null) {
                break missingId;
            }

            id = R.id.framework_bottom_layout;
            LinearLayout frameworkBottomLayout = rootView.findViewById(id);
            if (frameworkBottomLayout == null) {
                break missingId;
            }

            id = R.id.framework_content_container;
            FrameLayout frameworkContentContainer = rootView.findViewById(id);
            if (frameworkContentContainer == null) {
                break missingId;
            }

            id = R.id.momentFloatingActionView;
            // findViewById takes its type from the variable, so a view with this id that is not a
            // MomentFloatingActionView throws ClassCastException here rather than the missing-view
            // error.
            MomentFloatingActionView momentFloatingActionView = rootView.findViewById(id);
            if (momentFloatingActionView == null) {
                break missingId;
            }

            id = R.id.roomFloatingActionView;
            RoomFloatingActionView roomFloatingActionView = rootView.findViewById(id);
            if (roomFloatingActionView == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout; any other root type throws
            // ClassCastException even after all children were found.
            return new UiFrameworkBinding((RelativeLayout) rootView, entryWidget,
                    entryWidgetContainer, frameWorkMaskIcon, frameworkBottomLayout,
                    frameworkContentContainer, momentFloatingActionView, roomFloatingActionView);
        }
        // getResourceName turns the numeric id into its package:type/entry name for a readable
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
