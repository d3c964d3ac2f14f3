/*
 * Binds the thumb-up flower dialog layout to typed view references. inflate builds the view tree
 * from R.layout.chat_room_thumb_up_flower_dialog and hands its root to bind. bind looks up twelve
 * child views by id and passes them, with the root, to the private constructor. Every reference is
 * final, so a binding stays tied to the one tree it was built from. bind can also be called on a
 * tree inflated elsewhere, as long as its top view is a RelativeLayout and every id is present.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class ChatRoomThumbUpFlowerDialogBinding implements ViewBinding {
    @NonNull
    public final TextView buttonCancel;
    @NonNull
    public final TextView buttonOk;
    @NonNull
    public final LinearLayout coinLayout;
    @NonNull
    public final TextView expendCoin;
    /**
     * An EditText, so callers can read and change the entered text through this reference; nothing
     * in this class reads or checks its content.
     */
    @NonNull
    public final EditText flowerCount;
    @NonNull
    public final WrapHeightGridView roomThumbUpFlowersGridview;
    /**
     * Kept private and reached only through getRoot, which returns it typed as RelativeLayout
     * rather than View.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView surplusCoin;
    @NonNull
    public final ImageView thumbOneClickAdd;
    @NonNull
    public final TextView thumbOneClickCount;
    @NonNull
    public final RecyclingImageView thumbOneClickFlower;
    @NonNull
    public final ImageView thumbOneClickReduce;
    @NonNull
    public final ImageView thumbUpFlowerHelp;

    /**
     * Only stores references; bind is its sole caller and has already checked every argument for
     * null.
     */
    private ChatRoomThumbUpFlowerDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView buttonCancel, @NonNull TextView buttonOk, @NonNull LinearLayout coinLayout, @NonNull TextView expendCoin, @NonNull EditText flowerCount, @NonNull WrapHeightGridView roomThumbUpFlowersGridview, @NonNull TextView surplusCoin, @NonNull ImageView thumbOneClickAdd, @NonNull TextView thumbOneClickCount, @NonNull RecyclingImageView thumbOneClickFlower, @NonNull ImageView thumbOneClickReduce, @NonNull ImageView thumbUpFlowerHelp) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonOk = buttonOk;
        this.coinLayout = coinLayout;
        this.expendCoin = expendCoin;
        this.flowerCount = flowerCount;
        this.roomThumbUpFlowersGridview = roomThumbUpFlowersGridview;
        this.surplusCoin = surplusCoin;
        this.thumbOneClickAdd = thumbOneClickAdd;
        this.thumbOneClickCount = thumbOneClickCount;
        this.thumbOneClickFlower = thumbOneClickFlower;
        this.thumbOneClickReduce = thumbOneClickReduce;
        this.thumbUpFlowerHelp = thumbUpFlowerHelp;
    }

    @NonNull
    public static ChatRoomThumbUpFlowerDialogBinding bind(@NonNull View view) {
        // id always holds the resource id of the lookup in progress, so the exception below names
        // the view that actually failed. For example, if button_ok is absent, id is R.id.button_ok
        // when control falls out of the nesting.
        int id = R.id.button_cancel;
        TextView buttonCancel = view.findViewById(R.id.button_cancel);
        if (buttonCancel != null) {
            id = R.id.button_ok;
            TextView buttonOk = view.findViewById(R.id.button_ok);
            if (buttonOk != null) {
                id = R.id.coin_layout;
                // findViewById casts its result to the declared type, so a coin_layout that is not
                // a LinearLayout fails with ClassCastException instead of the missing-view error.
                LinearLayout coinLayout = view.findViewById(R.id.coin_layout);
                if (coinLayout != null) {
                    id = R.id.expend_coin;
                    TextView expendCoin = view.findViewById(R.id.expend_coin);
                    if (expendCoin != null) {
                        id = R.id.flower_count;
                        EditText flowerCount = view.findViewById(R.id.flower_count);
                        if (flowerCount != null) {
                            id = R.id.room_thumb_up_flowers_gridview;
                            WrapHeightGridView roomThumbUpFlowersGridview = view.findViewById(R.id.room_thumb_up_flowers_gridview);
                            if (roomThumbUpFlowersGridview != null) {
                                id = R.id.surplus_coin;
                                TextView surplusCoin = view.findViewById(R.id.surplus_coin);
                                if (surplusCoin != null) {
                                    id = R.id.thumb_one_click_add;
                                    ImageView thumbOneClickAdd = view.findViewById(R.id.thumb_one_click_add);
                                    if (thumbOneClickAdd != null) {
                                        id = R.id.thumb_one_click_count;
                                        TextView thumbOneClickCount = view.findViewById(R.id.thumb_one_click_count);
                                        if (thumbOneClickCount != null) {
                                            id = R.id.thumb_one_click_flower;
                                            RecyclingImageView thumbOneClickFlower = view.findViewById(R.id.thumb_one_click_flower);
                                            if (thumbOneClickFlower != null) {
                                                id = R.id.thumb_one_click_reduce;
                                                ImageView thumbOneClickReduce = view.findViewById(R.id.thumb_one_click_reduce);
                                                if (thumbOneClickReduce != null) {
                                                    id = R.id.thumb_up_flower_help;
                                                    ImageView thumbUpFlowerHelp = view.findViewById(R.id.thumb_up_flower_help);
                                                    if (thumbUpFlowerHelp != null) {
                                                        // Reached only when all twelve lookups succeed; the
                                                        // root cast throws ClassCastException if the
                                                        // layout's top view is not a RelativeLayout.
                                                        return new ChatRoomThumbUpFlowerDialogBinding((RelativeLayout) view, buttonCancel, buttonOk, coinLayout, expendCoin, flowerCount, roomThumbUpFlowersGridview, surplusCoin, thumbOneClickAdd, thumbOneClickCount, thumbOneClickFlower, thumbOneClickReduce, thumbUpFlowerHelp);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup drops out of the nesting and lands here; the message uses the full
        // resource name for id rather than the raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ChatRoomThumbUpFlowerDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent the root gets no layout params from a container and is left detached.
        return inflate(layoutInflater, null, false);
    }

    @Override // ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ChatRoomThumbUpFlowerDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Always passes false for attaching, so viewGroup only supplies layout params for the
        // root; any attaching is done separately below.
        View root = layoutInflater.inflate(R.layout.chat_room_thumb_up_flower_dialog, viewGroup, false);
        if (attachToParent) {
            // When attachToParent is true, viewGroup must be non-null, or this call throws
            // NullPointerException.
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
