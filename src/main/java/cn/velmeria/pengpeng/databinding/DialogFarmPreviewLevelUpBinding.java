/*
 * Binds the root and seven children of the dialog_farm_preview_level_up layout, including a
 * CircleWebImageProxyView avatar, to final fields. inflate builds the tree with the parent used
 * only for layout params and then calls bind. bind requires each listed ID to be present and of
 * the declared type. A finished instance therefore holds only non-null views and adds no behaviour
 * beyond handing them out.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class DialogFarmPreviewLevelUpBinding implements ViewBinding {
    /**
     * Returned from getRoot to whoever shows the dialog; it is the same object bind received, cast
     * to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bgView;

    /**
     * Its class comes from the image.view package, so the layout must declare this exact view
     * class for the lookup under ivAvatar to succeed.
     */
    @NonNull
    public final CircleWebImageProxyView ivAvatar;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final LinearLayout levelUpView;

    @NonNull
    public final AppCompatTextView tvCost;

    @NonNull
    public final AppCompatTextView tvCurrentLevel;

    @NonNull
    public final AppCompatTextView tvToLevel;

    /**
     * Reachable only from bind, so every argument has already passed a null check before it is
     * stored.
     */
    private DialogFarmPreviewLevelUpBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
                                            @NonNull CircleWebImageProxyView ivAvatar,
                                            @NonNull AppCompatImageView ivClose,
                                            @NonNull LinearLayout levelUpView,
                                            @NonNull AppCompatTextView tvCost,
                                            @NonNull AppCompatTextView tvCurrentLevel,
                                            @NonNull AppCompatTextView tvToLevel) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.ivAvatar = ivAvatar;
        this.ivClose = ivClose;
        this.levelUpView = levelUpView;
        this.tvCost = tvCost;
        this.tvCurrentLevel = tvCurrentLevel;
        this.tvToLevel = tvToLevel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFarmPreviewLevelUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, since it receives addView; with false,
     * parent may be null and only affects layout params.
     */
    @NonNull
    public static DialogFarmPreviewLevelUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Inflating with attach false keeps the returned view equal to the layout root, which bind
        // then casts; attaching through the inflater would return the parent instead.
        View root = inflater.inflate(R.layout.dialog_farm_preview_level_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFarmPreviewLevelUpBinding bind(@NonNull View rootView) {
        int id;
        // Assigning id before each lookup means any break lands on the error code with the exact
        // ID that failed.
        missingId:
        {
            id = R.id.bgView;
            View bgView = rootView.findViewById(id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            // The generic findViewById result is assigned to CircleWebImageProxyView; if the view
            // under this ID has another class, a ClassCastException is thrown here instead of the
            // missing-view exception.
            CircleWebImageProxyView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ivClose;
            AppCompatImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.levelUpView;
            LinearLayout levelUpView = rootView.findViewById(id);
            if (levelUpView == null) {
                break missingId;
            }

            id = R.id.tvCost;
            AppCompatTextView tvCost = rootView.findViewById(id);
            if (tvCost == null) {
                break missingId;
            }

            id = R.id.tvCurrentLevel;
            AppCompatTextView tvCurrentLevel = rootView.findViewById(id);
            if (tvCurrentLevel == null) {
                break missingId;
            }

            id = R.id.tvToLevel;
            AppCompatTextView tvToLevel = rootView.findViewById(id);
            if (tvToLevel == null) {
                break missingId;
            }

            // Eight arguments in constructor order; three are AppCompatTextView, so swapping
            // tvCost, tvCurrentLevel or tvToLevel would compile but bind the wrong views.
            return new DialogFarmPreviewLevelUpBinding((ConstraintLayout) rootView, bgView, ivAvatar, ivClose,
                    levelUpView, tvCost, tvCurrentLevel, tvToLevel);
        }
        // Only the first missing ID in lookup order is reported, so fixing one missing view can
        // reveal the next on the following run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
