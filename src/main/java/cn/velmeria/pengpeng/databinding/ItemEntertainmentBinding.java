/*
 * Wraps the item_entertainment layout so callers get typed references to its image and its text
 * item instead of repeating findViewById. Both inflate overloads end in bind, which resolves each
 * child once and either returns a fully populated binding or throws.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

public final class ItemEntertainmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WebImageProxyView entertainmentImg;

    @NonNull
    public final TextView entertainmentTextItem;

    private ItemEntertainmentBinding(@NonNull LinearLayout rootView,
                                     @NonNull WebImageProxyView entertainmentImg,
                                     @NonNull TextView entertainmentTextItem) {
        this.rootView = rootView;
        this.entertainmentImg = entertainmentImg;
        this.entertainmentTextItem = entertainmentTextItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEntertainmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEntertainmentBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attaching happens in the next step, so attachToParent true needs a non-null parent or
        // addView fails.
        View root = inflater.inflate(R.layout.item_entertainment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEntertainmentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id naming the first
        // missing view; the image is checked before the text item.
        missingId: {
            id = R.id.entertainment_img;
            WebImageProxyView entertainmentImg = rootView.findViewById(id);
            if (entertainmentImg == null) {
                break missingId;
            }

            id = R.id.entertainment_text_item;
            TextView entertainmentTextItem = rootView.findViewById(id);
            if (entertainmentTextItem == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout, even when both
            // children were found.
            return new ItemEntertainmentBinding((LinearLayout) rootView, entertainmentImg,
                    entertainmentTextItem);
        }
        // getResourceName turns the numeric ID into a full name of the form package:id/entry, so
        // the message names the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
