/*
 * Provides a typed handle on every view of the dialog_farm_crop_steal layout: fourteen required
 * children plus the ConstraintLayout root. The two inflate methods create the tree and delegate to
 * bind, which is also the entry point for a tree inflated elsewhere. bind resolves the children
 * strictly in alphabetical order of id name and builds the binding only after every lookup
 * succeeded. A null result ends the chain at once with a NullPointerException carrying that view's
 * resource name. Fields are final and public except the root, so the view set cannot change after
 * construction.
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

public final class DialogFarmCropStealBinding implements ViewBinding {
    public final View bgView;
    /**
     * Each Group here is a ConstraintLayout helper. Changing its visibility changes it for every
     * view it lists in the layout.
     */
    public final Group coinsGroup;
    public final Group expGroup;
    public final AppCompatImageView ivCoins;
    public final AppCompatImageView ivExp;
    public final AppCompatImageView ivHeader;
    public final AppCompatImageView ivStars;
    public final AppCompatTextView pestStarText;
    /**
     * Returned by getRoot. bind sets it by casting the passed root to ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    /**
     * Draws nothing but is a required lookup like any other child.
     */
    public final Space space;
    public final Group starsGroup;
    public final AppCompatTextView tvCoins;
    public final AppCompatTextView tvConfirm;
    public final AppCompatTextView tvExp;
    public final AppCompatTextView tvStars;

    /**
     * Private, so instances can only come from bind. The argument order follows the alphabetical
     * order of the lookups, with rootView first.
     */
    private DialogFarmCropStealBinding(ConstraintLayout rootView, View bgView, Group coinsGroup, Group expGroup, AppCompatImageView ivCoins, AppCompatImageView ivExp, AppCompatImageView ivHeader, AppCompatImageView ivStars, AppCompatTextView pestStarText, Space space, Group starsGroup, AppCompatTextView tvCoins, AppCompatTextView tvConfirm, AppCompatTextView tvExp, AppCompatTextView tvStars) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.coinsGroup = coinsGroup;
        this.expGroup = expGroup;
        this.ivCoins = ivCoins;
        this.ivExp = ivExp;
        this.ivHeader = ivHeader;
        this.ivStars = ivStars;
        this.pestStarText = pestStarText;
        this.space = space;
        this.starsGroup = starsGroup;
        this.tvCoins = tvCoins;
        this.tvConfirm = tvConfirm;
        this.tvExp = tvExp;
        this.tvStars = tvStars;
    }

	@Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogFarmCropStealBinding inflate(LayoutInflater inflater) {
        // No parent means no LayoutParams are derived for the root from its XML, and nothing is
        // attached. The caller places the root itself.
        return inflate(inflater, null, false);
    }

    public static DialogFarmCropStealBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach. Attaching happens only in the explicit addView
        // call, and the returned view is always the layout's own root.
        View root = inflater.inflate(R.layout.dialog_farm_crop_steal, parent, false);
        // This requires a non-null parent. With a null parent and true here, addView runs on null
        // and throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogFarmCropStealBinding bind(View root) {
        // id is updated before each lookup so that it always matches the view just checked. If
        // several views are missing, the alphabetically first one is reported: with both expGroup
        // and tvExp absent, the message names expGroup.
        int id = R.id.bgView;
        // findViewById walks root and its whole subtree. With a duplicated id, the first match
        // found is the one bound.
        View bgView = root.findViewById(R.id.bgView);
        if (bgView != null) {
            id = R.id.coinsGroup;
            Group coinsGroup = root.findViewById(R.id.coinsGroup);
            if (coinsGroup != null) {
                id = R.id.expGroup;
                Group expGroup = root.findViewById(R.id.expGroup);
                if (expGroup != null) {
                    id = R.id.ivCoins;
                    AppCompatImageView ivCoins = root.findViewById(R.id.ivCoins);
                    if (ivCoins != null) {
                        id = R.id.ivExp;
                        // A view with this id that is not an AppCompatImageView fails with a
                        // ClassCastException at this assignment, not with the NullPointerException
                        // below.
                        AppCompatImageView ivExp = root.findViewById(R.id.ivExp);
                        if (ivExp != null) {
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
                                                        id = R.id.tvExp;
                                                        AppCompatTextView tvExp = root.findViewById(R.id.tvExp);
                                                        if (tvExp != null) {
                                                            id = R.id.tvStars;
                                                            AppCompatTextView tvStars = root.findViewById(R.id.tvStars);
                                                            if (tvStars != null) {
                                                                // Reached only when all fourteen lookups returned
                                                                // non-null views.
                                                                return new DialogFarmCropStealBinding((ConstraintLayout) root, bgView, coinsGroup, expGroup, ivCoins, ivExp, ivHeader, ivStars, pestStarText, space, starsGroup, tvCoins, tvConfirm, tvExp, tvStars);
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
                }
            }
        }
        // Control gets here from whichever check failed first. getResourceName turns that id into
        // its package:id/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
