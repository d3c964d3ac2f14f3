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

/**
 * Binds the views that the item_moment_content_share_link layout inflates straight into a parent
 * the caller must supply. inflate adds the layout's contents to that parent and then calls bind on
 * the parent. getRoot therefore returns the caller's parent rather than a view created here. bind
 * requires five IDs, image, image_text_more, moment_content_layout, text and tv_content, and
 * throws naming the first one it cannot find.
 */
public final class ItemMomentContentShareLinkBinding implements ViewBinding {
    private final View rootView;

    public final RecyclingImageView image;

    public final TextView imageTextMore;

    public final LinearLayout momentContentLayout;

    public final MomentLinkTextView text;

    public final MomentLinkTextView tvContent;

    private ItemMomentContentShareLinkBinding(View rootView, RecyclingImageView image, TextView imageTextMore, LinearLayout momentContentLayout, MomentLinkTextView text, MomentLinkTextView tvContent) {
        this.rootView = rootView;
        this.image = image;
        this.imageTextMore = imageTextMore;
        this.momentContentLayout = momentContentLayout;
        this.text = text;
        this.tvContent = tvContent;
    }

    /**
     * Each lookup searches the whole tree under view, and the nesting records in id the first one
     * that returns null. For example, a missing text view is reported even if tv_content is also
     * absent.
     */
    public static ItemMomentContentShareLinkBinding bind(View view) {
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
                            // view is kept as the root uncast, since it is the caller's parent of
                            // any type.
                            return new ItemMomentContentShareLinkBinding(view, image, imageTextMore, momentContentLayout, text, tvContent);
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
     * A null viewGroup is rejected before inflation with a NullPointerException whose message is
     * "parent". Otherwise the layout is added to viewGroup and viewGroup is bound, so calling this
     * twice on the same parent adds the layout's views a second time.
     */
    public static ItemMomentContentShareLinkBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.item_moment_content_share_link, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
