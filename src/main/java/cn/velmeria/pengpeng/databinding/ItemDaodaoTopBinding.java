/*
 * Binds the item_daodao_top layout, which is inflated directly into a required parent, and exposes
 * three ViewStub placeholders found there. The binding's root is the parent itself. The stubs are
 * handed back uninflated, so their content views do not exist until a caller inflates them.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import cn.velmeria.pengpeng.R;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.viewbinding.ViewBinding;

public final class ItemDaodaoTopBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ViewStub stubDaodaoTopAllRoomMsg;

    @NonNull
    public final ViewStub stubDaodaoTopGift;

    @NonNull
    public final ViewStub stubDaodaoTopSpread;

    private ItemDaodaoTopBinding(@NonNull View rootView, @NonNull ViewStub stubDaodaoTopAllRoomMsg,
            @NonNull ViewStub stubDaodaoTopGift, @NonNull ViewStub stubDaodaoTopSpread) {
        this.rootView = rootView;
        this.stubDaodaoTopAllRoomMsg = stubDaodaoTopAllRoomMsg;
        this.stubDaodaoTopGift = stubDaodaoTopGift;
        this.stubDaodaoTopSpread = stubDaodaoTopSpread;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    @UiThread
    public static ItemDaodaoTopBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // An explicit check because the NonNull annotation is not enforced at runtime. A null
        // parent fails here with the message parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout's views to parent. bind is therefore given
        // parent rather than the inflated content, and getRoot later returns parent.
        inflater.inflate(R.layout.item_daodao_top, parent);
        return bind(parent);
    }

    /**
     * A ViewStub removes itself from the hierarchy once it is inflated. bind must therefore run
     * before any of these stubs is inflated; otherwise that stub's lookup returns null and bind
     * throws naming its id.
     */
    @NonNull
    public static ItemDaodaoTopBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's id.
        int id;
        missingId: {
            id = R.id.stub_daodao_top_all_room_msg;
            ViewStub stubDaodaoTopAllRoomMsg = rootView.findViewById(id);
            if (stubDaodaoTopAllRoomMsg == null) {
                break missingId;
            }

            id = R.id.stub_daodao_top_gift;
            ViewStub stubDaodaoTopGift = rootView.findViewById(id);
            if (stubDaodaoTopGift == null) {
                break missingId;
            }

            id = R.id.stub_daodao_top_spread;
            ViewStub stubDaodaoTopSpread = rootView.findViewById(id);
            if (stubDaodaoTopSpread == null) {
                break missingId;
            }

            return new ItemDaodaoTopBinding(rootView, stubDaodaoTopAllRoomMsg, stubDaodaoTopGift, stubDaodaoTopSpread);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
