/*
 * Binds the view_room_receive_gift_danmaku layout, whose views are inflated into a caller-supplied
 * parent, exposing eleven of them: the giver and receiver blocks, the gift's own views, and the
 * layouts that hold them. inflate adds the views to the parent and calls bind on that parent. bind
 * resolves each view by ID in a fixed order and stops at the first one missing, reporting it by
 * resource name in a NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

/**
 * @note 房间送礼物弹幕的布局
 */
public final class ViewRoomReceiveGiftDanmakuBinding implements ViewBinding {
    /**
     * The view given to bind, which after inflate is the parent rather than a view from this
     * layout.
     */
    private final View rootView;

    /**
     * Resolved first, so when it is absent the error names content_layout and no other ID is
     * checked.
     */
    public final RelativeLayout contentLayout;

    /**
     * 送礼物的内容布局
     */
    public final RelativeLayout giftContentLayout;

    /**
     * 送礼人的头像
     */
    public final CircleWebImageProxyView giftGiverAvatar;

    /**
     * 送礼人的名字
     */
    public final TextView giftGiverName;

    /**
     * 礼物的名字
     */
    public final TextView giftName;

    /**
     * 收礼人的头像
     */
    public final CircleWebImageProxyView giftReceiverAvatar;

    /**
     * 收礼人的名字
     */
    public final TextView giftReceiverName;

    /**
     * 赠送的文字描述
     */
    public final TextView giftSengTips;

    /**
     * 礼物的图片
     */
    public final RecyclingImageView giftView;

    /**
     * 送礼人的布局
     */
    public final RelativeLayout giverLayout;

    /**
     * 收礼人的布局
     */
    public final RelativeLayout receiverLayout;

    private ViewRoomReceiveGiftDanmakuBinding(View rootView,
            RelativeLayout contentLayout,
            RelativeLayout giftContentLayout,
            CircleWebImageProxyView giftGiverAvatar,
            TextView giftGiverName,
            TextView giftName,
            CircleWebImageProxyView giftReceiverAvatar,
            TextView giftReceiverName, TextView giftSengTips,
            RecyclingImageView giftView, RelativeLayout giverLayout,
            RelativeLayout receiverLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.giftContentLayout = giftContentLayout;
        this.giftGiverAvatar = giftGiverAvatar;
        this.giftGiverName = giftGiverName;
        this.giftName = giftName;
        this.giftReceiverAvatar = giftReceiverAvatar;
        this.giftReceiverName = giftReceiverName;
        this.giftSengTips = giftSengTips;
        this.giftView = giftView;
        this.giverLayout = giverLayout;
        this.receiverLayout = receiverLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ViewRoomReceiveGiftDanmakuBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Without an attach flag the layout's views are added straight into parent, so parent is
        // required and then acts as the root.
        inflater.inflate(R.layout.view_room_receive_gift_danmaku, parent);
        return bind(parent);
    }

    /**
     * Works on any view whose subtree holds these IDs; findViewById searches that whole subtree
     * and returns the first match.
     */
    public static ViewRoomReceiveGiftDanmakuBinding bind(View rootView) {
        int id;
        // id is updated before every lookup, so on a break it holds the ID that returned null.
        missingId:
        {
            id = R.id.content_layout;
            RelativeLayout contentLayout = rootView.findViewById(R.id.content_layout);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.gift_content_layout;
            RelativeLayout giftContentLayout = rootView.findViewById(R.id.gift_content_layout);
            if (giftContentLayout == null) {
                break missingId;
            }

            id = R.id.gift_giver_avatar;
            // The assignment casts to CircleWebImageProxyView, so a view of another type with this
            // ID throws ClassCastException instead of reaching the null check.
            CircleWebImageProxyView giftGiverAvatar = rootView.findViewById(R.id.gift_giver_avatar);
            if (giftGiverAvatar == null) {
                break missingId;
            }

            id = R.id.gift_giver_name;
            TextView giftGiverName = rootView.findViewById(R.id.gift_giver_name);
            if (giftGiverName == null) {
                break missingId;
            }

            id = R.id.gift_name;
            TextView giftName = rootView.findViewById(R.id.gift_name);
            if (giftName == null) {
                break missingId;
            }

            id = R.id.gift_receiver_avatar;
            CircleWebImageProxyView giftReceiverAvatar = rootView.findViewById(R.id.gift_receiver_avatar);
            if (giftReceiverAvatar == null) {
                break missingId;
            }

            id = R.id.gift_receiver_name;
            TextView giftReceiverName = rootView.findViewById(R.id.gift_receiver_name);
            if (giftReceiverName == null) {
                break missingId;
            }

            id = R.id.gift_seng_tips;
            TextView giftSengTips = rootView.findViewById(R.id.gift_seng_tips);
            if (giftSengTips == null) {
                break missingId;
            }

            id = R.id.gift_view;
            // A view with this ID that is not a RecyclingImageView fails the same way, at the cast
            // rather than the null check.
            RecyclingImageView giftView = rootView.findViewById(R.id.gift_view);
            if (giftView == null) {
                break missingId;
            }

            id = R.id.giver_layout;
            RelativeLayout giverLayout = rootView.findViewById(R.id.giver_layout);
            if (giverLayout == null) {
                break missingId;
            }

            id = R.id.receiver_layout;
            RelativeLayout receiverLayout = rootView.findViewById(R.id.receiver_layout);
            if (receiverLayout == null) {
                break missingId;
            }

            // Reached only when all eleven lookups found a view; argument order matches the
            // constructor's parameters.
            return new ViewRoomReceiveGiftDanmakuBinding(rootView, contentLayout, giftContentLayout,
                    giftGiverAvatar, giftGiverName, giftName, giftReceiverAvatar, giftReceiverName,
                    giftSengTips, giftView, giverLayout, receiverLayout);
        }
        // For example, if gift_name is absent, id holds R.id.gift_name at the break, the message
        // ends with its full resource name, and the six IDs after it are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
