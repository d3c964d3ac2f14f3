/*
 * Binds R.layout.layout_beauty_func, a LinearLayout root with a required ImageView and TextView.
 * inflate builds the tree and optionally adds it to a parent. bind then looks up iv_func and then
 * tv_func, throwing with the resource name of the first one absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutBeautyFuncBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivFunc;
    public final TextView tvFunc;
    private LayoutBeautyFuncBinding(LinearLayout rootView, ImageView ivFunc, TextView tvFunc) {
        this.rootView = rootView;
        this.ivFunc = ivFunc;
        this.tvFunc = tvFunc;
    }
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    public static LayoutBeautyFuncBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    /**
     * Without a parent, pass false for attachToParent; passing true with a null viewGroup fails at
     * addView.
     */
    public static LayoutBeautyFuncBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_beauty_func, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
    public static LayoutBeautyFuncBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_func;
            ImageView ivFunc = rootView.findViewById(id);
            if (ivFunc != null) {
                id = R.id.tv_func;
                // Reached only after iv_func was found, so if only tv_func is missing the message
                // names tv_func.
                TextView tvFunc = rootView.findViewById(id);
                if (tvFunc != null) {
                    return new LayoutBeautyFuncBinding((LinearLayout) rootView, ivFunc, tvFunc);
                }
            }
        }
        // getResourceName converts the last id tried into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
