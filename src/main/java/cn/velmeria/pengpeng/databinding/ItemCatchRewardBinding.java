/*
 * Holds an image view of a custom proxy type and a text view found in a layout whose root is a
 * LinearLayout. inflate builds the tree and hands it to bind. bind returns an instance only when
 * both ids resolve, and getRoot gives back that root.
 */
package cn.velmeria.pengpeng.databinding;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemCatchRewardBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final image.view.WebImageProxyView rewardItem;

    @androidx.annotation.NonNull
    public final android.widget.TextView text;

    private ItemCatchRewardBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView,
                                   @androidx.annotation.NonNull image.view.WebImageProxyView rewardItem,
                                   @androidx.annotation.NonNull android.widget.TextView text) {
        this.rootView = rootView;
        this.rewardItem = rewardItem;
        this.text = text;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemCatchRewardBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemCatchRewardBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
                                                 @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // With false the inflater returns this layout's root, not the parent, which is what bind
        // must receive. A non-null parent still shapes the root's layout parameters.
        android.view.View root = inflater.inflate(R.layout.item_catch_reward, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemCatchRewardBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing required view breaks out to the exception below with its id.
        int id;
        missingId: {
            id = R.id.reward_item;
            image.view.WebImageProxyView rewardItem = rootView.findViewById(id);
            if (rewardItem == null) {
                break missingId;
            }

            // text is looked up only after reward_item is found, so if both are missing the
            // message names reward_item.
            id = R.id.text;
            android.widget.TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root passed to bind is not a
            // LinearLayout.
            return new ItemCatchRewardBinding((android.widget.LinearLayout) rootView, rewardItem, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
