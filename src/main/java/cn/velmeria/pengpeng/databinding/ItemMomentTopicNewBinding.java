/*
 * Binds the item_moment_topic_new layout, a LinearLayout root, to typed references for its
 * background image and two text views. The root itself also serves as llBg. The inflate overloads
 * inflate the layout and call bind. bind can also be used on a tree inflated elsewhere. It takes
 * the root first, then looks up the three children in order. It throws with the resource name of
 * the first child it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemMomentTopicNewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llBg;

    @NonNull
    public final RecyclingImageView topicBg;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvType;

    private ItemMomentTopicNewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBg,
            @NonNull RecyclingImageView topicBg, @NonNull TextView tvContent,
            @NonNull TextView tvType) {
        this.rootView = rootView;
        this.llBg = llBg;
        this.topicBg = topicBg;
        this.tvContent = tvContent;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMomentTopicNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMomentTopicNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets parent's layout parameters but stays detached unless attachToParent is
        // true, in which case parent must be non-null.
        View root = inflater.inflate(R.layout.item_moment_topic_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMomentTopicNewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // llBg is the root itself, cast before any lookup; a root that is not a LinearLayout
            // fails here with ClassCastException, before any missing-view check runs.
            LinearLayout llBg = (LinearLayout) rootView;

            // Child lookups start here, so a missing topic_bg is reported even if tv_content and
            // tv_type are also absent.
            id = R.id.topic_bg;
            RecyclingImageView topicBg = rootView.findViewById(id);
            if (topicBg == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = rootView.findViewById(id);
            if (tvType == null) {
                break missingId;
            }

            // llBg and rootView refer to the same view, so changes made through one are seen
            // through the other.
            return new ItemMomentTopicNewBinding((LinearLayout) rootView, llBg, topicBg, tvContent,
                    tvType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
