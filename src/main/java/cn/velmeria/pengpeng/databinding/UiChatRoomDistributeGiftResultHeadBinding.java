/*
 * Maps the ui_chat_room_distribute_gift_result_head layout onto twenty typed view references plus
 * its RelativeLayout root. inflate creates the tree and hands the root to bind. bind resolves the
 * twenty ids one after another in a fixed sequence and builds the binding only when all of them
 * are found. The first id that is missing stops the sequence and is reported in a
 * NullPointerException. A finished binding is immutable, and getRoot returns the same root that
 * bind received.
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

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class UiChatRoomDistributeGiftResultHeadBinding implements ViewBinding {
    @NonNull
    public final CircleWebImageProxyView distributeFlowerAvatar;
    @NonNull
    public final TextView distributeFlowerGrabTip;
    @NonNull
    public final TextView distributeFlowerMessage;
    @NonNull
    public final TextView distributeFlowerReceiveTips;
    @NonNull
    public final LinearLayout distributeFlowerUserImageData;
    @NonNull
    public final TextView distributeFlowerUserName;
    /**
     * Declared as plain View, like distributeGiftTopBgWhite and distributeGiftTopView, so only
     * View methods are reachable without a cast, whatever class the layout uses for it;
     * distributeGiftTopBg2 alone is typed as a LinearLayout.
     */
    @NonNull
    public final View distributeGiftTopBg;
    @NonNull
    public final LinearLayout distributeGiftTopBg2;
    @NonNull
    public final View distributeGiftTopBgWhite;
    @NonNull
    public final View distributeGiftTopView;
    /**
     * The five RecyclingImageView fields and the five TextView count fields below carry the
     * numbers 1 to 5 from their ids, and bind fills each one from the id with the same number.
     */
    @NonNull
    public final RecyclingImageView roseImageView1;
    @NonNull
    public final RecyclingImageView roseImageView2;
    @NonNull
    public final RecyclingImageView roseImageView3;
    @NonNull
    public final RecyclingImageView roseImageView4;
    @NonNull
    public final RecyclingImageView roseImageView5;
    @NonNull
    public final TextView textItemGiftCount1;
    @NonNull
    public final TextView textItemGiftCount2;
    @NonNull
    public final TextView textItemGiftCount3;
    @NonNull
    public final TextView textItemGiftCount4;
    @NonNull
    public final TextView textItemGiftCount5;
    /**
     * Private, so callers reach the root only through getRoot; it holds the same object that bind
     * received, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Called only from bind, after all twenty lookups have returned non-null, so no field of a
     * constructed binding is ever null.
     */
    private UiChatRoomDistributeGiftResultHeadBinding(@NonNull RelativeLayout rootView,
                                                      @NonNull CircleWebImageProxyView distributeFlowerAvatar,
                                                      @NonNull TextView distributeFlowerGrabTip, @NonNull TextView distributeFlowerMessage,
                                                      @NonNull TextView distributeFlowerReceiveTips,
                                                      @NonNull LinearLayout distributeFlowerUserImageData,
                                                      @NonNull TextView distributeFlowerUserName, @NonNull View distributeGiftTopBg,
                                                      @NonNull LinearLayout distributeGiftTopBg2, @NonNull View distributeGiftTopBgWhite,
                                                      @NonNull View distributeGiftTopView, @NonNull RecyclingImageView roseImageView1,
                                                      @NonNull RecyclingImageView roseImageView2, @NonNull RecyclingImageView roseImageView3,
                                                      @NonNull RecyclingImageView roseImageView4, @NonNull RecyclingImageView roseImageView5,
                                                      @NonNull TextView textItemGiftCount1, @NonNull TextView textItemGiftCount2,
                                                      @NonNull TextView textItemGiftCount3, @NonNull TextView textItemGiftCount4,
                                                      @NonNull TextView textItemGiftCount5) {
        this.rootView = rootView;
        this.distributeFlowerAvatar = distributeFlowerAvatar;
        this.distributeFlowerGrabTip = distributeFlowerGrabTip;
        this.distributeFlowerMessage = distributeFlowerMessage;
        this.distributeFlowerReceiveTips = distributeFlowerReceiveTips;
        this.distributeFlowerUserImageData = distributeFlowerUserImageData;
        this.distributeFlowerUserName = distributeFlowerUserName;
        this.distributeGiftTopBg = distributeGiftTopBg;
        this.distributeGiftTopBg2 = distributeGiftTopBg2;
        this.distributeGiftTopBgWhite = distributeGiftTopBgWhite;
        this.distributeGiftTopView = distributeGiftTopView;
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

    /**
     * With no parent, the inflater has no LayoutParams to build, so layout attributes on the root
     * element are not applied until the view is added somewhere.
     */
    @NonNull
    public static UiChatRoomDistributeGiftResultHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChatRoomDistributeGiftResultHeadBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching; the parent is used only for layout
        // parameters, and addView below does the attaching, which requires a non-null parent.
        View root = inflater.inflate(R.layout.ui_chat_room_distribute_gift_result_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiChatRoomDistributeGiftResultHeadBinding bind(@NonNull View rootView) {
        // id is declared outside the labelled block so that its last assigned value survives a
        // break and can be named in the error after the block.
        int id;
        missingId:
        {
            // Lookups stop at the first miss, so when several views are absent only the earliest
            // one in this order, starting with distribute_flower_avatar, is reported.
            id = R.id.distribute_flower_avatar;
            // The generic findViewById casts to the declared type, so a view with the right id but
            // the wrong class throws ClassCastException here rather than taking the break.
            CircleWebImageProxyView distributeFlowerAvatar = rootView.findViewById(id);
            if (distributeFlowerAvatar == null) {
                break missingId;
            }

            id = R.id.distribute_flower_grab_tip;
            TextView distributeFlowerGrabTip = rootView.findViewById(id);
            if (distributeFlowerGrabTip == null) {
                break missingId;
            }

            id = R.id.distribute_flower_message;
            TextView distributeFlowerMessage = rootView.findViewById(id);
            if (distributeFlowerMessage == null) {
                break missingId;
            }

            id = R.id.distribute_flower_receive_tips;
            TextView distributeFlowerReceiveTips = rootView.findViewById(id);
            if (distributeFlowerReceiveTips == null) {
                break missingId;
            }

            id = R.id.distribute_flower_user_image_data;
            LinearLayout distributeFlowerUserImageData = rootView.findViewById(id);
            if (distributeFlowerUserImageData == null) {
                break missingId;
            }

            id = R.id.distribute_flower_user_name;
            TextView distributeFlowerUserName = rootView.findViewById(id);
            if (distributeFlowerUserName == null) {
                break missingId;
            }

            id = R.id.distribute_gift_top_bg;
            // Assigned to a plain View, so this lookup accepts a view of any class with this id
            // and can fail only by returning null.
            View distributeGiftTopBg = rootView.findViewById(id);
            if (distributeGiftTopBg == null) {
                break missingId;
            }

            id = R.id.distribute_gift_top_bg2;
            LinearLayout distributeGiftTopBg2 = rootView.findViewById(id);
            if (distributeGiftTopBg2 == null) {
                break missingId;
            }

            id = R.id.distribute_gift_top_bg_white;
            View distributeGiftTopBgWhite = rootView.findViewById(id);
            if (distributeGiftTopBgWhite == null) {
                break missingId;
            }

            id = R.id.distribute_gift_top_view;
            View distributeGiftTopView = rootView.findViewById(id);
            if (distributeGiftTopView == null) {
                break missingId;
            }

            // Example: if rose_image_view1 to rose_image_view3 exist but rose_image_view4 is
            // missing, id holds R.id.rose_image_view4 at the break, and the message names
            // rose_image_view4, not rose_image_view5.
            id = R.id.rose_image_view1;
            RecyclingImageView roseImageView1 = rootView.findViewById(id);
            if (roseImageView1 == null) {
                break missingId;
            }

            id = R.id.rose_image_view2;
            RecyclingImageView roseImageView2 = rootView.findViewById(id);
            if (roseImageView2 == null) {
                break missingId;
            }

            id = R.id.rose_image_view3;
            RecyclingImageView roseImageView3 = rootView.findViewById(id);
            if (roseImageView3 == null) {
                break missingId;
            }

            id = R.id.rose_image_view4;
            RecyclingImageView roseImageView4 = rootView.findViewById(id);
            if (roseImageView4 == null) {
                break missingId;
            }

            id = R.id.rose_image_view5;
            RecyclingImageView roseImageView5 = rootView.findViewById(id);
            if (roseImageView5 == null) {
                break missingId;
            }

            id = R.id.text_item_gift_count1;
            TextView textItemGiftCount1 = rootView.findViewById(id);
            if (textItemGiftCount1 == null) {
                break missingId;
            }

            id = R.id.text_item_gift_count2;
            TextView textItemGiftCount2 = rootView.findViewById(id);
            if (textItemGiftCount2 == null) {
                break missingId;
            }

            id = R.id.text_item_gift_count3;
            TextView textItemGiftCount3 = rootView.findViewById(id);
            if (textItemGiftCount3 == null) {
                break missingId;
            }

            id = R.id.text_item_gift_count4;
            TextView textItemGiftCount4 = rootView.findViewById(id);
            if (textItemGiftCount4 == null) {
                break missingId;
            }

            id = R.id.text_item_gift_count5;
            TextView textItemGiftCount5 = rootView.findViewById(id);
            if (textItemGiftCount5 == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order; swapping two views of the
            // same type, such as two count TextViews, would still compile but store the wrong
            // widgets.
            return new UiChatRoomDistributeGiftResultHeadBinding((RelativeLayout) rootView,
                    distributeFlowerAvatar, distributeFlowerGrabTip, distributeFlowerMessage,
                    distributeFlowerReceiveTips, distributeFlowerUserImageData, distributeFlowerUserName,
                    distributeGiftTopBg, distributeGiftTopBg2, distributeGiftTopBgWhite,
                    distributeGiftTopView, roseImageView1, roseImageView2, roseImageView3,
                    roseImageView4, roseImageView5, textItemGiftCount1, textItemGiftCount2,
                    textItemGiftCount3, textItemGiftCount4, textItemGiftCount5);
        }
        // This runs only on the failure path; getResourceName gives a package:type/entry string,
        // so the message ends in, for example, id/distribute_flower_avatar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the RelativeLayout that bind received, either the tree that inflate created or the
     * view that the caller passed to bind.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
