/*
 * Binds one medal cell: a RelativeLayout root holding a RecyclingImageView icon, a description
 * text, a nested RelativeLayout, left and right progress images and a checkbox. Both inflate
 * overloads create the tree without attaching it during inflation, then call bind, which resolves
 * six ids in a fixed order. Only when all six are found is the holder built; otherwise a
 * NullPointerException names the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemUserMedalGridviewBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView itemMedalDescribe;

    @NonNull
    public final RecyclingImageView itemMedalIcon;

    /**
     * Found by its own id, unlike rootView, which is the view bind receives.
     */
    @NonNull
    public final RelativeLayout itemMedalLayout;

    @NonNull
    public final ImageView itemMedalProgressLeft;

    @NonNull
    public final ImageView itemMedalProgressRight;

    @NonNull
    public final CheckBox medalIconCheckbox;

    private ItemUserMedalGridviewBinding(
        @NonNull RelativeLayout rootView,
        @NonNull TextView itemMedalDescribe,
        @NonNull RecyclingImageView itemMedalIcon,
        @NonNull RelativeLayout itemMedalLayout,
        @NonNull ImageView itemMedalProgressLeft,
        @NonNull ImageView itemMedalProgressRight,
        @NonNull CheckBox medalIconCheckbox
    ) {
        this.rootView = rootView;
        this.itemMedalDescribe = itemMedalDescribe;
        this.itemMedalIcon = itemMedalIcon;
        this.itemMedalLayout = itemMedalLayout;
        this.itemMedalProgressLeft = itemMedalProgressLeft;
        this.itemMedalProgressRight = itemMedalProgressRight;
        this.medalIconCheckbox = medalIconCheckbox;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserMedalGridviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a holder whose root has no parent and no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserMedalGridviewBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflation never attaches; addView does it afterwards, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_user_medal_gridview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserMedalGridviewBinding bind(@NonNull View rootView) {

        // Set before each lookup so that, after a break, the message names the view that failed.
        int id;
        missing:
        {
            id = R.id.item_medal_describe;
            TextView itemMedalDescribe = rootView.findViewById(id);
            if (itemMedalDescribe == null) {
                break missing;
            }
            id = R.id.item_medal_icon;
            RecyclingImageView itemMedalIcon = rootView.findViewById(id);
            if (itemMedalIcon == null) {
                break missing;
            }
            id = R.id.item_medal_layout;
            RelativeLayout itemMedalLayout = rootView.findViewById(id);
            if (itemMedalLayout == null) {
                break missing;
            }
            id = R.id.item_medal_progress_left;
            ImageView itemMedalProgressLeft = rootView.findViewById(id);
            if (itemMedalProgressLeft == null) {
                break missing;
            }
            id = R.id.item_medal_progress_right;
            ImageView itemMedalProgressRight = rootView.findViewById(id);
            if (itemMedalProgressRight == null) {
                break missing;
            }
            id = R.id.medal_icon_checkbox;
            CheckBox medalIconCheckbox = rootView.findViewById(id);
            if (medalIconCheckbox == null) {
                break missing;
            }
            // The root cast throws ClassCastException if the layout's root is not a
            // RelativeLayout.
            return new ItemUserMedalGridviewBinding(
                (RelativeLayout) rootView,
                itemMedalDescribe,
                itemMedalIcon,
                itemMedalLayout,
                itemMedalProgressLeft,
                itemMedalProgressRight,
                medalIconCheckbox
            );
        }
        // Example: a tree lacking item_medal_progress_right passes the first four checks, leaves
        // id at that value, and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
