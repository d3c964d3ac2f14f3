/*
 * Binds the item_moment_topic layout, a ConstraintLayout root, to typed references for three image
 * views and two text views. The inflate overloads inflate the layout and pass the tree to bind.
 * bind can also be called directly on a tree inflated elsewhere. It resolves each child once by
 * ID, in field order. If one is missing, it throws with that view's resource name; otherwise it
 * returns an instance whose final fields keep the references.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemMomentTopicBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivIcoMore;

    @NonNull
    public final TextView momentCountOfTopic;

    @NonNull
    public final ImageView momentTopicTypeIcon;

    @NonNull
    public final ImageView titleIcon;

    @NonNull
    public final TextView topicTitle;

    private ItemMomentTopicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcoMore,
            @NonNull TextView momentCountOfTopic, @NonNull ImageView momentTopicTypeIcon,
            @NonNull ImageView titleIcon, @NonNull TextView topicTitle) {
        this.rootView = rootView;
        this.ivIcoMore = ivIcoMore;
        this.momentCountOfTopic = momentCountOfTopic;
        this.momentTopicTypeIcon = momentTopicTypeIcon;
        this.titleIcon = titleIcon;
        this.topicTitle = topicTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMomentTopicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMomentTopicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent provides only layout parameters during inflation; the root is attached below only
        // when attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.item_moment_topic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMomentTopicBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // IDs in this layout use camelCase entry names, so the name in any exception message
            // appears in camelCase, such as ivIcoMore.
            id = R.id.ivIcoMore;
            ImageView ivIcoMore = rootView.findViewById(id);
            if (ivIcoMore == null) {
                break missingId;
            }

            id = R.id.momentCountOfTopic;
            TextView momentCountOfTopic = rootView.findViewById(id);
            if (momentCountOfTopic == null) {
                break missingId;
            }

            id = R.id.momentTopicTypeIcon;
            ImageView momentTopicTypeIcon = rootView.findViewById(id);
            if (momentTopicTypeIcon == null) {
                break missingId;
            }

            id = R.id.titleIcon;
            ImageView titleIcon = rootView.findViewById(id);
            if (titleIcon == null) {
                break missingId;
            }

            id = R.id.topicTitle;
            TextView topicTitle = rootView.findViewById(id);
            if (topicTitle == null) {
                break missingId;
            }

            // All five children are non-null here; casting the root to ConstraintLayout throws
            // ClassCastException if the layout's root has another type.
            return new ItemMomentTopicBinding((ConstraintLayout) rootView, ivIcoMore,
                    momentCountOfTopic, momentTopicTypeIcon, titleIcon, topicTitle);
        }
        // Reached only through a break, so id names the first view in lookup order that could not
        // be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
