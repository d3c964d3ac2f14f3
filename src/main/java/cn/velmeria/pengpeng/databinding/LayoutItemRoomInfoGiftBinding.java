/*
 * Binds layout_item_room_info_gift: a root ConstraintLayout holding a product image and two
 * product text views. inflate creates the tree and passes it to bind. bind looks up the three
 * children in a fixed order and builds the holder, or throws naming the first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutItemRoomInfoGiftBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Field names match their IDs exactly (ivProduct, tvProductName, tvProductNum), so renaming an
     * ID in the layout breaks the matching lookup in bind.
     */
    @NonNull
    public final RecyclingImageView ivProduct;

    @NonNull
    public final AppCompatTextView tvProductName;

    @NonNull
    public final AppCompatTextView tvProductNum;

    private LayoutItemRoomInfoGiftBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull RecyclingImageView ivProduct,
                                          @NonNull AppCompatTextView tvProductName,
                                          @NonNull AppCompatTextView tvProductNum) {
        this.rootView = rootView;
        this.ivProduct = ivProduct;
        this.tvProductName = tvProductName;
        this.tvProductNum = tvProductNum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemRoomInfoGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemRoomInfoGiftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the root manually on request, so bind always receives the
        // layout root. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_item_room_info_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemRoomInfoGiftBinding bind(@NonNull View rootView) {
        int id;
        // If tvProductNum is absent, ivProduct and tvProductName are found first, id stays at
        // R.id.tvProductNum, and the break skips construction to reach the exception.
        missingId: {
            id = R.id.ivProduct;
            RecyclingImageView ivProduct = rootView.findViewById(id);
            if (ivProduct == null) {
                break missingId;
            }

            id = R.id.tvProductName;
            AppCompatTextView tvProductName = rootView.findViewById(id);
            if (tvProductName == null) {
                break missingId;
            }

            id = R.id.tvProductNum;
            AppCompatTextView tvProductNum = rootView.findViewById(id);
            if (tvProductNum == null) {
                break missingId;
            }

            // Construction happens only after all three lookups pass; the root itself is cast to
            // ConstraintLayout, not looked up.
            return new LayoutItemRoomInfoGiftBinding((ConstraintLayout) rootView, ivProduct,
                    tvProductName, tvProductNum);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
