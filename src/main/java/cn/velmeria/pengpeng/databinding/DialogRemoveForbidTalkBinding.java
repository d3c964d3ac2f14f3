/*
 * Binds the dialog_remove_forbid_talk layout: a FrameLayout root with an exit image, a got-it
 * text, a TimerText for the remaining time and a tip text. inflate loads the layout and passes it
 * to bind, which finds the four children by ID and fails on the first one that is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.TimerText;

public final class DialogRemoveForbidTalkBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, which returns it typed as a FrameLayout.
     */
    private final FrameLayout rootView;
    public final AppCompatImageView ivExit;
    public final AppCompatTextView tvGotIt;
    public final TimerText tvLeftTime;
    public final AppCompatTextView tvTip;

    private DialogRemoveForbidTalkBinding(FrameLayout rootView, AppCompatImageView ivExit, AppCompatTextView tvGotIt, TimerText tvLeftTime, AppCompatTextView tvTip) {
        this.rootView = rootView;
        this.ivExit = ivExit;
        this.tvGotIt = tvGotIt;
        this.tvLeftTime = tvLeftTime;
        this.tvTip = tvTip;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static DialogRemoveForbidTalkBinding inflate(LayoutInflater layoutInflater) {
        // A null parent means no layout params are generated for the root, and the view is
        // returned unattached.
        return inflate(layoutInflater, null, false);
    }

    public static DialogRemoveForbidTalkBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_remove_forbid_talk, viewGroup, false);
        // The inflater was told not to attach, so attaching happens only here, and it needs a
        // non-null viewGroup.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogRemoveForbidTalkBinding bind(View view) {
        // missingId always names the lookup in progress: if tvLeftTime returns null, the exception
        // reports tvLeftTime and tvTip is never searched.
        int missingId = R.id.ivExit;
        AppCompatImageView ivExit = view.findViewById(R.id.ivExit);
        if (ivExit != null) {
            missingId = R.id.tvGotIt;
            AppCompatTextView tvGotIt = view.findViewById(R.id.tvGotIt);
            if (tvGotIt != null) {
                missingId = R.id.tvLeftTime;
                TimerText tvLeftTime = view.findViewById(R.id.tvLeftTime);
                if (tvLeftTime != null) {
                    missingId = R.id.tvTip;
                    AppCompatTextView tvTip = view.findViewById(R.id.tvTip);
                    if (tvTip != null) {
                        // Casting to FrameLayout throws ClassCastException if the layout's root is
                        // some other type.
                        return new DialogRemoveForbidTalkBinding((FrameLayout) view, ivExit, tvGotIt, tvLeftTime, tvTip);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
