/*
 * Holds typed references to the views of the dialog_farm_crop_be_stolen layout, so callers reach
 * each child without their own findViewById calls. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up all nine required children by id in a fixed order and builds the
 * instance only when every lookup succeeds. Otherwise it throws and names the first id that was
 * not found. Every reference is final and is set once by the private constructor, so a binding
 * stays tied to the one tree it was built from.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogFarmCropBeStolenBinding implements ViewBinding {
    /**
     * Private and read through getRoot. bind casts the inflated root to ConstraintLayout, so a
     * layout whose top element is another type fails there with a ClassCastException.
     */
    private final ConstraintLayout rootView;
    public final View bgView;
    public final AppCompatImageView ivHeader;
    public final AppCompatTextView pestStarText;
    /**
     * The binding only holds this list widget. Nothing here sets an adapter or layout manager on
     * it.
     */
    public final RecyclerView rv;
    public final Space space;
    public final AppCompatTextView tvConfirm;
    public final AppCompatTextView tvRemain;
    public final AppCompatTextView tvRemainCoins;
    public final AppCompatTextView tvRemainStars;

    private DialogFarmCropBeStolenBinding(ConstraintLayout rootView, View bgView, AppCompatImageView ivHeader, AppCompatTextView pestStarText, RecyclerView rv, Space space, AppCompatTextView tvConfirm, AppCompatTextView tvRemain, AppCompatTextView tvRemainCoins, AppCompatTextView tvRemainStars) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.ivHeader = ivHeader;
        this.pestStarText = pestStarText;
        this.rv = rv;
        this.space = space;
        this.tvConfirm = tvConfirm;
        this.tvRemain = tvRemain;
        this.tvRemainCoins = tvRemainCoins;
        this.tvRemainStars = tvRemainStars;
    }

	@Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogFarmCropBeStolenBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflater turns none of the root's XML layout_ attributes into
        // LayoutParams, so the root gets no parameters from its layout file.
        return inflate(inflater, null, false);
    }

    public static DialogFarmCropBeStolenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False is always passed to the inflater and any attaching is done below, while the parent
        // is still given so the root's LayoutParams come from it.
        View root = inflater.inflate(R.layout.dialog_farm_crop_be_stolen, parent, false);
        // With attachToParent true and a null parent, this reaches addView on null and throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogFarmCropBeStolenBinding bind(View root) {
        // id always holds the view being looked up. When the chain stops at a null result, the
        // exception names exactly that view: if bgView and ivHeader are found but pestStarText is
        // not, id is R.id.pestStarText when control falls through.
        int id = R.id.bgView;
        // findViewById searches the root and all its descendants. If an id appears twice, only the
        // first match found is kept.
        View bgView = root.findViewById(R.id.bgView);
        if (bgView != null) {
            id = R.id.ivHeader;
            AppCompatImageView ivHeader = root.findViewById(R.id.ivHeader);
            if (ivHeader != null) {
                id = R.id.pestStarText;
                AppCompatTextView pestStarText = root.findViewById(R.id.pestStarText);
                if (pestStarText != null) {
                    id = R.id.rv;
                    RecyclerView rv = root.findViewById(R.id.rv);
                    if (rv != null) {
                        id = R.id.space;
                        Space space = root.findViewById(R.id.space);
                        if (space != null) {
                            id = R.id.tvConfirm;
                            AppCompatTextView tvConfirm = root.findViewById(R.id.tvConfirm);
                            if (tvConfirm != null) {
                                id = R.id.tvRemain;
                                AppCompatTextView tvRemain = root.findViewById(R.id.tvRemain);
                                if (tvRemain != null) {
                                    id = R.id.tvRemainCoins;
                                    AppCompatTextView tvRemainCoins = root.findViewById(R.id.tvRemainCoins);
                                    if (tvRemainCoins != null) {
                                        id = R.id.tvRemainStars;
                                        AppCompatTextView tvRemainStars = root.findViewById(R.id.tvRemainStars);
                                        if (tvRemainStars != null) {
                                            // Reached only when all nine lookups returned non-null
                                            // views.
                                            return new DialogFarmCropBeStolenBinding((ConstraintLayout) root, bgView, ivHeader, pestStarText, rv, space, tvConfirm, tvRemain, tvRemainCoins, tvRemainStars);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into a name of the form package:id/entry, so the
        // message shows which view is missing rather than a bare integer.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
