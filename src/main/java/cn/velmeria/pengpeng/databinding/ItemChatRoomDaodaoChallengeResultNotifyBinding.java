/*
 * Wraps the item_chat_room_daodao_challenge_result_notify layout in typed final references: a
 * RelativeLayout root and fifteen child views, namely five gift images, five gift count texts, two
 * LinearLayouts, two avatars and a name text. Both inflate overloads end in bind, which checks
 * every required id in a fixed order. It then either builds the object through the private
 * constructor or throws, naming the first absent id. Fields are set only in that constructor, so a
 * binding never holds a null view and always mirrors the tree it was bound to.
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

/**
 * Implements ViewBinding so callers can reach the tree through getRoot. The root type is fixed to
 * RelativeLayout because bind casts the bound view to it.
 */
public final class ItemChatRoomDaodaoChallengeResultNotifyBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * gift1 to gift5 each have their own id and bind requires all five, so the layout must contain
     * every slot even when fewer gifts are shown.
     */
    @NonNull
    public final RecyclingImageView gift1;

    @NonNull
    public final RecyclingImageView gift2;

    @NonNull
    public final RecyclingImageView gift3;

    @NonNull
    public final RecyclingImageView gift4;

    @NonNull
    public final RecyclingImageView gift5;

    @NonNull
    public final LinearLayout giftContainer;

    @NonNull
    public final TextView giftNum1;

    @NonNull
    public final TextView giftNum2;

    @NonNull
    public final TextView giftNum3;

    @NonNull
    public final TextView giftNum4;

    @NonNull
    public final TextView giftNum5;

    @NonNull
    public final CircleWebImageProxyView loserAvatar;

    @NonNull
    public final LinearLayout result;

    @NonNull
    public final CircleWebImageProxyView winnerAvatar;

    @NonNull
    public final TextView winnerName;

    /**
     * Private, so instances come only from bind after every lookup returned non-null; the
     * constructor does no checks of its own.
     */
    private ItemChatRoomDaodaoChallengeResultNotifyBinding(@NonNull RelativeLayout rootView,
                                                           @NonNull RecyclingImageView gift1, @NonNull RecyclingImageView gift2,
                                                           @NonNull RecyclingImageView gift3, @NonNull RecyclingImageView gift4,
                                                           @NonNull RecyclingImageView gift5, @NonNull LinearLayout giftContainer,
                                                           @NonNull TextView giftNum1, @NonNull TextView giftNum2,
                                                           @NonNull TextView giftNum3, @NonNull TextView giftNum4,
                                                           @NonNull TextView giftNum5, @NonNull CircleWebImageProxyView loserAvatar,
                                                           @NonNull LinearLayout result,
                                                           @NonNull CircleWebImageProxyView winnerAvatar,
                                                           @NonNull TextView winnerName) {
        this.rootView = rootView;
        this.gift1 = gift1;
        this.gift2 = gift2;
        this.gift3 = gift3;
        this.gift4 = gift4;
        this.gift5 = gift5;
        this.giftContainer = giftContainer;
        this.giftNum1 = giftNum1;
        this.giftNum2 = giftNum2;
        this.giftNum3 = giftNum3;
        this.giftNum4 = giftNum4;
        this.giftNum5 = giftNum5;
        this.loserAvatar = loserAvatar;
        this.result = result;
        this.winnerAvatar = winnerAvatar;
        this.winnerName = winnerName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatRoomDaodaoChallengeResultNotifyBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so LayoutInflater has nothing to build layout params from and drops
        // the root's layout_ attributes. Use the three-argument form when the container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatRoomDaodaoChallengeResultNotifyBinding inflate(@NonNull LayoutInflater inflater,
                                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, because with true LayoutInflater returns the parent
        // instead of the new root and bind would search the wrong tree. The parent is still passed
        // so the root's layout params match it.
        View root = inflater.inflate(R.layout.item_chat_room_daodao_challenge_result_notify, parent, false);
        // Attaching is a separate step; with attachToParent true, a null parent makes addView
        // throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any existing view, such as one reused by a list. findViewById searches rootView and
     * all its descendants, so the ids may sit at any depth.
     */
    @NonNull
    public static ItemChatRoomDaodaoChallengeResultNotifyBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId:
        {
            // Lookup order decides the error: if gift3 and winner_name are both absent, the block
            // breaks at gift3 and only gift3 is named.
            id = R.id.gift1;
            RecyclingImageView gift1 = rootView.findViewById(id);
            if (gift1 == null) {
                break missingId;
            }

            id = R.id.gift2;
            RecyclingImageView gift2 = rootView.findViewById(id);
            if (gift2 == null) {
                break missingId;
            }

            id = R.id.gift3;
            RecyclingImageView gift3 = rootView.findViewById(id);
            if (gift3 == null) {
                break missingId;
            }

            id = R.id.gift4;
            RecyclingImageView gift4 = rootView.findViewById(id);
            if (gift4 == null) {
                break missingId;
            }

            id = R.id.gift5;
            RecyclingImageView gift5 = rootView.findViewById(id);
            if (gift5 == null) {
                break missingId;
            }

            id = R.id.gift_container;
            LinearLayout giftContainer = rootView.findViewById(id);
            if (giftContainer == null) {
                break missingId;
            }

            id = R.id.gift_num1;
            TextView giftNum1 = rootView.findViewById(id);
            if (giftNum1 == null) {
                break missingId;
            }

            id = R.id.gift_num2;
            TextView giftNum2 = rootView.findViewById(id);
            if (giftNum2 == null) {
                break missingId;
            }

            id = R.id.gift_num3;
            TextView giftNum3 = rootView.findViewById(id);
            if (giftNum3 == null) {
                break missingId;
            }

            id = R.id.gift_num4;
            TextView giftNum4 = rootView.findViewById(id);
            if (giftNum4 == null) {
                break missingId;
            }

            id = R.id.gift_num5;
            TextView giftNum5 = rootView.findViewById(id);
            if (giftNum5 == null) {
                break missingId;
            }

            id = R.id.loser_avatar;
            CircleWebImageProxyView loserAvatar = rootView.findViewById(id);
            if (loserAvatar == null) {
                break missingId;
            }

            id = R.id.result;
            LinearLayout result = rootView.findViewById(id);
            if (result == null) {
                break missingId;
            }

            id = R.id.winner_avatar;
            CircleWebImageProxyView winnerAvatar = rootView.findViewById(id);
            if (winnerAvatar == null) {
                break missingId;
            }

            id = R.id.winner_name;
            TextView winnerName = rootView.findViewById(id);
            if (winnerName == null) {
                break missingId;
            }

            // The cast runs only after all fifteen lookups succeed, so a root of another type
            // yields ClassCastException rather than the missing-view message.
            return new ItemChatRoomDaodaoChallengeResultNotifyBinding((RelativeLayout) rootView, gift1, gift2,
                    gift3, gift4, gift5, giftContainer, giftNum1, giftNum2, giftNum3, giftNum4, giftNum5,
                    loserAvatar, result, winnerAvatar, winnerName);
        }
        // Reached only through a break, with id holding the failing lookup; getResourceName turns
        // it into a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
