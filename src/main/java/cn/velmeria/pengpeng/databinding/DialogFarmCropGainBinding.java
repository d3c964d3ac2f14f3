/*
 * Wraps the dialog_farm_crop_gain layout in an object with eleven typed, final child references
 * plus the root. Callers either inflate the layout through one of the two inflate methods or hand
 * an already inflated tree to bind, and both paths end in bind. bind resolves the children one by
 * one in alphabetical order of id name, and the first null result aborts construction with a
 * NullPointerException naming that id. A successful bind therefore always yields a binding with
 * all eleven fields non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogFarmCropGainBinding implements ViewBinding {
    /**
     * Typed as plain View, so any view class with id bgView satisfies the lookup.
     */
    public final View bgView;
    /**
     * The two Groups can each toggle the visibility of the views they reference in one call.
     */
    public final Group coinsGroup;
    public final AppCompatImageView ivCoins;
    public final AppCompatImageView ivHeader;
    public final AppCompatImageView ivStars;
    public final AppCompatTextView pestStarText;
    /**
     * Private; the rest of the program reaches it only through getRoot.
     */
    private final ConstraintLayout rootView;
    /**
     * A Space takes up layout room but draws nothing. It is bound like the other children and must
     * still exist in the layout, or bind throws.
     */
    public final Space space;
    public final Group starsGroup;
    public final AppCompatTextView tvCoins;
    public final AppCompatTextView tvConfirm;
    public final AppCompatTextView tvStars;

    private DialogFarmCropGainBinding(ConstraintLayout rootView, View bgView, Group coinsGroup, AppCompatImageView ivCoins, AppCompatImageView ivHeader, AppCompatImageView ivStars, AppCompatTextView pestStarText, Space space, Group starsGroup, AppCompatTextView tvCoins, AppCompatTextView tvConfirm, AppCompatTextView tvStars) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.coinsGroup = coinsGroup;
        this.ivCoins = ivCoins;
        this.ivHeader = ivHeader;
        this.ivStars = ivStars;
        this.pestStarText = pestStarText;
        this.space = space;
        this.starsGroup = starsGroup;
        this.tvCoins = tvCoins;
        this.tvConfirm = tvConfirm;
        this.tvStars = tvStars;
    }

	@Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogFarmCropGainBinding inflate(LayoutInflater inflater) {
        // Same as calling the three-argument form with parent null and attachToParent false.
        return inflate(inflater, null, false);
    }

    public static DialogFarmCropGainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and attaching below keeps the returned root the inflated layout
        // itself. Passing true would make the inflater return the parent instead.
        View root = inflater.inflate(R.layout.dialog_farm_crop_gain, parent, false);
        // True with a null parent makes addView run on null and throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogFarmCropGainBinding bind(View root) {
        // Each step first records the id it is about to look up, then stops at the first null. For
        // example, if everything up to ivStars is found but pestStarText is missing, the message
        // reports pestStarText.
        int id = R.id.bgView;
        View bgView = root.findViewById(R.id.bgView);
        if (bgView != null) {
            id = R.id.coinsGroup;
            // findViewById searches the whole subtree under root, so a view nested inside another
            // container still counts as found.
            Group coinsGroup = root.findViewById(R.id.coinsGroup);
            if (coinsGroup != null) {
                id = R.id.ivCoins;
                AppCompatImageView ivCoins = root.findViewById(R.id.ivCoins);
                if (ivCoins != null) {
                    id = R.id.ivHeader;
                    AppCompatImageView ivHeader = root.findViewById(R.id.ivHeader);
                    if (ivHeader != null) {
                        id = R.id.ivStars;
                        AppCompatImageView ivStars = root.findViewById(R.id.ivStars);
                        if (ivStars != null) {
                            id = R.id.pestStarText;
                            AppCompatTextView pestStarText = root.findViewById(R.id.pestStarText);
                            if (pestStarText != null) {
                                id = R.id.space;
                                Space space = root.findViewById(R.id.space);
                                if (space != null) {
                                    id = R.id.starsGroup;
                                    Group starsGroup = root.findViewById(R.id.starsGroup);
                                    if (starsGroup != null) {
                                        id = R.id.tvCoins;
                                        AppCompatTextView tvCoins = root.findViewById(R.id.tvCoins);
                                        if (tvCoins != null) {
                                            id = R.id.tvConfirm;
                                            AppCompatTextView tvConfirm = root.findViewById(R.id.tvConfirm);
                                            if (tvConfirm != null) {
                                                id = R.id.tvStars;
                                                AppCompatTextView tvStars = root.findViewById(R.id.tvStars);
                                                if (tvStars != null) {
                                                    // Only this line builds the binding, after all
                                                    // eleven lookups succeeded. The cast requires the
                                                    // layout's top element to be a ConstraintLayout.
                                                    return new DialogFarmCropGainBinding((ConstraintLayout) root, bgView, coinsGroup, ivCoins, ivHeader, ivStars, pestStarText, space, starsGroup, tvCoins, tvConfirm, tvStars);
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
        // Resources.getResourceName maps the int id back to its package:id/entry name for the
        // message. The exception type is NullPointerException even though the cause is a missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
