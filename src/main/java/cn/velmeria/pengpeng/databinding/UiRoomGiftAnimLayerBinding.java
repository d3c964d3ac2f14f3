/*
 * Binds the room gift animation layer to typed references for its award texts, giver and receiver
 * avatars, a gender animation layout, an SVGA player and its RelativeLayout container, a flower
 * image, three star images, two bulletin groups and a video gift view. Like the room roll binding,
 * and unlike the others here, it inflates its layout straight into a caller's parent, and that
 * parent becomes the root. inflate therefore demands a non-null parent and then runs bind on the
 * parent itself. bind searches for fourteen required views in a fixed order and throws on the
 * first one that is absent.
 */
package cn.velmeria.pengpeng.databinding;

import torvavan.VideoGiftView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.GiftAnimGenderLayout;
import chatroom.core.widget.GiftMessageBulletinAnimGroupLayout;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import image.view.CircleWebImageProxyView;

import java.util.Objects;

/**
 * 礼物动画
 */

public final class UiRoomGiftAnimLayerBinding implements ViewBinding {
    /**
     * Whatever view bind received. After inflate this is the caller's parent rather than a view
     * created from the layout, so getRoot returns a container that may also hold children besides
     * this layer.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView chatRoomGiftAward;

    @NonNull
    public final TextView chatRoomGiftAwardForSpeaker;

    @NonNull
    public final CircleWebImageProxyView chatRoomGiveGiftAvatar;

    @NonNull
    public final CircleWebImageProxyView chatRoomReceiveGiftAvatar;

    @NonNull
    public final GiftAnimGenderLayout giftAnimByGender;

    @NonNull
    public final SVGAImageView giftAnimBySvga;

    @NonNull
    public final RecyclingImageView giftAnimFlower;

    @NonNull
    public final ImageView giftAnimStar1;

    @NonNull
    public final ImageView giftAnimStar2;

    @NonNull
    public final ImageView giftAnimStar3;

    @NonNull
    public final GiftMessageBulletinAnimGroupLayout myBulletin;

    @NonNull
    public final GiftMessageBulletinAnimGroupLayout publicBulletin;

    @NonNull
    public final RelativeLayout svgaContent;

    @NonNull
    public final VideoGiftView videoGiftView;

    /**
     * Private, so an instance can only come from bind, which passes views it has already checked
     * for null.
     */
    private UiRoomGiftAnimLayerBinding(@NonNull View rootView,
            @NonNull TextView chatRoomGiftAward, @NonNull TextView chatRoomGiftAwardForSpeaker,
            @NonNull CircleWebImageProxyView chatRoomGiveGiftAvatar,
            @NonNull CircleWebImageProxyView chatRoomReceiveGiftAvatar,
            @NonNull GiftAnimGenderLayout giftAnimByGender, @NonNull SVGAImageView giftAnimBySvga,
            @NonNull RecyclingImageView giftAnimFlower, @NonNull ImageView giftAnimStar1,
            @NonNull ImageView giftAnimStar2, @NonNull ImageView giftAnimStar3,
            @NonNull GiftMessageBulletinAnimGroupLayout myBulletin,
            @NonNull GiftMessageBulletinAnimGroupLayout publicBulletin,
            @NonNull RelativeLayout svgaContent, @NonNull VideoGiftView videoGiftView) {
        this.rootView = rootView;
        this.chatRoomGiftAward = chatRoomGiftAward;
        this.chatRoomGiftAwardForSpeaker = chatRoomGiftAwardForSpeaker;
        this.chatRoomGiveGiftAvatar = chatRoomGiveGiftAvatar;
        this.chatRoomReceiveGiftAvatar = chatRoomReceiveGiftAvatar;
        this.giftAnimByGender = giftAnimByGender;
        this.giftAnimBySvga = giftAnimBySvga;
        this.giftAnimFlower = giftAnimFlower;
        this.giftAnimStar1 = giftAnimStar1;
        this.giftAnimStar2 = giftAnimStar2;
        this.giftAnimStar3 = giftAnimStar3;
        this.myBulletin = myBulletin;
        this.publicBulletin = publicBulletin;
        this.svgaContent = svgaContent;
        this.videoGiftView = videoGiftView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static UiRoomGiftAnimLayerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails before any inflating, with a NullPointerException whose message is "parent".
        // Without a parent there is nothing to attach the layout to and no root to bind.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the inflated views to parent and returns parent, so
        // its result is not kept. bind then runs on the parent that now holds them.
        inflater.inflate(R.layout.ui_room_gift_anim_layer, parent);
        return bind(parent);
    }

    @NonNull
    public static UiRoomGiftAnimLayerBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id holding the first missing view
        // among the fourteen, and later views are never searched. For example, if both award texts
        // and both avatars are found but gift_anim_by_gender is not, the error names
        // gift_anim_by_gender. findViewById searches the whole subtree of rootView. When the root
        // is a shared parent, any descendant with a matching id satisfies the lookup, even one
        // that came from elsewhere.
        missingId: {
            id = R.id.chat_room_gift_award;
            TextView chatRoomGiftAward = rootView.findViewById(id);
            if (chatRoomGiftAward == null) {
                break missingId;
            }

            id = R.id.chat_room_gift_award_for_speaker;
            TextView chatRoomGiftAwardForSpeaker = rootView.findViewById(id);
            if (chatRoomGiftAwardForSpeaker == null) {
                break missingId;
            }

            id = R.id.chat_room_give_gift_avatar;
            CircleWebImageProxyView chatRoomGiveGiftAvatar = rootView.findViewById(id);
            if (chatRoomGiveGiftAvatar == null) {
                break missingId;
            }

            id = R.id.chat_room_receive_gift_avatar;
            CircleWebImageProxyView chatRoomReceiveGiftAvatar = rootView.findViewById(id);
            if (chatRoomReceiveGiftAvatar == null) {
                break missingId;
            }

            id = R.id.gift_anim_by_gender;
            GiftAnimGenderLayout giftAnimByGender = rootView.findViewById(id);
            if (giftAnimByGender == null) {
                break missingId;
            }

            id = R.id.gift_anim_by_svga;
            SVGAImageView giftAnimBySvga = rootView.findViewById(id);
            if (giftAnimBySvga == null) {
                break missingId;
            }

            id = R.id.gift_anim_flower;
            RecyclingImageView giftAnimFlower = rootView.findViewById(id);
            if (giftAnimFlower == null) {
                break missingId;
            }

            // The three stars are separate views with separate ids, and each is required on its
            // own.
            id = R.id.gift_anim_star_1;
            ImageView giftAnimStar1 = rootView.findViewById(id);
            if (giftAnimStar1 == null) {
                break missingId;
            }

            id = R.id.gift_anim_star_2;
            ImageView giftAnimStar2 = rootView.findViewById(id);
            if (giftAnimStar2 == null) {
                break missingId;
            }

            id = R.id.gift_anim_star_3;
            ImageView giftAnimStar3 = rootView.findViewById(id);
            if (giftAnimStar3 == null) {
                break missingId;
            }

            id = R.id.my_bulletin;
            GiftMessageBulletinAnimGroupLayout myBulletin = rootView.findViewById(id);
            if (myBulletin == null) {
                break missingId;
            }

            id = R.id.public_bulletin;
            GiftMessageBulletinAnimGroupLayout publicBulletin = rootView.findViewById(id);
            if (publicBulletin == null) {
                break missingId;
            }

            id = R.id.svga_content;
            RelativeLayout svgaContent = rootView.findViewById(id);
            if (svgaContent == null) {
                break missingId;
            }

            id = R.id.videoGiftView;
            VideoGiftView videoGiftView = rootView.findViewById(id);
            if (videoGiftView == null) {
                break missingId;
            }

            // No cast is applied and the root stays a plain View, so bind accepts a root of any
            // type as long as all fourteen children are found.
            return new UiRoomGiftAnimLayerBinding(rootView, chatRoomGiftAward,
                    chatRoomGiftAwardForSpeaker, chatRoomGiveGiftAvatar, chatRoomReceiveGiftAvatar,
                    giftAnimByGender, giftAnimBySvga, giftAnimFlower, giftAnimStar1, giftAnimStar2, giftAnimStar3,
                    myBulletin, publicBulletin, svgaContent, videoGiftView);
        }
        // Resolves the id to its full resource name for the message. The exception type is
        // NullPointerException even though nothing was dereferenced.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
