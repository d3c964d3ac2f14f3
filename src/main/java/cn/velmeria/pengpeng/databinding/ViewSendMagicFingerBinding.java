/*
 * Wraps a layout rooted in a LinearLayout, exposing a TextView, a RecyclerView and the root again
 * as rootLayout. Both inflate overloads go through bind, which resolves ids in order and throws a
 * NullPointerException naming the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ViewSendMagicFingerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView magicMyCoin;

    /**
     * Same object as rootView; bind assigns it from the root by cast rather than by id.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView viewMozhiRecycler;

    private ViewSendMagicFingerBinding(@NonNull LinearLayout rootView,
                                       @NonNull TextView magicMyCoin,
                                       @NonNull LinearLayout rootLayout,
                                       @NonNull RecyclerView viewMozhiRecycler) {
        this.rootView = rootView;
        this.magicMyCoin = magicMyCoin;
        this.rootLayout = rootLayout;
        this.viewMozhiRecycler = viewMozhiRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSendMagicFingerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSendMagicFingerBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and attached through addView only when asked; a null parent together
        // with attachToParent true makes that call throw.
        View root = inflater.inflate(R.layout.view_send_magic_finger, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSendMagicFingerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.magic_my_coin;
            TextView magicMyCoin = rootView.findViewById(id);
            if (magicMyCoin == null) {
                break missingId;
            }

            // Taken from the root between the two lookups; a non-LinearLayout root fails here with
            // ClassCastException after magic_my_coin was found and before the recycler is looked
            // up.
            LinearLayout rootLayout = (LinearLayout) rootView;

            // id is reassigned only for real lookups, so the error path never names the root.
            id = R.id.view_mozhi_recycler;
            RecyclerView viewMozhiRecycler = rootView.findViewById(id);
            if (viewMozhiRecycler == null) {
                break missingId;
            }

            // rootView and rootLayout receive the same reference.
            return new ViewSendMagicFingerBinding((LinearLayout) rootView, magicMyCoin, rootLayout,
                    viewMozhiRecycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
