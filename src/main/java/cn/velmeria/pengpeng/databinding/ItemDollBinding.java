/*
 * Binds R.layout.item_doll, a ConstraintLayout root holding an ImageView (iconDollTag), a
 * WebImageProxyView (imgDoll) and two TextViews. bind looks up the four children in a fixed order
 * and either returns a binding with every field non-null or throws a NullPointerException naming
 * one missing id. The inflate overloads create the tree and then call bind, and getRoot returns
 * that same root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemDollBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconDollTag;

    @NonNull
    public final WebImageProxyView imgDoll;

    @NonNull
    public final TextView tvDollCnt;

    @NonNull
    public final TextView tvDollName;

    private ItemDollBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconDollTag, @NonNull WebImageProxyView imgDoll, @NonNull TextView tvDollCnt, @NonNull TextView tvDollName) {
        this.rootView = rootView;
        this.iconDollTag = iconDollTag;
        this.imgDoll = imgDoll;
        this.tvDollCnt = tvDollCnt;
        this.tvDollName = tvDollName;
    }

    @NonNull
    public static ItemDollBinding bind(@NonNull View view) {
        // Children are checked in the order iconDollTag, imgDoll, tvDollCnt, tvDollName; id follows
        // the lookup so only the first missing id is reported.
        int id = R.id.iconDollTag;
        ImageView iconDollTag = view.findViewById(R.id.iconDollTag);
        if (iconDollTag != null) {
            id = R.id.imgDoll;
            // imgDoll must be a WebImageProxyView or a subclass of it; any other view type under
            // this id makes the assignment throw ClassCastException.
            WebImageProxyView imgDoll = view.findViewById(R.id.imgDoll);
            if (imgDoll != null) {
                id = R.id.tvDollCnt;
                TextView tvDollCnt = view.findViewById(R.id.tvDollCnt);
                if (tvDollCnt != null) {
                    id = R.id.tvDollName;
                    TextView tvDollName = view.findViewById(R.id.tvDollName);
                    if (tvDollName != null) {
                        return new ItemDollBinding((ConstraintLayout) view, iconDollTag, imgDoll, tvDollCnt, tvDollName);
                    }
                }
            }
        }
        // Example: with iconDollTag and imgDoll found and tvDollCnt missing, id equals
        // R.id.tvDollCnt here and tvDollName is never looked up. The message therefore names
        // tvDollCnt even if tvDollName is absent too.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemDollBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemDollBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params during inflation. Attaching is left to the
        // addView below, so bind always receives the layout's own root and not the parent.
        View inflate = layoutInflater.inflate(R.layout.item_doll, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
