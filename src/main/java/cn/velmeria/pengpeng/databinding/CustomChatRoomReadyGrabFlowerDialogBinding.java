/*
 * Gives typed access to the views of the layout
 * R.layout.custom_chat_room_ready_grab_flower_dialog. inflate builds that tree, optionally adds it
 * to a parent, then calls bind. bind finds ten views by id in declaration order and either builds
 * the binding from them or throws, naming the first id it could not find. Instances hold no state
 * beyond these final references.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class CustomChatRoomReadyGrabFlowerDialogBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * Typed only as View, so any widget class under R.id.grab_flower_exit is accepted, while the
     * other fields fail with ClassCastException if the layout uses an incompatible class.
     */
    public final View grabFlowerExit;

    public final TextView layoutRoomReadyGrabFlowerButton;

    public final CircleWebImageProxyView roomReadyGrabFlowerAvatar;

    public final TextView roomReadyGrabFlowerCheck;

    public final TextView roomReadyGrabFlowerIntroduction;

    public final TextView roomReadyGrabFlowerMessage;

    public final TextView roomReadyGrabFlowerName;

    public final TextView roomReadyGrabFlowerOverMessage;

    public final TextView roomReadyGrabFlowerTimeOutMessage;

    /**
     * Looked up by R.id.root_layout rather than taken from rootView. Since findViewById also
     * checks the view it is called on, this can be the same object getRoot returns if the top view
     * carries that id.
     */
    public final RelativeLayout rootLayout;

    /**
     * Parameter order matches the field order and the order of the lookups in bind. Reordering one
     * without the others would silently swap views of the same type, since most of them are
     * TextView.
     */
    private CustomChatRoomReadyGrabFlowerDialogBinding(
            RelativeLayout rootView,
            View grabFlowerExit,
            TextView layoutRoomReadyGrabFlowerButton,
            CircleWebImageProxyView roomReadyGrabFlowerAvatar,
            TextView roomReadyGrabFlowerCheck,
            TextView roomReadyGrabFlowerIntroduction,
            TextView roomReadyGrabFlowerMessage,
            TextView roomReadyGrabFlowerName,
            TextView roomReadyGrabFlowerOverMessage,
            TextView roomReadyGrabFlowerTimeOutMessage,
            RelativeLayout rootLayout) {
        this.rootView = rootView;
        this.grabFlowerExit = grabFlowerExit;
        this.layoutRoomReadyGrabFlowerButton = layoutRoomReadyGrabFlowerButton;
        this.roomReadyGrabFlowerAvatar = roomReadyGrabFlowerAvatar;
        this.roomReadyGrabFlowerCheck = roomReadyGrabFlowerCheck;
        this.roomReadyGrabFlowerIntroduction = roomReadyGrabFlowerIntroduction;
        this.roomReadyGrabFlowerMessage = roomReadyGrabFlowerMessage;
        this.roomReadyGrabFlowerName = roomReadyGrabFlowerName;
        this.roomReadyGrabFlowerOverMessage = roomReadyGrabFlowerOverMessage;
        this.roomReadyGrabFlowerTimeOutMessage = roomReadyGrabFlowerTimeOutMessage;
        this.rootLayout = rootLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static CustomChatRoomReadyGrabFlowerDialogBinding inflate(LayoutInflater inflater) {
        // Shorthand for inflating without a parent; the root is returned detached and without
        // parent LayoutParams.
        return inflate(inflater, null, false);
    }

    public static CustomChatRoomReadyGrabFlowerDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and then calling addView keeps the returned root
        // equal to the layout's own top view, whereas passing true to LayoutInflater would return
        // parent instead.
        View root = inflater.inflate(R.layout.custom_chat_room_ready_grab_flower_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CustomChatRoomReadyGrabFlowerDialogBinding bind(View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // The labelled block lets every failed lookup jump straight to the shared error path below
        // with a single break, skipping the constructor call.
        missingId: {
            id = R.id.grab_flower_exit;
            View grabFlowerExit = rootView.findViewById(id);
            if (grabFlowerExit == null) {
                break missingId;
            }

            id = R.id.layout_room_ready_grab_flower_button;
            TextView layoutRoomReadyGrabFlowerButton = rootView.findViewById(id);
            if (layoutRoomReadyGrabFlowerButton == null) {
                break missingId;
            }

            // The assignment casts the found View to CircleWebImageProxyView, so a view of another
            // class at this id gives ClassCastException, not the missing-view error.
            id = R.id.room_ready_grab_flower_avatar;
            CircleWebImageProxyView roomReadyGrabFlowerAvatar = rootView.findViewById(id);
            if (roomReadyGrabFlowerAvatar == null) {
                break missingId;
            }

            id = R.id.room_ready_grab_flower_check;
            TextView roomReadyGrabFlowerCheck = rootView.findViewById(id);
            if (roomReadyGrabFlowerCheck == null) {
                break missingId;
            }

            id = R.id.room_ready_grab_flower_introduction;
            TextView roomReadyGrabFlowerIntroduction = rootView.findViewById(id);
            if (roomReadyGrabFlowerIntroduction == null) {
                break missingId;
            }

            id = R.id.room_ready_grab_flower_message;
            TextView roomReadyGrabFlowerMessage = rootView.findViewById(id);
            if (roomReadyGrabFlowerMessage == null) {
                break missingId;
            }

            id = R.id.room_ready_grab_flower_name;
            TextView roomReadyGrabFlowerName = rootView.findViewById(id);
            if (roomReadyGrabFlowerName == null) {
                break missingId;
            }

            id = R.id.room_ready_grab_flower_over_message;
            TextView roomReadyGrabFlowerOverMessage = rootView.findViewById(id);
            if (roomReadyGrabFlowerOverMessage == null) {
                break missingId;
            }

            id = R.id.room_ready_grab_flower_time_out_message;
            TextView roomReadyGrabFlowerTimeOutMessage = rootView.findViewById(id);
            if (roomReadyGrabFlowerTimeOutMessage == null) {
                break missingId;
            }

            id = R.id.root_layout;
            RelativeLayout rootLayout = rootView.findViewById(id);
            if (rootLayout == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; the root cast still requires a
            // RelativeLayout at the top of the layout.
            return new CustomChatRoomReadyGrabFlowerDialogBinding((RelativeLayout) rootView, grabFlowerExit,
                    layoutRoomReadyGrabFlowerButton, roomReadyGrabFlowerAvatar, roomReadyGrabFlowerCheck,
                    roomReadyGrabFlowerIntroduction, roomReadyGrabFlowerMessage, roomReadyGrabFlowerName,
                    roomReadyGrabFlowerOverMessage, roomReadyGrabFlowerTimeOutMessage, rootLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so callers catching that type will also catch a layout
        // that lacks one of these ids.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
