/*
 * Binds the view_message_action_msg layout, a RelativeLayout root holding a circular web avatar, a
 * divider, a bubble layout and four text views. The inflate overloads create the tree and route it
 * into bind. bind resolves all seven children in a fixed order and returns only when every one
 * exists; otherwise it throws a NullPointerException naming the first missing id. The fields are
 * final and public, so callers read them directly, and the binding never changes after it is
 * built.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class ViewMessageActionMsgBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final CircleWebImageProxyView avatar;

    /**
     * This field is typed as plain View, so any view class with the id divider_line satisfies the
     * lookup.
     */
    public final View dividerLine;

    public final RelativeLayout layoutBubble;

    public final TextView messageActionContent;

    public final TextView messageActionDetail;

    public final TextView messageActionTitle;

    public final TextView textDate;

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }


    private ViewMessageActionMsgBinding(RelativeLayout rootView, CircleWebImageProxyView avatar, View dividerLine, RelativeLayout layoutBubble, TextView messageActionContent, TextView messageActionDetail, TextView messageActionTitle, TextView textDate) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.dividerLine = dividerLine;
        this.layoutBubble = layoutBubble;
        this.messageActionContent = messageActionContent;
        this.messageActionDetail = messageActionDetail;
        this.messageActionTitle = messageActionTitle;
        this.textDate = textDate;
    }

    public static ViewMessageActionMsgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    /**
     * The parent goes to the inflater for layout params without the root being attached. addView
     * attaches it only when asked and requires a non-null parent.
     */
    public static ViewMessageActionMsgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_message_action_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    public static ViewMessageActionMsgBinding bind(View rootView) {

        int id;
        // Each step records its id before the lookup, so a break leaves the failing id in id. If
        // message_action_detail is missing, the lookups from avatar through message_action_content
        // succeed, the title and date lookups are skipped, and the exception reads the prefix plus
        // message_action_detail's resource name.
        missingId:
        {
            id = R.id.avatar;
            CircleWebImageProxyView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.divider_line;
            View dividerLine = rootView.findViewById(id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.layout_bubble;
            RelativeLayout layoutBubble = rootView.findViewById(id);
            if (layoutBubble == null) {
                break missingId;
            }

            id = R.id.message_action_content;
            TextView messageActionContent = rootView.findViewById(id);
            if (messageActionContent == null) {
                break missingId;
            }

            id = R.id.message_action_detail;
            TextView messageActionDetail = rootView.findViewById(id);
            if (messageActionDetail == null) {
                break missingId;
            }

            id = R.id.message_action_title;
            TextView messageActionTitle = rootView.findViewById(id);
            if (messageActionTitle == null) {
                break missingId;
            }

            id = R.id.text_date;
            TextView textDate = rootView.findViewById(id);
            if (textDate == null) {
                break missingId;
            }

            return new ViewMessageActionMsgBinding((RelativeLayout) rootView, avatar, dividerLine, layoutBubble, messageActionContent, messageActionDetail, messageActionTitle, textDate);
        }
        // getResourceName converts the numeric id to package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
