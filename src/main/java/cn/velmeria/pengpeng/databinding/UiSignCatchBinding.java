/*
 * Binds the ui_sign_catch layout, whose RelativeLayout root is also exposed as the public field
 * close. inflate builds the tree and hands it to bind, which casts the root first and then looks
 * up six children in order. A binding is returned only if all six exist. The first missing child
 * ends the search with a NullPointerException naming its ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiSignCatchBinding implements ViewBinding {

    private final RelativeLayout rootView;
    /**
     * close and rootView are the same RelativeLayout object, because bind passes the cast root for
     * both and the constructor is private.
     */
    public final RelativeLayout close;
    public final LinearLayout rewardBox;
    public final ImageView rewardBoxArrow;
    public final ImageView rewardBoxImage;
    public final TextView rewardBoxText;
    public final LinearLayout rewardItem;
    /**
     * rewardList is assigned as a GridView, so the view under reward_list must be of that class or
     * bind throws ClassCastException.
     */
    public final GridView rewardList;

    private UiSignCatchBinding(RelativeLayout rootView, RelativeLayout close, LinearLayout rewardBox,
                               ImageView rewardBoxArrow, ImageView rewardBoxImage, TextView rewardBoxText,
                               LinearLayout rewardItem, GridView rewardList) {
        this.rootView = rootView;
        this.close = close;
        this.rewardBox = rewardBox;
        this.rewardBoxArrow = rewardBoxArrow;
        this.rewardBoxImage = rewardBoxImage;
        this.rewardBoxText = rewardBoxText;
        this.rewardItem = rewardItem;
        this.rewardList = rewardList;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static UiSignCatchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params during inflation, and the root is attached only when
     * attachToParent is true, which then needs a non-null parent.
     */
    public static UiSignCatchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_sign_catch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiSignCatchBinding bind(View rootView) {
        // Casting before the lookups means a root of another type throws ClassCastException at
        // once, before any child is checked; close needs no lookup because it is the root.
        RelativeLayout close = (RelativeLayout) rootView;
        int id;
        // Each failed null check falls to an else that records its ID and leaves the block, while
        // the successful path returns from the innermost if.
        missingId: {
            LinearLayout rewardBox = rootView.findViewById(R.id.reward_box);
            if (rewardBox != null) {
                ImageView rewardBoxArrow = rootView.findViewById(R.id.reward_box_arrow);
                if (rewardBoxArrow != null) {
                    ImageView rewardBoxImage = rootView.findViewById(R.id.reward_box_image);
                    if (rewardBoxImage != null) {
                        TextView rewardBoxText = rootView.findViewById(R.id.reward_box_text);
                        if (rewardBoxText != null) {
                            LinearLayout rewardItem = rootView.findViewById(R.id.reward_item);
                            if (rewardItem != null) {
                                GridView rewardList = rootView.findViewById(R.id.reward_list);
                                if (rewardList != null) {
                                    // close fills both the rootView and the close constructor
                                    // slots.
                                    return new UiSignCatchBinding(close, close, rewardBox, rewardBoxArrow,
                                            rewardBoxImage, rewardBoxText, rewardItem, rewardList);
                                }
                                id = R.id.reward_list;
                            } else {
                                id = R.id.reward_item;
                            }
                        } else {
                            id = R.id.reward_box_text;
                        }
                    } else {
                        id = R.id.reward_box_image;
                    }
                } else {
                    id = R.id.reward_box_arrow;
                }
            } else {
                id = R.id.reward_box;
            }
        }
        // Example: if reward_box through reward_box_text are found but reward_item is missing,
        // reward_list is never searched and the exception names reward_item.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
