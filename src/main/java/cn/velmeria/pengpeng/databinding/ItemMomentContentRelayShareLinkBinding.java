/*
 * Binds the views that the item_moment_content_relay_share_link layout adds directly into a
 * caller-supplied parent, instead of building its own root. The only inflate overload requires
 * that parent, inflates the layout into it, and then binds against the parent itself. As a result,
 * getRoot returns the parent, and the five child lookups search everything the parent holds. bind
 * throws if any of the image, image_text_more, moment_content_layout, text or tv_content IDs
 * cannot be found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import moment.widget.MomentLinkTextView;

public final class ItemMomentContentRelayShareLinkBinding implements ViewBinding {
    /**
     * Typed as plain View because it is whatever parent the layout was inflated into, not a fixed
     * layout class.
     */
    private final View rootView;

    public final RecyclingImageView image;

    public final TextView imageTextMore;

    public final LinearLayout momentContentLayout;

    public final MomentLinkTextView text;

    public final MomentLinkTextView tvContent;

    private ItemMomentContentRelayShareLinkBinding(View rootView, RecyclingImageView image, TextView imageTextMore, LinearLayout momentContentLayout, MomentLinkTextView text, MomentLinkTextView tvContent) {
        this.rootView = rootView;
        this.image = image;
        this.imageTextMore = imageTextMore;
        this.momentContentLayout = momentContentLayout;
        this.text = text;
        this.tvContent = tvContent;
    }

    /**
     * Checks run image, image_text_more, moment_content_layout, text, tv_content, stopping at the
     * first null. The root is stored uncast, so any View type is accepted.
     */
    public static ItemMomentContentRelayShareLinkBinding bind(View view) {
        int id;
        RecyclingImageView image = view.findViewById(R.id.image);
        if (image != null) {
            TextView imageTextMore = view.findViewById(R.id.image_text_more);
            if (imageTextMore != null) {
                LinearLayout momentContentLayout = view.findViewById(R.id.moment_content_layout);
                if (momentContentLayout != null) {
                    MomentLinkTextView text = view.findViewById(R.id.text);
                    if (text != null) {
                        MomentLinkTextView tvContent = view.findViewById(R.id.tv_content);
                        if (tvContent != null) {
                            // The found views are stored without further checks.
                            return new ItemMomentContentRelayShareLinkBinding(view, image, imageTextMore, momentContentLayout, text, tvContent);
                        }
                        id = R.id.tv_content;
                    } else {
                        id = R.id.text;
                    }
                } else {
                    id = R.id.moment_content_layout;
                }
            } else {
                id = R.id.image_text_more;
            }
        } else {
            id = R.id.image;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * No attachToParent choice exists: the two-argument inflate attaches the layout's views to
     * viewGroup. Binding viewGroup afterwards finds them there. A null parent is rejected first
     * with a NullPointerException whose message is "parent".
     */
    public static ItemMomentContentRelayShareLinkBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.item_moment_content_relay_share_link, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
