/*
 * Binds the five views of layout_mine_title_bar to typed final fields, using an inflate-then-bind
 * path: inflate creates the view tree and bind looks up each ID in alphabetical order. bind throws
 * a NullPointerException naming the first missing ID, and the root must be a FrameLayout because
 * bind casts it once all lookups succeed.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

public final class LayoutMineTitleBarBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final AppCompatImageView ivMineTitleBarBack;

    public final AppCompatImageView ivMineTitleBarMore;

    public final RedDotView mineTitleBarMoreRedDotView;

    /**
     * Typed as android.widget.Space, which draws nothing; the lookup fails with ClassCastException
     * if the layout puts this ID on another view class.
     */
    public final Space redDotAnchorView;

    public final AppCompatTextView tvTitle;

    private LayoutMineTitleBarBinding(FrameLayout rootView, AppCompatImageView ivMineTitleBarBack, AppCompatImageView ivMineTitleBarMore, RedDotView mineTitleBarMoreRedDotView, Space redDotAnchorView, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivMineTitleBarBack = ivMineTitleBarBack;
        this.ivMineTitleBarMore = ivMineTitleBarMore;
        this.mineTitleBarMoreRedDotView = mineTitleBarMoreRedDotView;
        this.redDotAnchorView = redDotAnchorView;
        this.tvTitle = tvTitle;
    }

    @Override // ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static LayoutMineTitleBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutMineTitleBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout parameters; attachment is left to
        // addView below, so bind always receives the inflated view, not the parent.
        View view = inflater.inflate(R.layout.layout_mine_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LayoutMineTitleBarBinding bind(View rootView) {
        // num tracks the ID being looked up for the error message. For example, with
        // mineTitleBarMoreRedDotView absent, the throw names that ID and redDotAnchorView and
        // tvTitle are never looked up.
        int num = R.id.ivMineTitleBarBack;
        AppCompatImageView ivMineTitleBarBack = rootView.findViewById(R.id.ivMineTitleBarBack);
        if (ivMineTitleBarBack != null) {
            num = R.id.ivMineTitleBarMore;
            AppCompatImageView ivMineTitleBarMore = rootView.findViewById(R.id.ivMineTitleBarMore);
            if (ivMineTitleBarMore != null) {
                num = R.id.mineTitleBarMoreRedDotView;
                RedDotView mineTitleBarMoreRedDotView = rootView.findViewById(R.id.mineTitleBarMoreRedDotView);
                if (mineTitleBarMoreRedDotView != null) {
                    num = R.id.redDotAnchorView;
                    Space redDotAnchorView = rootView.findViewById(R.id.redDotAnchorView);
                    if (redDotAnchorView != null) {
                        num = R.id.tvTitle;
                        AppCompatTextView tvTitle = rootView.findViewById(R.id.tvTitle);
                        if (tvTitle != null) {
                            // The root is cast to FrameLayout only after all five lookups succeed,
                            // so a wrong root type surfaces as ClassCastException.
                            return new LayoutMineTitleBarBinding((FrameLayout) rootView, ivMineTitleBarBack, ivMineTitleBarMore, mineTitleBarMoreRedDotView, redDotAnchorView, tvTitle);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(num)));
    }
}
