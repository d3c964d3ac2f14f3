/*
 * Gives typed access to five text views and one nested RelativeLayout inside a layout whose root
 * is also a RelativeLayout. Either inflate overload produces the tree and passes it to bind. bind
 * verifies all six ids in a fixed order before building an instance, so every field is non-null.
 * getRoot returns the root for the caller to attach or reuse.
 */
package cn.velmeria.pengpeng.databinding;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemCalllogDetailBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView bottomTitle;

    /**
     * This is found by id like the text views. Because findViewById also matches the view it is
     * called on, this field would be the root itself if the root carried calllog_item.
     */
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout calllogItem;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvCallDate;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvCallTime;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvCallType;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvTalkTime;

    private ItemCalllogDetailBinding(@androidx.annotation.NonNull android.widget.RelativeLayout rootView,
                                     @androidx.annotation.NonNull android.widget.TextView bottomTitle,
                                     @androidx.annotation.NonNull android.widget.RelativeLayout calllogItem,
                                     @androidx.annotation.NonNull android.widget.TextView tvCallDate,
                                     @androidx.annotation.NonNull android.widget.TextView tvCallTime,
                                     @androidx.annotation.NonNull android.widget.TextView tvCallType,
                                     @androidx.annotation.NonNull android.widget.TextView tvTalkTime) {
        this.rootView = rootView;
        this.bottomTitle = bottomTitle;
        this.calllogItem = calllogItem;
        this.tvCallDate = tvCallDate;
        this.tvCallTime = tvCallTime;
        this.tvCallType = tvCallType;
        this.tvTalkTime = tvTalkTime;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemCalllogDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // This overload inflates with no parent and does not attach, leaving the caller to add
        // getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemCalllogDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
                                                   @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The inflater's attach flag stays false so that the returned view is this layout's root,
        // which bind casts to RelativeLayout; with true it would return the parent.
        android.view.View root = inflater.inflate(R.layout.item_calllog_detail, parent, false);
        if (attachToParent) {
            // A null parent together with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemCalllogDetailBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing required view breaks out to the exception below with its id.
        int id;
        // Six lookups run as bottom_title, calllog_item, tv_call_date, tv_call_time, tv_call_type,
        // tv_talk_time. If tv_call_date and tv_talk_time are both missing, the block exits at
        // tv_call_date, so the message names only that one.
        missingId: {
            id = R.id.bottom_title;
            android.widget.TextView bottomTitle = rootView.findViewById(id);
            if (bottomTitle == null) {
                break missingId;
            }

            id = R.id.calllog_item;
            // The view with this id must be a RelativeLayout or a subclass. A view of another
            // class throws ClassCastException here instead of taking the missing-view path.
            android.widget.RelativeLayout calllogItem = rootView.findViewById(id);
            if (calllogItem == null) {
                break missingId;
            }

            id = R.id.tv_call_date;
            android.widget.TextView tvCallDate = rootView.findViewById(id);
            if (tvCallDate == null) {
                break missingId;
            }

            id = R.id.tv_call_time;
            android.widget.TextView tvCallTime = rootView.findViewById(id);
            if (tvCallTime == null) {
                break missingId;
            }

            id = R.id.tv_call_type;
            android.widget.TextView tvCallType = rootView.findViewById(id);
            if (tvCallType == null) {
                break missingId;
            }

            id = R.id.tv_talk_time;
            android.widget.TextView tvTalkTime = rootView.findViewById(id);
            if (tvTalkTime == null) {
                break missingId;
            }

            return new ItemCalllogDetailBinding((android.widget.RelativeLayout) rootView, bottomTitle, calllogItem,
                    tvCallDate, tvCallTime, tvCallType, tvTalkTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
