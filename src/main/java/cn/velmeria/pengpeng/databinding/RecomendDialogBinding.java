/*
 * Binds the recommend dialog layout, which is inflated straight into a caller-supplied parent
 * instead of getting a root of its own. inflate requires a non-null parent, attaches the layout to
 * it and then binds against that parent, so getRoot returns the parent. bind looks up the avatar
 * image and the check ImageView by ID and throws naming the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import java.util.Objects;

public final class RecomendDialogBinding implements ViewBinding {
    /**
     * Plain View because the root is whatever container the layout was inflated into.
     */
    private final View rootView;

    public final WebImageProxyView avatarRecommend;

    public final ImageView chkRecommend;

    private RecomendDialogBinding(View rootView, WebImageProxyView avatarRecommend,
                                  ImageView chkRecommend) {
        this.rootView = rootView;
        this.avatarRecommend = avatarRecommend;
        this.chkRecommend = chkRecommend;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static RecomendDialogBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent stops here with a NullPointerException whose message is parent.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches to parent, so the layout's views become children of
        // parent.
        inflater.inflate(R.layout.recomend_dialog, parent);
        // Binding against parent means the lookups below search the parent's subtree rather than a
        // root made by this call.
        return bind(parent);
    }

    public static RecomendDialogBinding bind(View rootView) {
        int id;
        // Lookups go avatar first, then check. If the avatar is present but the check view is
        // absent, id is R.id.chk_recommend when the block is left.
        missingId:
        {
            id = R.id.avatar_recommend;
            WebImageProxyView avatarRecommend = rootView.findViewById(id);
            if (avatarRecommend == null) {
                break missingId;
            }

            id = R.id.chk_recommend;
            ImageView chkRecommend = rootView.findViewById(id);
            if (chkRecommend == null) {
                break missingId;
            }

            return new RecomendDialogBinding(rootView, avatarRecommend, chkRecommend);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
