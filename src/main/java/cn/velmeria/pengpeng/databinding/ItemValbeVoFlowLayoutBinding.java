/*
 * Binds R.layout.item_draw_guess_flow_layout, a LinearLayout root with one TextView found under
 * R.id.draw_guess_word and exposed as valbeVoWord. The inflate overloads build the tree and call
 * bind, which returns the binding or throws when that child is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemValbeVoFlowLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView valbeVoWord;

    private ItemValbeVoFlowLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView valbeVoWord) {
        this.rootView = rootView;
        this.valbeVoWord = valbeVoWord;
    }

    @NonNull
    public static ItemValbeVoFlowLayoutBinding bind(@NonNull View view) {
        // The field is filled from the draw_guess_word id, so the layout must define that id on a
        // TextView; any other view type there throws ClassCastException.
        TextView valbeVoWord = view.findViewById(R.id.draw_guess_word);
        if (valbeVoWord != null) {
            return new ItemValbeVoFlowLayoutBinding((LinearLayout) view, valbeVoWord);
        }
        // The message names R.id.draw_guess_word, the id actually looked up, in the
        // package:id/entry form getResourceName returns.
        String resourceName = view.getResources().getResourceName(R.id.draw_guess_word);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemValbeVoFlowLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemValbeVoFlowLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_draw_guess_flow_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
