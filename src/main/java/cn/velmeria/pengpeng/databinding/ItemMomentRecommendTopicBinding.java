/*
 * Binds the item_moment_recommend_topic layout, a RelativeLayout root, to typed references for its
 * background image, reward image and two text views. Both inflate overloads inflate the layout and
 * then call bind. bind also works on a tree inflated elsewhere. It looks up the four children in
 * field order. At the first lookup that returns null, it stops and throws with that view's
 * resource name. Otherwise it builds an instance whose final fields keep those references.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemMomentRecommendTopicBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclingImageView topicBg;

    @NonNull
    public final ImageView topicRewardImg;

    @NonNull
    public final TextView topicText;

    @NonNull
    public final TextView topicTwoText;

    private ItemMomentRecommendTopicBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclingImageView topicBg, @NonNull ImageView topicRewardImg,
            @NonNull TextView topicText, @NonNull TextView topicTwoText) {
        this.rootView = rootView;
        this.topicBg = topicBg;
        this.topicRewardImg = topicRewardImg;
        this.topicText = topicText;
        this.topicTwoText = topicTwoText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMomentRecommendTopicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMomentRecommendTopicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated with parent's layout parameters but left detached; it is added only
        // when attachToParent is true, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_moment_recommend_topic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMomentRecommendTopicBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // topicBg is typed as RecyclingImageView, so a view with this ID of another class
            // would fail the assignment rather than the null check.
            id = R.id.topic_bg;
            RecyclingImageView topicBg = rootView.findViewById(id);
            if (topicBg == null) {
                break missingId;
            }

            id = R.id.topic_reward_img;
            ImageView topicRewardImg = rootView.findViewById(id);
            if (topicRewardImg == null) {
                break missingId;
            }

            id = R.id.topic_text;
            TextView topicText = rootView.findViewById(id);
            if (topicText == null) {
                break missingId;
            }

            id = R.id.topic_two_text;
            TextView topicTwoText = rootView.findViewById(id);
            if (topicTwoText == null) {
                break missingId;
            }

            // Every reference is non-null here; casting the root to RelativeLayout is the last
            // step and throws ClassCastException if the root is some other type.
            return new ItemMomentRecommendTopicBinding((RelativeLayout) rootView, topicBg,
                    topicRewardImg, topicText, topicTwoText);
        }
        // id still holds the failing ID here, because every path into this code is a break taken
        // right after that lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
