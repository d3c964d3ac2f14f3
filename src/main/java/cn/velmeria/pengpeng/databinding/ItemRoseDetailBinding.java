/*
 * Binds the rose detail item layout to typed references for eight child views under a LinearLayout
 * root. inflate builds R.layout.item_rose_detail and passes the root to bind. bind looks each view
 * up by id in a fixed order and constructs the binding only if every one exists. Otherwise it
 * throws a NullPointerException whose message names the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

/**
 * Holds eight views, all non-null, because the private constructor is only called from bind after
 * its checks.
 */
public final class ItemRoseDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView datetime;
    public final TextView giveModule;
    public final CircleWebImageProxyView iconAvatar;
    public final TextView roseCount;
    public final RecyclingImageView roseImageview;
    public final FrameLayout roseImageviewLayout;
    public final TextView textNickname;
    public final TextView valueChange;

    private ItemRoseDetailBinding(LinearLayout rootView, TextView datetime, TextView giveModule, CircleWebImageProxyView iconAvatar, TextView roseCount, RecyclingImageView roseImageview, FrameLayout roseImageviewLayout, TextView textNickname, TextView valueChange) {
        this.rootView = rootView;
        this.datetime = datetime;
        this.giveModule = giveModule;
        this.iconAvatar = iconAvatar;
        this.roseCount = roseCount;
        this.roseImageview = roseImageview;
        this.roseImageviewLayout = roseImageviewLayout;
        this.textNickname = textNickname;
        this.valueChange = valueChange;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemRoseDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. attachToRoot is kept false so inflate
     * returns the item root for bind.
     */
    public static ItemRoseDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_rose_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every one of the eight ids must be found under rootView, and rootView itself must be a
     * LinearLayout, or the cast at the return throws ClassCastException.
     */
    public static ItemRoseDetailBinding bind(View rootView) {

        int id;
        // Any null lookup breaks out of this block, and the exception code after it reports the
        // current id.
        missingId: {
            // id is set before each lookup so it names the view that was being sought when a break
            // occurs.
            id = R.id.datetime;
            TextView datetime = rootView.findViewById(R.id.datetime);
            if (datetime != null) {
                id = R.id.give_module;
                TextView giveModule = rootView.findViewById(R.id.give_module);
                if (giveModule != null) {
                    id = R.id.icon_avatar;
                    CircleWebImageProxyView iconAvatar = rootView.findViewById(R.id.icon_avatar);
                    if (iconAvatar != null) {
                        id = R.id.rose_count;
                        TextView roseCount = rootView.findViewById(R.id.rose_count);
                        if (roseCount != null) {
                            id = R.id.rose_imageview;
                            RecyclingImageView roseImageview = rootView.findViewById(R.id.rose_imageview);
                            if (roseImageview != null) {
                                // The FrameLayout and the RecyclingImageView fetched just before
                                // it are checked separately, so a layout that keeps one but drops
                                // the other still fails here or one step earlier.
                                id = R.id.rose_imageview_layout;
                                FrameLayout roseImageviewLayout = rootView.findViewById(R.id.rose_imageview_layout);
                                if (roseImageviewLayout != null) {
                                    id = R.id.text_nickname;
                                    TextView textNickname = rootView.findViewById(R.id.text_nickname);
                                    if (textNickname != null) {
                                        // Example: if every lookup succeeds except value_change,
                                        // id is R.id.value_change at the innermost break, and the
                                        // message ends with id/value_change.
                                        id = R.id.value_change;
                                        TextView valueChange = rootView.findViewById(R.id.value_change);
                                        if (valueChange != null) {

                                            // Reached only when all eight lookups succeeded.
                                            return new ItemRoseDetailBinding((LinearLayout) rootView, datetime, giveModule, iconAvatar, roseCount, roseImageview, roseImageviewLayout, textNickname, valueChange);
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            // Taken when the first lookup, datetime, fails.
            break missingId;
        }
        // Converts the id to its resource name. An unknown id raises Resources.NotFoundException
        // here instead.
        String missingId2 = rootView.getResources().getResourceName(id);
        // Not caught here, so the exception passes to the caller of bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
