/*
 * Binds a praise layout rooted at a ConstraintLayout with three required children: an
 * AppCompatImageView, a PraiseView and an AppCompatTextView. inflate creates the view tree and, on
 * request, adds it to a parent before delegating to bind. bind checks ivPraiseBtn, praiseAnimView
 * and tvPraiseNum in that order and builds the binding only when all three exist.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.PraiseView;

public final class LayoutProfileUserPraiseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivPraiseBtn;

    @NonNull
    public final PraiseView praiseAnimView;

    @NonNull
    public final AppCompatTextView tvPraiseNum;

    private LayoutProfileUserPraiseBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivPraiseBtn, @NonNull PraiseView praiseAnimView,
            @NonNull AppCompatTextView tvPraiseNum) {
        this.rootView = rootView;
        this.ivPraiseBtn = ivPraiseBtn;
        this.praiseAnimView = praiseAnimView;
        this.tvPraiseNum = tvPraiseNum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutProfileUserPraiseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutProfileUserPraiseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the parent only supplies layout params. attachToParent with
        // a null parent throws at addView.
        View root = inflater.inflate(R.layout.layout_profile_user_praise, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutProfileUserPraiseBinding bind(@NonNull View rootView) {
        int id;
        // Example: with ivPraiseBtn present and praiseAnimView absent, id is left at
        // R.id.praiseAnimView. tvPraiseNum is never searched, and the thrown message names
        // praiseAnimView.
        missingId: {
            id = R.id.ivPraiseBtn;
            AppCompatImageView ivPraiseBtn = rootView.findViewById(id);
            if (ivPraiseBtn == null) {
                break missingId;
            }

            id = R.id.praiseAnimView;
            PraiseView praiseAnimView = rootView.findViewById(id);
            if (praiseAnimView == null) {
                break missingId;
            }

            id = R.id.tvPraiseNum;
            AppCompatTextView tvPraiseNum = rootView.findViewById(id);
            if (tvPraiseNum == null) {
                break missingId;
            }

            return new LayoutProfileUserPraiseBinding((ConstraintLayout) rootView, ivPraiseBtn, praiseAnimView,
                    tvPraiseNum);
        }
        // getResourceName turns the id into a readable resource name for the message. Failure
        // surfaces as a NullPointerException, never as a null binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
