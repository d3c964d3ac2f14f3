/*
 * Binds the dialog_chat_room_speak_order layout: a RelativeLayout root, three TextViews, a
 * LinearLayout, a second RelativeLayout and a PtrWithListView. inflate creates the view tree and
 * forwards its root to bind, which looks up the six children by id in a fixed order. The first id
 * that findViewById cannot resolve ends the lookups and raises a NullPointerException naming it. A
 * returned binding therefore never holds a null view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class DialogChatRoomSpeakOrderBinding implements ViewBinding {

    /** The view this ViewBinding holds. */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView chatRoomNoPeopleOrderList;

    @NonNull
    public final TextView headerTip;

    @NonNull
    public final LinearLayout layoutHeader;

    /**
     * The list widget from the lmkit library; bind requires the view under ptr_listview to be this
     * class or a subclass, or the assignment fails with ClassCastException.
     */
    @NonNull
    public final PtrWithListView ptrListview;

    @NonNull
    public final TextView speakOrder;

    @NonNull
    public final RelativeLayout speakOrderLayout;

    private DialogChatRoomSpeakOrderBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView chatRoomNoPeopleOrderList, @NonNull TextView headerTip,
            @NonNull LinearLayout layoutHeader, @NonNull PtrWithListView ptrListview,
            @NonNull TextView speakOrder, @NonNull RelativeLayout speakOrderLayout) {
        this.rootView = rootView;
        this.chatRoomNoPeopleOrderList = chatRoomNoPeopleOrderList;
        this.headerTip = headerTip;
        this.layoutHeader = layoutHeader;
        this.ptrListview = ptrListview;
        this.speakOrder = speakOrder;
        this.speakOrderLayout = speakOrderLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChatRoomSpeakOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChatRoomSpeakOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_chat_room_speak_order, parent, false);
        // parent must be non-null here; the root is added only after inflation has used parent to
        // build its layout params.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChatRoomSpeakOrderBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup assigns id first, so a break leaves id at the failing view's resource id.
        missingId: {
            id = R.id.chat_room_no_people_order_list;
            TextView chatRoomNoPeopleOrderList = rootView.findViewById(id);
            if (chatRoomNoPeopleOrderList == null) {
                break missingId;
            }

            id = R.id.header_tip;
            TextView headerTip = rootView.findViewById(id);
            if (headerTip == null) {
                break missingId;
            }

            id = R.id.layout_header;
            LinearLayout layoutHeader = rootView.findViewById(id);
            if (layoutHeader == null) {
                break missingId;
            }

            id = R.id.ptr_listview;
            PtrWithListView ptrListview = rootView.findViewById(id);
            if (ptrListview == null) {
                break missingId;
            }

            id = R.id.speak_order;
            TextView speakOrder = rootView.findViewById(id);
            if (speakOrder == null) {
                break missingId;
            }

            id = R.id.speak_order_layout;
            RelativeLayout speakOrderLayout = rootView.findViewById(id);
            if (speakOrderLayout == null) {
                break missingId;
            }

            // Reached only when all six children exist; the outer view must also be a
            // RelativeLayout for the cast.
            return new DialogChatRoomSpeakOrderBinding((RelativeLayout) rootView, chatRoomNoPeopleOrderList,
                    headerTip, layoutHeader, ptrListview, speakOrder, speakOrderLayout);
        }
        // For example, if layout_header is missing, chat_room_no_people_order_list and header_tip
        // resolve first. id then stays at R.id.layout_header, and the message ends with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
