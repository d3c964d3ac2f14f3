/*
 * Binds the item_official_msg_article_pic layout: a LinearLayout root containing an arrow
 * ImageView, a RecyclingImageView, a nested LinearLayout, a plain View and a title TextView.
 * inflate produces the tree and passes it to bind. bind resolves all five children and returns a
 * binding whose fields are all non-null, or it throws a NullPointerException naming the first
 * missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemOfficialMsgArticlePicBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView articleArrow;
    public final RecyclingImageView articleImage;
    /**
     * articleLay is a LinearLayout inside the tree, separate from rootView even though both are
     * LinearLayouts. It is found by its own ID, R.id.article_lay.
     */
    public final LinearLayout articleLay;
    public final View articleLine;
    public final TextView articleTitle;

    private ItemOfficialMsgArticlePicBinding(LinearLayout rootView, ImageView articleArrow, RecyclingImageView articleImage, LinearLayout articleLay, View articleLine, TextView articleTitle) {
        this.rootView = rootView;
        this.articleArrow = articleArrow;
        this.articleImage = articleImage;
        this.articleLay = articleLay;
        this.articleLine = articleLine;
        this.articleTitle = articleTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemOfficialMsgArticlePicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach. addView attaches the view only when attachToParent is
     * true, which requires a non-null parent.
     */
    public static ItemOfficialMsgArticlePicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_official_msg_article_pic, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemOfficialMsgArticlePicBinding bind(View rootView) {
        // id is moved to each ID before its lookup, so the exception names the first absent child.
        // For example, a tree without R.id.article_line fails with that name, and article_title is
        // never searched for.
        int id = R.id.article_arrow;
        ImageView articleArrow = rootView.findViewById(R.id.article_arrow);
        if (articleArrow != null) {
            id = R.id.article_image;
            RecyclingImageView articleImage = rootView.findViewById(R.id.article_image);
            if (articleImage != null) {
                id = R.id.article_lay;
                LinearLayout articleLay = rootView.findViewById(R.id.article_lay);
                if (articleLay != null) {
                    id = R.id.article_line;
                    View articleLine = rootView.findViewById(R.id.article_line);
                    if (articleLine != null) {
                        id = R.id.article_title;
                        TextView articleTitle = rootView.findViewById(R.id.article_title);
                        if (articleTitle != null) {
                            // This cast requires a LinearLayout root, or it throws
                            // ClassCastException even though every child was found.
                            return new ItemOfficialMsgArticlePicBinding((LinearLayout) rootView, articleArrow, articleImage, articleLay, articleLine, articleTitle);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
