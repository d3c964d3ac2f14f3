/*
 * Binds the dialog_farm_crop_be_stolen_item_view layout to nine typed, final view references,
 * following the same inflate-then-bind path as the other bindings in this package. bind checks
 * each required child in alphabetical order of id name and constructs the object only if none is
 * missing. The first missing view stops the chain, and its id is reported in a
 * NullPointerException. getRoot returns the ConstraintLayout that owns all the referenced views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class DialogFarmCropBeStolenItemViewBinding implements ViewBinding {
    /**
     * A ConstraintLayout Group. Setting its visibility applies to every view it lists in the
     * layout, so those views can be shown or hidden together through this one reference.
     */
    public final Group coinsGroup;
    /**
     * The field type makes bind require that the ivAvatar element be this class or a subclass. Any
     * other type fails with a ClassCastException at the assignment in bind.
     */
    public final CircleWebImageProxyView ivAvatar;
    public final AppCompatImageView ivCoins;
    public final AppCompatImageView ivStars;
    public final Group starsGroup;
    /**
     * Only reachable through getRoot. It is the same object that was passed to bind, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvStolen;
    public final AppCompatTextView tvStolenCoins;
    public final AppCompatTextView tvStolenStars;
    public final AppCompatTextView userName;

    private DialogFarmCropBeStolenItemViewBinding(ConstraintLayout rootView, Group coinsGroup, CircleWebImageProxyView ivAvatar, AppCompatImageView ivCoins, AppCompatImageView ivStars, Group starsGroup, AppCompatTextView tvStolen, AppCompatTextView tvStolenCoins, AppCompatTextView tvStolenStars, AppCompatTextView userName) {
        this.rootView = rootView;
        this.coinsGroup = coinsGroup;
        this.ivAvatar = ivAvatar;
        this.ivCoins = ivCoins;
        this.ivStars = ivStars;
        this.starsGroup = starsGroup;
        this.tvStolen = tvStolen;
        this.tvStolenCoins = tvStolenCoins;
        this.tvStolenStars = tvStolenStars;
        this.userName = userName;
    }

	@Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogFarmCropBeStolenItemViewBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching. The caller must add the returned root
        // somewhere itself, for example as a list row or a dialog's content.
        return inflate(inflater, null, false);
    }

    public static DialogFarmCropBeStolenItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build the root's LayoutParams. Attaching, when asked for, is
        // done by the explicit addView below.
        View root = inflater.inflate(R.layout.dialog_farm_crop_be_stolen_item_view, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogFarmCropBeStolenItemViewBinding bind(View root) {
        // The lookup order decides which id is reported when several are missing. If both tvStolen
        // and userName are absent, the message names tvStolen because it is checked first.
        int id = R.id.coinsGroup;
        Group coinsGroup = root.findViewById(R.id.coinsGroup);
        if (coinsGroup != null) {
            id = R.id.ivAvatar;
            CircleWebImageProxyView ivAvatar = root.findViewById(R.id.ivAvatar);
            if (ivAvatar != null) {
                id = R.id.ivCoins;
                AppCompatImageView ivCoins = root.findViewById(R.id.ivCoins);
                if (ivCoins != null) {
                    id = R.id.ivStars;
                    AppCompatImageView ivStars = root.findViewById(R.id.ivStars);
                    if (ivStars != null) {
                        id = R.id.starsGroup;
                        Group starsGroup = root.findViewById(R.id.starsGroup);
                        if (starsGroup != null) {
                            id = R.id.tvStolen;
                            AppCompatTextView tvStolen = root.findViewById(R.id.tvStolen);
                            if (tvStolen != null) {
                                id = R.id.tvStolenCoins;
                                AppCompatTextView tvStolenCoins = root.findViewById(R.id.tvStolenCoins);
                                if (tvStolenCoins != null) {
                                    id = R.id.tvStolenStars;
                                    AppCompatTextView tvStolenStars = root.findViewById(R.id.tvStolenStars);
                                    if (tvStolenStars != null) {
                                        id = R.id.userName;
                                        AppCompatTextView userName = root.findViewById(R.id.userName);
                                        if (userName != null) {
                                            // Every one of the nine lookups succeeded at this
                                            // point.
                                            return new DialogFarmCropBeStolenItemViewBinding((ConstraintLayout) root, coinsGroup, ivAvatar, ivCoins, ivStars, starsGroup, tvStolen, tvStolenCoins, tvStolenStars, userName);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check. id still names the view whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
