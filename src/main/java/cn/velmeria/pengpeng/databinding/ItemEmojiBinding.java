/*
 * Binds R.layout.item_emoji, a LinearLayout root holding a RecyclingImageView (iv) and a TextView
 * (tv_name). The inflate overloads build the tree and pass its root to bind. bind either returns a
 * binding with both children set or throws NullPointerException naming the missing id.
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

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemEmojiBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclingImageView iv;

    @NonNull
    public final TextView tvName;

    private ItemEmojiBinding(@NonNull LinearLayout rootView, @NonNull RecyclingImageView iv, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.iv = iv;
        this.tvName = tvName;
    }

    @NonNull
    public static ItemEmojiBinding bind(@NonNull View view) {
        // id follows the lookup order iv then tv_name, so the error names the first missing id.
        int id = R.id.iv;
        // The found view is cast to RecyclingImageView on assignment, so an iv of any other type
        // throws ClassCastException.
        RecyclingImageView iv = view.findViewById(R.id.iv);
        if (iv != null) {
            id = R.id.tv_name;
            TextView tvName = view.findViewById(R.id.tv_name);
            if (tvName != null) {
                // The root itself is cast last; a root that is not a LinearLayout throws
                // ClassCastException after both lookups pass.
                return new ItemEmojiBinding((LinearLayout) view, iv, tvName);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemEmojiBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemEmojiBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false because inflate would otherwise return the parent rather than
        // the layout root, and bind needs the layout root.
        View inflate = layoutInflater.inflate(R.layout.item_emoji, viewGroup, false);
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
