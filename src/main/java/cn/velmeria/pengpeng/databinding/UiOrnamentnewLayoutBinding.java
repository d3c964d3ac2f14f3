/*
 * Binds the ui_ornamentnew_layout tree to typed fields: an ImageView, two RecyclerViews and a
 * Banner under a LinearLayout root. inflate produces the tree and calls bind. bind finds the four
 * children in order and throws, naming the first missing id, if any lookup returns null. Only bind
 * reaches the private constructor, so all fields are non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.youth.banner.Banner;

public final class UiOrnamentnewLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView monthlyPackage;

    @NonNull
    public final RecyclerView ornamentNewRlNew;

    @NonNull
    public final RecyclerView ornamentNewRlType;

    @NonNull
    public final Banner ornamentNewViewpager;

    /**
     * The two RecyclerView parameters are adjacent and share a type, so their order must match the
     * call in bind or the fields would be silently swapped.
     */
    private UiOrnamentnewLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView monthlyPackage, @NonNull RecyclerView ornamentNewRlNew, @NonNull RecyclerView ornamentNewRlType, @NonNull Banner ornamentNewViewpager) {
        this.rootView = rootView;
        this.monthlyPackage = monthlyPackage;
        this.ornamentNewRlNew = ornamentNewRlNew;
        this.ornamentNewRlType = ornamentNewRlType;
        this.ornamentNewViewpager = ornamentNewViewpager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UiOrnamentnewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no container layout parameters and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiOrnamentnewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent feeds layout-parameter creation only; the manual addView below does any
        // attaching.
        View root = inflater.inflate(R.layout.ui_ornamentnew_layout, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiOrnamentnewLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is monthly_package, ornament_new_rl_new, ornament_new_rl_type,
        // ornament_new_viewpager. A null at any step exits the labeled block with id set to that
        // step's id.
        missingId: {
            id = R.id.monthly_package;
            ImageView monthlyPackage = rootView.findViewById(R.id.monthly_package);
            if (monthlyPackage != null) {
                id = R.id.ornament_new_rl_new;
                RecyclerView ornamentNewRlNew = rootView.findViewById(R.id.ornament_new_rl_new);
                if (ornamentNewRlNew != null) {
                    id = R.id.ornament_new_rl_type;
                    RecyclerView ornamentNewRlType = rootView.findViewById(R.id.ornament_new_rl_type);
                    if (ornamentNewRlType != null) {
                        id = R.id.ornament_new_viewpager;
                        Banner ornamentNewViewpager = rootView.findViewById(R.id.ornament_new_viewpager);
                        if (ornamentNewViewpager != null) {
                            // Casting the root throws ClassCastException unless it is a
                            // LinearLayout.
                            return new UiOrnamentnewLayoutBinding((LinearLayout) rootView, monthlyPackage, ornamentNewRlNew, ornamentNewRlType, ornamentNewViewpager);
                        }
                    }
                }
            }
        }
        // Reports the missing view by resource name rather than by its raw integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
