/*
 * Binds five views of a layout whose root is a LinearLayout: a circular image view, three text
 * views and a plain image view. inflate creates the tree, adds it to a parent if asked, and hands
 * it to bind. bind finds each id in turn and returns an instance only when all five exist;
 * otherwise it throws naming the first gap. getRoot exposes the root that bind was given.
 */
package cn.velmeria.pengpeng.databinding;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemCalllogBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final image.view.CircleWebImageProxyView iconAvatar;

    @androidx.annotation.NonNull
    public final android.widget.TextView textCallType;

    @androidx.annotation.NonNull
    public final android.widget.TextView textNickname;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvCallTime;

    @androidx.annotation.NonNull
    public final android.widget.ImageView unreadCallTip;

    private ItemCalllogBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView,
                               @androidx.annotation.NonNull image.view.CircleWebImageProxyView iconAvatar,
                               @androidx.annotation.NonNull android.widget.TextView textCallType,
                               @androidx.annotation.NonNull android.widget.TextView textNickname,
                               @androidx.annotation.NonNull android.widget.TextView tvCallTime,
                               @androidx.annotation.NonNull android.widget.ImageView unreadCallTip) {
        this.rootView = rootView;
        this.iconAvatar = iconAvatar;
        this.textCallType = textCallType;
        this.textNickname = textNickname;
        this.tvCallTime = tvCallTime;
        this.unreadCallTip = unreadCallTip;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemCalllogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemCalllogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
                                             @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return this layout's root itself; with true it would return
        // the parent. The parent, if present, still provides layout parameters for the root.
        android.view.View root = inflater.inflate(R.layout.item_calllog, parent, false);
        if (attachToParent) {
            // This line throws NullPointerException when attachToParent is true but parent is
            // null.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemCalllogBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing required view breaks out to the exception below with its id.
        int id;
        // The ids are tried in the order icon_avatar, text_call_type, text_nickname, tv_call_time,
        // unread_call_tip. For example, a layout lacking only tv_call_time passes the first three
        // checks and then leaves with id set to R.id.tv_call_time.
        missingId: {
            id = R.id.icon_avatar;
            image.view.CircleWebImageProxyView iconAvatar = rootView.findViewById(id);
            if (iconAvatar == null) {
                break missingId;
            }

            id = R.id.text_call_type;
            android.widget.TextView textCallType = rootView.findViewById(id);
            if (textCallType == null) {
                break missingId;
            }

            id = R.id.text_nickname;
            android.widget.TextView textNickname = rootView.findViewById(id);
            if (textNickname == null) {
                break missingId;
            }

            id = R.id.tv_call_time;
            android.widget.TextView tvCallTime = rootView.findViewById(id);
            if (tvCallTime == null) {
                break missingId;
            }

            id = R.id.unread_call_tip;
            android.widget.ImageView unreadCallTip = rootView.findViewById(id);
            if (unreadCallTip == null) {
                break missingId;
            }

            // If the root given to bind is not a LinearLayout, this cast throws
            // ClassCastException.
            return new ItemCalllogBinding((android.widget.LinearLayout) rootView, iconAvatar, textCallType,
                    textNickname, tvCallTime, unreadCallTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
