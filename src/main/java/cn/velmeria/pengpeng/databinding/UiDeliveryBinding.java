/*
 * Binds the ui_delivery layout, a LinearLayout root holding a StateButton and a RecyclerView.
 * inflate builds that tree and passes it to bind, which finds both children by ID and throws a
 * NullPointerException naming the first one absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

public final class UiDeliveryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final StateButton deliveryBtn;
    @NonNull
    public final RecyclerView seatListView;

    private UiDeliveryBinding(@NonNull LinearLayout rootView, @NonNull StateButton deliveryBtn,
                              @NonNull RecyclerView seatListView) {
        this.rootView = rootView;
        this.deliveryBtn = deliveryBtn;
        this.seatListView = seatListView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView is called on it unchecked.
        View root = inflater.inflate(R.layout.ui_delivery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiDeliveryBinding bind(@NonNull View rootView) {
        int id;
        // If delivery_btn is found but seat_list_view is not, id holds R.id.seat_list_view when
        // control leaves this labelled block.
        missingId:
        {
            id = R.id.delivery_btn;
            // findViewById infers StateButton from the assignment, so a view with this ID of
            // another class throws ClassCastException here.
            StateButton deliveryBtn = rootView.findViewById(id);
            if (deliveryBtn != null) {
                id = R.id.seat_list_view;
                RecyclerView seatListView = rootView.findViewById(id);
                if (seatListView != null) {
                    // Casts the root to LinearLayout, the type getRoot returns.
                    return new UiDeliveryBinding((LinearLayout) rootView, deliveryBtn, seatListView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
