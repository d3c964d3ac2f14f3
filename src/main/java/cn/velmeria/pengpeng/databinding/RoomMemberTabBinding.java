/*
 * Binds the room member tab layout, a ConstraintLayout root holding one TextView exposed as
 * customText. inflate creates the tree from R.layout.room_member_tab, and bind looks up
 * R.id.custom_text and throws with that resource's name if it is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class RoomMemberTabBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView customText;

    private RoomMemberTabBinding(ConstraintLayout rootView, TextView customText) {
        this.rootView = rootView;
        this.customText = customText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RoomMemberTabBinding inflate(LayoutInflater inflater) {
        // A null parent gives no layout params and no attach.
        return inflate(inflater, null, false);
    }

    public static RoomMemberTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // Parent is used only for layout params; attaching is a separate addView, so a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.room_member_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RoomMemberTabBinding bind(View rootView) {
        int id;
        // There is a single lookup, so any failure here reports custom_text.
        missingId:
        {
            id = R.id.custom_text;
            TextView customText = rootView.findViewById(id);
            if (customText == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException at this cast.
            return new RoomMemberTabBinding((ConstraintLayout) rootView, customText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
