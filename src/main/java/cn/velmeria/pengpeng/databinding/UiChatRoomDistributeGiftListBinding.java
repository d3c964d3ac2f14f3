/*
 * Binds one row layout showing a user's name, avatar and time, plus five image views with five
 * count texts. bind looks up all sixteen child views under the root in a fixed order. It hands
 * them, with the root cast to LinearLayout, to the private constructor, which stores them in
 * public final fields. inflate builds the layout and goes through the same bind, so both paths
 * fail the same way when a view is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

/**
 * Every field is non-null once constructed, because bind throws before construction if any lookup
 * fails, so callers can read them without null checks.
 */
public final class UiChatRoomDistributeGiftListBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView distributeFlowerBestIcon;
    @NonNull
    public final image.view.CircleWebImageProxyView distributeFlowerIconAvatar;
    @NonNull
    public final android.widget.TextView distributeFlowerTime;
    @NonNull
    public final android.widget.RelativeLayout distributeFlowerUserData;
    @NonNull
    public final android.widget.LinearLayout distributeFlowerUserImageData;
    @NonNull
    public final android.widget.TextView distributeFlowerUserName;
    /**
     * These are five separate fields with no array, so code that walks them must name each of
     * roseImageView1 to roseImageView5.
     */
    @NonNull
    public final cn.velmeria.lmkit.graphics.RecyclingImageView roseImageView1;
    @NonNull
    public final cn.velmeria.lmkit.graphics.RecyclingImageView roseImageView2;
    @NonNull
    public final cn.velmeria.lmkit.graphics.RecyclingImageView roseImageView3;
    @NonNull
    public final cn.velmeria.lmkit.graphics.RecyclingImageView roseImageView4;
    @NonNull
    public final cn.velmeria.lmkit.graphics.RecyclingImageView roseImageView5;
    @NonNull
    public final android.widget.TextView textItemGiftCount1;
    @NonNull
    public final android.widget.TextView textItemGiftCount2;
    @NonNull
    public final android.widget.TextView textItemGiftCount3;
    @NonNull
    public final android.widget.TextView textItemGiftCount4;
    @NonNull
    public final android.widget.TextView textItemGiftCount5;
    /**
     * Only bind calls this constructor. The arguments follow field order, so any reordering in
     * bind and here must stay in step.
     */
    private UiChatRoomDistributeGiftListBinding(LinearLayout rootView, TextView distributeFlowerBestIcon, CircleWebImageProxyView distributeFlowerIconAvatar, TextView distributeFlowerTime, RelativeLayout distributeFlowerUserData, LinearLayout distributeFlowerUserImageData, TextView distributeFlowerUserName, RecyclingImageView roseImageView1, RecyclingImageView roseImageView2, RecyclingImageView roseImageView3, RecyclingImageView roseImageView4, RecyclingImageView roseImageView5, TextView textItemGiftCount1, TextView textItemGiftCount2, TextView textItemGiftCount3, TextView textItemGiftCount4, TextView textItemGiftCount5) {
        this.rootView = rootView;
        this.distributeFlowerBestIcon = distributeFlowerBestIcon;
        this.distributeFlowerIconAvatar = distributeFlowerIconAvatar;
        this.distributeFlowerTime = distributeFlowerTime;
        this.distributeFlowerUserData = distributeFlowerUserData;
        this.distributeFlowerUserImageData = distributeFlowerUserImageData;
        this.distributeFlowerUserName = distributeFlowerUserName;
        this.roseImageView1 = roseImageView1;
        this.roseImageView2 = roseImageView2;
        this.roseImageView3 = roseImageView3;
        this.roseImageView4 = roseImageView4;
        this.roseImageView5 = roseImageView5;
        this.textItemGiftCount1 = textItemGiftCount1;
        this.textItemGiftCount2 = textItemGiftCount2;
        this.textItemGiftCount3 = textItemGiftCount3;
        this.textItemGiftCount4 = textItemGiftCount4;
        this.textItemGiftCount5 = textItemGiftCount5;
    }
    @NonNull
    public static UiChatRoomDistributeGiftListBinding bind(@NonNull View root) {
        // id holds the id of the lookup in progress, which is what the exception at the end
        // reports after a break.
        int id;
        View view;
        // Labelled block: a failed lookup breaks out, skipping later lookups and the return. Only
        // the first missing id is reported, even if several are absent.
        missingId: {
            // Lookups run in field order, so if this view and a later one are both missing, the
            // message names this one.
            id = R.id.distribute_flower_best_icon_;
            // findViewById searches root and its descendants, so an id repeated in the row
            // resolves to the first match found.
            view = root.findViewById(id);
            if (view == null) {
                break missingId;
            }
            // The cast comes only after the null check. A view of another type under this id
            // throws ClassCastException rather than the missing-view exception.
            final android.widget.TextView distributeFlowerBestIcon = (TextView) view;

            id = R.id.distribute_flower_icon_avatar;
            view = root.findViewById(id);
            if (view == null) {
                break missingId;
            }
            final image.view.CircleWebImageProxyView distributeFlowerIconAvatar = (CircleWebImageProxyView) view;

            id = R.id.distribute_flower_time;
            view = root.findViewById(id);
            if (view == null) {
                break missingId;
            }
            final android.widget.TextView distributeFlowerTime = (TextView) view;

            id = R.id.distribute_flower_user_data;
            view = root.findViewById(id);
            if (view == null) {
                break missingId;
            }
            final android.widget.RelativeLayout distributeFlowerUserData = (RelativeLayout) view;

            id = R.id.distribute_flower_user_image_data;
            view = root.findViewById(id);
            if (view == null) {
                break missingId;
            }
            final android.widget.LinearLayout distributeFlowerUserImageData = (LinearLayout) view;

            id = R.id.distribute_flower_user_name;
            view = root.findViewById(id);
            if (view == null) {
                break missingId;
            }
            final android.widget.TextView distributeFlowerUserName = (TextView) view;

            // The rose image ids are checked in ascending number before any count text. For
            // example, with rose_image_view3 absent, the block exits with id set to
            // R.id.rose_image_view3 and the count texts are never looked up.
            id = R.id.rose_image_view1;
            view = root.findViewById(id);
            if (view == null) {
                break missingId;
            }
            final cn.velmeria.lmkit.graphics.RecyclingImageView roseImageView1 = (RecyclingImageView) view;

            id = R.id.rose_image_view2;
            view = root.findViewById(id);
            if (view == null) {
                break missingId;
            }
            final cn.velmeria.lmkit.graphics.RecyclingImageView roseImageView2 = (RecyclingImageView) view;

            id = R.id.rose_image_view3;
            view = root.findViewById(id);
            if (view == null) {
                break missingId;
            }
            final cn.velmeria.lmkit.graphics.RecyclingImageView roseImageView3 = (RecyclingImageView) view;

            id = R.id.rose_image_view4;
            view = root.findViewById(id);
            if (view == null) {
                break missingId;
            }
            final cn.velmeria.lmkit.graphics.RecyclingImageView roseImageView4 = (RecyclingImageView) view;

            id = R.id.rose_image_view5;
            view = root.findViewById(id);
            if (view == null) {
                break missingId;
            }
            final cn.velmeria.lmkit.graphics.RecyclingImageView roseImageView5 = (RecyclingImageView) view;

            id = R.id.text_item_gift_count1;
            view = root.findViewById(id);
            if (view == null) {
                break missingId;
            }
            final android.widget.TextView textItemGiftCount1 = (TextView) view;

            id = R.id.text_item_gift_count2;
            view = root.findViewById(id);
            if (view == null) {
                break missingId;
            }
            final android.widget.TextView textItemGiftCount2 = (TextView) view;

            id = R.id.text_item_gift_count3;
            view = root.findViewById(id);
            if (view == null) {
                break missingId;
            }
            final android.widget.TextView textItemGiftCount3 = (TextView) view;

            id = R.id.text_item_gift_count4;
            view = root.findViewById(id);
            if (view == null) {
                break missingId;
            }
            final android.widget.TextView textItemGiftCount4 = (TextView) view;

            id = R.id.text_item_gift_count5;
            view = root.findViewById(id);
            if (view == null) {
                break missingId;
            }
            final android.widget.TextView textItemGiftCount5 = (TextView) view;

            // Reached only when all sixteen lookups succeed. The root itself is cast to
            // LinearLayout here, so another root type fails at this point.
            return new UiChatRoomDistributeGiftListBinding((LinearLayout) root, distributeFlowerBestIcon, distributeFlowerIconAvatar, distributeFlowerTime, distributeFlowerUserData, distributeFlowerUserImageData, distributeFlowerUserName, roseImageView1, roseImageView2, roseImageView3, roseImageView4, roseImageView5, textItemGiftCount1, textItemGiftCount2, textItemGiftCount3, textItemGiftCount4, textItemGiftCount5);
        }
        // getResourceName turns the numeric id into its full resource name for the message. It
        // throws Resources.NotFoundException if root's resources do not know the id.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @NonNull
    public static UiChatRoomDistributeGiftListBinding inflate(LayoutInflater inflater) {
        // With no parent, the row's root gets no layout params from a parent, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChatRoomDistributeGiftListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final View root;

        // The parent is passed only so layout params are built for it. Attaching through the
        // inflater would make it return the parent rather than the row, and bind needs the row.
        root = inflater.inflate(R.layout.ui_chat_room_distribute_gift_list, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same root that bind received, already cast to LinearLayout.
        return rootView;
    }
}
